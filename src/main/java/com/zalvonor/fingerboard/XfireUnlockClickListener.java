/*
 * Answers a shop dialog button by opening another app's store listing. The which argument is
 * ignored, so it acts the same on whichever button it is attached to.
 */
package com.zalvonor.fingerboard;

import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;

final class XfireUnlockClickListener implements DialogInterface.OnClickListener {
	final ShopView shopView;
	
	XfireUnlockClickListener(final ShopView shopView) {
		this.shopView = shopView;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		shopView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalvonor.xfire")));
	}
}
