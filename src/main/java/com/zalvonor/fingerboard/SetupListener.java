/*
 * Receives the billing setup result for LoadingActivity. When connected, it chains to an inventory
 * query handled by InventoryListener, which opens the menu. Otherwise it falls back to the saved
 * status and opens the menu itself.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;

import com.zalvonor.fingerboard.billing.BoardLoader;
import com.zalvonor.fingerboard.billing.BoardCallback;

final class SetupListener implements BoardCallback {
    final LoadingActivity activity;

    SetupListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBoardLoaded(BoardLoader loader, boolean connected) {
        if (connected) {
            loader.queryInventory(new InventoryListener(this));
        } else
        {
            activity.loadStatus();
            activity.loaded = true;
            Intent intent = new Intent(activity, Menu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
        }
    }
}
