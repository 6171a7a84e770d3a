package app.common.ads.listeners;

import android.util.Log;

import com.telrivia.statussaveroffline.Adapters.ImagesAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for ImagesAdapter's download button: shows the ad once it has loaded.
 */
public class ImagesAdListener extends AdListener {
    public ImagesAdapter adapter;
    public PublisherInterstitialAd interstitialAd;

    public ImagesAdListener(ImagesAdapter adapter, PublisherInterstitialAd interstitialAd) {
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
