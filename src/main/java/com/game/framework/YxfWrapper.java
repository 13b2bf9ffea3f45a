/*
 * Holds the state shared by the user and IAP adapters in one lazily created instance: the SDK
 * manager, the current role, the user id, and the login and init flags. initSDK records the
 * calling adapter and, on its first call only, registers lifecycle hooks and creates the SDK
 * manager on the main thread. userLogin shows the SDK login screen, then getAccessToken checks the
 * result with the server before marking the user logged in. The manager can be used only after the
 * posted init task has run, and loginOut sends whatever role that task or setInfo stored.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.Util.SdkHttpListener;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import java.util.Hashtable;

import org.json.JSONObject;

public class YxfWrapper {

    // ===========================================================
    // Constants
    // ===========================================================
    private final static String LOG_TAG = "YxfWrapper";

    private static final String SDK_VERSION = "2.6";
    /**
     * Evaluates to "2.0.5_2.6".
     */
    private static final String PLUGIN_VERSION = "2.0.5" + '_' + SDK_VERSION;
    private static final String PLUGIN_ID = "504";
    private static final String CHANNEL = "yxf";

    /**
     * Assigned inside initSDK's main-thread task; userLogin and loginOut call it, so they need
     * that task to have run first.
     */
    private YXFSDKManager manager;
    /**
     * Starts as a role with all-empty fields, is replaced through setInfo, and is the role sent on
     * logout.
     */
    private RoleInfo info;



    // ===========================================================
    // Fields
    // ===========================================================

    private static YxfWrapper mInstance = null;

    private InterfaceUser mUserAdapter = null;
    private InterfaceIAP mIAPAdapter = null;
    private boolean mDebug = false;
    private Context mContext = null;
    private boolean isLogined = false;// 本地登陆校验
    private boolean isInited = false;

    /**
     * Holds the SDK's user id right after login, then the server's common.uid once token
     * verification succeeds; empty before any login.
     */
    private String sUid = "";

    /**
     * Passed to showLogin on every login; nothing here changes it.
     */
    private boolean quickLogin = true;


    // ===========================================================
    // Constructors
    // ===========================================================

    public static YxfWrapper getInstance() {
        // Created lazily without locking; release sets the field back to null so the next call
        // builds a fresh instance.
        if (null == mInstance) {
            mInstance = new YxfWrapper();
        }
        return mInstance;
    }

    public boolean initSDK(Context context, Hashtable<String, String> cpInfo, Object adapter,
            final ILoginCallback listener) {
        // The caller is remembered by type even when init has already run, so both adapters can be
        // recorded on one instance.
        if (adapter instanceof InterfaceUser) {
            mUserAdapter = (InterfaceUser) adapter;
        } else if (adapter instanceof InterfaceIAP) {
            mIAPAdapter = (InterfaceIAP) adapter;
        }


        // Only the first call initializes; later calls return true at once, and their listener is
        // never called.
        if (isInited) {
            return isInited;
        }
        // The flag is set before the main-thread task runs, so isInited can already read true
        // while manager is still null.
        isInited = true;
        mContext = context;
        
        mDebug = PluginHelper.getDebugModeStatus();

        setActivityCallback();


        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                manager = YXFSDKManager.getInstance((Activity) mContext);
                // Landscape mode follows the orientation PluginHelper reports for the app, and is
                // set before any login screen can be shown.
                YXFSDKManager.setIsLandscape("landscape".equals(PluginHelper.getApplicationOrientation()));
                YXFSDKManager.getInstance((Activity) mContext);
                info = new RoleInfo();
                info.setRoleName("");
                info.setRoleVIP("");
                info.setRoleLevel("");
                info.setServerID("");
                info.setServerName("");
                isInited = true;
                // Once the task runs, init reports success with code 0.
                listener.onSuccessed(0, "init success");

            }
        });
        return isInited;
    }


    public void userLogin(final ILoginCallback listener) {

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Success only stores the SDK user id and starts token verification; isLogined
                // turns true only after the server accepts it. Failure clears the flag and reports
                // code 5.
                manager.showLogin(mContext, quickLogin, new OnLoginListener() {
                    @Override
                    public void loginSuccess(LogincallBack logincallback) {
                        LogD(logincallback.toString());

                        sUid = logincallback.userId;

                        getAccessToken(logincallback, listener);
                    }
                    @Override
                    public void loginError(LoginErrorMsg errorMsg) {
                        LogD(errorMsg.msg);
                        isLogined = false;
                        listener.onFailed(5, errorMsg.msg);
                    }
                });
            }
        });

    }

    public void getAccessToken(LogincallBack logincallback, final ILoginCallback listener) {
        // Hashtable rejects null values, so the username and sign from the login callback must be
        // non-null here.
        Hashtable<String, String> codeInfo = new Hashtable<String, String>();
        codeInfo.put("plugin_id", getPluginId());
        codeInfo.put("channel", CHANNEL);
        codeInfo.put("uid", sUid);
        codeInfo.put("username",logincallback.username);
        codeInfo.put("logintime",logincallback.logintime+"");
        codeInfo.put("sign",logincallback.sign);


        LogD("getAccessTokenParams:" + codeInfo.toString());

        UserWrapper.getAccessToken(mContext, codeInfo, new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                LogD("getAccessToken response:" + response);

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status = jsonObj.optString("status");
                    // On status "ok", the uid is replaced by the server's common.uid and the ext
                    // string goes to the listener with code 2; other statuses report data.error_no
                    // and data.error with code 5.
                    if (status != null && status.equals("ok")) {
                        isLogined = true;
                        sUid = jsonObj.getJSONObject("common").optString("uid");

                        String ext = jsonObj.optString("ext");
                        if (null == ext) {
                            ext = "";
                        }

                        listener.onSuccessed(2, ext);
                    } else {
                        isLogined = false;
                        final String error_no = jsonObj.getJSONObject("data").optString("error_no");
                        final String error = jsonObj.getJSONObject("data").optString("error");

                        listener.onFailed(5, "error_no=" + error_no+"error="+error);
                    }
                } catch (Exception e) {
                    // A response without the expected common or data object ends here, clearing
                    // the login flag and reporting code 5.
                    LogE("getAccessToken response error", e);
                    isLogined = false;
                    listener.onFailed(5, "getAccessToken error");
                }
            }

            @Override
            public void onError() {
                isLogined = false;
                listener.onFailed(5, "getAccessToken onError");
            }

        });
    }



    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getPluginId() {
        return PLUGIN_ID;
    }

    public String getUserID() {
        return sUid;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public boolean isInited() {
        return isInited;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected void setActivityCallback() {
        PluginWrapper.setActivityCallback(new AActivityCallback() {
            //渠道的声明周期函数
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {


            }

            @Override
            public void onDestroy() {
                // Closing the activity reports the stored role as logged out, which needs the
                // manager created during init.
                loginOut();
            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onResume() {
                // 显示悬浮窗
                YXFSDKManager.getInstance((Activity) mContext).showFloatView();
            }

            @Override
            public void onStop() {
                //移除悬浮窗
                YXFSDKManager.getInstance((Activity) mContext).removeFloatView();
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    /**
     * Sends the stored role with action 5, the same action the role report uses for exitGame; the
     * outcome is only logged.
     */
    public void loginOut() {
        //注销，提交用户数据信息
        manager.LoginOut(info, 5, new onRoleListener() {
            @Override
            public void onSuccess(RolecallBack rolecallBack) {
                LogD("提交用户信息成功 = " + rolecallBack.toString());
            }

            @Override
            public void onError(RolecallBack rolecallBack) {
                LogD("提交用户信息失败 = " + rolecallBack.toString());
            }
        });
    }

    public static void release() {
        // Only clears the static field; code still holding the old instance keeps using that
        // object and its state.
        YxfWrapper.mInstance = null;
    }

    protected void LogE(String msg, Exception e) {
        if (null == e) {
            PluginHelper.LogE(LOG_TAG, msg);
        } else {
            PluginHelper.LogE(LOG_TAG, msg, e);
        }
    }

    protected void LogD(String msg) {
        try {
            PluginHelper.LogD(LOG_TAG, msg);
        } catch (Exception e) {
            LogE("LogD error", e);
        }
    }

    public YXFSDKManager getManager() {
        return manager;
    }

    public void setInfo(RoleInfo info) {
        this.info = info;
    }

    public RoleInfo getInfo() {
        return info;
    }
}
