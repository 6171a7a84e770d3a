package com.telrivia.statussaveroffline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrivia.statussaveroffline.Activity.Main2Activity;
import com.telrivia.statussaveroffline.Activity.MainActivity;
import com.telrivia.statussaveroffline.Activity.MyDownloadsActivity;
import com.telrivia.statussaveroffline.Activity.PlayActivity;
import com.telrivia.statussaveroffline.Fragment.DualAppFragment;
import com.telrivia.statussaveroffline.Fragment.DualImageFragment;
import com.telrivia.statussaveroffline.Fragment.ImageFragment;
import com.telrivia.statussaveroffline.Fragment.VideoFragment;
import com.telrivia.statussaveroffline.Others.ModelClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    @Before
    public void setUp() throws Exception {
        TestStorage.reset();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects the tab, then waits for its fragment's list to show the given number of rows. */
    static RecyclerView list(MainActivity activity, int tab, Class<? extends androidx.fragment.app.Fragment> type, int rows) throws Exception {
        activity.viewPager.setCurrentItem(tab, false);
        RecyclerView list = TestStorage.fragment(activity, type).getView().findViewById(R.id.RecyclerView);
        TestStorage.waitForRows(list, rows);
        return list;
    }

    static List<String> titles(ArrayList<ModelClass> models) {
        List<String> titles = new ArrayList<>();
        for (ModelClass model : models) {
            titles.add(model.getTitle());
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void startShowsFourTabsAsksPermissionsAndMenuOpensScreens() {
        MainActivity activity = start();
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals("Images", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Dual Videos", activity.tabLayout.getTabAt(3).getText().toString());
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        shadowOf(activity).clickMenuItem(R.id.menu_downloads);
        assertEquals(MyDownloadsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_quotes);
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void statusImagesListOnlyJpgFilesAndRefreshRescans() throws Exception {
        TestStorage.write(R.string.folder_path, "a.jpg", "a");
        TestStorage.write(R.string.folder_path, "b.jpg", "b");
        TestStorage.write(R.string.folder_path, "c.mp4", "c");
        TestStorage.write(R.string.folder_path, "d.JPG", "d");
        MainActivity activity = start();
        ImageFragment images = TestStorage.fragment(activity, ImageFragment.class);
        list(activity, 0, ImageFragment.class, 2);
        assertEquals(List.of("a.jpg", "b.jpg"), titles(images.modelList));
        assertEquals(View.GONE, images.emptyView.getVisibility());

        TestStorage.write(R.string.folder_path, "e.jpg", "e");
        images.refreshLayout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(images.refreshLayout, "mListener").onRefresh();
        TestStorage.waitForRows(images.recyclerView, 3);
        assertEquals(List.of("a.jpg", "b.jpg", "e.jpg"), titles(images.modelList));
        assertFalse(images.refreshLayout.isRefreshing());
    }

    @Test
    public void emptyStatusFolderShowsNoDataFound() throws Exception {
        MainActivity activity = start();
        ImageFragment images = TestStorage.fragment(activity, ImageFragment.class);
        TestStorage.waitFor(() -> images.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, images.loadingView.getVisibility());
    }

    @Test
    public void statusVideoRowOpensPlayer() throws Exception {
        File video = TestStorage.write(R.string.folder_path, "v.mp4", "video");
        TestStorage.write(R.string.folder_path, "a.jpg", "a");
        MainActivity activity = start();
        RecyclerView list = list(activity, 1, VideoFragment.class, 1);

        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v.mp4", play.getStringExtra("fileName"));
        assertEquals("WA", play.getStringExtra("from"));
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video"));
    }

    @Test
    public void dualTabsListTheDualFolder() throws Exception {
        TestStorage.write(R.string.dual_folder_path, "x.jpg", "x");
        TestStorage.write(R.string.dual_folder_path, "y.mp4", "y");
        TestStorage.write(R.string.dual_folder_path, "z.mp4", "z");
        TestStorage.write(R.string.folder_path, "a.jpg", "a");
        MainActivity activity = start();
        list(activity, 2, DualImageFragment.class, 1);
        assertEquals(List.of("x.jpg"), titles(TestStorage.fragment(activity, DualImageFragment.class).modelList));
        list(activity, 3, DualAppFragment.class, 2);
        assertEquals(List.of("y.mp4", "z.mp4"), titles(TestStorage.fragment(activity, DualAppFragment.class).modelList));
    }

    @Test
    public void saveCopiesTheStatusAndOverwritesAnEarlierCopy() throws Exception {
        TestStorage.write(R.string.own_folder_path, "a.jpg", "an older and longer copy");
        File status = TestStorage.write(R.string.folder_path, "a.jpg", "status bytes");
        MainActivity activity = start();
        RecyclerView list = list(activity, 0, ImageFragment.class, 1);

        TestStorage.row(list, 0, R.id.buttonVideoDownload).performClick();
        assertEquals(activity.getString(R.string.save_successful_message), TestStorage.snackbarText(activity));
        File saved = new File(TestStorage.folder(R.string.own_folder_path), "a.jpg");
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved.toPath()));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(MyDownloadsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveOfAVanishedStatusShowsTheError() throws Exception {
        File status = TestStorage.write(R.string.dual_folder_path, "x.jpg", "x");
        MainActivity activity = start();
        RecyclerView list = list(activity, 2, DualImageFragment.class, 1);

        status.delete();
        TestStorage.row(list, 0, R.id.buttonVideoDownload).performClick();
        assertEquals(activity.getString(R.string.save_error_message), TestStorage.snackbarText(activity));
        assertFalse(new File(TestStorage.folder(R.string.own_folder_path), "x.jpg").length() > 0);
    }

    @Test
    public void shareSendsTheContentUri() throws Exception {
        File status = TestStorage.write(R.string.folder_path, "a.jpg", "a");
        MainActivity activity = start();
        RecyclerView list = list(activity, 0, ImageFragment.class, 1);

        TestStorage.row(list, 0, R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri expected = FileProvider.getUriForFile(activity, "com.telrivia.statussaveroffline.provider", status);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("content", expected.getScheme());
    }

    static PlayActivity play(File video, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("fileName", video.getName())
                .putExtra("from", from)
                .putExtra("video", video.getAbsolutePath());
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    @Test
    public void playerHidesDownloadFromDownloadsAndSavesAStatus() throws Exception {
        File saved = TestStorage.write(R.string.own_folder_path, "old.mp4", "saved");
        assertEquals(View.GONE, play(saved, "downloads").downloadButton.getVisibility());

        File status = TestStorage.write(R.string.dual_folder_path, "v.mp4", "video bytes");
        PlayActivity player = play(status, "WA");
        assertEquals(View.VISIBLE, player.downloadButton.getVisibility());
        player.downloadButton.performClick();
        assertEquals(player.getString(R.string.save_successful_message), TestStorage.snackbarText(player));
        assertEquals("video bytes", Files.readString(new File(TestStorage.folder(R.string.own_folder_path), "v.mp4").toPath()));
    }
}
