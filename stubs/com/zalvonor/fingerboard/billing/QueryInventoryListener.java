// Part of the billing service's stand-in (see BoardLoader): hears the store's inventory.
package com.zalvonor.fingerboard.billing;

public interface QueryInventoryListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
