package com.telrivia.statussaveroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrivia.statussaveroffline.Activity.MyDownloadsActivity;
import com.telrivia.statussaveroffline.Fragment.FragmentOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Before
    public void setUp() throws Exception {
        TestStorage.reset();
    }

    @Test
    public void downloadsShowSavedImagesWithoutDownloadButtons() throws Exception {
        TestStorage.write(R.string.own_folder_path, "a.jpg", "first");
        TestStorage.write(R.string.own_folder_path, "b.jpg", "second");
        TestStorage.write(R.string.own_folder_path, "c.mp4", "video");

        MyDownloadsActivity activity = Robolectric.buildActivity(MyDownloadsActivity.class).setup().get();

        TabLayout tabs = activity.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());

        FragmentOne images = TestStorage.fragment(activity, FragmentOne.class);
        RecyclerView list = images.recyclerView;
        TestStorage.waitForRows(list, 2);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            titles.add(images.modelList.get(i).getTitle());
            assertEquals(View.GONE, TestStorage.row(list, i, R.id.buttonVideoDownload).getVisibility());
        }
        assertEquals(Set.of("a.jpg", "b.jpg"), titles);

        // The pager detaches and reattaches a fragment: its view is made again, the list kept.
        activity.getSupportFragmentManager().beginTransaction().detach(images).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(images).commitNow();
        TestStorage.waitFor(() -> images.loadingView.getVisibility() == View.GONE);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
    }
}
