// Stand-in for the ad SDK's Ad type, which this project cannot fetch: an ad that a listener hears from.
package com.google.ads;

public interface Ad {
}
