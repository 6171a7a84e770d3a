/*
 * Shows the interstitial it was built with as soon as the ad SDK reports that ad loaded; the
 * subclasses add only an adapter field and reuse this behaviour unchanged.
 */
package app.common.ads.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Shows its interstitial once it has loaded; the adapters' download listeners extend it.
 */
public class InterstitialAdListener extends AdListener {
    public PublisherInterstitialAd interstitialAd;

    public InterstitialAdListener(PublisherInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        // onAdLoaded is the SDK callback after a load succeeds; isLoaded guards show, and
        // otherwise a debug line is logged and nothing is shown.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
