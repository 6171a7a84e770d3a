/*
 * Lists the .jpg files of one folder on external storage in a two-column grid, in random order.
 * onCreateView builds the folder path from folder_path, binds the views, passes modelList to the
 * adapter and calls loadImages. Pulling to refresh clears the list and loads again. loadImages
 * reads the folder on an io thread. On the main thread, onNext refills modelList and sets the
 * empty view, and onComplete or onError hides both progress indicators. onDestroyView disposes the
 * scan kept in subscription.
 */
package com.telrivia.statussaveroffline.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrivia.statussaveroffline.Adapters.ImagesAdapter;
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

public class ImageFragment extends Fragment {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public View rootView;
    public ImagesAdapter adapter;
    public SpinKitView loadingView;
    public TextView emptyView;
    public File folder;

    /**
     * Passed to the adapter in onCreateView. The code here only refills this list in place and
     * never assigns a new one.
     */
    public ArrayList<ModelClass> modelList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    /**
     * Handle of the latest scan. Each loadImages call overwrites it in onSubscribe.
     */
    public Disposable subscription;

    public ImageFragment() {
        ///////This is blank Constructor
    }


    public final void loadImages() {
        Observable.fromCallable(new Callable<ArrayList<ModelClass>>() {
            @Override
            public ArrayList<ModelClass> call() throws Exception {

                // The scan fills its own list. The shown list changes only on the main thread,
                // in onNext.
                ArrayList<ModelClass> found = new ArrayList<>();
                // If the folder cannot be listed, listFiles returns null. The loop then throws a
                // NullPointerException, which reaches onError.
                File[] localList = folder.listFiles();
                for (File file : localList) {
                    // Only plain files pass, and the suffix check is case-sensitive: "s.jpg" is
                    // listed, while "s.JPG", "s.png" and a folder named "t.jpg" are not.
                    if (file.isFile() && file.getName().endsWith(".jpg")) {
                        found.add(new ModelClass(file.getName(), file.getAbsolutePath()));
                    }

                }
                // fromCallable emits this one list and completes, so onNext runs once before
                // onComplete.
                return found;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs during subscribe, before the scan starts, so onDestroyView can
                        // cancel a scan in progress.
                        subscription = d;

                    }

                    @Override
                    public void onNext(ArrayList<ModelClass> fetch) {
                        // fetch is the scan's own list. Its items replace those of modelList, the
                        // list the adapter holds.
                        modelList.clear();
                        modelList.addAll(fetch);

                        // Shuffled anew on each load: four images can come back in any of 24
                        // orders.
                        Collections.shuffle(modelList);

                        adapter.notifyDataSetChanged();
                        // The empty view changes only after a successful scan. onError and the
                        // clear in onRefresh leave it as it was.
                        if (modelList.size() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("API_ERROR", e.getMessage());
                        Toast.makeText(getActivity(), "Network Problem", Toast.LENGTH_SHORT).show();
                        // onError and onComplete both stop the refresh spinner and hide the
                        // loading view, so progress ends on either outcome.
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

        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.folder_path));
        // mkdirs creates the folder and its parents when absent, and its result is not checked. A
        // folder that still cannot be listed sends the scan to onError.
        folder.mkdirs();

        loadingView = rootView.findViewById(R.id.spin_kit);
        refreshLayout = rootView.findViewById(R.id.refresh);
        emptyView = rootView.findViewById(R.id.noDataFound);
        recyclerView = rootView.findViewById(R.id.RecyclerView);

        PublisherAdView mPublisherAdView = rootView.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        recyclerView.setHasFixedSize(true);

        // A span count of 2 arranges the images in two vertical columns.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        adapter = new ImagesAdapter("WA", getActivity(), getActivity(), modelList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingView.setVisibility(View.VISIBLE);
                // Clearing first empties the grid while the folder is read again. An empty list
                // needs no redraw.
                if (modelList != null && !modelList.isEmpty()) {
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadImages();
            }
        });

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
