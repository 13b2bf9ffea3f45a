// Stand-in for the game's login and order server, run in-process: it checks each request and
// answers with the JSON that the plugins read.
package com.game.server;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.framework.PluginHelper;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class GameServer {
    private static int sOrderCount = 0;

    /** Answers the request for path "login" or "order", or calls onError when there is no network. */
    public static void post(Context context, String path, Hashtable<String, String> request,
            SdkHttpListener listener) {
        if (!PluginHelper.networkReachable(context)) {
            listener.onError();
            return;
        }
        listener.onResponse(("login".equals(path) ? login(request) : order(request)).toString());
    }

    private static JSONObject login(Hashtable<String, String> request) {
        String uid = request.get("uid");
        String sign = request.get("sign");
        if (uid == null || uid.isEmpty() || sign == null || sign.isEmpty()) {
            return fail("1001", "uid or sign missing");
        }
        return new JSONObject(Map.of("status", "ok",
                "common", Map.of("uid", request.get("channel") + "_" + uid),
                "ext", request.get("username")));
    }

    private static JSONObject order(Hashtable<String, String> request) {
        try {
            if (new BigDecimal(request.get("product_price")).signum() <= 0) {
                return fail("2001", "price not positive");
            }
        } catch (NumberFormatException e) {
            return fail("2002", "price not a number");
        }
        String orderId = String.format("%d%04d", System.currentTimeMillis(), ++sOrderCount);
        return new JSONObject(Map.of("status", "ok", "data", Map.of("order_id", orderId,
                "channel_product_id", request.get("plugin_id") + "_" + request.get("product_id"))));
    }

    private static JSONObject fail(String errorNo, String error) {
        return new JSONObject(Map.of("status", "fail",
                "data", Map.of("error_no", errorNo, "error", error)));
    }
}
