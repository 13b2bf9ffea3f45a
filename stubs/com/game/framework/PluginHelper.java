// Stand-in for the plugin framework's PluginHelper: developer parameters, network and orientation
// checks, the debug flag and logging.
package com.game.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Hashtable;

public class PluginHelper {
    private static final Hashtable<String, String> sParams = new Hashtable<String, String>();
    private static boolean sDebug = false;

    /** The developer parameters; the host fills this table before it creates the plugins. */
    public static Hashtable<String, String> getParamsInfo() {
        return sParams;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static boolean getDebugModeStatus() {
        return sDebug;
    }

    public static boolean networkReachable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getApplicationOrientation() {
        int orientation = PluginWrapper.getContext().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void LogE(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
