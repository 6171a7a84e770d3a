/*
 * Shows image files as RecyclerView cards, each item addressed by its own stored path, with a
 * Glide thumbnail, a share button and a download button. onBindViewHolder turns the item path into
 * a FileProvider content URI for the thumbnail and share intent, and hands the File to the
 * download listener. A download click requests an interstitial ad, then copies the file on a new
 * thread into the folder named by the static folderPath and posts a Snacky result back to the main
 * looper. Unlike the path of each item, folderPath only decides where copies go, and it is set on
 * every bind before any copy can run.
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrivia.statussaveroffline.Activity.MyDownloadsActivity;
import com.telrivia.statussaveroffline.Others.ModelClass;
import com.telrivia.statussaveroffline.R;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import de.mateware.snacky.Snacky;

import app.status.ads.listeners.DualImagesAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class DualImagesAdapter extends RecyclerView.Adapter<DualImagesAdapter.FileHolder> {

    /**
     * Backing list whose paths name the files shown; it must not be null.
     */
    public ArrayList<ModelClass> items;
    /**
     * Hosts the interstitial ad and every Snacky bar, and supplies the ad unit id string.
     */
    public Activity activity;
    /**
     * Resolves strings, builds the FileProvider URI, drives Glide, and starts the share chooser
     * and MyDownloadsActivity.
     */
    public Context context;
    /**
     * Only the value "downloads" changes behaviour: it hides each card's download button.
     */
    public String source;
    /**
     * Static, so one value is shared by every instance of this class; here it is used only as the
     * copy destination folder.
     */
    public static String folderPath ;



    public DualImagesAdapter(String source, Context context, Activity activity, ArrayList<ModelClass> items) {
        this.context=context;
        this.source=source;
        this.items=items;
        this.activity=activity;
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Shares the image card layout; attachToRoot is false because RecyclerView attaches the
        // row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_card, viewGroup, false);
        return new FileHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull FileHolder fileHolder, int i) {
        // Set on each bind so the copy thread, which reads it later, sees the own_folder_path
        // string.
        folderPath = context.getResources().getString(R.string.own_folder_path);

        // The button is only hidden and never shown again, so recycled holders stay consistent
        // only while source is not changed after construction.
        if(source.equals("downloads")){
            fileHolder.downloadButton.setVisibility(View.GONE);
        }
        // The item's own path: the status image, or the saved copy when source is "downloads".
        final File f = new File(items.get(i).getPath());
        // The item path must lie under one of the provider's configured paths and the authority
        // must match a declared provider, otherwise getUriForFile throws IllegalArgumentException
        // and the bind fails.
        Uri uri = FileProvider.getUriForFile(context, (context.getApplicationContext()
                    .getPackageName()) +
                    ".provider", f);

        // The listener captures the item's own file, so the copy reads from wherever that path
        // points.
        fileHolder.downloadButton.setOnClickListener(downloadMediaItem(f,fileHolder.downloadButton));

        fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        fileHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,"This picture has been shared from "+ context.getResources().getString(R.string.app_name)+"\n"+
                        "http://play.google.com/store/apps/details?id="+context.getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                // The read grant lets the receiving app open the content URI without holding
                // storage permission itself.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // createChooser makes the user pick a target each time rather than using a
                // remembered default.
                context.startActivity(Intent.createChooser(share, "Choose App where to Share "));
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
     * Returns a new listener per bind; each click starts its own ad request and its own copy
     * thread, and clicks are not merged.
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
                mPublisherInterstitialAd.setAdListener(new DualImagesAdListener(DualImagesAdapter.this,
                        mPublisherInterstitialAd));

                // copies the file into the app's own folder on its own thread


                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Only the file name is kept from the source path, e.g. ".../x/p.jpg"
                            // becomes <storage> + folderPath + "p.jpg" with no separator added, so
                            // any slashes must come from folderPath.
                            copyFile(f, new File((Environment.getExternalStorageDirectory()).toString()
                                    + folderPath + f.getName()));


                            // The Handler posts to the main looper. The bar shows a second later
                            // and stays until dismissed.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Snacky attaches the bar to the activity's view; the action
                                    // opens the downloads screen.
                                    Snacky.builder()
                                            .setActivty(activity)
                                            .setActionText("View Downloads")
                                            .setActionClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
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
     * Looks up the card's views once per holder so that binds reuse them.
     */
    public static class FileHolder extends RecyclerView.ViewHolder {

        public Button downloadButton;
        public ImageView thumbnail;
        public Button shareButton;
        public FileHolder(View itemView) {
            super(itemView);
            // All three ids must exist in image_card, since findViewById returns null otherwise
            // and the bind would fail.
            downloadButton=itemView.findViewById(R.id.buttonVideoDownload);
            thumbnail= itemView.findViewById(R.id.thumbnail);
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
