// Stand-in for the Google Mobile Ads SDK, which cannot be had here: a plain replacement with only the
// members this app calls. Nothing is fetched: every load succeeds at once.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
