/*
 * Lists video files from one folder under external storage as RecyclerView cards, each with a
 * Glide thumbnail, a share button, a download button and a tap that opens PlayActivity.
 * onBindViewHolder resolves each item's file from its title and the static folderPath, converts it
 * to a FileProvider content URI, and binds every click action to that file, URI and model.
 * Download requests an interstitial ad, then copies the file on a new thread through copyFile and
 * posts a Snacky result back to the main looper. folderPath is refreshed on every bind and read
 * later by the copy thread.
 */
package com.telrivia.statussaveroffline.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrivia.statussaveroffline.Activity.MyDownloadsActivity;
import com.telrivia.statussaveroffline.Activity.PlayActivity;
import com.telrivia.statussaveroffline.Others.ModelClass;
import com.telrivia.statussaveroffline.R;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.mateware.snacky.Snacky;

import app.status.ads.listeners.DownloadVideoAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DownloadStableArrayVideoAdapter extends RecyclerView.Adapter<DownloadStableArrayVideoAdapter.FileHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount; it must not be
     * null.
     */
    public ArrayList<ModelClass> items;
    /**
     * Starts PlayActivity and the share chooser, hosts the ad and every Snacky bar.
     */
    public Activity activity;
    /**
     * Resolves strings, builds the FileProvider URI, drives Glide and starts MyDownloadsActivity.
     */
    public Context context;
    /**
     * Passed on to PlayActivity as "from"; the value "downloads" also hides the download button.
     */
    public String source;
    /**
     * Static, so one value is shared by every instance of this class; each bind sets it to the
     * own_folder_path string before any copy thread reads it.
     */
    public static String folderPath ;



    public DownloadStableArrayVideoAdapter(String source,Context context, Activity activity, ArrayList<ModelClass> items) {
        this.context=context;
        this.source=source;
        this.items=items;
        this.activity=activity;
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the video card layout; attachToRoot is false because RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_card, viewGroup, false);
        return new FileHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder( final FileHolder fileHolder, int i) {
        // Held final so the tap listener reads this model's title and path at click time.
        final ModelClass model=items.get(i);
        final String fileName = model.getTitle();
        folderPath = context.getResources().getString(R.string.own_folder_path);

        // The button is only hidden and never shown again, so recycled holders stay consistent
        // only while source is not changed after construction.
        if(source.equals("downloads")){
            fileHolder.downloadButton.setVisibility(View.GONE);
        }
        // The title is used as a file name inside folderPath, e.g. "v.mp4" yields
        // <storage>/<folderPath>/v.mp4; this file feeds the thumbnail, share and download.
        final File f = new File(Environment.getExternalStorageDirectory().toString() + "/" +
                folderPath + "/" + fileName);
        // Final so the share listener can capture it; a mismatched authority or a file outside the
        // provider's configured paths makes getUriForFile throw IllegalArgumentException.
        final Uri uri = FileProvider.getUriForFile(context, (context.getApplicationContext()
                .getPackageName()) +
                ".provider", f);

        fileHolder.downloadButton.setOnClickListener(downloadMediaItem(f,fileHolder.downloadButton));

        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback gets model.getPath() while the thumbnail and share use the file built
                // from the title, so both must point at the same video for the card to be
                // consistent.
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra("fileName",model.getTitle());
                // Tells PlayActivity which list the tap came from.
                intent.putExtra("from",source);
                intent.putExtra("video",model.getPath());
                activity.startActivity(intent);

            }
        });

        fileHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the content URI as a video stream with a subject and a store link in the
                // text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, "This Video has been shared from "+context.getResources().getString(R.string.app_name)
                        +"\nhttp://play.google.com/store/apps/details?id="+context.getPackageName());
                // Launched from the activity, so the chooser opens on top of it.
                activity.startActivity(Intent.createChooser(share,"Share:"));
            }
        });


        // load the thumbnail of the file
        Glide.with(context).load(uri).into(fileHolder.thumbnail);
    }

    @Override
    public int getItemCount() {

        // An empty list yields zero rows.
        return items.size();
    }


    /**
     * Returns a new listener per bind that captures the bound file; each click starts its own ad
     * request and its own copy thread, and clicks are not merged.
     */
    public View.OnClickListener downloadMediaItem(final File f, final Button button){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ad object per click; loadAd is asynchronous, so the copy below starts
                // without waiting for the ad to load or show.
                PublisherInterstitialAd mPublisherInterstitialAd = new PublisherInterstitialAd(activity);
                mPublisherInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.app_name_interstitial_id));
                mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                // The listener is given this adapter and the ad object, so what happens once
                // loading ends is decided there.
                mPublisherInterstitialAd.setAdListener(new DownloadVideoAdListener(DownloadStableArrayVideoAdapter.this,
                        mPublisherInterstitialAd));

                // copies the file into the app's own folder on its own thread


                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The destination joins the storage root, folderPath and the file name
                            // with no separator added, so any slashes between them must come from
                            // the folderPath string itself.
                            copyFile(f, new File((Environment.getExternalStorageDirectory()).toString()
                                    + folderPath + f.getName()));


                            // The Handler posts to the main looper. The success bar shows a second
                            // later and stays until dismissed or its action is used.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Runs on the main thread through the main looper; Snacky
                                    // attaches the bar to the activity's view.
                                    Snacky.builder()
                                            .setActivty(activity)
                                            .setActionText("View Downloads")
                                            .setActionClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The action opens the downloads screen through the
                                                    // adapter's context.
                                                    context.startActivity(new Intent(context, MyDownloadsActivity.class));
                                                }
                                            })
                                            .setText(R.string.save_successful_message)
                                            .setDuration(Snacky.LENGTH_INDEFINITE)
                                            .success()
                                            .show();

                                }
                            }, 1000L);

                        } catch (Exception e) {
                            // Any exception from copyFile, such as a missing source or an
                            // unwritable folder, ends here, so the thread finishes without
                            // rethrowing.
                            e.printStackTrace();
                            Log.e("RecyclerV", "onClick: Error:" + e.getMessage());


                            // The error bar is posted after 10 ms and keeps Snacky's default
                            // duration, unlike the indefinite success bar.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Snacky.builder()
                                            .setActivty(activity)
                                            .setText(R.string.save_error_message)
                                            .error()
                                            .show();
                                }
                            }, 10L);

                        }
                    }
                };
                // A plain thread per click keeps the file I/O off the main thread; it is not tied
                // to the activity's lifecycle.
                new Thread(runnable).start();
            }
        };
    }

    /**
     * Looks up the video card's views once per holder so that binds reuse them.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {

        public Button downloadButton;
        public ImageView thumbnail;
        public Button shareButton;
        public FileHolder(View itemView) {
            super(itemView);
            // The ids must exist in video_card, since findViewById returns null otherwise and the
            // bind would fail.
            downloadButton=itemView.findViewById(R.id.buttonVideoDownload);
            thumbnail= itemView.findViewById(R.id.thumbnail);
            TextView play = itemView.findViewById(R.id.play);
            shareButton=itemView.findViewById(R.id.share);
        }
    }

    /**
     * Copies sourceFile byte for byte into destFile, creating missing parent folders and the file
     * first; an existing destination is truncated and overwritten by FileOutputStream. destFile
     * must have a parent, since a null getParentFile() would throw here.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        // The destination is created before the source is opened, so if the source is missing, an
        // empty destination file stays behind and FileNotFoundException propagates.
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // A single transferFrom call copies source.size() bytes into the destination starting
            // at position 0.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Both channels are closed in finally whether or not the transfer throws; the null
            // checks cover a failure while opening either stream.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

    }

}
