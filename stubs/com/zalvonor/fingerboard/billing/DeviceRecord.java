// Part of the billing service's stand-in (see BoardLoader): one purchase, with the payload given at
// purchase, which the app fills with the buying device's id.
package com.zalvonor.fingerboard.billing;

public final class DeviceRecord {
	private final String productId;
	private final String deviceId;

	public DeviceRecord(String productId, String deviceId) {
		this.productId = productId;
		this.deviceId = deviceId;
	}

	public String getProductId() {
		return productId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
