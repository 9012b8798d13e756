// Part of the billing service's stand-in (see BoardLoader): hears how setup ended.
package com.zalvonor.fingerboard.billing;

public interface BillingSetupListener {
	void onSetupFinished(BillingResult result);
}
