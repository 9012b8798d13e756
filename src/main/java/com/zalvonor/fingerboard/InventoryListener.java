/*
 * Handles the result of the inventory query started by SetupListener. On failure it shows an error
 * and does not move on. Otherwise it records whether the full-version purchase exists and belongs
 * to this device, marks the loading activity as loaded, and opens the menu without a transition.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;

import com.zalvonor.fingerboard.billing.BillingResult;
import com.zalvonor.fingerboard.billing.Inventory;
import com.zalvonor.fingerboard.billing.DeviceRecord;
import com.zalvonor.fingerboard.billing.QueryInventoryListener;

final class InventoryListener implements QueryInventoryListener {
    final SetupListener listener;

    InventoryListener(SetupListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            listener.activity.showError("Failed to query inventory: " + result);
        } else
        {
            DeviceRecord purchase = inventory.getPurchase("com.zalvonor.fingerboard.full_version");
            // A purchase tied to another device counts as not owned here.
            if (purchase == null || !listener.activity.isSameDevice(purchase)) {
                listener.activity.saveStatus("WAITING");
            } else {
            	listener.activity.saveStatus("LOAD_NEXT");
            }
            listener.activity.loaded = true;
            Intent intent = new Intent(listener.activity, Menu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            listener.activity.startActivity(intent);
        }
    }
}
