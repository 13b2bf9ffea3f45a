// Stand-in for the yxf SDK's billing result.
package com.game.sdk.domain;

public class PaymentCallback {
    public final String orderId;
    public final String money;

    public PaymentCallback(String orderId, String money) {
        this.orderId = orderId;
        this.money = money;
    }

    @Override
    public String toString() {
        return "orderId=" + orderId + ", money=" + money;
    }
}
