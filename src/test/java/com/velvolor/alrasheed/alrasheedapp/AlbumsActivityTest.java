/*
 * Runs the album flow in Robolectric. It starts the albums screen and waits until its list has an
 * adapter, then checks the shown titles against the albums fixture and the logo shown for the
 * entry whose image is "no_image". It also checks the intent a tap on the first title starts, and
 * the slider of the album screen built from that intent.
 */
package com.velvolor.alrasheed.alrasheedapp;

import static com.velvolor.alrasheed.alrasheedapp.Fixtures.data;
import static com.velvolor.alrasheed.alrasheedapp.Fixtures.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.ui.activity.AlbumsActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.SingleAlbumsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumsActivityTest {

    @Test
    public void albumsListTitlesAndLogoThenTapOpensAlbumSliderOfItsImages() throws Exception {
        JSONArray albums = data("albums").getJSONArray("data");
        AlbumsActivity activity = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(Fixtures.values(albums, "", "alb_title_ar"), Fixtures.texts(list, R.id.title));
        // indexOf picks the first entry whose image is "no_image". That row's thumbnail must have
        // been created from R.drawable.logo.
        int noImage = Fixtures.values(albums, "", "image").indexOf("no_image");
        ImageView logo = row(list, noImage).findViewById(R.id.thumbnail);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

        JSONObject album = albums.getJSONObject(0);
        row(list, 0).findViewById(R.id.title).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleAlbumsActivity.class.getName(), opened.getComponent().getClassName());
        // The extras named albm_title_en and albm_title_ar must carry the fixture's alb_title_en
        // and alb_title_ar values, and album_id must carry its id.
        assertEquals(album.getString("id"), opened.getStringExtra("album_id"));
        assertEquals(album.getString("alb_title_en"), opened.getStringExtra("albm_title_en"));
        assertEquals(album.getString("alb_title_ar"), opened.getStringExtra("albm_title_ar"));

        // The expected slides are the gallery entries whose album_id equals this album's id, in
        // fixture order, each prefixed with the album_galleries uploads path. The assertion
        // compares lists, so count and order must both match.
        List<String> images = new ArrayList<>();
        JSONArray gallery = data("album_gallery").getJSONArray("data");
        for (int i = 0; i < gallery.length(); i++) {
            if (gallery.getJSONObject(i).getString("album_id").equals(album.getString("id"))) {
                images.add("http://app-server.example/assets/uploads/album_galleries/" + gallery.getJSONObject(i).getString("url"));
            }
        }
        // The album screen is built from the captured intent, so it gets the same extras the tap
        // produced.
        SingleAlbumsActivity single = Robolectric.buildActivity(SingleAlbumsActivity.class, opened).setup().get();
        TestSupport.waitFor(() -> !Fixtures.slides(single.findViewById(R.id.s_pro_slider)).isEmpty());
        assertEquals(images, Fixtures.slides(single.findViewById(R.id.s_pro_slider)));
        assertEquals(album.getString("alb_title_ar"), ((TextView) single.findViewById(R.id.s_pro_name)).getText().toString());
    }
}
