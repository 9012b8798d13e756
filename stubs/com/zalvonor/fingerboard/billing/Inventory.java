// Part of the billing service's stand-in (see BoardLoader): the purchases the store keeps, by product.
package com.zalvonor.fingerboard.billing;

import java.util.HashMap;
import java.util.Map;

public final class Inventory {
	private final Map<String, DeviceRecord> purchases;

	Inventory(Map<String, DeviceRecord> purchases) {
		this.purchases = new HashMap<>(purchases);
	}

	public DeviceRecord getPurchase(String sku) {
		return purchases.get(sku);
	}
}
