/*
 * Builds a history on the service: two album creations, joins, an upload and a like, with a pause
 * of over a second between steps. HomeActivity's activity feed must then show today's day header
 * followed by five entries, newest first. Each entry is worded from Ann's side, and only her own
 * album creations appear.
 */
package fragment_class;

import static org.junit.Assert.assertEquals;

import activity.HomeActivity;

import android.support.v7.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import zentetia.ventrux.com.zentetia.AppTestBase;
import zentetia.ventrux.com.zentetia.R;

public class ActivitiesFragmentTest extends AppTestBase {

    @Test
    public void showsWhatHappenedNewestFirstUnderTheDaysHeaderWithOnlyOwnAlbums() throws Exception {
        String ann = register("Ann"), ben = register("Ben");
        JSONObject album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        call("join_album", "user_id", ann, "unique_key",
                call("create_album", "user_id", ben, "album_name", "party", "album_image", "", "version", "pre").getString("unique_key"));
        // Waiting over a second gives each later event its own timestamp, so their order is fixed;
        // the first join and the two creations share one second, hence the set comparison below.
        Thread.sleep(1100);
        call("join_album", "user_id", ben, "unique_key", album.getString("unique_key"));
        Thread.sleep(1100);
        String photo = upload(ben, album.getString("album_id"), "beach");
        Thread.sleep(1100);
        call("images_likes_dislikes", "user_id", ann, "album_image_id", photo, "like_dislike", "1");
        signIn(ann, "pre");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.recyclerViewActivity);
        // Six rows: one header and five events, since Ben's album creation is left out.
        waitFor(() -> feed.getAdapter().getItemCount() == 6);
        List<List<String>> rows = rows(feed);
        // The header is today's date as day and short English month, in "dd MMM" form.
        assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date()), rows.get(0).get(0));
        // In each event row, the second text is the type label and the third is the sentence.
        assertEquals("like", rows.get(1).get(1));
        assertEquals("You liked a photo in albumm summer trip", rows.get(1).get(2));
        assertEquals("Ben added a photo to albumm summer trip", rows.get(2).get(2));
        assertEquals("Ben joined albumm summer trip", rows.get(3).get(2));
        // In the same second: Ann's joining Ben's album, and creating her own. Ben's creating his
        // album is in a feed Ann sees, but album entries are Ann's own only.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("joined", "You joined albumm party"),
                Arrays.asList("Albumm", "You created albumm summer trip"))),
                new HashSet<>(Arrays.asList(rows.get(4).subList(1, 3), rows.get(5).subList(1, 3))));
    }
}
