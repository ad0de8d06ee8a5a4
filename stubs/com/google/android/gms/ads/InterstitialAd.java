// Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt here): it never
// loads an ad, so isLoaded() stays false and the app's own no-ad branch runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
