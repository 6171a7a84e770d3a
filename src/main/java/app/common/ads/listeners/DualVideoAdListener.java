package app.common.ads.listeners;

import android.util.Log;

import com.telrivia.statussaveroffline.Adapters.DualVideoAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for DualVideoAdapter's download button: shows the ad once it has loaded.
 */
public class DualVideoAdListener extends AdListener {
    public DualVideoAdapter adapter;
    public PublisherInterstitialAd interstitialAd;

    public DualVideoAdListener(DualVideoAdapter adapter, PublisherInterstitialAd interstitialAd) {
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
