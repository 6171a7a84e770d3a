/*
 * Shows status videos as cards with a thumbnail, share and download controls, and copies a chosen
 * video into the app's own folder on external storage. Binding creates a content URI per item that
 * feeds both the Glide thumbnail and the share intent. A tap on the card opens PlayActivity, and
 * the download button uses the listener from downloadMediaItem. That listener loads an
 * interstitial, copies the file with copyFile on a new thread and posts a snackbar to the main
 * looper when the copy ends. ownFolderPath is static: it is written in onBindViewHolder and read
 * by the copy, so a row must be bound before its download works.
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

import app.common.ads.listeners.StableArrayVideoAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StableArrayVideoAdapter extends RecyclerView.Adapter<StableArrayVideoAdapter.FileHolder> {
    /**
     * One value for every StableArrayVideoAdapter, because it is static. Each bind sets it from
     * the own_folder_path string, and the copy thread reads it to form the destination.
     */
    public static String ownFolderPath;
    public ArrayList<ModelClass> items;
    public Context context;
    public Activity activity;
    /**
     * The list's origin. "downloads" hides the download button, and the value also reaches
     * PlayActivity as the "from" extra.
     */
    public String source;

    /**
     * The source argument never changes, so download-button visibility is the same
     * for every row.
     */
    public StableArrayVideoAdapter(String source, Context context, Activity activity, ArrayList<ModelClass> items) {
        this.context = context;
        this.source = source;
        this.items = items;
        this.activity = activity;
    }

    /**
     * Creates dst's missing parent folders, then copies all of src in one channel transfer of size
     * src.size(). FileOutputStream truncates an existing dst, so a repeated save overwrites it.
     * The finally block closes the channels that were opened, and an IOException still goes to the
     * caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        if (!dst.exists()) {
            dst.createNewFile();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Gives the download button its listener for one file. A click builds and loads a new
     * interstitial and passes it, with this adapter, to StableArrayVideoAdListener. The copy
     * begins immediately after and does not depend on the ad.
     */
    public View.OnClickListener downloadMediaItem(final File file, Button download) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(activity);
                interstitialAd.setAdUnitId(activity.getResources().getString(R.string.app_name_interstitial_id));
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new StableArrayVideoAdListener(StableArrayVideoAdapter.this, interstitialAd));
                // The copy runs on its own thread, so a large video does not hold up the UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Concatenation adds no separators, so ownFolderPath carries them.
                            // /storage/emulated/0 joined with /Saved/ and c.mp4 gives
                            // /storage/emulated/0/Saved/c.mp4, under the same file name as the
                            // source.
                            File dst = new File(Environment.getExternalStorageDirectory().toString() + ownFolderPath + file.getName()); //Destination
                            copyFile(file, dst);
                            // The Handler uses the main looper. The success snackbar is delayed by
                            // 1000 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // LENGTH_INDEFINITE keeps the snackbar until it is dismissed.
                                    // Its action starts MyDownloadsActivity from the adapter's
                                    // context.
                                    Snacky.builder()
                                            .setActivty(activity)
                                            .setActionText("View Downloads")
                                            .setActionClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    context.startActivity(new Intent(context, MyDownloadsActivity.class));
                                                }
                                            })
                                            .setText(R.string.save_successful_message)
                                            .setDuration(Snacky.LENGTH_INDEFINITE)
                                            .success()
                                            .show();
                                }
                            }, 1000);

                        } catch (Exception e) {
                            // Any exception from forming the path or copying is caught here,
                            // IOException included. It is logged, and the error snackbar is posted
                            // to the main looper after 10 ms, because views are updated only on
                            // the UI thread.
                            e.printStackTrace();
                            Log.e("RecyclerV", "onClick: " + "Error:" + e.getMessage());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Snacky.builder()
                                            .setActivty(activity)
                                            .setText(R.string.save_error_message)
                                            .error()
                                            .show();
                                }
                            }, 10);
                        }

                    }
                }).start();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(FileHolder holder, final int position) {
        final ModelClass item = items.get(position);
        // Set again on every bind, so any row's download reads the current folder path.
        ownFolderPath = context.getResources().getString(R.string.own_folder_path);
        // Nothing here makes the button visible again once hidden, so rows from "downloads" never
        // show it and rows from other sources always do.
        if (source.equals("downloads")) {
            holder.downloadButton.setVisibility(View.GONE);
        }

        // The item's own path: the status video, or the saved copy when source is "downloads".
        final File file = new File(item.getPath());
        // The content URI uses the package name plus ".provider" as authority. FileProvider throws
        // IllegalArgumentException when the file is outside its configured paths. The share
        // listener and Glide both reuse this URI.
        final Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        holder.downloadButton.setOnClickListener(downloadMediaItem(file, holder.downloadButton));

        // Starts the player, passing the title as fileName, the adapter source as from and the
        // file path as video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayActivity.class);
                intent.putExtra("fileName", item.getTitle());
                intent.putExtra("from", source);
                intent.putExtra("video", item.getPath());
                activity.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Video");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, "This Video has been shared from " + context.getResources().getString(R.string.app_name) + "\n" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                activity.startActivity(Intent.createChooser(share, "Share:"));
            }
        });
        // Reloading on every bind replaces the thumbnail left in a recycled holder.
        Glide.with(context)
                .load(uri)
                .into(holder.thumbnailView);
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses video_card. attachToRoot is false because RecyclerView adds the view to
        // the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_card, parent, false);
        return new FileHolder(v);
    }

    /**
     * Keeps the card's three views found once per holder, so binding only sets them up.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {
        public Button downloadButton, shareButton;
        public ImageView thumbnailView;

        public FileHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.buttonVideoDownload);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            shareButton = itemView.findViewById(R.id.share);
        }
    }
}
