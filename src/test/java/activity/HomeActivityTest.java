/*
 * Runs HomeActivity under Robolectric against the service used by AppTestBase. It checks three
 * things: the activity feed loads and hides its loader; bringing another pager page to the front
 * fetches new events again; and the settings button starts Setting_page.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import zentetia.ventrux.com.zentetia.AppTestBase;
import zentetia.ventrux.com.zentetia.R;
import zentetia.ventrux.com.zentetia.Setting_page;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void aTabBroughtToTheFrontLoadsAgainAndSettingsAreAtHand() throws Exception {
        String ann = register("Ann"), ben = register("Ben");
        String key = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre")
                .getString("unique_key");
        signIn(ann, "pre");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.recyclerViewActivity);
        // Two items: the day header and Ann's own album creation, as in the activity feed test.
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        settle();
        // settle lets pending work finish, so the loader's visibility is checked in its final
        // state.
        assertEquals(View.GONE, home.findViewById(R.id.animatedGifImageView).getVisibility());

        // Ben joins on the service only, so the count can reach 3 only if the feed is fetched
        // again when the page changes.
        call("join_album", "user_id", ben, "unique_key", key);
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor(() -> feed.getAdapter().getItemCount() == 3);

        home.findViewById(R.id.btnsetting).performClick();
        assertEquals(Setting_page.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
