/*
 * Checks the two plugins end to end against the SDK manager and the in-process game server, one
 * scenario per test. Results reach the tests only through the listeners set in setUp. They are
 * stored as "code:msg" strings in arrival order, so each check reads the newest entry after
 * draining the main Looper. The SDK manager fetched in start() is the one the plugins use, and its
 * setLoginError and setPaid calls choose which branch a login or payment takes. Removing the
 * network makes every server request fail.
 */
package com.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.RolecallBack;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each test starts the plugins as the framework does and reads what they report. */
@RunWith(RobolectricTestRunner.class)
public class YxfPluginsTest {
    /**
     * Filled in arrival order by the listeners; last() reads the newest entry and throws
     * IndexOutOfBoundsException when nothing has arrived.
     */
    private final List<String> userResults = new ArrayList<String>();
    private final List<String> payResults = new ArrayList<String>();
    private Activity activity;
    private UserYxf user;
    private IAPOnlineYxf iap;
    private YXFSDKManager sdk;

    @Before
    public void setUp() {
        // A new Activity per test also means getInstance builds a new SDK manager, so the login
        // error and paid flags start cleared.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginWrapper.init(activity);
        UserWrapper.setActionListener((code, msg) -> userResults.add(code + ":" + msg));
        IAPWrapper.setResultListener((code, msg) -> payResults.add(code + ":" + msg));
    }

    private void start() {
        user = new UserYxf(activity);
        iap = new IAPOnlineYxf(activity);
        idle();
        sdk = YXFSDKManager.getInstance(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last(List<String> results) {
        return results.get(results.size() - 1);
    }

    private void takeNetworkAway() {
        // With no active network, PluginHelper.networkReachable is false and GameServer.post calls
        // onError instead of answering.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void startReportsInitOnceFromUserPlugin() {
        start();
        // Only one init report is expected, coded 0 and from the account plugin, although both
        // plugins were created.
        assertEquals(List.of("0:init success"), userResults);
        assertTrue(payResults.isEmpty());
        assertFalse(YXFSDKManager.isLandscape());
    }

    @Test
    @Config(qualifiers = "land")
    public void startTakesLandscapeFromOrientation() {
        start();
        assertTrue(YXFSDKManager.isLandscape());
    }

    @Test
    public void iapPluginCreatedAloneReportsInit() {
        // After YxfWrapper.release(), a lone payment plugin must report init on the payment
        // listener, with code 5.
        YxfWrapper.release();
        new IAPOnlineYxf(activity);
        idle();
        assertEquals(List.of("5:init success"), payResults);
        assertTrue(userResults.isEmpty());
    }

    @Test
    public void loginReportsServerUidAndExt() {
        start();
        user.login();
        idle();
        String uid = user.getUserID();
        // The server returns uid as channel, underscore and the SDK user id, e.g. yxf_10001; ext
        // is the username, e.g. guest10001, so substring(4) drops the yxf_ prefix to rebuild it.
        assertTrue(uid, uid.matches("yxf_\\d+"));
        assertEquals("2:guest" + uid.substring(4), last(userResults));
        assertTrue(user.isLogined());
    }

    @Test
    public void loginFailuresReport5() {
        start();
        LogincallBack unsigned = new LogincallBack();
        unsigned.username = "guest";
        unsigned.sign = "";
        // Called directly with an empty sign and without idle(), so the server's 1001 failure must
        // arrive before getAccessToken returns.
        YxfWrapper.getInstance().getAccessToken(unsigned, new ILoginCallback() {
            @Override
            public void onSuccessed(int nCode, String msg) {
                userResults.add(nCode + ":" + msg);
            }

            @Override
            public void onFailed(int nCode, String msg) {
                userResults.add(nCode + ":" + msg);
            }
        });
        assertEquals("5:error_no=1001error=uid or sign missing", last(userResults));

        // The SDK answers loginError with this text, which must reach the listener unchanged with
        // code 5.
        sdk.setLoginError("login cancelled");
        user.login();
        idle();
        assertEquals("5:login cancelled", last(userResults));

        sdk.setLoginError(null);
        takeNetworkAway();
        user.login();
        idle();
        assertEquals("5:getAccessToken onError", last(userResults));
        assertFalse(user.isLogined());
    }

    /**
     * A null price leaves Product_Price out, so getOrderInfo returns null; the helper returns the
     * newest payment report.
     */
    private String pay(String price, String count) {
        Hashtable<String, String> product = new Hashtable<String, String>();
        product.put("Product_Id", "gem60");
        product.put("Product_Name", "60 gems");
        if (price != null) {
            product.put("Product_Price", price);
        }
        product.put("Product_Count", count);
        product.put("Server_Id", "1");
        product.put("Role_Id", "r1");
        iap.payForProduct(product);
        idle();
        return last(payResults);
    }

    @Test
    public void payLogsInFirstThenPaysWithServerOrderId() {
        start();
        // Pays with no earlier login, so the plugin must sign in first; the order id is the
        // server's millisecond time followed by a four-digit counter, all digits.
        sdk.setPaid(true);
        assertEquals("0:pay success", pay("6", "1"));
        assertTrue(user.isLogined());
        assertTrue(iap.getOrderId().matches("\\d+"));
    }

    @Test
    public void unpaidReports1WithIntegerTotalOfAtLeastOne() {
        start();
        String result = pay("6.5", "3");
        // The money is price times count cut to an integer but at least one: 6.5 × 3 = 19.5 gives
        // 19, and 0.5 × 1 = 0.5 gives 1.
        assertEquals("1:pay fail;errorMsg=unpaid, orderId=" + iap.getOrderId() + ", money=19", result);
        assertTrue(pay("0.5", "1").endsWith(", money=1"));
    }

    @Test
    public void payErrorPaths() {
        start();
        // Expected failures in order: a missing price gives 4, and a count that is not a number
        // gives 1. A negative price makes the server answer fail 2001, reported as status error.
        // No network gives 3.
        assertEquals("4:something is null", pay(null, "1"));
        assertEquals("1:payInSDK error", pay("6", "x"));
        assertEquals("1:status error", pay("-1", "1"));
        takeNetworkAway();
        assertEquals("3:Network not available!", pay("6", "1"));
    }

    @Test
    public void roleReportSendsActionForDataType() throws Exception {
        start();
        // Without dataType no role is sent, so the SDK manager keeps no last role.
        user.submitLoginGameRole(new JSONObject().put("roleName", "Hero"));
        idle();
        assertNull(sdk.getLastRole());

        // Each pair maps a dataType to the action the SDK must receive, e.g. dataType 4 to action
        // 5.
        int[][] actions = {{1, 3}, {2, 1}, {3, 4}, {4, 5}, {5, 2}};
        for (int[] pair : actions) {
            user.submitLoginGameRole(new JSONObject().put("dataType", pair[0]).put("roleName", "Hero" + pair[0]));
            idle();
            RolecallBack report = sdk.getLastRole();
            assertEquals(pair[1], report.action);
            assertTrue(report.toString(), report.toString().contains("roleName=Hero" + pair[0]));
        }
        // The logout record is expected from the dataType 4 report. The trailing comma in
        // roleName=Hero4, stops the match at the end of the name, and assertSame needs the very
        // RoleInfo object YxfWrapper holds.
        RolecallBack logout = sdk.getLastLogout();
        assertEquals(5, logout.action);
        assertTrue(logout.toString().contains("roleName=Hero4,"));
        assertSame(logout.role, YxfWrapper.getInstance().getInfo());
    }

    @Test
    public void lifecycleShowsFloatViewAndLogsOutOnDestroy() {
        start();
        // Resume shows the float view, stop removes it, and destroy sends a logout with action 5
        // carrying YxfWrapper's role info.
        PluginWrapper.onResume();
        assertTrue(sdk.isFloatViewShown());
        PluginWrapper.onStop();
        assertFalse(sdk.isFloatViewShown());
        PluginWrapper.onDestroy();
        assertEquals(5, sdk.getLastLogout().action);
        assertSame(YxfWrapper.getInstance().getInfo(), sdk.getLastLogout().role);
    }

    @Test
    public void pluginInfoFromBothPlugins() {
        start();
        // Both plugins share one id and version, and the version ends with the SDK version 2.6;
        // each plugin supports only its own function.
        assertEquals("504", user.getPluginId());
        assertEquals("504", iap.getPluginId());
        assertEquals("2.0.5_2.6", user.getPluginVersion());
        assertEquals("2.0.5_2.6", iap.getPluginVersion());
        assertEquals("2.6", user.getSDKVersion());
        assertEquals("2.6", iap.getSDKVersion());
        assertTrue(user.isSupportFunction("login"));
        assertFalse(user.isSupportFunction("payForProduct"));
        assertTrue(iap.isFunctionSupported("payForProduct"));
        assertFalse(iap.isFunctionSupported("login"));
    }
}
