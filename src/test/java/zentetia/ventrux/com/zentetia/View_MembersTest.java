/*
 * Tests for the album member screen. setUp registers three users. The first creates an album on
 * the "pre" plan, and the other two join it by its unique key. Then a viewer signs in and the page
 * opens with the extras that the album detail page passes. The owner allows one member through the
 * row popup, allows all with a button, and removes a member, and the server's member count
 * follows. A member is refused both permissions and adding. With the "notification" action, back
 * leads home.
 */
package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class View_MembersTest extends AppTestBase {

    /**
     * Set by setUp and open and read by row and allowed, so every test must call setUp first.
     */
    private String ann, ben, cy;
    private JSONObject album;
    private View_Members page;
    private ListView list;

    private void setUp(String viewer, String action) throws Exception {
        ann = register("Ann");
        ben = register("Ben");
        cy = register("Cy");
        // The album image is empty and the version is "pre", making the owner a free member.
        album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        call("join_album", "user_id", ben, "unique_key", album.getString("unique_key"));
        call("join_album", "user_id", cy, "unique_key", album.getString("unique_key"));
        // "Ann" selects the owner, and any other name signs in the first joined member.
        signIn(viewer.equals("Ann") ? ann : ben, "pre");
        open(action);
        // The list holds only the two joined members, since the owner's name is shown in a
        // separate field. The test waits until both rows are in, then settles any remaining work.
        waitFor(() -> list.getCount() == 2);
        settle();
    }

    /** As AlbumDetailPage's "view members" opens it. */
    private void open(String action) throws Exception {
        // The owner id and owner_version extras tell the page who owns the album and on which
        // plan; action varies by test.
        page = Robolectric.buildActivity(View_Members.class, new Intent().putExtra("album_id", album.getString("album_id"))
                .putExtra("album_name", "summer trip").putExtra("album_unique_key", album.getString("unique_key"))
                .putExtra("album_owner_id", ann).putExtra("owner_version", "pre").putExtra("action", action)).setup().get();
        list = page.findViewById(R.id.listviewmember);
    }

    /**
     * Scans the list's child views for one whose texts contain the name. If none matches, it
     * throws an AssertionError carrying that name.
     */
    private int row(String name) {
        for (int i = 0; i < list.getCount(); i++) if (texts(list.getChildAt(i)).contains(name)) return i;
        throw new AssertionError(name);
    }

    /**
     * The row's checkbox is the member's permission state.
     */
    private boolean allowed(String name) {
        return ((CheckBox) list.getChildAt(row(name)).findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void ownerAllowsOneOrAllAndRemovesAMember() throws Exception {
        setUp("Ann", null);
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tvusername)).getText().toString());
        assertFalse(allowed("Ben"));

        // For a member not yet allowed, clicking the row opens a popup whose first option reads
        // "Allow".
        list.performItemClick(list.getChildAt(row("Ben")), row("Ben"), 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Allow", ((TextView) popup.findViewById(R.id.tvjoinalbum)).getText().toString());
        popup.findViewById(R.id.rljoinalbumtext).performClick();
        waitFor(() -> allowed("Ben"));
        assertFalse(allowed("Cy"));

        page.findViewById(R.id.btnAllowAll).performClick();
        waitFor(() -> allowed("Cy"));
        assertTrue(allowed("Ben"));

        list.performItemClick(list.getChildAt(row("Cy")), row("Cy"), 0);
        // In the same popup, the second option removes the member and gives a toast.
        expectToast("Successfully Remove", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rlcreatealbumtext).performClick());
        waitFor(() -> list.getCount() == 1);
        // The server's count of "1" after removal shows that the removal reached the server, not
        // only the list.
        assertEquals("1", call("get_album_detail", "album_id", album.getString("album_id"), "user_id", ann).getString("no_of_members"));
    }

    @Test
    public void ownerInvitesWithinTheFreeLimit() throws Exception {
        setUp("Ann", null);
        page.findViewById(R.id.relative_plus).performClick();
        // With two members on a "pre" owner's album, the invite dialog reports room for two more.
        assertEquals("You can invite 2 more members to this albumm",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void aMemberCannotChangePermissionsAndANotificationsBackLeadsHome() throws Exception {
        // The "notification" action is what makes back start the home activity.
        setUp("Ben", "notification");
        expectToast("Only Album Owner can give permissions.", () -> page.findViewById(R.id.btnAllowAll).performClick());
        page.findViewById(R.id.relative_plus).performClick();
        assertEquals("You don't have permission to add members", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        page.findViewById(R.id.relative_back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // With no answer to the member list, the member is refused too.
        server.stop();
        open(null);
        settle();
        page.findViewById(R.id.relative_plus).performClick();
        assertEquals("You don't have permission to add members", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
