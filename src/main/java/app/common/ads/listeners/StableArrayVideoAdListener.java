/*
 * Pairs a StableArrayVideoAdapter with an interstitial: the constructor hands the ad to
 * InterstitialAdListener, which shows it once loaded, and keeps the adapter in a public field for
 * later use.
 */
package app.common.ads.listeners;

import com.telrivia.statussaveroffline.Adapters.StableArrayVideoAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for StableArrayVideoAdapter's download button.
 */
public class StableArrayVideoAdListener extends InterstitialAdListener {
    public StableArrayVideoAdapter adapter;

    public StableArrayVideoAdListener(StableArrayVideoAdapter adapter, PublisherInterstitialAd interstitialAd) {
        super(interstitialAd);
        this.adapter = adapter;
    }
}
