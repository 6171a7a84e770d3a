/*
 * Shows a list of caption categories fetched over the network in a single-column list, with a
 * search box and pull-to-refresh. onCreate builds the list and its adapter around the shared
 * captions list, then starts an Rx request whose result is appended to that list. Refresh and
 * search only reorder or filter what is already loaded and never fetch again. The request's
 * Disposable is kept so that onDestroy can cancel it, which means onCreate must have run first.
 */
package com.telrivia.statussaveroffline.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrivia.statussaveroffline.Adapters.MainAdapter;
import com.telrivia.statussaveroffline.Others.CaptionModel;
import com.telrivia.statussaveroffline.Others.GLOBA_API_CALL;
import com.telrivia.statussaveroffline.Others.RetrofitClient;
import com.telrivia.statussaveroffline.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Retrofit;

public class Main2Activity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public MainAdapter adapter;
    public SpinKitView loadingView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Passed to MainAdapter at construction, and later changed in place: loading appends to it and
     * refresh shuffles it, each followed by notifyDataSetChanged so the adapter redraws.
     */
    public ArrayList<CaptionModel.CaptionsCategory> captions = new ArrayList<>();
    public GLOBA_API_CALL apiCall;
    public Retrofit retrofit;

    public ImageView errorIcon;
    /**
     * Assigned in onCreate and disposed in onDestroy, so it is non-null for the whole time the
     * activity is alive.
     */
    public Disposable subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        retrofit = RetrofitClient.getInstance();
        errorIcon = findViewById(R.id.ic_error_outline);

        /////////////banner//////////
        PublisherAdView publisherAdView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherAdView.loadAd(adRequest);
        // The listener only calls the superclass, so ad loading has no effect on the rest of the
        // screen.
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        ///////////////////////////

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_quotes));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.RecyclerView);
        loadingView = findViewById(R.id.SpinKitView);
        swipeRefresh = findViewById(R.id.SwipeRefreshLayout);

        recyclerView.hasFixedSize();

        // A staggered grid with one vertical span lays the items out as a plain single-column
        // list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MainAdapter(this, captions);
        recyclerView.setAdapter(adapter);


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not call the server again; it only reorders the loaded items in
                // place. It then clears the spinner straight away, because no asynchronous work is
                // left to wait for.
                Collections.shuffle(captions);
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        });

        // The spinner stays visible until one of the two consumers below hides it, on success or
        // on error.
        loadingView.setVisibility(View.VISIBLE);
        apiCall = retrofit.create(GLOBA_API_CALL.class);
        // The request runs on the io scheduler and delivers on the main thread, because the
        // adapter and the views may only be touched there. A failed request shows the error icon.
        subscription = apiCall.getMainModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CaptionModel>() {
                    @Override
                    public void accept(CaptionModel model) {
                        loadingView.setVisibility(View.GONE);
                        // Results are appended rather than replacing the list, so any items
                        // already in captions stay ahead of the new categories.
                        captions.addAll(model.getCaptionsCategories());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        errorIcon.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // A request still running would deliver to this closed screen.
        subscription.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true from addSearch makes the inflated search menu visible.
        return addSearch(this, menu, adapter);
    }

    /**
     * Adds the search action; its text goes to the adapter's filter, and an empty text shows the
     * whole list again. DetailsActivity uses it too.
     */
    public static boolean addSearch(Activity activity, Menu menu, final Filterable adapter) {
        activity.getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                // Returning false from both callbacks leaves the SearchView's default handling in
                // place, while the filter still runs on every change, so results narrow as the
                // user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        // Tells the framework to show the menu that was just inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
