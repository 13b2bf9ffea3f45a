// Stand-in for the plugin framework's UserWrapper: the login check with the game's server and the
// account results handed to the host.
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.server.GameServer;

import java.util.Hashtable;
import java.util.function.BiConsumer;

public class UserWrapper {
    private static BiConsumer<Integer, String> sListener = null;

    /** The host's listener for the account plugin's codes and messages. */
    public static void setActionListener(BiConsumer<Integer, String> listener) {
        sListener = listener;
    }

    public static void getAccessToken(Context context, Hashtable<String, String> codeInfo,
            SdkHttpListener listener) {
        GameServer.post(context, "login", codeInfo, listener);
    }

    public static void onActionResult(InterfaceUser adapter, int code, String msg) {
        PluginHelper.LogD("UserWrapper", adapter.getClass().getSimpleName() + " result " + code + ": " + msg);
        if (sListener != null) {
            sListener.accept(code, msg);
        }
    }
}
