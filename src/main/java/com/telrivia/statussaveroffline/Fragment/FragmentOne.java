/*
 * Lists the .jpg files of one folder on external storage in a two-column grid, shuffled on each
 * load. onCreateView builds the folder path, binds the views, shares modelList with the adapter
 * and calls loadImages. A pull to refresh clears the list and loads again. loadImages reads the
 * folder on an io thread, then onNext refills modelList on the main thread and onComplete or
 * onError hides both spinners. onDestroyView disposes the scan kept in subscription. No view
 * reports an empty folder, so an empty result shows an empty grid.
 */
package com.telrivia.statussaveroffline.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrivia.statussaveroffline.Adapters.DownloadImagesAdapter;
import com.telrivia.statussaveroffline.Others.ModelClass;
import com.telrivia.statussaveroffline.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public class FragmentOne extends Fragment {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public View rootView;
    public DownloadImagesAdapter adapter;
    public SpinKitView loadingView;
    public File folder;

    /**
     * The code here only clears and refills this list and never assigns a new one, so the adapter
     * given it in onCreateView keeps the current items.
     */
    public ArrayList<ModelClass> modelList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    /**
     * Handle of the latest scan. Each loadImages call overwrites it in onSubscribe.
     */
    public Disposable subscription;

    public FragmentOne() {
        ///////This is blank Constructor
    }


    public final void loadImages() {
        Observable.fromCallable(new Callable<ArrayList<ModelClass>>() {
            @Override
            public ArrayList<ModelClass> call() throws Exception {

                // The scan fills its own list. The shown list changes only on the main thread,
                // in onNext.
                ArrayList<ModelClass> found = new ArrayList<>();
                // listFiles returns null if the folder cannot be listed. The for-each then throws
                // a NullPointerException, which fromCallable routes to onError.
                File[] localList = folder.listFiles();
                for (File file : localList) {
                    // The test is case-sensitive and keeps plain files only: "x.jpg" passes, while
                    // "x.JPG" and a directory named "y.jpg" do not.
                    if (file.isFile() && file.getName().endsWith(".jpg")) {
                        found.add(new ModelClass(file.getName(), file.getAbsolutePath()));
                    }

                }
                // fromCallable emits this one list and then completes, so onNext runs once before
                // onComplete.
                return found;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs during subscribe, before the scan starts, so the scan can be
                        // disposed while it runs.
                        subscription = d;

                    }

                    @Override
                    public void onNext(ArrayList<ModelClass> fetch) {
                        // fetch is the scan's own list. Its items replace those of modelList, the
                        // list the adapter holds.
                        modelList.clear();
                        modelList.addAll(fetch);

                        // The order changes from load to load: three images can come back in any
                        // of six orders.
                        Collections.shuffle(modelList);

                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("API_ERROR", e.getMessage());
                        Toast.makeText(getActivity(), "Network Problem", Toast.LENGTH_SHORT).show();
                        // onError and onComplete both end the refresh spinner and hide the loading
                        // view, so progress stops on either outcome.
                        refreshLayout.setRefreshing(false);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setRefreshing(false);
                        loadingView.setVisibility(View.GONE);

                    }

                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_one, container, false);

        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.own_folder_path));
        // mkdirs creates the folder and missing parents when absent, and its result is not
        // checked. A folder that still cannot be listed ends the scan in onError.
        folder.mkdirs();

        loadingView = rootView.findViewById(R.id.spin_kit);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.RecyclerView);

        PublisherAdView mPublisherAdView = rootView.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        recyclerView.setHasFixedSize(true);

        // A span count of 2 places the images in two vertical columns.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        // The adapter receives modelList, the same list that onNext refills.
        adapter = new DownloadImagesAdapter("downloads", getActivity(), getActivity(), modelList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.setVisibility(View.VISIBLE);
                // An already empty list is left as is, so no redraw is needed before the new scan.
                if (modelList != null && !modelList.isEmpty()) {
                    // Empties the shown list while the folder is scanned again.
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadImages();
            }
        });

        // First scan for this view. It runs each time the view is created.
        loadImages();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scan's callbacks touch this view, so a scan still running ends with it. onCreateView
        // starts a new one.
        if (subscription != null) {
            subscription.dispose();
        }
    }

}
