package app.common.ads.listeners;

import android.util.Log;

import com.telrivia.statussaveroffline.Adapters.StableArrayVideoAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for StableArrayVideoAdapter's download button: shows the ad once it has loaded.
 */
public class StableArrayVideoAdListener extends AdListener {
    public StableArrayVideoAdapter adapter;
    public PublisherInterstitialAd interstitialAd;

    public StableArrayVideoAdListener(StableArrayVideoAdapter adapter, PublisherInterstitialAd interstitialAd) {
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
