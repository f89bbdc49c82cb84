// Stand-in for the Wildfire IM SDK client: the IM server's side is kept in memory, seeded from im/seed.json.
package cn.wildfirechat.remote;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.message.notification.CreateGroupNotificationContent;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.Conversation.ConversationType;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.ConversationSearchResult;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupSearchResult;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.model.UserInfo;

public class ChatManager {
    /** Connection statuses reported to OnConnectionStatusChangeListener (the forced-logout ones are negative). */
    public static final int STATUS_UNCONNECTED = -1;
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_CONNECTED = 1;
    /** Error code of callbacks when no user is connected or the arguments are unusable. */
    public static final int ERROR_INVALID = -1;

    private static volatile ChatManager instance;
    private static HandlerThread workThread;

    /** A message log shared by everyone in the chat; each user sees it through an Entry. */
    private static class Chat {
        final List<Message> log = new ArrayList<>();
    }

    /** One user's conversation: the chat as that user sees it, with the user's own flags. */
    private static class Entry {
        final Conversation conversation;
        final Chat chat;
        boolean top;
        boolean silent;
        /** the newest this-many received messages are unread */
        int unread;

        Entry(Conversation conversation, Chat chat) {
            this.conversation = conversation;
            this.chat = chat;
        }
    }

    private final Application app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    private String userId;
    private long nextMessageId = 1;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, GroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, List<String>> groupMembers = new HashMap<>();
    private final Set<String> favGroups = new HashSet<>();
    private final Map<String, ChannelInfo> channels = new HashMap<>();
    private final Map<String, Map<Conversation, Entry>> entries = new HashMap<>();

    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<OnConversationInfoUpdateListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();
    private final List<OnConnectionStatusChangeListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<OnDeleteMessageListener> deleteListeners = new CopyOnWriteArrayList<>();
    private final List<OnClearMessageListener> clearListeners = new CopyOnWriteArrayList<>();
    private final List<OnRemoveConversationListener> removeListeners = new CopyOnWriteArrayList<>();
    private final List<OnSettingUpdateListener> settingListeners = new CopyOnWriteArrayList<>();

    private ChatManager(Application app, Handler workHandler) {
        this.app = app;
        this.workHandler = workHandler;
        seed();
    }

    /** Starts the client for this application with freshly seeded server state and no session. */
    public static synchronized void init(Application application) {
        if (workThread == null || !workThread.isAlive()) {
            workThread = new HandlerThread("im-work");
            workThread.start();
        }
        instance = new ChatManager(application, new Handler(workThread.getLooper()));
    }

    public static ChatManager Instance() {
        ChatManager cm = instance;
        if (cm == null) {
            throw new IllegalStateException("ChatManager not initialized");
        }
        return cm;
    }

    // ---- connection and session

    public boolean isIMServiceConnected() {
        // Always true in this stub, which runs no service, whereas the real SDK reports whether
        // its client service is bound.
        return true;
    }

    /**
     * The token is never checked here, and the status goes straight to connecting then connected,
     * whereas the real SDK authenticates against the IM server and reports each status as the
     * connection actually changes.
     */
    public boolean connect(String userId, String token) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        synchronized (this) {
            this.userId = userId;
        }
        reportStatus(STATUS_CONNECTING);
        reportStatus(STATUS_CONNECTED);
        return true;
    }

    /**
     * Both flags are ignored in this stub, whereas the real SDK uses them to turn off push and to
     * clear the stored session.
     */
    public void disconnect(boolean disablePush, boolean cleanSession) {
        synchronized (this) {
            if (userId == null) {
                return;
            }
            userId = null;
        }
        reportStatus(STATUS_UNCONNECTED);
    }

    /** A random id made once per install and kept in the client's own preferences. */
    public synchronized String getClientId() {
        SharedPreferences sp = app.getSharedPreferences("wildfirechat_client", Context.MODE_PRIVATE);
        String id = sp.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("client_id", id).commit();
        }
        return id;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    private void reportStatus(int status) {
        notify(connectionListeners, l -> l.onConnectionStatusChange(status));
    }

    // ---- listeners (callbacks arrive on the main thread)

    private static <L> void add(List<L> list, L l) {
        if (l != null && !list.contains(l)) {
            list.add(l);
        }
    }

    private <L> void notify(List<L> listeners, Consumer<L> call) {
        mainHandler.post(() -> {
            for (L l : listeners) {
                call.accept(l);
            }
        });
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener l) { add(receiveListeners, l); }
    public void removeOnReceiveMessageListener(OnReceiveMessageListener l) { receiveListeners.remove(l); }
    public void addSendMessageListener(OnSendMessageListener l) { add(sendListeners, l); }
    public void removeSendMessageListener(OnSendMessageListener l) { sendListeners.remove(l); }
    public void addConversationInfoUpdateListener(OnConversationInfoUpdateListener l) { add(infoListeners, l); }
    public void removeConversationInfoUpdateListener(OnConversationInfoUpdateListener l) { infoListeners.remove(l); }
    public void addRecallMessageListener(OnRecallMessageListener l) { add(recallListeners, l); }
    public void removeRecallMessageListener(OnRecallMessageListener l) { recallListeners.remove(l); }
    public void addConnectionChangeListener(OnConnectionStatusChangeListener l) { add(connectionListeners, l); }
    public void removeConnectionChangeListener(OnConnectionStatusChangeListener l) { connectionListeners.remove(l); }
    public void addDeleteMessageListener(OnDeleteMessageListener l) { add(deleteListeners, l); }
    public void removeDeleteMessageListener(OnDeleteMessageListener l) { deleteListeners.remove(l); }
    public void addClearMessageListener(OnClearMessageListener l) { add(clearListeners, l); }
    public void removeClearMessageListener(OnClearMessageListener l) { clearListeners.remove(l); }
    public void addRemoveConversationListener(OnRemoveConversationListener l) { add(removeListeners, l); }
    public void removeRemoveConversationListener(OnRemoveConversationListener l) { removeListeners.remove(l); }
    public void addSettingUpdateListener(OnSettingUpdateListener l) { add(settingListeners, l); }
    public void removeSettingUpdateListener(OnSettingUpdateListener l) { settingListeners.remove(l); }

    // ---- conversations and messages of the connected user

    private Map<Conversation, Entry> mine() {
        Map<Conversation, Entry> m = userId == null ? null : entries.get(userId);
        return m == null ? Collections.emptyMap() : m;
    }

    /** The chat's messages as the connected user sees them, oldest first. */
    private List<Message> view(Entry e) {
        List<Message> out = new ArrayList<>(e.chat.log);
        int unreadLeft = e.unread;
        for (int i = out.size() - 1; i >= 0; i--) {
            Message m = new Message(out.get(i));
            m.conversation = e.conversation;
            boolean sent = m.sender.equals(userId);
            m.direction = sent ? MessageDirection.Send : MessageDirection.Receive;
            m.status = sent ? MessageStatus.Sent : unreadLeft-- > 0 ? MessageStatus.Unread : MessageStatus.Readed;
            out.set(i, m);
        }
        return out;
    }

    private ConversationInfo info(Entry e) {
        ConversationInfo info = new ConversationInfo();
        info.conversation = e.conversation;
        List<Message> messages = view(e);
        if (!messages.isEmpty()) {
            info.lastMessage = messages.get(messages.size() - 1);
            info.timestamp = info.lastMessage.serverTime;
        }
        info.unreadCount = new UnreadCount(e.unread);
        info.isTop = e.top;
        info.isSilent = e.silent;
        return info;
    }

    private static boolean matches(Conversation c, List<ConversationType> types, List<Integer> lines) {
        return types.contains(c.type) && lines.contains(c.line);
    }

    /** A new list: pinned conversations first, then the newest. */
    public synchronized List<ConversationInfo> getConversationList(List<ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> list = new ArrayList<>();
        for (Entry e : mine().values()) {
            if (matches(e.conversation, types, lines)) {
                list.add(info(e));
            }
        }
        Collections.sort(list, (a, b) -> a.isTop != b.isTop ? (a.isTop ? -1 : 1) : Long.compare(b.timestamp, a.timestamp));
        return list;
    }

    /** The conversation's messages, oldest first (for the kit's chat screen). */
    public synchronized List<Message> getMessages(Conversation conversation) {
        Entry e = mine().get(conversation);
        return e == null ? new ArrayList<>() : view(e);
    }

    public void clearUnreadStatus(Conversation conversation) {
        ConversationInfo info;
        synchronized (this) {
            Entry e = mine().get(conversation);
            if (e == null || e.unread == 0) {
                return;
            }
            e.unread = 0;
            info = info(e);
        }
        notify(infoListeners, l -> l.onConversationUnreadStatusClear(info));
    }

    /** Makes the newest received message unread; false when there is none. */
    public boolean markAsUnRead(Conversation conversation, boolean syncToOtherClient) {
        ConversationInfo info;
        synchronized (this) {
            // syncToOtherClient is ignored in this stub, whereas the real SDK passes the unread
            // mark on to the user's other clients when it is true.
            Entry e = mine().get(conversation);
            if (e == null || e.unread > 0) {
                return false;
            }
            boolean received = false;
            for (Message m : e.chat.log) {
                received |= !m.sender.equals(userId);
            }
            if (!received) {
                return false;
            }
            e.unread = 1;
            info = info(e);
        }
        // the SDK has no callback of its own for this; the unread-status one makes listeners reload
        notify(infoListeners, l -> l.onConversationUnreadStatusClear(info));
        return true;
    }

    public void setConversationTop(Conversation conversation, boolean top) {
        ConversationInfo info;
        synchronized (this) {
            Entry e = mine().get(conversation);
            if (e == null) {
                return;
            }
            e.top = top;
            info = info(e);
        }
        notify(infoListeners, l -> l.onConversationTopUpdate(info, top));
    }

    public void removeConversation(Conversation conversation, boolean clearMsg) {
        synchronized (this) {
            // clearMsg is ignored in this stub: the chat's messages stay in the log, whereas the
            // real SDK also deletes them when it is true.
            if (mine().remove(conversation) == null) {
                return;
            }
        }
        notify(removeListeners, l -> l.onConversationRemove(conversation));
    }

    /** Messages whose status value is listed, after fromIndex (or before it, 0 = newest), at most count. */
    public synchronized List<Message> getMessagesByMessageStatus(Conversation conversation, List<Integer> messageStatus,
                                                                 long fromIndex, boolean before, int count, String withUser) {
        List<Message> out = new ArrayList<>();
        Entry e = mine().get(conversation);
        if (e == null) {
            return out;
        }
        List<Message> all = view(e);
        if (before) {
            Collections.reverse(all);
        }
        for (Message m : all) {
            boolean inRange = before ? fromIndex == 0 || m.messageId < fromIndex : m.messageId > fromIndex;
            if (inRange && messageStatus.contains(m.status.value())
                    && (withUser == null || withUser.isEmpty() || withUser.equals(m.sender))) {
                out.add(m);
                if (out.size() == count) {
                    break;
                }
            }
        }
        if (before) {
            Collections.reverse(out);
        }
        return out;
    }

    public synchronized List<ConversationSearchResult> searchConversation(String keyword, List<ConversationType> types, List<Integer> lines) {
        List<ConversationSearchResult> results = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return results;
        }
        for (Entry e : mine().values()) {
            if (!matches(e.conversation, types, lines)) {
                continue;
            }
            ConversationSearchResult r = new ConversationSearchResult();
            for (Message m : view(e)) {
                if (m.digest().contains(keyword)) {
                    r.matchedMessage = m;
                    r.matchedCount++;
                }
            }
            if (r.matchedCount > 0) {
                r.conversation = e.conversation;
                r.timestamp = r.matchedMessage.serverTime;
                results.add(r);
            }
        }
        Collections.sort(results, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return results;
    }

    // ---- users, groups and channels

    /** Never null: an unknown id gives a profile named by the id. */
    public synchronized UserInfo getUserInfo(String userId, boolean refresh) {
        // The refresh flag is ignored here, as it is in getGroupInfo and getChannelInfo, whereas
        // the real SDK fetches the latest profile from the server when it is true.
        UserInfo u = users.get(userId);
        return u != null ? u : new UserInfo(userId);
    }

    public synchronized GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return groups.get(groupId);
    }

    public synchronized List<String> getGroupMemberIds(String groupId) {
        List<String> m = groupMembers.get(groupId);
        return m == null ? new ArrayList<>() : new ArrayList<>(m);
    }

    public synchronized ChannelInfo getChannelInfo(String channelId, boolean refresh) {
        return channels.get(channelId);
    }

    public synchronized void modifyMyInfo(List<ModifyMyInfoEntry> values, GeneralCallback callback) {
        if (userId == null) {
            mainHandler.post(() -> callback.onFail(ERROR_INVALID));
            return;
        }
        UserInfo me = users.get(userId);
        if (me == null) {
            users.put(userId, me = new UserInfo(userId));
        }
        for (ModifyMyInfoEntry entry : values) {
            switch (entry.type) {
                case Modify_Portrait:
                    me.portrait = entry.value;
                    break;
                case Modify_DisplayName:
                    me.displayName = entry.value;
                    break;
            }
        }
        mainHandler.post(callback::onSuccess);
    }

    /** The saved groups the connected user is in. */
    public synchronized void getFavGroups(GetGroupsCallback callback) {
        List<GroupInfo> list = new ArrayList<>();
        for (String id : favGroups) {
            if (groupMembers.get(id).contains(userId)) {
                list.add(groups.get(id));
            }
        }
        Collections.sort(list, (a, b) -> a.target.compareTo(b.target));
        mainHandler.post(() -> callback.onSuccess(list));
    }

    /** Groups of the connected user whose name, or a member's name, contains the keyword. */
    public synchronized List<GroupSearchResult> searchGroups(String keyword) {
        List<GroupSearchResult> results = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return results;
        }
        for (GroupInfo g : groups.values()) {
            List<String> members = groupMembers.get(g.target);
            if (!members.contains(userId)) {
                continue;
            }
            GroupSearchResult r = new GroupSearchResult();
            r.groupInfo = g;
            if (g.name != null && g.name.contains(keyword)) {
                r.matchType |= GroupSearchResult.MATCH_NAME;
            }
            for (String m : members) {
                if (getUserInfo(m, false).displayName.contains(keyword)) {
                    r.matchType |= GroupSearchResult.MATCH_MEMBER;
                    r.matchMembers.add(m);
                }
            }
            if (r.matchType != 0) {
                results.add(r);
            }
        }
        return results;
    }

    /** Creates the group, its conversation for every member with a notice, then onSuccess(groupId). */
    public void createGroup(String groupId, String groupName, String groupPortrait, GroupInfo.GroupType type,
                            String groupExtra, List<String> memberIds, String memberExtra, List<Integer> lines,
                            MessageContent notifyMsg, GeneralCallback2 callback) {
        // groupExtra and memberExtra are dropped and only the first of lines is used, whereas the
        // real SDK sends the extras to the server with the request.
        String id;
        Message notice;
        synchronized (this) {
            id = groupId;
            if (id == null) {
                int n = 2001;
                while (groups.containsKey("g" + n)) {
                    n++;
                }
                id = "g" + n;
            }
            if (userId == null || memberIds == null || memberIds.isEmpty() || groups.containsKey(id)) {
                mainHandler.post(() -> callback.onFail(ERROR_INVALID));
                return;
            }
            List<String> members = new ArrayList<>(memberIds);
            if (!members.contains(userId)) {
                members.add(userId);
            }
            GroupInfo g = new GroupInfo();
            g.target = id;
            g.name = groupName == null ? "" : groupName;
            g.portrait = groupPortrait;
            g.owner = userId;
            g.type = type;
            g.memberCount = members.size();
            groups.put(id, g);
            groupMembers.put(id, members);
            Chat chat = new Chat();
            addMessage(chat, userId, notifyMsg != null ? notifyMsg : new CreateGroupNotificationContent(userId, g.name),
                    System.currentTimeMillis());
            int line = lines == null || lines.isEmpty() ? 0 : lines.get(0);
            for (String m : members) {
                join(m, new Conversation(ConversationType.Group, id, line), chat);
            }
            notice = view(mine().get(new Conversation(ConversationType.Group, id, line))).get(0);
        }
        String created = id;
        notify(sendListeners, l -> l.onSendSuccess(notice));
        mainHandler.post(() -> callback.onSuccess(created));
    }

    // ---- seed

    private void addMessage(Chat chat, String sender, MessageContent content, long time) {
        Message m = new Message();
        m.messageId = nextMessageId++;
        m.sender = sender;
        m.content = content;
        m.serverTime = time;
        chat.log.add(m);
    }

    private Entry join(String user, Conversation conversation, Chat chat) {
        Map<Conversation, Entry> map = entries.get(user);
        if (map == null) {
            entries.put(user, map = new LinkedHashMap<>());
        }
        Entry e = map.get(conversation);
        if (e == null) {
            map.put(conversation, e = new Entry(conversation, chat));
        }
        return e;
    }

    private static List<String> strings(JSONArray a) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            list.add(a.getString(i));
        }
        return list;
    }

    private void seed() {
        try (InputStream in = ChatManager.class.getClassLoader().getResourceAsStream("im/seed.json")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            JSONObject root = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            JSONArray a = root.getJSONArray("users");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                UserInfo u = new UserInfo(o.getString("uid"));
                u.name = u.displayName = o.optString("displayName", u.uid);
                u.mobile = o.optString("mobile");
                u.gender = o.optInt("gender");
                u.portrait = o.optString("portrait");
                users.put(u.uid, u);
            }
            a = root.getJSONArray("groups");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                GroupInfo g = new GroupInfo();
                g.target = o.getString("target");
                g.name = o.getString("name");
                g.owner = o.optString("owner");
                g.portrait = o.optString("portrait");
                List<String> members = strings(o.getJSONArray("members"));
                g.memberCount = members.size();
                groups.put(g.target, g);
                groupMembers.put(g.target, members);
                if (o.optBoolean("fav")) {
                    favGroups.add(g.target);
                }
            }
            a = root.getJSONArray("channels");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                ChannelInfo c = new ChannelInfo();
                c.channelId = o.getString("channelId");
                c.name = o.getString("name");
                c.portrait = o.optString("portrait");
                c.desc = o.optString("desc");
                channels.put(c.channelId, c);
            }
            long now = System.currentTimeMillis();
            a = root.getJSONArray("conversations");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                ConversationType type = ConversationType.valueOf(o.getString("type"));
                Chat chat = new Chat();
                JSONArray msgs = o.getJSONArray("messages");
                for (int j = 0; j < msgs.length(); j++) {
                    JSONObject m = msgs.getJSONObject(j);
                    addMessage(chat, m.getString("from"), new TextMessageContent(m.getString("text")),
                            now - m.getLong("minutesAgo") * 60_000L);
                }
                List<String> members = type == ConversationType.Group
                        ? groupMembers.get(o.getString("target")) : strings(o.getJSONArray("members"));
                JSONObject state = o.optJSONObject("state");
                for (String member : members) {
                    String target = type != ConversationType.Single ? o.getString("target")
                            : members.get(0).equals(member) ? members.get(1) : members.get(0);
                    Entry e = join(member, new Conversation(type, target), chat);
                    JSONObject s = state == null ? null : state.optJSONObject(member);
                    if (s != null) {
                        e.unread = s.optInt("unread");
                        e.top = s.optBoolean("top");
                        e.silent = s.optBoolean("silent");
                    }
                }
            }
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("cannot read im/seed.json", e);
        }
    }
}
