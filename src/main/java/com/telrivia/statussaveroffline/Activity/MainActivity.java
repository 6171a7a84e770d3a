/*
 * Starts the app: asks for the storage permissions if either is missing, then fills a ViewPager
 * with four status fragments and ties a TabLayout to it. tabTitles gives both the page count and
 * the tab labels, so getItem has to build pages in that same order. The options menu starts
 * MyDownloadsActivity or Main2Activity.
 */
package com.telrivia.statussaveroffline.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrivia.statussaveroffline.Fragment.DualAppFragment;
import com.telrivia.statussaveroffline.Fragment.DualImageFragment;
import com.telrivia.statussaveroffline.Fragment.ImageFragment;
import com.telrivia.statussaveroffline.Fragment.VideoFragment;
import com.telrivia.statussaveroffline.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: tabs over the status images and videos of WhatsApp and of the dual app. The
 * options menu opens the downloads and the captions.
 */
public class MainActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Both are asked for in one prompt, even when only one of them is missing.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Tab i shows page i, so the order matches getItem below. */
    public int[] tabTitles = {
            R.string.tab_images,
            R.string.tab_videos,
            R.string.tab_dual_images,
            R.string.tab_dual_videos
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stops at the first permission not granted and requests the whole array with request code
        // 1; the tabs below are built without waiting for the user's answer.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                break;
            }
        }

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // The pager calls getItem only when a page is first needed, so each fragment is built
        // lazily.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ImageFragment();
                    case 1:
                        return new VideoFragment();
                    case 2:
                        return new DualImageFragment();
                    // Position 3 lands here; with getCount at 4, positions only run 0 to 3, so no
                    // other value reaches default.
                    default:
                        return new DualAppFragment();
                }
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Turns the resource id at this position into text, e.g. position 0 gives the text
                // of R.string.tab_images.
                return getResources().getString(tabTitles[position]);
            }
        });
        // Creates one tab per pager page, labelled by getPageTitle, and keeps the selected tab and
        // page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The ids come from R.menu.menu_main inflated above; any other item goes to the default
        // handling.
        if (item.getItemId() == R.id.menu_downloads) {
            startActivity(new Intent(this, MyDownloadsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_quotes) {
            startActivity(new Intent(this, Main2Activity.class));
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
