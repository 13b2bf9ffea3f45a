// Stand-in for the plugin framework's PluginWrapper: the host's Activity, its main thread and the
// lifecycle callback that a plugin registers.
package com.game.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
    private static Context sContext = null;
    private static AActivityCallback sCallback = null;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void setActivityCallback(AActivityCallback callback) {
        sCallback = callback;
    }

    // The host's Activity hands these lifecycle steps on to the registered plugin callback.
    public static void onResume() {
        if (sCallback != null) {
            sCallback.onResume();
        }
    }

    public static void onStop() {
        if (sCallback != null) {
            sCallback.onStop();
        }
    }

    public static void onDestroy() {
        if (sCallback != null) {
            sCallback.onDestroy();
        }
    }
}
