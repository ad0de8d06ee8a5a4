// Stand-in for the Google Mobile Ads listener (an ad service, not rebuilt here): the stand-in
// InterstitialAd never loads an ad, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
