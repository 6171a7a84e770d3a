/*
 * Shows the user's saved media in a ViewPager with a tab bar, using a custom toolbar as the action
 * bar. ViewPagerAdapter supplies the pages, setupWithViewPager creates one tab per page, and icons
 * are then put on those tabs by index.
 */
package com.telrivia.statussaveroffline.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.telrivia.statussaveroffline.Adapters.ViewPagerAdapter;
import com.telrivia.statussaveroffline.R;
import com.google.android.material.tabs.TabLayout;

public class MyDownloadsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter pagerAdapter;

    /**
     * Icon i goes on tab i, so the pager adapter must provide at least two pages; getTabAt returns
     * null for a missing tab.
     */
    public int[] tabIcons = {
            R.drawable.ic_photo_camera,
            R.drawable.ic_video_library
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_downloads);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_downloads));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs are created from the adapter's pages here, so the icon loop must come after
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabIcons.length; i++){
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow in the toolbar acts as back.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
