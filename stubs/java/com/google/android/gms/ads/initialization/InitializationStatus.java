// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.InitializationStatus):
// the adapters' start-up state; the stand-in has no adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
