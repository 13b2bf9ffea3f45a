// Stand-in for the yxf SDK's billing callback.
package com.game.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallback callbackInfo);

    void paymentError(PaymentErrorMsg errorMsg);
}
