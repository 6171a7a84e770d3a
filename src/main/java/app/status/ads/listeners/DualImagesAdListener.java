package app.status.ads.listeners;

import android.util.Log;

import com.telrivia.statussaveroffline.Adapters.DualImagesAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for DualImagesAdapter's download button: shows the ad once it has loaded.
 */
public class DualImagesAdListener extends AdListener {
    public DualImagesAdapter adapter;
    public PublisherInterstitialAd interstitialAd;

    public DualImagesAdListener(DualImagesAdapter adapter, PublisherInterstitialAd interstitialAd) {
        this.adapter = adapter;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
