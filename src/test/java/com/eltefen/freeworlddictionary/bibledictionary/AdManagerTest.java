/*
 * Builds a Launcher_Activity through Robolectric and checks its adManager. The native ad must land
 * in the home placeholder, and the interstitial must be loaded again after it is shown and closed.
 * The activity is a field, and JUnit makes a new instance for each test, so each test gets its own
 * activity.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Launcher_Activity home = Robolectric.buildActivity(Launcher_Activity.class).setup().get();

    @Test
    public void homeShowsTheNativeAdInItsPlaceholder() {
        FrameLayout placeholder = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) placeholder.getChildAt(0);
        assertEquals("Test Ad", ((TextView) adView.getHeadlineView()).getText().toString());
        // The ad that AdLoader under stubs delivers has only a headline and null for every other
        // part, so the app is expected to hide the views for those parts.
        assertEquals(View.GONE, adView.getBodyView().getVisibility());
        assertEquals(View.GONE, adView.getIconView().getVisibility());
        assertEquals(View.GONE, adView.getCallToActionView().getVisibility());
        assertEquals(View.GONE, adView.getAdvertiserView().getVisibility());
    }

    @Test
    public void interstitialIsRequestedAgainOnceClosed() {
        assertTrue(home.adManager.interstitialAd.isLoaded());
        home.adManager.showInterstitial(home);
        assertFalse(home.adManager.interstitialAd.isLoaded());
        // Runs the onAdClosed that show posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.adManager.interstitialAd.isLoaded());
    }
}
