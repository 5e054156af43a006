/*
 * Loads and displays Google Mobile Ads: a native ad placed into the activity's ad placeholder
 * frame, and an interstitial that is shown on request and reloaded after it closes. loadNativeAd
 * builds an AdLoader whose loaded callback destroys and replaces the previous native ad, inflates
 * a native ad layout, fills it through populateAdView and attaches it only while showAds is true.
 * A failed native load turns showAds off, so a later successful load clears the frame without
 * attaching anything. loadInterstitial must run before showInterstitial, which does nothing until
 * the interstitial has finished loading.
 */
package com.eltefen.freeworlddictionary.bibledictionary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdManager {

    Activity activity;
    /**
     * Gates attaching the native ad view; public so callers can turn ads off, and cleared by any
     * native load failure.
     */
    public boolean showAds = true;
    InterstitialAd interstitialAd;
    /**
     * The latest loaded native ad, kept so it can be destroyed when a newer one arrives.
     */
    private UnifiedNativeAd nativeAd;
    Animation zoomAnimation;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers each asset view of the inflated layout with the ad view by resource id, then
     * copies the ad's assets in. Optional assets that the ad leaves null have their views set to
     * GONE, while the headline is set without a check.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {

        // The layout must contain every id looked up here, because each getter used below returns
        // the view registered in this block.
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        zoomAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoomin);

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);

            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);

            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);

            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // RatingBar takes a float, so the Double rating is narrowed.
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }

        unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled, so the ad is
        // registered with a complete view.
        unifiedNativeAdView.setNativeAd(nativeAd);

        nativeAd.getVideoController();
    }


    public void loadNativeAd() {
        // The ad unit id comes from the native_ads string resource.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ads));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Destroying the previous ad before replacing the reference releases it, so only
                // one native ad is held at a time.
                if (AdManager.this.nativeAd != null) {
                    AdManager.this.nativeAd.destroy();
                }
                AdManager.this.nativeAd = nativeAd;
                // The placeholder must exist in the activity's current layout, otherwise
                // frameLayout is null when it is cleared below.
                FrameLayout frameLayout =
                        activity.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.nativead_dialog, null);
                populateAdView(nativeAd, adView);
                // Clearing first leaves at most one ad view in the frame, and when showAds is
                // false the frame stays empty.
                frameLayout.removeAllViews();
                if (showAds)
                    frameLayout.addView(adView);
            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure only clears the flag; no retry is scheduled here.
                showAds = false;
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates a new interstitial on each call, replacing any earlier one, and starts loading it
     * with the ad unit id from the full string resource; any exception is shown to the user as a
     * long toast.
     */
    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the interstitial only if one exists and has finished loading; otherwise the call does
     * nothing. Exceptions in this method are swallowed.
     */
    public void showInterstitial(Context context) {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // Set after show(), this listener replaces any earlier one on the same
                // InterstitialAd and requests a new ad when the user closes this one, so a later
                // call can show again.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                        } catch (Exception ex) {
                            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
            }
        } catch (Exception ex) {
        }
    }


}
