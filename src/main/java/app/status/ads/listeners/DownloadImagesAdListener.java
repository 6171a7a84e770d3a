/*
 * Pairs a DownloadImagesAdapter with an interstitial: the constructor passes the ad up to
 * InterstitialAdListener, whose onAdLoaded shows it, and stores the adapter in a public field
 * alongside.
 */
package app.status.ads.listeners;

import com.telrivia.statussaveroffline.Adapters.DownloadImagesAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import app.common.ads.listeners.InterstitialAdListener;

/**
 * Interstitial listener for DownloadImagesAdapter's download button.
 */
public class DownloadImagesAdListener extends InterstitialAdListener {
    public DownloadImagesAdapter adapter;

    public DownloadImagesAdListener(DownloadImagesAdapter adapter, PublisherInterstitialAd interstitialAd) {
        super(interstitialAd);
        this.adapter = adapter;
    }
}
