/*
 * Pairs a DualVideoAdapter with an interstitial: the constructor hands the ad to
 * InterstitialAdListener, which shows it on load, and keeps the adapter in a public field.
 */
package app.common.ads.listeners;

import com.telrivia.statussaveroffline.Adapters.DualVideoAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for DualVideoAdapter's download button.
 */
public class DualVideoAdListener extends InterstitialAdListener {
    public DualVideoAdapter adapter;

    public DualVideoAdListener(DualVideoAdapter adapter, PublisherInterstitialAd interstitialAd) {
        super(interstitialAd);
        this.adapter = adapter;
    }
}
