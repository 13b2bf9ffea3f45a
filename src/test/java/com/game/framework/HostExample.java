/*
 * Runs one session through both plugins under Robolectric and prints each step's outcome instead
 * of asserting it. The Activity is handed to PluginWrapper before anything else. The result
 * listeners are set before the plugins are built, so the init report is printed too. Each call
 * that may queue work on the main Looper is followed by runMainThread. That runs the queued tasks
 * before the next print reads state from the plugins or from the SDK manager.
 */
package com.game.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.game.sdk.YXFSDKManager;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: plays the loading framework's part for the two plugins and prints what they
 * report. Run it with {@code mvn -q test -Dtest=HostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginWrapper.init(activity);
        PluginHelper.setDebugMode(true);
        UserWrapper.setActionListener((code, msg) -> System.out.println("user result " + code + ": " + msg));
        IAPWrapper.setResultListener((code, msg) -> System.out.println("pay result " + code + ": " + msg));

        UserYxf user = new UserYxf(activity);
        IAPOnlineYxf iap = new IAPOnlineYxf(activity);
        runMainThread();
        System.out.println("plugin " + user.getPluginId() + " version " + user.getPluginVersion());

        user.login();
        runMainThread();
        System.out.println("user id " + user.getUserID() + ", logged in " + user.isLogined());

        // getInstance keeps one instance per Activity, so passing the same Activity gives back the
        // manager the plugins reported to.
        YXFSDKManager sdk = YXFSDKManager.getInstance(activity);
        for (String dataType : new String[] {"1", "3"}) {
            user.submitLoginGameRole(new JSONObject().put("dataType", dataType).put("roleName", "Hero")
                    .put("roleLevel", "10").put("zoneId", "1").put("zoneName", "Zone 1"));
            runMainThread();
            System.out.println("role report reached the SDK: " + sdk.getLastRole());
        }

        // Billing is never set paid here, so the payment is expected to end unpaid with code 1 and
        // money 19: 6.5 × 3 = 19.5, cut to an integer.
        Hashtable<String, String> product = new Hashtable<String, String>();
        product.put("Product_Id", "gem60");
        product.put("Product_Name", "60 gems");
        product.put("Product_Price", "6.5");
        product.put("Product_Count", "3");
        product.put("Server_Id", "1");
        product.put("Role_Id", "r1");
        iap.payForProduct(product);
        runMainThread();
        System.out.println("order id " + iap.getOrderId());

        // These steps reach a plugin only if it registered a lifecycle callback with
        // PluginWrapper; otherwise nothing changes and the prints repeat the earlier state.
        PluginWrapper.onResume();
        System.out.println("resume: float view shown " + sdk.isFloatViewShown());
        PluginWrapper.onStop();
        System.out.println("stop: float view shown " + sdk.isFloatViewShown());
        PluginWrapper.onDestroy();
        System.out.println("destroy: logout " + sdk.getLastLogout());
    }

    private static void runMainThread() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
