/*
 * Robolectric tests of the caption screens against a local CaptionServer started once for the
 * class, with BASE_URL pointed at it before activities build the Retrofit instance. Helpers build
 * Main2Activity or DetailsActivity and wait through TestStorage until rows appear, since answers
 * arrive off the test thread. The tests cover category rows and the intent a row starts, refresh,
 * one category's captions and share buttons, a refused connection, the tooltip and text expansion,
 * and search. The server-down test swaps BASE_URL and clears the cached instance, restoring both
 * in finally so later tests reach the server again.
 */
package com.telrivia.statussaveroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;
import com.telrivia.statussaveroffline.Activity.DetailsActivity;
import com.telrivia.statussaveroffline.Activity.Main2Activity;
import com.telrivia.statussaveroffline.Others.CaptionModel;
import com.telrivia.statussaveroffline.Others.RetrofitClient;

import captionserver.CaptionServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back from the server address; the new
        // BASE_URL only counts while RetrofitClient.instance is still null.
        server = CaptionServer.start(0, CaptionServer.DEFAULT_DATA);
        RetrofitClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    static Main2Activity categories() throws Exception {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The tests expect four categories from the default data, so this waits until four rows
        // are laid out.
        TestStorage.waitForRows(activity.recyclerView, 4);
        return activity;
    }

    static DetailsActivity details(String catId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("cat_id", catId).putExtra("title", title);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // Waits until the adapter has items and the RecyclerView has laid out at least one child,
        // so row lookups find a view.
        TestStorage.waitFor(() -> activity.adapter.getItemCount() > 0 && activity.recyclerView.getChildCount() > 0);
        return activity;
    }

    static String text(RecyclerView list, int position, int id) {
        // Reads the text of the view with this id inside the row at position; the view must be a
        // TextView or the cast throws.
        return ((TextView) TestStorage.row(list, position, id)).getText().toString();
    }

    /** Types the query into the activity's search action and waits for the list's new count. */
    static void search(Activity activity, RecyclerView list, String query, int count) throws Exception {
        // onCreateOptionsMenu fills a fresh MenuBuilder, from which the search view is taken.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // setQuery with submit false only changes the text, so the list must filter on text
        // change; the wait ends when the adapter count equals count.
        TestStorage.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void categoriesShowNameDescriptionCountAndOpenTheirCaptions() throws Exception {
        Main2Activity activity = categories();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(text(activity.recyclerView, i, R.id.title) + "|" + text(activity.recyclerView, i, R.id.description)
                    + "|" + text(activity.recyclerView, i, R.id.counts));
        }
        assertEquals(List.of("Friendship|Captions for the friends who stay|3", "Motivation|Push a little further today|4",
                "Travel|Lines for the road and the window seat|2", "Coffee|Morning words before the first sip|2"), rows);

        // Row 1 is Motivation, which the server lists with id 2, so the started intent must carry
        // cat_id 2 and that name as title.
        activity.recyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("cat_id"));
        assertEquals("Motivation", open.getStringExtra("title"));
    }

    @Test
    public void refreshReordersWithoutLosingOrRepeatingCategories() throws Exception {
        Main2Activity activity = categories();
        List<String> before = new ArrayList<>();
        // Names are collected in list order before the refresh.
        for (CaptionModel.CaptionsCategory category : activity.captions) {
            before.add(category.getCategoryName());
        }
        // Turns the spinner on and calls the refresh listener through its private field, as a
        // swipe would; the check below expects the code to turn it off again.
        activity.swipeRefresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.swipeRefresh, "mListener").onRefresh();
        TestStorage.waitForRows(activity.recyclerView, 4);
        List<String> after = new ArrayList<>();
        for (CaptionModel.CaptionsCategory category : activity.captions) {
            after.add(category.getCategoryName());
        }
        // Order may change, so only membership is compared against the earlier names.
        assertTrue(after.containsAll(before));
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void captionsOfOneCategoryAreListedAndShared() throws Exception {
        DetailsActivity activity = details("2", "Motivation");
        assertEquals("Motivation", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // Category 2 holds four captions in the default data, and each must carry category id 2,
        // showing the cat_id filter took effect.
        assertEquals(4, activity.captions.size());
        for (CaptionModel caption : activity.captions) {
            assertEquals(2, caption.getCategoryId());
        }
        assertEquals("Small steps still leave footprints.", text(activity.recyclerView, 0, R.id.quote));

        TestStorage.row(activity.recyclerView, 0, R.id.share).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent is carried as the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the caption followed by one newline.
        assertEquals("Small steps still leave footprints.\n", send.getStringExtra(Intent.EXTRA_TEXT));

        // From here startActivity fails for intents no activity resolves, so the WhatsApp and
        // Facebook buttons take their not-installed paths and show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestStorage.row(activity.recyclerView, 0, R.id.whatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        TestStorage.row(activity.recyclerView, 0, R.id.facebook).performClick();
        assertEquals("Facebook has not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownHidesTheSpinnersAndShowsTheErrorIcon() throws Exception {
        String url = RetrofitClient.BASE_URL;
        // Binding port 0 and closing it again gives a port nothing listens on, so each request is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        RetrofitClient.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        // Clearing instance makes the next getInstance build a Retrofit for the new BASE_URL.
        RetrofitClient.instance = null;
        try {
            Main2Activity categories = Robolectric.buildActivity(Main2Activity.class).setup().get();
            TestStorage.waitFor(() -> categories.loadingView.getVisibility() == View.GONE);
            // Main2Activity shows errorIcon on failure; DetailsActivity has no such view, so for
            // it only the hidden spinner is awaited.
            assertEquals(View.VISIBLE, categories.errorIcon.getVisibility());
            DetailsActivity captions = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("cat_id", "1")).setup().get();
            TestStorage.waitFor(() -> captions.loadingView.getVisibility() == View.GONE);
        } finally {
            RetrofitClient.BASE_URL = url;
            RetrofitClient.instance = null;
        }
    }

    @Test
    public void captionTapShowsTooltipAndTextTapExpandsAndCollapses() throws Exception {
        DetailsActivity activity = details("3", "Travel");
        TextView quote = (TextView) TestStorage.row(activity.recyclerView, 0, R.id.quote);
        quote.performClick();
        // One tap on the caption text lifts the limit to Integer.MAX_VALUE lines, and a second tap
        // puts it back at three.
        assertEquals(Integer.MAX_VALUE, quote.getMaxLines());
        quote.performClick();
        assertEquals(3, quote.getMaxLines());

        // A tap on the row itself, not its text, opens a popup whose TextViews must hold exactly
        // the caption text.
        activity.recyclerView.getChildAt(0).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestStorage.waitFor(() -> app.getLatestPopupWindow() != null);
        assertTrue(app.getLatestPopupWindow().isShowing());
        ViewGroup tooltip = (ViewGroup) app.getLatestPopupWindow().getContentView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tooltip.getChildCount(); i++) {
            if (tooltip.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) tooltip.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of(quote.getText().toString()), texts);
    }

    @Test
    public void searchNarrowsCategoriesAndCaptionsIgnoringCaseAndEmptyRestores() throws Exception {
        Main2Activity categories = categories();
        // Matching ignores case: MOTIV finds Motivation by name, and window seat finds Travel only
        // through its description.
        search(categories, categories.recyclerView, "MOTIV", 1);
        assertEquals("Motivation", text(categories.recyclerView, 0, R.id.title));
        search(categories, categories.recyclerView, "window seat", 1);
        assertEquals("Travel", text(categories.recyclerView, 0, R.id.title));
        // An empty query brings back all four categories.
        search(categories, categories.recyclerView, "", 4);

        DetailsActivity captions = details("3", "Travel");
        // Same search on Travel's two captions: SUNSET keeps one, and the empty query restores
        // both.
        search(captions, captions.recyclerView, "SUNSET", 1);
        assertEquals("Collecting sunsets in new time zones.", text(captions.recyclerView, 0, R.id.quote));
        search(captions, captions.recyclerView, "", 2);
    }
}
