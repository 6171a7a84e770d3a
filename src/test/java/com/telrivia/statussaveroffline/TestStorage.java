package com.telrivia.statussaveroffline;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: a fresh external storage folder, files in it, and waiting on the main looper. */
public final class TestStorage {
    public static File root;

    /** One fixed folder, emptied: FileProvider caches its roots across tests. */
    public static void reset() throws IOException {
        root = new File("target/test-storage").getAbsoluteFile();
        delete(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The folder that the string resource names, under the storage root. */
    public static File folder(int pathRes) {
        return new File(root, RuntimeEnvironment.getApplication().getString(pathRes));
    }

    public static File write(int pathRes, String name, String content) throws IOException {
        File file = new File(folder(pathRes), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /** Idles the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows the given number of rows. */
    public static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    }

    /** The row's child view with that id. */
    public static View row(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    /** The activity's fragment of that type, once pending transactions have run. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    /** The text of the snackbar once one shows: saves copy on their own thread, then post it. */
    public static String snackbarText(Activity activity) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.findViewById(com.google.android.material.R.id.snackbar_text) != null;
        });
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
