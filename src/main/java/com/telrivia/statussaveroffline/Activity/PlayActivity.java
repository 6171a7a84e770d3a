/*
 * Plays one local video in a loop and offers share and save actions. onCreate reads the path and
 * origin from the intent, builds a FileProvider content URI for sharing, and starts playback. The
 * save button requests an interstitial ad, then copies the file on a background thread into a
 * folder under external storage, and posts a success or error snackbar back to the main thread.
 * The save button is hidden when the activity is opened from the downloads screen.
 */
package com.telrivia.statussaveroffline.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.telrivia.statussaveroffline.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener {
    public VideoView videoView;
    /**
     * videoUri is parsed straight from the path and drives playback. shareUri is a content URI for
     * the same file, so that other apps can read it.
     */
    public Uri videoUri, shareUri;
    public Button downloadButton;
    public String ownFolderPath, origin;
    public File videoFile;
    public Button shareButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry both extras. "video" is the path to play, and "from" is the origin,
        // where "downloads" hides the download button.
        videoUri = Uri.parse(getIntent().getStringExtra("video"));
        origin = getIntent().getStringExtra("from");
        ownFolderPath = getResources().getString(R.string.own_folder_path);

        // Share and copy use the played file itself, so a dual or saved video is not looked up in
        // folder_path.
        videoFile = new File(getIntent().getStringExtra("video"));
        // FileProvider throws IllegalArgumentException unless a provider with this authority
        // (package name plus ".provider") is declared and its paths cover videoFile.
        shareUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", videoFile);

        setContentView(R.layout.activity_play);

        videoView = findViewById(R.id.videoViewVideoMedia);
        downloadButton = findViewById(R.id.buttonVideoDownload);
        shareButton = findViewById(R.id.share);
        /////////////banner//////////
        PublisherAdView publisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequestBanner = new PublisherAdRequest.Builder().build();
        publisherAdView.loadAd(adRequestBanner);
        ///////////////////////////
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(videoUri);
        // Looping is set once the player is prepared, so the video restarts by itself when it
        // ends.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        videoView.requestFocus();
        videoView.start();

        if (videoView.isPlaying()){
            videoView.pause();
        } else {
            videoView.start();
        }

        shareButton.setOnClickListener(this);
        // The save action copies the same file that is being played.
        downloadButton.setOnClickListener(downloadMediaItem(videoFile));


        if (origin.equals("downloads"))
            downloadButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the share button is handled here; the save button has its own listener from
        // downloadMediaItem. The shared text names the app and links to its store page.
        if (v == shareButton){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "This video has been shared from " + getResources().getString(R.string.app_name)
                    + "\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share:"));
        }

    }//onClick

    /**
     * A static entry point that lets the anonymous save listener ask this activity to show an ad.
     */
    public static void triggerInterstitial(PlayActivity playActivity) {
        playActivity.showInterstitialAd();
    }

    /**
     * Each call builds, loads and shows a fresh interstitial. The ad appears in onAdLoaded, so it
     * may open while the copy is still running or after it has finished. Load failures and the
     * other ad events are ignored.
     */
    public final void showInterstitialAd() {
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.app_name_interstitial_id));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            @Override
            public void onAdFailedToLoad(int i) {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdClosed() {}
            @Override
            public void onAdLeftApplication() {}
        });
    }

    public View.OnClickListener downloadMediaItem(final File file){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad request is made on the main thread before the copy thread starts, so the
                // save goes ahead whether or not an ad loads.
                triggerInterstitial(PlayActivity.this);
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The target path is built by string concatenation, so ownFolderPath
                            // needs a leading and a trailing separator to put the file inside that
                            // folder under its original name.
                            copyFile(file, new File(Environment.getExternalStorageDirectory().toString() + ownFolderPath + file.getName()));
                            // Snacky needs the UI thread, and this code runs on the copy thread,
                            // so the snackbar is posted to the main looper. The success message
                            // waits 1000 ms.
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Snacky.builder()
                                            .setActivty(PlayActivity.this)
                                            .setActionText("View Downloads")
                                            .setActionClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(PlayActivity.this, MyDownloadsActivity.class));
                                                }
                                            })
                                            .setText(R.string.save_successful_message)
                                            .setDuration(Snacky.LENGTH_INDEFINITE)
                                            .success()
                                            .show();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            // Any exception from the copy, including IOException or a
                            // SecurityException when storage access is refused, is logged and
                            // turned into an error snackbar, posted to the main thread after 10
                            // ms.
                            e.printStackTrace();
                            Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Snacky.builder()
                                            .setActivty(PlayActivity.this)
                                            .setText(R.string.save_error_message)
                                            .error()
                                            .show();
                                }
                            }, 10);

                        }
                    }
                };
                // The copy runs on its own thread, so a large video does not hold up the UI.
                new Thread(r).start();
            }
        };
    }

    /**
     * Copies file to destFile, which is the target file, not a directory. Missing parent
     * directories are created, and an existing target is overwritten from the start.
     */
    public static void copyFile(File file, File destFile) throws IOException {
        // destFile must have a parent path, because getParentFile returns null otherwise.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        // Creating the empty file is not strictly needed, since FileOutputStream below creates the
        // file or truncates an existing one to zero length.
        if (!destFile.exists())
            destFile.createNewFile();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(file).getChannel();
            outChannel = new FileOutputStream(destFile).getChannel();
            // The whole source, from position 0 to its current size, is copied in one channel
            // transfer.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            // Both channels are closed even when the transfer throws, and the exception then goes
            // on to the caller.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }//copyFile
}//PlayActivity
