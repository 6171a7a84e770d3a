/*
 * Pairs an ImagesAdapter with an interstitial: the constructor hands the ad to
 * InterstitialAdListener, which shows it on load, and keeps the adapter in a public field.
 */
package app.common.ads.listeners;

import com.telrivia.statussaveroffline.Adapters.ImagesAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for ImagesAdapter's download button.
 */
public class ImagesAdListener extends InterstitialAdListener {
    public ImagesAdapter adapter;

    public ImagesAdListener(ImagesAdapter adapter, PublisherInterstitialAd interstitialAd) {
        super(interstitialAd);
        this.adapter = adapter;
    }
}
