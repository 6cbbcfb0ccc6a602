/*
 * Tests the support form of SupportActivity and the Connection post behind it. An accepted request
 * is stored by the server as one JSON line in target/standin/support.jsonl, and the tests read
 * that file back to see what was sent. The form's widgets are set directly on the activity, so
 * those fields must stay visible to this package.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.TestSupport;
import com.velvolor.alrasheed.alrasheedapp.model.Support;
import com.velvolor.alrasheed.alrasheedapp.network.Connection;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    private static final File STORED = new File("target/standin/support.jsonl");

    private SupportActivity activity;

    @Before
    public void open() {
        TestSupport.grantInternet();
        activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
    }

    private String stored() throws Exception {
        // A missing file reads as empty, so a run with no stored requests can still filter and
        // compare.
        return STORED.exists() ? new String(Files.readAllBytes(STORED.toPath()), "UTF-8") : "";
    }

    @Test
    public void aFilledFormWithATypeIsPostedAndStored() throws Exception {
        // The nanoTime suffix makes the name unique. The line found below therefore belongs to
        // this run, even though the file keeps lines from earlier runs.
        String name = "سائل " + System.nanoTime();
        activity.edName.setText(name);
        activity.edEmail.setText("asker@example.org");
        activity.edPhone.setText("0999");
        activity.chFood.setChecked(true);
        activity.btn.performClick();

        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.order_done), ShadowToast.getTextOfLatestToast());
        // If no line holds the name, "{}" is parsed, and getString below throws, which fails the
        // test.
        String line = stored().lines().filter(l -> l.contains(name)).findFirst().orElse("{}");
        JSONObject request = new JSONObject(line);
        assertEquals("asker@example.org", request.getString("email"));
        // A checked type is sent as "1" and an unchecked one as "0".
        assertEquals("1", request.getString("food"));
        assertEquals("0", request.getString("student"));
    }

    @Test
    public void missingNameOrEmailOrTypeIsRefusedBeforePosting() throws Exception {
        // The file's content is taken before the refused clicks, so it can be compared after a
        // pause to show that nothing was posted.
        String before = stored();
        activity.edEmail.setText("asker@example.org");
        activity.chStudent.setChecked(true);
        activity.btn.performClick();
        assertEquals(activity.getString(R.string.fill_data), ShadowToast.getTextOfLatestToast());

        activity.edName.setText("سائل");
        activity.chStudent.setChecked(false);
        activity.btn.performClick();
        // With name and email filled but no type checked, a different, literal message is
        // expected.
        assertEquals("Please Choose a Type", ShadowToast.getTextOfLatestToast());
        // The pause gives a post that was started anyway time to reach the file before the
        // comparison.
        Thread.sleep(500);
        assertEquals(before, stored());
    }

    @Test
    public void aRequestTheServerRefusesReachesOnError() {
        // A one-element array lets the anonymous listener record the outcome. null means no answer
        // yet, "" means success, and otherwise it holds the error's tag.
        final String[] failed = {null};
        Connection connection = new Connection(activity);
        connection.setListener(new Connection.networkResponse() {
            @Override
            public void OnResponseDone(JSONObject data, String tag) {
                failed[0] = "";
            }

            @Override
            public void OnError(ANError error, String tag) {
                failed[0] = tag;
            }

            @Override
            public void OnBitmap(Bitmap picture, String tag) {
            }
        });
        // This Support carries empty fields and is expected to be refused by the server. The test
        // passes once OnError receives the tag "support".
        connection.post("https://charity.example/index.php/api/support", new Support("سائل", "", "", "", "1", "0", "0"), "support", Priority.HIGH);
        TestSupport.waitFor(() -> failed[0] != null);
        assertEquals("support", failed[0]);
    }
}
