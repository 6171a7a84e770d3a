/*
 * Supplies a two-page pager: position 0 is FragmentOne titled Images, any other position
 * FragmentTwo titled Videos. getCount fixes two pages, so only positions 0 and 1 are requested.
 */
package com.telrivia.statussaveroffline.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrivia.statussaveroffline.Fragment.FragmentOne;
import com.telrivia.statussaveroffline.Fragment.FragmentTwo;

/**
 * Pages of the downloads screen: the saved images, then the saved videos.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getItem and getPageTitle test the same position, which keeps each label with its page.
        if (position == 0)
            return new FragmentOne();
        else
            return new FragmentTwo();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "Images";
        else
            return "Videos";
    }
}
