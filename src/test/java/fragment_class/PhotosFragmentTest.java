package fragment_class;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import zentetia.ventrux.com.zentetia.AppTestBase;
import zentetia.ventrux.com.zentetia.R;

public class PhotosFragmentTest extends AppTestBase {

    @Test
    public void showsTodaysPhotosAndEachMonthTabAsksForItsOwnMonthAndYear() throws Exception {
        // register returns the new user's id, which the album, the upload and the stored sign-in
        // all key on.
        String ann = register("Ann");
        // The "pre" version here matches the one signIn stores below.
        JSONObject album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        upload(ann, album.getString("album_id"), "beach");
        signIn(ann, "pre");
        // The tabs work in any language of the device.
        Locale language = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            RecyclerView grid = home.findViewById(R.id.recyclerViewPhoto);
            View noData = home.findViewById(R.id.txtNoData);
            // The upload above is this user's only photo, so a count of exactly one means the
            // background request has come back.
            waitFor(() -> grid.getAdapter().getItemCount() == 1);

            // The tabs from the current month back to four months ago.
            int[] tabs = {R.id.tvfeb, R.id.tvJa, R.id.tvmonthdec, R.id.tvmonthnov, R.id.tvmonthoct};
            // Starts at today, and each tab moves back one month; Calendar.add rolls the year, so
            // January minus one gives the previous year's "yyyy-12".
            Calendar month = Calendar.getInstance();
            for (int tab : tabs) {
                home.findViewById(tab).performClick();
                String expected = new SimpleDateFormat("yyyy-MM").format(month.getTime());
                // The dates are read after the click, so they show what that tab just set.
                assertEquals(expected + "-01", PhotosFragment.getStartDate());
                assertEquals(expected + "-31", PhotosFragment.getEndDate());
                // Only the current-month tab holds the photo uploaded moments ago; the earlier
                // months show the no-data text instead.
                if (tab == R.id.tvfeb) {
                    waitFor(() -> grid.getAdapter().getItemCount() == 1 && noData.getVisibility() == View.GONE);
                } else {
                    waitFor(() -> noData.getVisibility() == View.VISIBLE);
                }
                month.add(Calendar.MONTH, -1);
            }

            home.findViewById(R.id.tvtoday).performClick();
            waitFor(() -> grid.getAdapter().getItemCount() == 1 && noData.getVisibility() == View.GONE);
            // The count can be right before the grid has laid out a child view, and getChildAt
            // returns null until one exists.
            settle();
            grid.getChildAt(0).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each started
            // screen is read once.
            Intent full = shadowOf(home).getNextStartedActivity();
            assertEquals("photos", full.getStringExtra("action"));
        } finally {
            Locale.setDefault(language);
        }
    }
}
