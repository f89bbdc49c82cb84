// Stand-in for the SmartOne backend (its endpoints): what each UrlConst API does, on the in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenroro.smartone.config.UrlConst;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import backend.Http.Fail;
import backend.Http.Req;

final class Api {


    private static final Pattern PSW = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
    private static final int PAGE = 10;

    private static String p(String url) {
        return URI.create(url).getPath();
    }

    static void register(BackendServer s) {
        // ---------------------------------------------------------------- login and security
        s.route("/captcha/sms", "P", r -> {
            String phone = r.need("phone", "手机号");
            int type = r.integer("codeType", 0);
            if (type < 1 || type > 3) throw new Fail(400, "验证码类型错误");
            if (byMobile(s, phone) == null) throw new Fail(1, "该手机号未注册");
            s.issueSmsCode(phone, type);
            return "";
        });
        s.route(p(UrlConst.LOGIN_BY_PASSWORD), "P", r -> {
            JsonObject u = byMobile(s, r.need("mobile", "手机号"));
            String psw = r.need("password", "密码");
            if (u == null || !psw.equals(u.get("password").getAsString())) throw new Fail(1, "账号或密码错误");
            return login(s, u, "YOUR_AES128_KEY_", "YOUR_IV");
        });
        s.route(p(UrlConst.LOGIN_BY_PHONE_CODE), "P", r -> {
            String mobile = r.need("mobile", "手机号");
            JsonObject u = byMobile(s, mobile);
            if (u == null) throw new Fail(1, "该手机号未注册");
            s.useSmsCode(mobile, 1, r.need("msgcode", "验证码"));
            return login(s, u, "AES_KEY_16_BYTES", "AES_IV_HERE");
        });
        s.route(p(UrlConst.FORGOT_PSW), "P", r -> {
            String mobile = r.need("mobile", "手机号");
            JsonObject u = byMobile(s, mobile);
            if (u == null) throw new Fail(1, "该手机号未注册");
            String psw = r.need("password", "新密码");
            if (!PSW.matcher(psw).matches()) throw new Fail(1, "密码须为6-20位字母和数字组合");
            s.useSmsCode(mobile, 2, r.need("msgcode", "验证码"));
            u.addProperty("password", psw);
            return "";
        });
        s.route(p(UrlConst.LOG_OUT), "S", r -> {
            s.sessions.remove(r.token);
            return "";
        });
        s.route(p(UrlConst.PC_LOGIN), "S", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.uid());
            o.addProperty("token", r.need("token", "登录码"));
            s.recordPcLogin(o);
            return "";
        });
        s.route(p(UrlConst.GET_DISTINGUISH), "SE", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("distinguish", r.user.get("distinguish").getAsInt());
            o.addProperty("isHaveGesture", r.user.get("gesture").getAsString().isEmpty() ? 0 : 1);
            o.addProperty("isHaveFaceRec", r.user.get("hasFace").getAsInt());
            return o;
        });
        s.route(p(UrlConst.UPDATE_USER_DISTINGUISH), "S", r -> {
            int d = r.integer("distinguish", -1);
            if (d < 0 || d > 3) throw new Fail(400, "参数错误：distinguish");
            if (d == 3 && r.user.get("gesture").getAsString().isEmpty()) throw new Fail(1, "请先设置手势密码");
            if (d == 2 && r.user.get("hasFace").getAsInt() == 0) throw new Fail(1, "请先完成人脸认证");
            r.user.addProperty("distinguish", d);
            return "";
        });
        s.route(p(UrlConst.VALID_GESTURE), "S", r -> {
            String g = r.need("gesture", "手势密码");
            if (!g.equals(r.user.get("gesture").getAsString())) throw new Fail(1, "操作失败");
            return "";
        });
        s.route(p(UrlConst.UPDATE_USER_GESTURE), "S", r -> {
            String g = r.need("gesture", "手势密码");
            if (!g.matches("[0-8]{4,9}")) throw new Fail(1, "手势密码至少连接4个点");
            r.user.addProperty("gesture", g);
            return "";
        });
        s.route(p(UrlConst.USER_FORGET_GESTURE), "S", r -> {
            String mobile = r.need("mobile", "手机号");
            if (!mobile.equals(r.user.get("mobile").getAsString())) throw new Fail(1, "手机号与当前账号不符");
            s.useSmsCode(mobile, 3, r.need("msgcode", "验证码"));
            return "";
        });
        s.route(p(UrlConst.GET_CERTIFY_ID), "SE", r -> {
            r.need("metaInfo", "设备信息");
            String id = "cert-" + UUID.randomUUID().toString().substring(0, 8), rec = "rec-" + UUID.randomUUID().toString().substring(0, 8);
            s.certs().put(id, new String[]{r.uid(), rec});
            JsonObject o = new JsonObject();
            o.addProperty("certifyId", id);
            o.addProperty("recordId", rec);
            return o;
        });
        s.route(p(UrlConst.CHECK_FACE), "SE", r -> face(s, r, false));
        s.route(p(UrlConst.SET_FACE), "SE", r -> face(s, r, true));

        // ---------------------------------------------------------------- profile and settings
        s.route(p(UrlConst.GET_USER_INFO), "SE", r -> person(s, r.user));
        s.route(p(UrlConst.GET_APP_VERSION), "", r -> seed(s).get("version"));
        s.route(p(UrlConst.IMG_HEAD_UPLOAD), "", r -> upload(s, r, "head", false));
        s.route(p(UrlConst.UPDATE_USER_HEAD_IMG), "S", r -> {
            String img = r.need("newHeadImg", "头像");
            r.user.addProperty("headImg", img.startsWith("http") ? img : s.baseUrl() + img);
            return "";
        });
        s.route(p(UrlConst.UPDATE_USER_PWD), "S", r -> {
            String old = r.need("oldPwd", "原密码"), psw = r.need("newPwd", "新密码");
            if (!old.equals(r.user.get("password").getAsString())) throw new Fail(1, "原密码错误");
            if (!PSW.matcher(psw).matches()) throw new Fail(1, "密码须为6-20位字母和数字组合");
            r.user.addProperty("password", psw);
            r.user.addProperty("isDefaultPwd", 0);
            return "";
        });
        s.route(p(UrlConst.GET_USER_SUB_MESSAGE_STATE_LIST), "SE", r -> settings(s, r, "subscriptions", "subs", "id", "isSubscription"));
        s.route(p(UrlConst.GET_MSG_REMIND_CONFIG), "SE", r -> settings(s, r, "remindConfigs", "reminds", "configId", "state"));
        s.route(p(UrlConst.UPDATE_MESSAGE_SUB_STATE), "S", r -> setSetting(r, "subs", r.need("id", "订阅项"), r.integer("isSubscription", -1)));
        s.route(p(UrlConst.UPDATE_MSG_REMIND_CONFIG), "S", r -> setSetting(r, "reminds", r.need("configId", "配置项"), r.integer("state", -1)));
        s.route(p(UrlConst.UPLOAD_FEEDBACK), "", r -> upload(s, r, "feedback", true));
        s.route(p(UrlConst.SAVE_FEEDBACK), "S", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.uid());
            o.addProperty("content", r.need("content", "反馈内容"));
            o.addProperty("annex", r.str("annex"));
            s.recordFeedback(o);
            return "";
        });

        // ---------------------------------------------------------------- workbench
        s.route(p(UrlConst.GET_USER_MESSAGES_INFO), "SE", r -> {
            JsonObject o = new JsonObject();
            JsonArray news = new JsonArray(), apps = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray("news")) {
                if (news.size() == 3) break;
                news.add(pick(e.getAsJsonObject(), "title"));
                news.get(news.size() - 1).getAsJsonObject().add("appMsgId", e.getAsJsonObject().get("id"));
            }
            int unread = 0;
            for (JsonElement a : seed(s).getAsJsonArray("userApps")) {
                JsonObject app = pick(a.getAsJsonObject(), "id", "name");
                app.addProperty("unhandledcount", todos(s, r, app.get("id").getAsString(), true).size());
                apps.add(app);
            }
            for (JsonElement t : todos(s, r, null, true)) if (t.getAsJsonObject().get("messageType").getAsInt() != 3) unread++;
            o.add("newsList", news);
            o.add("userApps", apps);
            o.add("unhandledMessages", todos(s, r, apps.get(0).getAsJsonObject().get("id").getAsString(), true));
            o.addProperty("unreadNum", unread);
            return o;
        });
        s.route(p(UrlConst.GET_MESSAGE_PAGE), "SE", r -> {
            JsonArray all = todos(s, r, r.need("appId", "应用"), r.integer("messageState", 1) == 1);
            return page(all, r.integer("pageNo", 1), r.integer("pageSize", PAGE));
        });
        s.route(p(UrlConst.GET_USER_DAILY_WORK), "SE", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return today.equals(r.need("day", "日期")) ? seed(s).get("schedules") : new JsonArray();
        });
        s.route(p(UrlConst.GET_WORKBENCH_DATA), "SE", r -> {
            JsonArray out = new JsonArray();
            int store = seed(s).getAsJsonObject("rent").get("isShowAppstore").getAsInt();
            for (JsonElement e : seed(s).getAsJsonArray("workbench")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                int type = g.get("workbenchType").getAsInt();
                g.addProperty("showAppStore", store);
                JsonArray data = new JsonArray();
                if (type == 3) {
                    for (JsonElement f : seed(s).getAsJsonArray("forms")) data.add(pick(f.getAsJsonObject(), "formId", "formName", "formIcon", "formType"));
                } else if (type != 6) {
                    data = apps(s, r, type, true);
                }
                g.add("data", data);
                out.add(g);
            }
            return out;
        });
        s.route(p(UrlConst.GET_DATA_LINK_BY_USER_ID), "SE", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray("dataLinks")) {
                JsonObject o = new JsonObject();
                o.add("dataLink", e);
                out.add(o);
            }
            return out;
        });
        s.route(p(UrlConst.GET_RENT_SETTING_BY_RENT_ID), "SE", r -> pick(seed(s).getAsJsonObject("rent"), "isShowAppstore"));
        s.route(p(UrlConst.FIND_TODO_TASK_COUNT), "SE", r -> {
            int n = 0;
            for (JsonElement t : todos(s, r, null, true)) if (t.getAsJsonObject().get("messageType").getAsInt() == 3) n++;
            return String.valueOf(n);
        });
        s.route(p(UrlConst.UPDATE_UNIVERSAL_MESSAGE_READ_STATE), "SE", r -> {
            String id = r.need("id", "消息");
            find(seed(s).getAsJsonArray("todos"), "id", id, "消息不存在");
            if (!has(r.user.getAsJsonArray("readTodos"), id)) r.user.getAsJsonArray("readTodos").add(id);
            return "";
        });
        s.route(p(UrlConst.GET_APP_MOBILE_FULL_LINK), "SE", r -> {
            JsonObject app = find(seed(s).getAsJsonArray("apps"), "appId", r.need("appId", "应用"), "应用不存在");
            JsonObject o = new JsonObject();
            o.add("url", app.get("linkMobile"));
            return o;
        });
        s.route(p(UrlConst.GET_ALL_APP_DATA), "SE", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray("workbench")) {
                int type = e.getAsJsonObject().get("workbenchType").getAsInt();
                if (type == 3 || type == 6) continue;
                JsonObject g = pick(e.getAsJsonObject(), "id", "name", "workbenchType");
                g.add("data", apps(s, r, type, true));
                out.add(g);
            }
            JsonObject pool = new JsonObject();
            pool.addProperty("id", "wb-pool");
            pool.add("name", seed(s).get("poolName"));
            pool.addProperty("workbenchType", 5);
            pool.add("data", apps(s, r, 0, false));
            out.add(pool);
            return out;
        });
        s.route(p(UrlConst.SAVE_USER_APP_DATA), "S", r -> {
            JsonArray list;
            try {
                list = JsonParser.parseString(r.need("appDataJson", "应用数据")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(400, "应用数据格式错误");
            }
            JsonArray ids = new JsonArray();
            for (JsonElement e : list) {
                String id = e.getAsJsonObject().get("appId").getAsString();
                find(seed(s).getAsJsonArray("apps"), "appId", id, "应用不存在");
                if (!has(ids, id)) ids.add(id);
            }
            r.user.add("apps", ids);
            return "";
        });
        s.route(p(UrlConst.GET_FORM_TEMPLATE_BY_FORM_ID), "SE", r -> {
            JsonObject f = find(seed(s).getAsJsonArray("forms"), "formId", r.need("formId", "表单"), "表单不存在");
            if (!f.has("dashboard")) throw new Fail(1, "该表单未配置仪表盘");
            JsonObject o = pick(f, "formName");
            o.addProperty("dashboardContent", f.get("dashboard").toString());
            return o;
        });
        s.route(p(UrlConst.GET_NOTICE_MSG_DETAIL), "SE", r -> {
            String id = r.need("recordId", "消息");
            JsonObject n = null;
            int type = 1;
            for (String k : new String[]{"news", "notices"}) {
                for (JsonElement e : seed(s).getAsJsonArray(k)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) n = e.getAsJsonObject();
                }
                if (n != null) break;
                type = 2;
            }
            if (n == null) throw new Fail(1, "内容不存在或已删除");
            if (type == 2 && !has(r.user.getAsJsonArray("readNotices"), id)) r.user.getAsJsonArray("readNotices").add(id);
            JsonObject o = pick(n, "id", "title");
            o.addProperty("type", type);
            o.addProperty("content", "<h3>" + n.get("title").getAsString() + "</h3><p>" + n.get("body").getAsString() + "</p>"
                    + (type == 1 ? "<img src=\"" + s.baseUrl() + "/files/news/" + id + ".png\"/>" : ""));
            return o;
        });
        s.route(p(UrlConst.GET_MSG_APP_LINK), "SE", r -> {
            JsonObject t = find(seed(s).getAsJsonArray("todos"), "id", r.need("recordId", "消息"), "消息不存在");
            if (!t.has("link")) throw new Fail(1, "该消息没有链接");
            return t.get("link").getAsString();
        });
        s.route(p(UrlConst.ARTICLE_PAGINATION), "SE", r -> {
            int type = r.integer("type", 0);
            if (type != 1 && type != 2) throw new Fail(400, "参数错误：type");
            JsonArray all = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray(type == 1 ? "news" : "notices")) {
                JsonObject n = e.getAsJsonObject();
                if (type == 1) {
                    JsonObject o = pick(n, "id", "title", "createdAt", "catName");
                    o.addProperty("imgPath", s.baseUrl() + "/files/news/" + n.get("id").getAsString() + ".png");
                    all.add(o);
                } else {
                    JsonObject o = pick(n, "id", "title", "createdAt", "noticeType");
                    o.addProperty("readState", has(r.user.getAsJsonArray("readNotices"), n.get("id").getAsString()) ? 1 : 0);
                    all.add(o);
                }
            }
            return page(all, r.integer("pageNo", 1), PAGE);
        });
        s.route(p(UrlConst.FILE_UPLOAD), "", r -> {
            if (r.parts.isEmpty()) throw new Fail(400, "请选择文件");
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "上传成功");
            o.addProperty("url", s.baseUrl() + s.store("upload", r.parts.subList(0, 1)).get(0));
            return new BackendServer.RawBody(o);
        });

        // ---------------------------------------------------------------- search and address book
        s.route(p(UrlConst.SEARCH_SERVER), "SE", r -> {
            String q = r.str("searchName").trim();
            JsonObject o = new JsonObject();
            JsonArray users = new JsonArray(), apps = new JsonArray(), forms = new JsonArray();
            if (!q.isEmpty()) {
                for (JsonObject u : s.users.values()) {
                    if (!u.get("realname").getAsString().contains(q) && !u.get("mobile").getAsString().contains(q)) continue;
                    JsonObject x = pick(u, "id", "realname", "headImg", "mobile");
                    x.addProperty("fullName", dept(s, u).get("name").getAsString());
                    x.addProperty("type", 0);
                    users.add(x);
                }
                for (JsonElement e : seed(s).getAsJsonArray("apps")) {
                    if (e.getAsJsonObject().get("appName").getAsString().contains(q)) {
                        JsonObject x = pick(e.getAsJsonObject(), "appId", "appName", "appIcon", "appType", "workbenchType", "linkMobile");
                        x.addProperty("parameters", "");
                        apps.add(x);
                    }
                }
                for (JsonElement e : seed(s).getAsJsonArray("forms")) {
                    JsonObject f = e.getAsJsonObject();
                    if (!f.get("formName").getAsString().contains(q)) continue;
                    JsonObject x = pick(f, "formName", "groupName");
                    x.add("id", f.get("formId"));
                    x.add("type", f.get("formType"));
                    x.addProperty("appId", "");
                    x.addProperty("rentId", seed(s).getAsJsonObject("rent").get("id").getAsString());
                    x.addProperty("state", 1);
                    x.addProperty("isFlow", f.get("formType").getAsInt() == 1 ? 1 : 0);
                    forms.add(x);
                }
            }
            o.add("users", users);
            o.add("apps", apps);
            o.add("forms", forms);
            return o;
        });
        s.route(p(UrlConst.GET_ORG_BY_RENT_ID), "SE", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray("depts")) {
                JsonObject d = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("isOrg", true);
                o.add("name", d.get("name"));
                o.add("parentId", d.get("parentId"));
                o.add("cueerntId", d.get("id"));
                out.add(o);
            }
            for (JsonObject u : s.users.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("isOrg", false);
                o.add("name", u.get("realname"));
                o.addProperty("post", posts(s, u));
                o.add("parentId", u.get("deptId"));
                o.add("userId", u.get("id"));
                o.add("headImg", u.get("headImg"));
                out.add(o);
            }
            return out;
        });
        s.route(p(UrlConst.GET_NOTE_BOOK_USER_DATA), "SE", r -> {
            JsonObject u = s.users.get(r.need("dataId", "人员"));
            if (u == null) throw new Fail(1, "人员不存在");
            JsonObject o = person(s, u);
            o.add("showMobile", u.get("showMobile"));
            return o;
        });
        s.route(p(UrlConst.GET_MY_FRIENDS), "SE", r -> {
            JsonArray out = new JsonArray();
            JsonArray ids = seed(s).getAsJsonObject("friends").getAsJsonArray(r.uid());
            if (ids != null) for (JsonElement id : ids) out.add(pick(s.users.get(id.getAsString()), "id", "realname", "headImg", "mobile"));
            return out;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject seed(BackendServer s) {
        return s.seed;
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static JsonObject byMobile(BackendServer s, String mobile) {
        for (JsonObject u : s.users.values()) if (u.get("mobile").getAsString().equals(mobile)) return u;
        return null;
    }

    private static JsonObject find(JsonArray a, String key, String id, String notFound) {
        for (JsonElement e : a) if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail(1, notFound);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    private static JsonObject dept(BackendServer s, JsonObject u) {
        return find(seed(s).getAsJsonArray("depts"), "id", u.get("deptId").getAsString(), "部门不存在");
    }

    private static String posts(BackendServer s, JsonObject u) {
        List<String> names = new ArrayList<>();
        for (JsonElement c : u.getAsJsonArray("postCode")) {
            JsonElement n = seed(s).getAsJsonObject("posts").get(c.getAsString());
            names.add(n == null ? c.getAsString() : n.getAsString());
        }
        return String.join("/", names);
    }

    /** The UserInfoBean / OrgUserInfoBean shape of a person. */
    private static JsonObject person(BackendServer s, JsonObject u) {
        JsonObject o = pick(u, "id", "realname", "headImg", "sex", "mobile", "jobNumber");
        String rent = seed(s).getAsJsonObject("rent").get("name").getAsString();
        o.addProperty("rentName", rent);
        o.addProperty("companyName", rent);
        o.add("orgNames", dept(s, u).get("name"));
        o.addProperty("postNames", posts(s, u));
        return o;
    }

    private static JsonObject login(BackendServer s, JsonObject u, String key, String iv) {
        String id = u.get("id").getAsString();
        JsonObject o = new JsonObject(), im = new JsonObject(), res = new JsonObject();
        o.addProperty("token", s.openSession(id));
        o.addProperty("secretKey", Http.aes(u.get("secretKey").getAsString(), key, iv));
        o.addProperty("md5Salt", Http.aes(u.get("md5Salt").getAsString(), key, iv));
        res.addProperty("userId", id);
        res.addProperty("token", "imtoken-" + id);
        im.addProperty("code", 0);
        im.add("result", res);
        o.addProperty("imInfo", im.toString());
        JsonObject info = pick(u, "id", "headImg", "mobile", "sex", "realname", "isDefaultPwd", "jobNumber", "postCode");
        info.add("rentName", seed(s).getAsJsonObject("rent").get("name"));
        info.add("rentId", seed(s).getAsJsonObject("rent").get("id"));
        o.add("userInfo", info);
        return o;
    }

    private static Object face(BackendServer s, Req r, boolean enrol) {
        String[] cert = s.certs().remove(r.need("certifyId", "认证编号"));
        if (cert == null || !cert[0].equals(r.uid()) || !cert[1].equals(r.str("recordId"))) throw new Fail(1, "认证编号无效，请重新认证");
        boolean pass = s.faceMatches() && (enrol || r.user.get("hasFace").getAsInt() == 1);
        if (pass && enrol) r.user.addProperty("hasFace", 1);
        JsonObject o = new JsonObject();
        o.addProperty("result", pass ? "T" : "F");
        return o;
    }

    /** Uploaded parts under key "file" -> {annex, fileServer}; several files give a comma-separated annex. */
    private static Object upload(BackendServer s, Req r, String dir, boolean many) {
        if (r.parts.isEmpty()) throw new Fail(400, "请选择文件");
        List<String> paths = s.store(dir, many ? r.parts : r.parts.subList(0, 1));
        JsonObject o = new JsonObject();
        o.addProperty("annex", String.join(",", paths));
        o.addProperty("fileServer", s.baseUrl());
        return o;
    }

    /** The to-dos of one user app (or all), only the unhandled ones when asked. */
    private static JsonArray todos(BackendServer s, Req r, String appId, boolean unhandled) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed(s).getAsJsonArray("todos")) {
            JsonObject t = e.getAsJsonObject();
            if (appId != null && !appId.equals(t.get("appId").getAsString())) continue;
            if (unhandled && has(r.user.getAsJsonArray("readTodos"), t.get("id").getAsString())) continue;
            out.add(pick(t, "id", "title", "messageType", "appMsgId", "appId", "linkMobile"));
        }
        return out;
    }

    /** Apps of one workbench type that the user has chosen (selected) or not (the pool, any type). */
    private static JsonArray apps(BackendServer s, Req r, int type, boolean selected) {
        JsonArray out = new JsonArray(), chosen = r.user.getAsJsonArray("apps");
        if (selected) {
            for (JsonElement id : chosen) {
                JsonObject app = find(seed(s).getAsJsonArray("apps"), "appId", id.getAsString(), "应用不存在");
                if (app.get("workbenchType").getAsInt() == type) out.add(appItem(app));
            }
        } else {
            for (JsonElement e : seed(s).getAsJsonArray("apps")) {
                if (!has(chosen, e.getAsJsonObject().get("appId").getAsString())) out.add(appItem(e.getAsJsonObject()));
            }
        }
        return out;
    }

    private static JsonObject appItem(JsonObject app) {
        return pick(app, "appId", "appName", "appIcon", "appType", "workbenchType", "appShowType", "linkMobile", "formNum");
    }

    private static JsonObject page(JsonArray all, int pageNo, int size) {
        JsonArray records = new JsonArray();
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * Math.max(size, 1));
        for (int i = from; i < Math.min(all.size(), from + Math.max(size, 1)); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", all.size());
        o.addProperty("current", Math.max(pageNo, 1));
        o.addProperty("size", size);
        return o;
    }

    private static JsonArray settings(BackendServer s, Req r, String list, String state, String idKey, String stateKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed(s).getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.add(stateKey, r.user.getAsJsonObject(state).get(o.get(idKey).getAsString()));
            out.add(o);
        }
        return out;
    }

    private static Object setSetting(Req r, String state, String id, int value) {
        if (!r.user.getAsJsonObject(state).has(id)) throw new Fail(1, "设置项不存在");
        if (value != 0 && value != 1) throw new Fail(400, "参数错误：状态只能为0或1");
        r.user.getAsJsonObject(state).addProperty(id, value);
        return "";
    }

    private Api() {
    }
}
