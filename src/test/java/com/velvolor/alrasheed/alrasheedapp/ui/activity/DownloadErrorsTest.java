/*
 * Points screens at local servers and checks how each failure is shown. songsFrom sets
 * SongActivity's public url before setup, so the download started while the activity is created
 * goes to that address. TestSupport.serve supplies servers that answer every request with one
 * fixed JSON body. Other screens are set up normally, then given a DownloadTask executed by hand
 * against the local server. ShadowToast keeps counting toasts for the whole test, so the chained
 * test waits for the count to grow by one per screen.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What a user sees when a feed is empty, the server is unreachable, or the events body fails. */
@RunWith(RobolectricTestRunner.class)
public class DownloadErrorsTest {

    private SongActivity songsFrom(String url) {
        ActivityController<SongActivity> controller = Robolectric.buildActivity(SongActivity.class);
        // Set after building but before setup, because setup runs onCreate, which starts the
        // download.
        controller.get().url = url;
        return controller.setup().get();
    }

    @Test
    public void emptyFeedShowsNotFound() throws Exception {
        // An empty data array must show the not-found view and no toast.
        View notFound = songsFrom(TestSupport.serve("{\"data\":[]}")).findViewById(R.id.cat_not_found);
        TestSupport.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreachableServerToastsNetworkFailure() {
        // A local port expected to have no listener, so the connection fails.
        SongActivity activity = songsFrom("http://127.0.0.1:9/x");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.fail_network), ShadowToast.getTextOfLatestToast());
        // A network failure shows the toast without the not-found view.
        assertEquals(View.GONE, activity.findViewById(R.id.cat_not_found).getVisibility());
    }

    private void failureToasted(int count) {
        // Waits for an exact total, so each step must add its own toast.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == count);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fail_network), ShadowToast.getTextOfLatestToast());
    }

    /** Each list screen loads once from the stand-in, then gets an answer without its lists. */
    @Test
    public void bodyWithoutItsListsToastsNetworkFailure() throws Exception {
        TestSupport.grantInternet();
        String noLists = TestSupport.serve("{\"error\":\"busy\"}");
        songsFrom(noLists);
        failureToasted(1);
        // DownloadTask is an inner class, so it is bound to the activity it was created from and
        // reports through that screen.
        Robolectric.buildActivity(MoralActivity.class).setup().get().new DownloadTask().execute(noLists);
        failureToasted(2);
        Robolectric.buildActivity(RamdansFoodActivity.class).setup().get().new DownloadTask().execute(noLists);
        failureToasted(3);
        Robolectric.buildActivity(SettingActivity.class).setup().get().new DownloadTask().execute(noLists);
        failureToasted(4);
        // The city list gets an empty data array, which for this screen must also toast a failure,
        // unlike the song list.
        Robolectric.buildActivity(SelectCitiesActivity.class).setup().get().new DownloadTask()
                .execute(TestSupport.serve("{\"data\":[]}"));
        failureToasted(5);
    }

    @Test
    public void eventsBodyStatusNot200StaysOpenAndToastsNetworkFailure() throws Exception {
        // Built without setup, so onCreate never runs; the progress bar is assigned by hand for
        // the task to use.
        CalenderDataActivity activity = Robolectric.buildActivity(CalenderDataActivity.class).get();
        activity.progressBar = new ProgressBar(activity);
        // The status arrives as the string "500", not 200.
        activity.new DownloadTask().execute(TestSupport.serve("{\"status\":\"500\",\"data\":[]}"));
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.fail_network), ShadowToast.getTextOfLatestToast());
        // The screen must neither finish nor start another activity on this failure.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
