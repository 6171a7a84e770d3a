package app.status.ads.listeners;

import android.util.Log;

import com.telrivia.statussaveroffline.Adapters.DownloadStableArrayVideoAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Interstitial listener for DownloadStableArrayVideoAdapter's download button: shows the ad once it has loaded.
 */
public class DownloadVideoAdListener extends AdListener {
    public DownloadStableArrayVideoAdapter adapter;
    public PublisherInterstitialAd interstitialAd;

    public DownloadVideoAdListener(DownloadStableArrayVideoAdapter adapter, PublisherInterstitialAd interstitialAd) {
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
