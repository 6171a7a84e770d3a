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

import com.telrivia.statussaveroffline.Adapters.StableArrayVideoAdapter;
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

/**
 * Lists the .mp4 files in the folder_path folder, one per row, in random order.
 * Swipe-to-refresh scans the folder again.
 */
public class VideoFragment extends Fragment {

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public View rootView;
    public StableArrayVideoAdapter adapter;
    public SpinKitView loadingView;
    public TextView emptyView;
    public File folder;

    public ArrayList<ModelClass> modelList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public Disposable subscription;

    public VideoFragment() {
        ///////This is blank Constructor
    }


    /**
     * Scans the folder on an io thread and delivers the result on the main thread. fromCallable
     * emits one list and then completes, so onComplete follows onNext unless the scan throws.
     */
    public final void loadVideos() {
        Observable.fromCallable(new Callable<ArrayList<ModelClass>>() {
            @Override
            public ArrayList<ModelClass> call() throws Exception {

                // The scan fills its own list. The shown list changes only on the main thread,
                // in onNext.
                ArrayList<ModelClass> found = new ArrayList<>();
                // listFiles returns null if the folder cannot be listed. The loop then throws and
                // onError runs instead of onNext.
                File[] localList = folder.listFiles();
                for (File file : localList) {
                    // Keeps only plain files whose name ends in lowercase ".mp4". Subfolders are
                    // not searched.
                    if (file.isFile() && file.getName().endsWith(".mp4")) {
                        found.add(new ModelClass(file.getName(), file.getAbsolutePath()));
                    }

                }
                return found;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;

                    }

                    @Override
                    public void onNext(ArrayList<ModelClass> fetch) {
                        // fetch is the scan's own list. Its items replace those of modelList, the
                        // list the adapter holds.
                        modelList.clear();
                        modelList.addAll(fetch);

                        Collections.shuffle(modelList);

                        // The list was changed in place, so the adapter has to be told to redraw.
                        adapter.notifyDataSetChanged();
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
                        refreshLayout.setRefreshing(false);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // Stops the pull-to-refresh spinner once the single result has been shown.
                        refreshLayout.setRefreshing(false);
                        loadingView.setVisibility(View.GONE);

                    }

                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_one, container, false);

        // The folder is under the external storage root. mkdirs makes sure it exists before the
        // first scan and has no effect if it is already there.
        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.folder_path));
        folder.mkdirs();

        loadingView = rootView.findViewById(R.id.spin_kit);
        refreshLayout = rootView.findViewById(R.id.refresh);
        emptyView = rootView.findViewById(R.id.noDataFound);
        recyclerView = rootView.findViewById(R.id.RecyclerView);

        PublisherAdView mPublisherAdView = rootView.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        recyclerView.setHasFixedSize(true);

        // One column, so each video fills a full row.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);


        // The adapter is handed modelList, and the loader only changes that list in place.
        adapter = new StableArrayVideoAdapter("WA", getActivity(), getActivity(), modelList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the loading view again. onComplete or onError hides it.
                loadingView.setVisibility(View.VISIBLE);
                if (modelList != null && !modelList.isEmpty()) {
                    modelList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadVideos();
            }
        });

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
