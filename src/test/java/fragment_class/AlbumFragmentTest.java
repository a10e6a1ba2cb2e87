/*
 * Tests the album list on HomeActivity end to end against the service: ordering and first-photo
 * thumbnails, the empty view, creating an album, the free plan's album limit, joining by key, the
 * invite rules, exiting, and who may customize a key. The creation test covers the key page, the
 * local folder and the duplicate-name check. The invite test covers the owner's plan and the
 * member's permission. Helpers act as a user would: openHome stores a sign-in and builds a fresh
 * HomeActivity, fab walks the plus-button dialogs, row finds a list row by its text, and
 * dialogText reads whichever dialog appeared last.
 */
package fragment_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import zentetia.ventrux.com.zentetia.AlbumKeyActivity;
import zentetia.ventrux.com.zentetia.AppTestBase;
import zentetia.ventrux.com.zentetia.R;
import zentetia.ventrux.com.zentetia.Setting_page;

public class AlbumFragmentTest extends AppTestBase {

    /**
     * openHome replaces home and list each time, so a test can switch users partway through and
     * later calls see the new screen.
     */
    private HomeActivity home;
    private RecyclerView list;

    private void openHome(String userId, String version) {
        signIn(userId, version);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.recyclerViewHome);
        // settle lets the first album load start before the test waits on counts.
        settle();
    }

    private int albums() {
        // There is no adapter until the first load sets one, and that state counts as zero albums.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Creates an album on the service and returns its key. */
    private String createAlbum(String owner, String name) throws Exception {
        return call("create_album", "user_id", owner, "album_name", name, "album_image", "", "version", "pre").getString("unique_key");
    }

    /** The plus button, then Create or Join, then the name or key, then the dialog's button. */
    private void fab(int choice, String text) {
        HomeActivity.fabPlusIcon.performClick();
        // The choice opens a new dialog, so the next getLatestDialog returns the name or key form,
        // not the Create/Join chooser.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etcreatealbum)).setText(text);
        dialog.findViewById(R.id.btncreatealbum).performClick();
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, so a row scrolled out of view raises the
            // AssertionError.
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    private static String dialogText() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be an AlertDialog, whose message comes from its shadow, or a
        // custom dialog, whose text sits in tvMessage.
        return dialog == alert ? shadowOf(alert).getMessage().toString()
                : ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void listsOwnAndJoinedAlbumsNewestFirstWithTheirFirstPhoto() throws Exception {
        String ann = register("Ann"), ben = register("Ben");
        call("join_album", "user_id", ann, "unique_key", createAlbum(ben, "ben's party"));
        // The pause puts summer trip's creation in a later second than ben's party, so
        // newest-first ordering is decided.
        Thread.sleep(1100);
        String albumId = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "",
                "version", "pre").getString("album_id");
        upload(ann, albumId, "beach");

        openHome(ann, "pre");
        waitFor(() -> albums() == 2);
        List<String> first = rows(list).get(0);
        // Names are shown with each word capitalized: "summer trip" becomes "Summer Trip" and
        // "ben's party" becomes "Ben's Party".
        assertEquals("Summer Trip", first.get(0));
        // The third text reads 1 after the single upload to this album.
        assertEquals("1", first.get(2));
        assertEquals("Ben's Party", rows(list).get(1).get(0));
        // The thumbnail arrives asynchronously, so the test waits for a drawable rather than
        // asserting at once.
        waitFor(() -> ((android.widget.ImageView) row("Summer Trip").findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void noAlbumsShowsTheEmptyView() throws Exception {
        openHome(register("Ann"), "pre");
        waitFor(() -> home.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void createdAlbumOpensItsKeyGetsItsFolderAndCannotBeCreatedTwice() throws Exception {
        String ann = register("Ann");
        // photo_sync is switched on before creating, and the assertions below expect a folder
        // named after the album under external storage.
        prefs().edit().putBoolean("photo_sync", true).commit();
        openHome(ann, "pre");
        fab(R.id.rlcreatealbumtext, "Summer Trip");
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent keyPage = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AlbumKeyActivity.class.getName(), keyPage.getComponent().getClassName());
        // The key handed to the key page must equal the unique_key of Ann's only album on the
        // service.
        assertEquals(call("get_all_album", "user_id", ann).getJSONArray("unique_key").getString(0), keyPage.getStringExtra("album_key"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Albumm/Summer Trip").isDirectory());

        AlbumKeyActivity key = Robolectric.buildActivity(AlbumKeyActivity.class, keyPage).setup().get();
        key.findViewById(R.id.btndecidelater).performClick();
        // The key page's result is passed back as if it had returned, and that result makes the
        // list load again.
        shadowOf(home).receiveResult(keyPage, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
        waitFor(() -> albums() == 1);

        // The lowercase name still collides with "Summer Trip", so the duplicate check ignores
        // case.
        fab(R.id.rlcreatealbumtext, "summer trip");
        assertEquals("This albumm name already exists", dialogText());
    }

    @Test
    public void freeMemberWithFiveAlbumsIsOfferedTheUpgrade() throws Exception {
        String ann = register("Ann");
        // Five albums are created directly on the service; the sixth, tried through the UI,
        // reaches the free plan's limit.
        for (int i = 1; i <= 5; i++) createAlbum(ann, "album " + i);
        openHome(ann, "pre");
        waitFor(() -> albums() == 5);
        fab(R.id.rlcreatealbumtext, "album 6");
        assertEquals("Please Upgrade Your Membership to Create More Albumm", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpgrade).performClick();
        assertEquals(Setting_page.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinsAnotherUsersAlbumByKeyButNotOwnOrUnknownKeys() throws Exception {
        String ann = register("Ann"), ben = register("Ben");
        String own = createAlbum(ann, "summer trip"), bens = createAlbum(ben, "ben's party");
        openHome(ann, "pre");
        waitFor(() -> albums() == 1);
        expectToast("You have joined ben's party Albumm Successfully.", () -> fab(R.id.rljoinalbumtext, bens));
        waitFor(() -> albums() == 2);
        // Joining one's own album is refused with a dialog, while an unknown key is reported by
        // toast.
        fab(R.id.rljoinalbumtext, own);
        assertEquals("You can’t join your own Albumm", dialogText());
        expectToast("No albumm has this key", () -> fab(R.id.rljoinalbumtext, "NOSUCH"));
    }

    @Test
    public void inviteFollowsTheOwnersPlanAndTheMembersPermission() throws Exception {
        String ann = register("Ann"), ben = register("Ben"), cy = register("Cy");
        String key = createAlbum(ann, "summer trip");
        call("join_album", "user_id", ben, "unique_key", key);
        openHome(ann, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Invite Members");
        // Ann and Ben make two members and three more are allowed, so five members in all. After
        // Cy, Dee and Eve join, there are five, and the next invite asks for an upgrade.
        assertEquals("You can invite 3 more members to this albumm", dialogText());
        // OK on the invite dialog starts a share chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        for (String id : new String[]{cy, register("Dee"), register("Eve")}) call("join_album", "user_id", id, "unique_key", key);
        openHome(ann, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Invite Members");
        assertEquals("Upgrade your account to add more members.", dialogText());

        // The upgrade is made on the service, and the sign-in below also says pro, so both sides
        // agree.
        call("update_version", "user_id", ann, "version", "pro");
        openHome(ann, "pro");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Invite Members");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        // Ben, a joined member rather than the owner, is refused the invite.
        openHome(ben, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Invite Members");
        assertEquals("You don't have permission to add members", dialogText());
    }

    @Test
    public void exitingRemovesAMemberAndTheOwnersExitDeletesTheAlbum() throws Exception {
        String ann = register("Ann"), ben = register("Ben");
        String key = createAlbum(ann, "summer trip");
        call("join_album", "user_id", ben, "unique_key", key);
        openHome(ben, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Exit Albumm");
        // The exit confirmation is a support-library AlertDialog, so its positive button is
        // reached through that class.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        expectToast("You have successfully exited", () -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // The exit leaves Ben without albums, so the empty view shows.
        waitFor(() -> home.findViewById(R.id.linear).getVisibility() == View.VISIBLE);

        // Ben joins again so that the owner's exit has another member to affect.
        call("join_album", "user_id", ben, "unique_key", key);
        openHome(ann, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Exit Albumm");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> albums() == 0);
        // The result is read from Ben's side on the service after the owner's exit.
        assertEquals("0", call("get_all_album", "user_id", ben).getJSONArray("other_member_counter").getString(0));
    }

    @Test
    public void onlyTheOwnerCustomizesTheKey() throws Exception {
        String ann = register("Ann"), ben = register("Ben");
        call("join_album", "user_id", ben, "unique_key", createAlbum(ann, "summer trip"));
        openHome(ben, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        // The toast must appear during the tap; the lambda wraps the checked exception that
        // tapInLatestWindow can throw.
        expectToast("Only Albumm owner can customize key", () -> {
            try {
                tapInLatestWindow("Customize Key");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        openHome(ann, "pre");
        waitFor(() -> albums() == 1);
        row("Summer Trip").findViewById(R.id.img_dot).performClick();
        tapInLatestWindow("Customize Key");
        // The owner's tap starts AlbumKeyActivity instead of showing a refusal.
        assertEquals(AlbumKeyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
