/*
 * Lists the .mp4 files of one folder on external storage in a single column, in random order.
 * onCreateView builds the folder path, binds the views from its own layout, shares modelList with
 * the adapter and calls loadVideos. A pull to refresh clears the list and loads again. loadVideos
 * scans on an io thread and hands the result to the main thread. There onNext refills modelList,
 * and onComplete or onError hides both spinners. onDestroyView disposes the scan held in
 * subscription. No view reports an empty folder.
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

import com.telrivia.statussaveroffline.Adapters.DownloadStableArrayVideoAdapter;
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

public class FragmentTwo extends Fragment {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public View rootView;
    public DownloadStableArrayVideoAdapter adapter;
    public SpinKitView loadingView;
    public File folder;

    /**
     * Only cleared and refilled here, never reassigned, so the adapter created in onCreateView
     * keeps reading the current items.
     */
    public ArrayList<ModelClass> modelList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    /**
     * Handle of the most recent scan only. Each loadVideos call replaces it in onSubscribe.
     */
    public Disposable subscription;

    public FragmentTwo() {
        ///////This is blank Constructor
    }


    public final void loadVideos() {
        Observable.fromCallable(new Callable<ArrayList<ModelClass>>() {
            @Override
            public ArrayList<ModelClass> call() throws Exception {
                // If the folder cannot be listed, listFiles returns null. The loop throws and
                // onError runs. The scan fills its own list; the shown one changes in onNext.
                ArrayList<ModelClass> found = new ArrayList<>();
                File[] localList = folder.listFiles();
                for (File file : localList) {
                    // Matching is case-sensitive and skips directories: "v.mp4" is kept, while
                    // "v.MP4" and a folder named "w.mp4" are not.
                    if (file.isFile() && file.getName().endsWith(".mp4")) {
                        found.add(new ModelClass(file.getName(), file.getAbsolutePath()));
                    }
                }
                // fromCallable emits this single list and completes, so onNext runs once and
                // onComplete follows.
                return found;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Called during subscribe, before the scan begins, so a running scan can
                        // be disposed.
                        subscription = d;
                    }

                    @Override
                    public void onNext(ArrayList<ModelClass> fetch) {
                        // fetch is the scan's own list. Its items replace those of modelList, the
                        // list the adapter holds.
                        modelList.clear();
                        modelList.addAll(fetch);

                        // The list order is random on every load: three videos may appear in any
                        // of six orders.
                        Collections.shuffle(modelList);

                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("API_ERROR", e.getMessage());
                        Toast.makeText(getActivity(), "Network Problem", Toast.LENGTH_SHORT).show();
                        // Both terminal callbacks end the refresh spinner and hide the loading
                        // view, so progress stops whether the scan fails or succeeds.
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
        rootView = inflater.inflate(R.layout.fragment_fragment_two, container, false);

        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.own_folder_path));
        // mkdirs creates the folder and any missing parents, and its result is not checked. A
        // folder that still cannot be listed makes the scan end in onError.
        folder.mkdirs();

        loadingView = rootView.findViewById(R.id.spin_kit);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.RecyclerView);

        PublisherAdView mPublisherAdView = rootView.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        recyclerView.setHasFixedSize(true);

        // A span count of 1 gives a single vertical column of videos.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        // The adapter is handed modelList, the same list that onNext refills.
        adapter = new DownloadStableArrayVideoAdapter("downloads", getActivity(), getActivity(), modelList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.setVisibility(View.VISIBLE);
                // An already empty list is left alone, since there is nothing to redraw before the
                // new scan.
                if (modelList != null && !modelList.isEmpty()) {
                    // Empties the shown list while the folder is scanned again.
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadVideos();
            }
        });

        // First scan for this view. It runs again whenever the view is created.
        loadVideos();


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
