// Stand-in for the store's in-app billing service, which cannot be reached here. It answers unpaid: a
// purchase fails unless a test's own call has set paymentAllowed, and a test's call may make billing
// unreachable. Purchases that went through are kept, as the store keeps them, and later inventories
// report them.
package com.zalvonor.fingerboard.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class BoardLoader {
	/** The store's side, set only by a test's own call. */
	public static boolean reachable = true;
	public static boolean paymentAllowed = false;
	public static final Map<String, DeviceRecord> owned = new HashMap<>();

	static final int PURCHASE_REQUEST = 10001;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ResultListener purchaseListener;
	private String purchaseSku;
	private String purchasePayload;

	public BoardLoader(Context context, String publicKey) {
	}

	/** Reports after this returns, as the service binds. */
	public void setOnSetupFinished(final BillingSetupListener listener) {
		handler.post(() -> listener.onSetupFinished(reachable ? new BillingResult(0, "Setup successful.")
				: new BillingResult(3, "Billing service unavailable on device.")));
	}

	public void queryInventory(final QueryInventoryListener listener) {
		handler.post(() -> {
			if (reachable) {
				listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), new Inventory(owned));
			} else {
				listener.onQueryInventoryFinished(new BillingResult(6, "Error refreshing inventory (querying owned items)."), null);
			}
		});
	}

	/** Starts the store's purchase screen; its result comes back through handleActivityResult. */
	public void launchPurchase(Activity activity, String sku, ResultListener listener, String payload) {
		purchaseSku = sku;
		purchasePayload = payload;
		purchaseListener = listener;
		Intent intent = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		activity.startActivityForResult(intent, PURCHASE_REQUEST);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST || purchaseListener == null) {
			return;
		}
		ResultListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK && paymentAllowed && reachable) {
			DeviceRecord record = new DeviceRecord(purchaseSku, purchasePayload);
			owned.put(purchaseSku, record);
			listener.onPurchaseFinished(new BillingResult(0, "Success"), record);
		} else {
			listener.onPurchaseFinished(new BillingResult(-1005, "User canceled."), null);
		}
	}

	public void release() {
		purchaseListener = null;
	}
}
