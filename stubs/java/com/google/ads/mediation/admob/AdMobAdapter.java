// Stand-in for Google Mobile Ads (com.google.ads.mediation.admob.AdMobAdapter): the AdMob network,
// named as the key of its extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
