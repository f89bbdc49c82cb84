// Stand-in for the Wildfire UI kit's entry point that starts the IM client for the application.
package cn.wildfire.chat.kit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.wildfirechat.remote.ChatManager;

public class WfcUIKit {
    private static final WfcUIKit INSTANCE = new WfcUIKit();

    public static WfcUIKit getWfcUIKit() {
        return INSTANCE;
    }

    /** Starts the client, and reconnects the IM session saved in the "config" preferences ("id", "token"). */
    public void init(Application application) {
        ChatManager.init(application);
        ChatManagerHolder.gChatManager = ChatManager.Instance();
        SharedPreferences sp = application.getSharedPreferences("config", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        String token = sp.getString("token", null);
        if (id != null && token != null) {
            ChatManagerHolder.gChatManager.connect(id, token);
        }
    }
}
