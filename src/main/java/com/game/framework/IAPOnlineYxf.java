/*
 * Connects the framework's in-app purchase interface to the channel SDK's payment screen. It
 * shares login and init state with the user adapter through the YxfWrapper singleton. A purchase
 * runs on the main thread in a fixed order: check that init finished, check the network, log in if
 * needed, ask the server for an order id through IAPWrapper, then open the SDK pay dialog with
 * that id. Every outcome, init results included, goes through payResult to IAPWrapper.onPayResult.
 * Success is code 0, and the other cases here use 1, 3, 4, 5 or 6.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallback;
import com.game.sdk.domain.PaymentErrorMsg;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineYxf implements InterfaceIAP {

	// ===========================================================
	// Constants
	// ===========================================================
	private final static String LOG_TAG = "IAPOnlineYxf";

	private static final int PAYRESULT_EXIT = 30001;

	// ===========================================================
	// Fields
	// ===========================================================
	private Context mContext = null;
	private InterfaceIAP mAdapter = null;
	/**
	 * Set from the order server's response and read later by payInSDK's main-thread task, so it
	 * holds the id of the most recent order request; it stays empty until the first successful
	 * response.
	 */
	private String mOrderId = "";
	private String mChannelProductId = "";

	// ===========================================================
	// Constructors
	// ===========================================================

	public IAPOnlineYxf(Context context) {
		mContext = context;
		mAdapter = this;

		// Init starts from the constructor with the parameters PluginHelper supplies, so a payment
		// can only pass the init check after the posted init task has run.
		Hashtable<String, String> curCPInfo = PluginHelper.getParamsInfo();

		configDeveloperInfo(curCPInfo);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================


	@Override
	public String getOrderId() {
		return mOrderId;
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
	public void payForProduct(final Hashtable<String, String> productInfo) {
		LogD("payForProduct(" + productInfo.toString() + ")invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// These early exits never reach the order server: code 1 when init has not
				// happened, code 3 when the network check fails.
				if (!YxfWrapper.getInstance().isInited()) {
					payResult(1, "init fail");
					return;
				}
				if (!PluginHelper.networkReachable(mContext)) {
					payResult(3, "Network not available!");
					return;
				}

				// When the user is not logged in, login runs first and the order request starts
				// only from its success callback, so a failed login (code 1) never creates an
				// order.
				if (!YxfWrapper.getInstance().isLogined()) {
					YxfWrapper.getInstance().userLogin(new ILoginCallback() {

						@Override
						public void onFailed(int nCode, String msg) {
							payResult(1, "login fail,msg:" + msg);
						}

						@Override
						public void onSuccessed(int nCode, String msg) {
							getPayOrderId(productInfo);
						}

					});
					return;
				}

				getPayOrderId(productInfo);


			}
		});

	}

	/**
	 * Matches by name only against every public method of this class, inherited ones included, so
	 * names such as "toString" also return true and parameter lists are ignored.
	 */
	public boolean isFunctionSupported(String functionName) {
		LogD("isFunctionSupported(" + functionName + ") invoked!");

		Class<?> cls = IAPOnlineYxf.class;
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
	public void setDebugMode(boolean bDebug) {
		LogD("setDebugMode(" + bDebug + ") invoked! it is not used.");
	}


	// ===========================================================
	// Private methods
	// ===========================================================
	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Init outcomes are sent through the pay-result path, with 5 for success and 6 for
				// failure, so IAP listeners learn of init completion the same way they learn of
				// purchases.
				ILoginCallback listener = new ILoginCallback() {

					@Override
					public void onFailed(int nCode, String msg) {
						payResult(6, msg);
					}

					@Override
					public void onSuccessed(int nCode, String msg) {
						payResult(5, msg);
					}

				};
				if (!YxfWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, listener)) {
					payResult(6, "initSDK false");
				}
			}
		});


	}

	private void getPayOrderId(final Hashtable<String, String> productInfo) {
		// The request is built from the product and the wrapper's current user id; a null result
		// is reported as code 4 without contacting the server.
		Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(productInfo,
				YxfWrapper.getInstance().getUserID());
		if (orderInfo == null) {
			payResult(4, "something is null");
			return;
		}

		orderInfo.put("plugin_id", getPluginId());
		LogD("orderInfo:" + orderInfo.toString());

		IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				LogD("getPayOrderId onResponse:" + response);

				try {
					// Expects status "ok" with a data object holding order_id and
					// channel_product_id; any other status, or a missing object or key (which
					// throws JSONException), ends as code 1.
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					if (status != null && status.equals("ok")) {
						JSONObject dataJsonObj = jsonObject.getJSONObject("data");
						mOrderId = dataJsonObj.getString("order_id");
						mChannelProductId = dataJsonObj.getString("channel_product_id");

						payInSDK(productInfo);
					} else {
						payResult(1, "status error");
					}
				} catch (JSONException e) {
					LogE("getPayOrderId response error", e);
					payResult(1, "getPayOrderId onResponse error");
				}
			}

			@Override
			public void onError() {
				payResult(1, "getPayOrderId onError");
			}

		});
	}

	private void payInSDK(final Hashtable<String, String> productInfo) {
		try {
			final String productName = productInfo.get("Product_Name");
			final String productDesc =
					(null == productInfo.get("Product_Desc") ) ? productInfo.get("Product_Name") : productInfo.get("Product_Desc");
			final String serverId = productInfo.get("Server_Id");
			final String roleId = productInfo.get("Role_Id");


			String productPrice = productInfo.get("Product_Price");
			String productCount = productInfo.get("Product_Count");


			// Quantities below 1 become 1; a missing or non-numeric Product_Count makes parseInt
			// throw, and the catch below turns that into code 1.
			int count = 1;
			if (Integer.parseInt(productCount) < 1) {
				count = 1;
			} else {
				count = Integer.parseInt(productCount);
			}

			BigDecimal priceDecimal = new BigDecimal(productPrice);
			BigDecimal countDecimal = new BigDecimal(count);
			// The total is price times count, truncated toward zero: "6.5" with count 2 gives 13,
			// "9.99" with count 1 gives 9, and "0.5" with count 1 gives 0, which the next check
			// raises to 1.
			int price = priceDecimal.multiply(countDecimal).intValue();

			if (price < 1) {
				price = 1;
			}

			LogD("pay params:");
			final int money = price;
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// The context must be an Activity for this cast; the amount is passed as a
					// string, and mOrderId is read when this task runs, not when it was posted.
					YXFSDKManager.getInstance((Activity) mContext)
							.showPay(mContext, roleId, money+"", serverId, productName, productDesc, mOrderId, new OnPaymentListener() {
								@Override
								public void paymentSuccess(PaymentCallback callbackInfo) {
									LogD(callbackInfo.toString());
									payResult(0, "pay success");

								}
								@Override
								public void paymentError(PaymentErrorMsg errorMsg) {
									LogD("充值失败："+errorMsg.toString());
									payResult(1, "pay fail;errorMsg="+errorMsg.toString());

								}
							});
				}
			});

		} catch (Exception e) {
			// Failures while reading or computing the product values land here; exceptions thrown
			// inside the posted task are not caught by this try.
			LogE("payInSDK error", e);
			payResult(1, "payInSDK error");
		}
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

	public void payResult(int nCode, String msg) {
		LogD("payResult( " + nCode + ", " + msg + ") invoked!");
		IAPWrapper.onPayResult(mAdapter, nCode, msg);
	}
}
