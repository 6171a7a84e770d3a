/*
 * Binds a list of status images to cards that have a thumbnail, a share button and a download
 * button, and saves a chosen image into the app's own folder on external storage. onBindViewHolder
 * turns each item's path into a content URI that both Glide and the share intent use, and attaches
 * a listener from downloadMediaItem to the download button. On a click, that listener requests an
 * interstitial ad and copies the file with copyFile on a worker thread. It then posts the result
 * snackbar to the main looper. The static ownFolderPath is written during binding and read by that
 * worker, so a row must be bound before its download works.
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
import com.telrivia.statussaveroffline.Others.ModelClass;
import com.telrivia.statussaveroffline.R;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.mateware.snacky.Snacky;

import app.common.ads.listeners.ImagesAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.FileHolder> {
    /**
     * Static, so every ImagesAdapter instance shares one value. It is assigned from the
     * own_folder_path string in onBindViewHolder and read when a copy builds its destination.
     */
    public static String ownFolderPath;
    public ArrayList<ModelClass> items;
    public Context context;
    public Activity activity;
    /**
     * Where the list comes from. Only "downloads" changes behaviour here, by hiding the download
     * button.
     */
    public String source;

    public ImagesAdapter(String name, Context context, Activity activity, ArrayList<ModelClass> items) {
        this.context = context;
        this.source = name;
        this.items = items;
        this.activity = activity;
    }

    /**
     * Copies src into dst, creating any missing parent folders, in a single transferFrom call
     * sized to src. FileOutputStream truncates an existing dst, so saving the same image again
     * replaces the earlier copy. Whichever channels were opened are closed in finally, and any
     * IOException goes on to the caller.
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
     * Returns a listener for one file. Each click builds a new interstitial, loads it and gives it
     * to ImagesAdListener with this adapter. The copy starts straight after, without waiting for
     * the ad.
     */
    public View.OnClickListener downloadMediaItem(final File file, Button download) {
        return new View.OnClickListener() {
            public void onClick(View v) {

                PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(activity);
                interstitialAd.setAdUnitId(activity.getResources().getString(R.string.app_name_interstitial_id));
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new ImagesAdListener(ImagesAdapter.this, interstitialAd));

                // The copy runs on its own thread, so a large file does not hold up the UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // No separators are added between the parts, so ownFolderPath must
                            // begin and end with one. For example, /storage/emulated/0 + /Saved/ +
                            // b.jpg gives /storage/emulated/0/Saved/b.jpg, which keeps the source
                            // name.
                            File dst = new File(Environment.getExternalStorageDirectory().toString() + ownFolderPath + file.getName()); //Destination
                            copyFile(file, dst);
                            // The Handler is tied to the main looper. The success snackbar shows
                            // after 1000 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Stays up until dismissed because of LENGTH_INDEFINITE. The
                                    // "View Downloads" action opens MyDownloadsActivity using the
                                    // adapter's context.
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
                            // Catches every exception from the path or the copy, including
                            // copyFile's IOException. It logs it and posts the error snackbar to
                            // the UI thread 10 ms later.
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(FileHolder holder, final int i) {
        // Rewritten on each bind, so the folder path is current whenever a download runs.
        ownFolderPath = context.getResources().getString(R.string.own_folder_path);

        // Hides the button only; it is never made visible again here. A "downloads" list shows no
        // download button, while other sources keep it on every row.
        if (source.equals("downloads")) {
            holder.downloadButton.setVisibility(View.GONE);
        }
        // The item's own path: the status image, or the saved copy when source is "downloads".
        final File file = new File(items.get(i).getPath());
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths. The URI is
        // captured by the share listener and the Glide load.
        final Uri uri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider", file);
        holder.downloadButton.setOnClickListener(downloadMediaItem(file, holder.downloadButton));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "This picture has been shared from " + context.getResources().getString(R.string.app_name) + "\n" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                // Gives the app picked in the chooser read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "Choose App where to Share "));
            }
        });
        // Loading on each bind replaces any image a recycled holder still shows.
        Glide.with(context)
                .load(uri)
                .into(holder.thumbnailView);

    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the image_card layout. attachToRoot is false because RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_card, parent, false);

        return new FileHolder(v);
    }

    /**
     * Finds the card's views once per holder, so onBindViewHolder only sets them up.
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
