// Stand-in for the Google Mobile Ads SDK, which cannot be had here: a plain replacement with only the
// members this app calls. Nothing is fetched: every load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
