/*
 * Shows one category's captions: onCreate reads the extras, builds the list over the captions
 * field and asks the caption server for that category on an io thread. The answer comes back on
 * the main thread, where it is appended to captions and the adapter redraws; success and failure
 * both hide the spinner. onDestroy disposes the request so no callback runs after the activity is
 * gone, and the search action comes from Main2Activity.addSearch, fed this adapter.
 */
package com.telrivia.statussaveroffline.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivia.statussaveroffline.Adapters.DetailsMainAdapter;
import com.telrivia.statussaveroffline.Others.CaptionModel;
import com.telrivia.statussaveroffline.Others.GLOBA_API_CALL;
import com.telrivia.statussaveroffline.Others.RetrofitClient;
import com.telrivia.statussaveroffline.R;
import com.github.ybq.android.spinkit.SpinKitView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the captions of the category given by the "cat_id" extra, titled with the "title" extra.
 */
public class DetailsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public DetailsMainAdapter adapter;
    public SpinKitView loadingView;
    /** The adapter holds this same list, so results are added into it in place. */
    public ArrayList<CaptionModel> captions = new ArrayList<>();
    public GLOBA_API_CALL apiCall;
    public Disposable subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // Passed unchanged as the cat_id query value, so a missing extra gives null here.
        String catId = getIntent().getStringExtra("cat_id");
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.RecyclerView);
        loadingView = findViewById(R.id.SpinKitView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailsMainAdapter(this, captions);
        recyclerView.setAdapter(adapter);

        loadingView.setVisibility(View.VISIBLE);
        // RetrofitClient builds its Retrofit from BASE_URL on first use, so a later BASE_URL
        // change only counts once instance is cleared, as the tests do.
        apiCall = RetrofitClient.getInstance().create(GLOBA_API_CALL.class);
        subscription = apiCall.getCaptions(catId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CaptionModel>>() {
                    @Override
                    public void accept(List<CaptionModel> models) {
                        // Captions are appended, not replaced; onCreate sends this request once
                        // per activity, so the list starts empty.
                        loadingView.setVisibility(View.GONE);
                        captions.addAll(models);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure only the spinner is hidden; the list stays empty and no
                        // message is shown.
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // subscription is always set in onCreate; disposing drops an answer still pending so
        // accept never touches views of a destroyed activity.
        subscription.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return Main2Activity.addSearch(this, menu, adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home and is treated like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
