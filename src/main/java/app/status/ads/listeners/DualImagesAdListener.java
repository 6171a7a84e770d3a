/*
 * Pairs a DualImagesAdapter with an interstitial: the constructor passes the ad up to
 * InterstitialAdListener, whose onAdLoaded shows it, and stores the adapter in a public field
 * alongside.
 */
package app.status.ads.listeners;

import com.telrivia.statussaveroffline.Adapters.DualImagesAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import app.common.ads.listeners.InterstitialAdListener;

/**
 * Interstitial listener for DualImagesAdapter's download button.
 */
public class DualImagesAdListener extends InterstitialAdListener {
    public DualImagesAdapter adapter;

    public DualImagesAdListener(DualImagesAdapter adapter, PublisherInterstitialAd interstitialAd) {
        super(interstitialAd);
        this.adapter = adapter;
    }
}
