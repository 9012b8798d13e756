// Part of the billing service's stand-in (see BoardLoader): hears how a purchase ended.
package com.zalvonor.fingerboard.billing;

public interface ResultListener {
	void onPurchaseFinished(BillingResult result, DeviceRecord record);
}
