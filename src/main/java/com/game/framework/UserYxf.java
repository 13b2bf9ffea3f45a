/*
 * Connects the framework's user interface to the channel SDK for login, login state and role
 * reporting. Building an instance discards the shared YxfWrapper and starts init again on the main
 * thread. This adapter must therefore be created before the IAP adapter, whose registration on the
 * discarded instance does not carry over. Login and state queries go to the wrapper, and init and
 * login outcomes reach UserWrapper.onActionResult through actionResult. submitLoginGameRole turns
 * game events into SDK role reports.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class UserYxf implements InterfaceUser {
    private final static String LOG_TAG = "UserYxf";
    private Context mContext = null;
    private InterfaceUser mAdapter = null;

    // ===========================================================
    // Constructors
    // ===========================================================

    public UserYxf(Context context) {
        mContext = context;
        mAdapter = this;

        // After release, the next getInstance builds a fresh wrapper with no user id, no login and
        // init not yet done.
        YxfWrapper.release();

        Hashtable<String, String> curCPInfo = PluginHelper.getParamsInfo();
        configDeveloperInfo(curCPInfo);
    }

    @Override
    public String getPluginId() {
        LogD("getPluginId() invoked!");
        return YxfWrapper.getInstance().getPluginId();
    }

    @Override
    public String getPluginVersion() {
        LogD("getPluginVersion() invoked!");
        return YxfWrapper.getInstance().getPluginVersion();
    }

    @Override
    public String getSDKVersion() {
        LogD("getSDKVersion() invoked!");
        return YxfWrapper.getInstance().getSDKVersion();
    }

    @Override
    public String getUserID() {
        LogD("getUserID() invoked!");
        return YxfWrapper.getInstance().getUserID();
    }

    @Override
    public boolean isLogined() {
        LogD("isLogined() invoked!");
        return YxfWrapper.getInstance().isLogined();
    }

    /**
     * Name-only match over all public methods, inherited ones included, so parameter lists are
     * ignored and Object methods also count.
     */
    @Override
    public boolean isSupportFunction(String functionName) {
        LogD("isSupportFunction(" + functionName + ") invoked!");

        Class<?> cls = UserYxf.class;
        boolean bRet = false;
        Method[] methods = cls.getMethods();

        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(functionName)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    @Override
    public void setDebugMode(boolean debug) {
        LogD("setDebugMode(" + debug + ") invoked! it is not used.");
    }

    @Override
    public void login() {
        LogD("login() invoked!");
        // Wrapper codes pass through unchanged: 2 when the server accepts the login token, 5 for
        // any login or token failure.
        YxfWrapper.getInstance().userLogin(new ILoginCallback() {

            @Override
            public void onFailed(int nCode, String msg) {
                actionResult(nCode, msg);
            }

            @Override
            public void onSuccessed(int nCode, String msg) {
                actionResult(nCode, msg);
            }

        });
    }

    private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
        LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Init outcomes are mapped to 0 for success and 1 for failure, unlike login, which
                // forwards the wrapper's own codes.
                ILoginCallback listener = new ILoginCallback() {

                    @Override
                    public void onFailed(int nCode, String msg) {
                        actionResult(1, msg);
                    }

                    @Override
                    public void onSuccessed(int nCode, String msg) {
                        actionResult(0, msg);
                    }

                };
                if (!YxfWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, listener)) {
                    actionResult(1, "initSDK false");
                }
            }
        });


    }

    public void actionResult(int nCode, String msg) {
        LogD("actionResult( " + nCode + ", " + msg + ") invoked!");
        UserWrapper.onActionResult(mAdapter, nCode, msg);
    }

    protected void LogE(String msg, Exception e) {
        if (null == e) {
            PluginHelper.LogE(LOG_TAG, msg);
        } else {
            PluginHelper.LogE(LOG_TAG, msg, e);
        }
    }

    protected void LogD(String msg) {
        try

        {
            PluginHelper.LogD(LOG_TAG, msg);
        } catch (Exception e) {
            LogE("LogD error", e);
        }
    }


    //上报用户信息为渠道
    public void submitLoginGameRole(final JSONObject jsonExData) {
        LogD("submitLoginGameRole(" + jsonExData.toString() + ")invoked");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    LogD(jsonExData.toString());

                    // A missing or JSON-null dataType ends the report without any result; a
                    // non-numeric value makes valueOf throw, and the catch below only logs it.
                    if (jsonExData.isNull("dataType")) {
                        return;
                    }

                    int data_type = Integer.valueOf(jsonExData.getString("dataType"));
                    RoleInfo roleInfo = new RoleInfo();
                    // optString yields an empty string for absent keys, so every role field is
                    // non-null even when the game sends partial data.
                    roleInfo.setRoleName(jsonExData.optString("roleName"));
                    roleInfo.setRoleVIP(jsonExData.optString("vipLevel"));
                    roleInfo.setRoleLevel(jsonExData.optString("roleLevel"));
                    roleInfo.setServerID(jsonExData.optString("zoneId"));
                    roleInfo.setServerName(jsonExData.optString("zoneName"));

                    // Maps dataType to the SDK action: 1 keeps 3, 2 gives 1, 3 gives 4, 4 gives 5,
                    // 5 gives 2, and any other number also keeps 3.
                    int action = 3;
                    if (data_type == 1) {
                        LogD("enterGame");
                    } else if (data_type == 2) {
                        LogD("createRole");
                        action = 1;
                    } else if (data_type == 3) {
                        LogD("LevelUp");
                        action = 4;
                    } else if (data_type == 4) {
                        LogD("exitGame");
                        action = 5;
                        // For exit, the role is stored first so that loginOut reports this role;
                        // the general role report below still runs afterwards with action 5.
                        YxfWrapper.getInstance().setInfo(roleInfo);
                        YxfWrapper.getInstance().loginOut();
                    } else if (data_type == 5) {
                        LogD("selectServer");
                        action = 2;
                    }

                    // The context must be an Activity; both callbacks only log, so a failed report
                    // never reaches the game.
                    YXFSDKManager.getInstance((Activity) mContext)
                            .getRoleInfo(mContext, roleInfo, action, new onRoleListener() {
                                @Override
                                public void onSuccess(RolecallBack rolecallBack) {
                                    LogD(rolecallBack.toString());
                                }

                                @Override
                                public void onError(RolecallBack rolecallBack) {
                                    LogD(rolecallBack.toString());
                                }
                            });

                } catch (Exception e) {
                    LogE("submitExtendData", e);
                }
            }
        });
    }
}
