/*
 * Checks that AdController loads a fresh interstitial once the one it showed is closed, with the
 * Robolectric application as context.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @Test
    public void interstitialIsRequestedAgainOnceClosed() {
        Context context = RuntimeEnvironment.getApplication();
        AdController adController = new AdController();
        adController.loadInterstitial(context);
        assertTrue(adController.interstitialAd.isLoaded());
        adController.showInterstitial(context);
        assertFalse(adController.interstitialAd.isLoaded());
        // InterstitialAd.show under stubs posts onAdClosed to the main looper instead of calling
        // it, so the reload is only seen after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adController.interstitialAd.isLoaded());
    }
}
