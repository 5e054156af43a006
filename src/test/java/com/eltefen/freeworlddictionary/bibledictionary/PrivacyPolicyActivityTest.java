/*
 * Checks how PrivacyPolicyActivity chooses where the policy page comes from. With a connected
 * network it loads the web copy behind a showing ProgressDialog and raises no toast. With no
 * active network it loads the bundled asset and asks for a connection in a toast. The network is
 * set on the ConnectivityManager shadow before the activity is built, because the choice is
 * already made by the end of setup.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void onlineLoadsThePolicyFromTheWeb() {
        // ShadowNetworkInfo.newInstance takes the detailed state, network type, subtype,
        // availability and state; here they describe a connected, available Wi-Fi network.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PrivacyPolicyActivity policy = start();
        assertEquals("https://policy-host.example/2020/01/privacy-police.html", lastLoadedUrl(policy));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineLoadsTheLocalPolicyAndAsksForInternet() throws IOException {
        setActiveNetwork(null);
        PrivacyPolicyActivity policy = start();
        assertEquals("file:///android_asset/Privacypolicy.html", lastLoadedUrl(policy));
        // Opening the asset shows that the offline page really ships with the app, since open
        // throws IOException when the file is missing.
        policy.getAssets().open("Privacypolicy.html").close();
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowClosesThePolicy() {
        PrivacyPolicyActivity policy = start();
        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }

    private void setActiveNetwork(NetworkInfo networkInfo) {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(networkInfo);
    }

    private PrivacyPolicyActivity start() {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    }

    private String lastLoadedUrl(PrivacyPolicyActivity policy) {
        // The WebView shadow keeps the last URL passed to loadUrl, which tells which copy was
        // chosen.
        return shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
    }
}
