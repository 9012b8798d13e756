// Stand-in for the ad SDK's request, which this project cannot fetch: a request for one ad, and why one failed.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode { NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST }
}
