// Stand-in for the yxf channel SDK (a sign-in and billing service that is not rebuilt here): a
// quick-login guest signs in, billing answers unpaid unless a test's own call sets it paid, role
// submissions and the float view are kept so that they can be read back.
package com.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallback;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

public class YXFSDKManager {
    private static YXFSDKManager sInstance = null;
    private static boolean sLandscape = false;
    private static int sGuestCount = 0;

    private final Activity mActivity;
    private String mLoginError = null;
    private boolean mPaid = false;
    private boolean mFloatViewShown = false;
    private RolecallBack mLastRole = null;
    private RolecallBack mLastLogout = null;

    private YXFSDKManager(Activity activity) {
        mActivity = activity;
    }

    /** One instance for the Activity; another Activity gets a new one. */
    public static YXFSDKManager getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new YXFSDKManager(activity);
        }
        return sInstance;
    }

    public static void setIsLandscape(boolean landscape) {
        sLandscape = landscape;
    }

    public static boolean isLandscape() {
        return sLandscape;
    }

    /** A test's own call: the next sign-ins answer loginError with this message (null signs in). */
    public void setLoginError(String msg) {
        mLoginError = msg;
    }

    /** A test's own call: billing answers paid. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void showLogin(Context context, boolean quickLogin, OnLoginListener listener) {
        if (mLoginError != null) {
            listener.loginError(new LoginErrorMsg(mLoginError));
            return;
        }
        LogincallBack callback = new LogincallBack();
        callback.userId = String.valueOf(10000 + ++sGuestCount);
        callback.username = (quickLogin ? "guest" : "user") + callback.userId;
        callback.logintime = System.currentTimeMillis() / 1000;
        callback.sign = Integer.toHexString((callback.userId + callback.username + callback.logintime).hashCode());
        listener.loginSuccess(callback);
    }

    public void showPay(Context context, String roleId, String money, String serverId, String productName,
            String desc, String orderId, OnPaymentListener listener) {
        if (mPaid) {
            listener.paymentSuccess(new PaymentCallback(orderId, money));
        } else {
            listener.paymentError(new PaymentErrorMsg(orderId, money, "unpaid"));
        }
    }

    public void getRoleInfo(Context context, RoleInfo info, int action, onRoleListener listener) {
        mLastRole = new RolecallBack(info, action);
        listener.onSuccess(mLastRole);
    }

    public void LoginOut(RoleInfo info, int action, onRoleListener listener) {
        mLastLogout = new RolecallBack(info, action);
        listener.onSuccess(mLastLogout);
    }

    public void showFloatView() {
        mFloatViewShown = true;
    }

    public void removeFloatView() {
        mFloatViewShown = false;
    }

    public boolean isFloatViewShown() {
        return mFloatViewShown;
    }

    public RolecallBack getLastRole() {
        return mLastRole;
    }

    public RolecallBack getLastLogout() {
        return mLastLogout;
    }
}
