// Stand-in for the plugin framework's IAPWrapper: the order request, the order id from the game's
// server and the payment results handed to the host.
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.server.GameServer;

import java.util.Hashtable;
import java.util.function.BiConsumer;

public class IAPWrapper {
    private static BiConsumer<Integer, String> sListener = null;

    /** The host's listener for the payment plugin's codes and messages. */
    public static void setResultListener(BiConsumer<Integer, String> listener) {
        sListener = listener;
    }

    /** The order request, or null when the user id or a field the order needs is missing. */
    public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> productInfo, String userId) {
        String productId = productInfo.get("Product_Id");
        String productName = productInfo.get("Product_Name");
        String productPrice = productInfo.get("Product_Price");
        if (userId == null || userId.isEmpty() || productId == null || productName == null
                || productPrice == null) {
            return null;
        }
        Hashtable<String, String> orderInfo = new Hashtable<String, String>();
        orderInfo.put("uid", userId);
        orderInfo.put("product_id", productId);
        orderInfo.put("product_name", productName);
        orderInfo.put("product_price", productPrice);
        return orderInfo;
    }

    public static void getPayOrderId(Context context, Hashtable<String, String> orderInfo,
            SdkHttpListener listener) {
        GameServer.post(context, "order", orderInfo, listener);
    }

    public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
        PluginHelper.LogD("IAPWrapper", adapter.getClass().getSimpleName() + " result " + code + ": " + msg);
        if (sListener != null) {
            sListener.accept(code, msg);
        }
    }
}
