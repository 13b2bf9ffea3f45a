// Stand-in for the yxf SDK's billing error.
package com.game.sdk.domain;

public class PaymentErrorMsg extends PaymentCallback {
    public final String msg;

    public PaymentErrorMsg(String orderId, String money, String msg) {
        super(orderId, money);
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg + ", " + super.toString();
    }
}
