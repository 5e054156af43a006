/*
 * Keeps one interstitial ad and requests banner ads through the Google Mobile Ads SDK.
 * loadInterstitial must run before showInterstitial, which shows the ad only once it has loaded.
 * When the user closes a shown ad, a new one is requested into the same instance, so that instance
 * is reused across shows. Errors in the interstitial paths appear as a toast or are dropped, and
 * banner errors are dropped.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdController {

    /**
     * Null until loadInterstitial runs; each call to that method replaces this with a fresh
     * instance.
     */
    InterstitialAd interstitialAd = null;


    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }catch(Exception e){
            Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
        }
    }

    public void loadBannerAd(AdView adView){
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }catch (Exception ignored){

        }
    }

    public void showInterstitial(final Context context) {
        try {
            // Does nothing when no ad was requested or the request has not finished loading, so an
            // early call simply shows no ad.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // Set after show() and replaced on every successful show, so a new request is made
                // only after an ad that was actually displayed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Request the next interstitial so it is ready for the following show
                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);

                        } catch (Exception e) {
                            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                        }
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLeftApplication() {

                        super.onAdLeftApplication();
                    }
                });
            }
        }catch(Exception e){
        }
    }

}
