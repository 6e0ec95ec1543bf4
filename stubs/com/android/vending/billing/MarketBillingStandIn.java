/*
 * Stands for the Play Store's billing service (com.android.vending, in-app billing v2), which
 * can't be had here. Tests and the start register it as the binder for Play's billing BIND intent
 * (Robolectric: setComponentNameAndServiceForBindServiceForIntent); the app never does.
 * It answers as Play does for a user who doesn't pay: the buy page it hands out reports the
 * purchase cancelled. Only payNextPurchase, which a test calls, makes the next buy page report a
 * purchase, with Play's broadcasts: RESPONSE_CODE ok, IN_APP_NOTIFY, then the order in
 * PURCHASE_STATE_CHANGED when the app asks for it, kept until the app confirms it.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketBillingStandIn extends IMarketBillingService.Stub {
	/** Opening one of its buy pages sends this to the stand-in, which then answers for the user. */
	static final String CHECKOUT = "com.android.vending.billing.standin.CHECKOUT";
	// Play's response codes and purchase state, by their index.
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_DEVELOPER_ERROR = 5;
	static final int PURCHASED = 0;

	private final Context context;
	private long lastRequestId;
	private int lastOrder;
	private boolean payNext;
	/** REQUEST_PURCHASE bundles by request id, until their buy page is opened. */
	private final Map<Long, Bundle> purchases = new HashMap<Long, Bundle>();
	/** Paid orders by notification id, until the app confirms them. */
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

	public MarketBillingStandIn(Context context) {
		this.context = context;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				checkout(intent.getLongExtra("request_id", -1));
			}
		}, new IntentFilter(CHECKOUT));
	}

	/** The next buy page opened is paid for, as when a user pays on Play's page. */
	public synchronized void payNextPurchase() {
		payNext = true;
	}

	@Override
	public synchronized Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		String packageName = request.getString("PACKAGE_NAME");
		long requestId = ++lastRequestId;
		int code = RESULT_OK;
		Bundle response = new Bundle();
		if ("REQUEST_PURCHASE".equals(method)) {
			purchases.put(requestId, request);
			Intent page = new Intent(CHECKOUT).setPackage(context.getPackageName()).putExtra("request_id", requestId);
			response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(context, (int) requestId, page, PendingIntent.FLAG_IMMUTABLE));
		} else if ("GET_PURCHASE_INFORMATION".equals(method)) {
			JSONArray found = new JSONArray();
			for (String id : request.getStringArray("NOTIFY_IDS")) {
				if (orders.containsKey(id)) {
					found.put(orders.get(id));
				}
			}
			try {
				String signedData = new JSONObject().put("nonce", request.getLong("NONCE")).put("orders", found).toString();
				// Play signs the data with the developer's key; no key exists here.
				context.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").setPackage(packageName)
						.putExtra("inapp_signed_data", signedData).putExtra("inapp_signature", ""));
			} catch (JSONException e) {
				code = RESULT_DEVELOPER_ERROR;
			}
		} else if ("CONFIRM_NOTIFICATIONS".equals(method)) {
			for (String id : request.getStringArray("NOTIFY_IDS")) {
				orders.remove(id);
			}
		} else {
			// CHECK_BILLING_SUPPORTED and RESTORE_TRANSACTIONS land here and get
			// RESULT_DEVELOPER_ERROR, whereas Play answers both.
			code = RESULT_DEVELOPER_ERROR;
		}
		response.putInt("RESPONSE_CODE", code);
		response.putLong("REQUEST_ID", requestId);
		if (!"REQUEST_PURCHASE".equals(method)) {
			respond(packageName, requestId, code);
		}
		return response;
	}

	/** The user's answer on the buy page: cancelled, unless a test asked for the purchase to be paid. */
	synchronized void checkout(long requestId) {
		Bundle purchase = purchases.remove(requestId);
		if (purchase == null) {
			return;
		}
		String packageName = purchase.getString("PACKAGE_NAME");
		if (!payNext) {
			respond(packageName, requestId, RESULT_USER_CANCELED);
			return;
		}
		payNext = false;
		String notificationId = "notify" + (++lastOrder);
		try {
			orders.put(notificationId, new JSONObject().put("notificationId", notificationId)
					.put("orderId", "standin." + lastOrder).put("packageName", packageName)
					.put("productId", purchase.getString("ITEM_ID")).put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", PURCHASED).put("developerPayload", purchase.getString("DEVELOPER_PAYLOAD"))
					.put("purchaseToken", UUID.randomUUID().toString()));
		} catch (JSONException e) {
			respond(packageName, requestId, RESULT_DEVELOPER_ERROR);
			return;
		}
		respond(packageName, requestId, RESULT_OK);
		context.sendBroadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY").setPackage(packageName).putExtra("notification_id", notificationId));
	}

	private void respond(String packageName, long requestId, int code) {
		context.sendBroadcast(new Intent("com.android.vending.billing.RESPONSE_CODE").setPackage(packageName)
				.putExtra("request_id", requestId).putExtra("response_code", code));
	}
}
