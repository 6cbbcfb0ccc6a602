/*
 * Exercises the list screens and the video page through shared helpers. tapFirst builds a list
 * screen, waits for its adapter, compares the row titles with the feed, waits for every row image,
 * then taps the first row and peeks at the started intent. The caller then takes that intent and
 * passes it to page, which replays it into SinglevideoActivity and returns its WebView. The shadow
 * of that WebView records the last URL loaded. The download-link test skips the activities and
 * binds a SongAdapter directly from a parsed data file. Two more tests check a non-web URL that
 * must not load and the fixed portal address.
 */
package com.velvolor.alrasheed.alrasheedapp;

import static com.velvolor.alrasheed.alrasheedapp.Fixtures.data;
import static com.velvolor.alrasheed.alrasheedapp.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.ui.activity.ProgramActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.SinglevideoActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.SongActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.WebViewActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.SongAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The song and program lists, the video page they open, and the portal's web page. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /** Opens the list, checks its titles, that every row's image arrives from the stand-in's
     *  uploads (each image is kept in one folder only), and that tapping the first row opens its video page. */
    private AppCompatActivity tapFirst(Class<? extends AppCompatActivity> screen, String feed) throws Exception {
        // The feed's data array gives the expected rows in their order.
        JSONArray items = data(feed).getJSONArray("data");
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is attached only after the download ends.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(Fixtures.values(items, "", "title_ar"), Fixtures.texts(list, R.id.title));
        // row scrolls each position into view first, because off-screen rows have no view holder;
        // each image then gets its own 15-second wait.
        for (int i = 0; i < items.length(); i++) {
            ImageView image = row(list, i).findViewById(R.id.image);
            TestSupport.waitFor(() -> image.getDrawable() != null);
        }
        row(list, 0).findViewById(R.id.title).performClick();
        // peek leaves the intent queued, so a caller can still take it with
        // getNextStartedActivity.
        Intent opened = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SinglevideoActivity.class.getName(), opened.getComponent().getClassName());
        // The video page receives the entry's external_url under the extra "url".
        assertEquals(items.getJSONObject(0).getString("external_url"), opened.getStringExtra("url"));
        return activity;
    }

    private WebView page(Intent intent) {
        // Replays the given intent into a new video page and returns its WebView, whose shadow
        // records loads.
        return Robolectric.buildActivity(SinglevideoActivity.class, intent).setup().get().findViewById(R.id.webView1);
    }

    @Test
    public void songsListTapOpensVideoPageLoadingItsUrl() throws Exception {
        Intent opened = shadowOf(tapFirst(SongActivity.class, "rsong")).getNextStartedActivity();
        // The page must load exactly the URL it was handed.
        assertEquals(opened.getStringExtra("url"), shadowOf(page(opened)).getLastLoadedUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void songRowLinksItsDownloadToTheSongsAddress() throws Exception {
        JSONArray items = data("rsong").getJSONArray("data");
        // Builds the adapter straight from the parsed entries, with no network step and no
        // activity.
        SongAdapter adapter = new SongAdapter(RuntimeEnvironment.getApplication(), JsonParser.getListSong(items));
        // The FrameLayout only serves as the parent needed to inflate the row.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) adapter).bindViewHolder(row, 1);
        Spanned link = (Spanned) ((TextView) row.itemView.findViewById(R.id.url)).getText();
        // The first URLSpan in the url view must point at that entry's external_url; a text
        // without any span fails with an index error.
        assertEquals(items.getJSONObject(1).getString("external_url"), link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void videoPageDoesNotLoadNonWebUrl() {
        // A file: URL stands for any non-web address; the page must load nothing for it.
        Intent intent = new Intent().putExtra("url", "file:///data/data/secret.xml");
        assertNull(shadowOf(page(intent)).getLastLoadedUrl());
    }

    @Test
    public void programsListShowsTvShowsUnderItsTitleAndTapOpensVideo() throws Exception {
        AppCompatActivity programs = tapFirst(ProgramActivity.class, "tvshow");
        // tapFirst has already checked the titles and the tap; this adds the action bar title from
        // its string resource.
        assertEquals(programs.getString(R.string.ProgramActivity), programs.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void webScreenLoadsPortalUnderItsTitle() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView1);
        // The web screen loads its fixed portal address at startup.
        assertEquals("http://charity-portal.example/", shadowOf(view).getLastLoadedUrl());
        assertEquals(web.getString(R.string.WebViewActivity), web.getSupportActionBar().getTitle().toString());
    }
}
