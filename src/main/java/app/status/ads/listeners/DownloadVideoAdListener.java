/*
 * Pairs a DownloadStableArrayVideoAdapter with an interstitial: the constructor passes the ad up
 * to InterstitialAdListener, whose onAdLoaded shows it once loaded, and stores the adapter in a
 * public field alongside.
 */
package app.status.ads.listeners;

import com.telrivia.statussaveroffline.Adapters.DownloadStableArrayVideoAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import app.common.ads.listeners.InterstitialAdListener;

/**
 * Interstitial listener for DownloadStableArrayVideoAdapter's download button.
 */
public class DownloadVideoAdListener extends InterstitialAdListener {
    public DownloadStableArrayVideoAdapter adapter;

    public DownloadVideoAdListener(DownloadStableArrayVideoAdapter adapter, PublisherInterstitialAd interstitialAd) {
        super(interstitialAd);
        this.adapter = adapter;
    }
}
