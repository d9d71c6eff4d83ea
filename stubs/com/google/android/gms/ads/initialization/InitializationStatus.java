/* Stand-in for Google Mobile Ads (not served here): no network, nothing shown. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
