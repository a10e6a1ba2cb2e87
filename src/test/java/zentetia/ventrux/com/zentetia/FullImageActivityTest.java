package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FullImageActivityTest extends AppTestBase {

    /**
     * User ids from register, set anew before each test; album holds the create_album answer,
     * whose album_id and unique_key later calls need.
     */
    private String ann, ben;
    private JSONObject album;

    /** Ann's album, with Ann's photo "beach" and Ben's newer photo "sunset"; Ann commented on beach. */
    @Before
    public void album() throws Exception {
        ann = register("Ann");
        ben = register("Ben");
        album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        // Joining by the album's unique_key makes Ben a member, so his upload below goes into
        // Ann's album.
        call("join_album", "user_id", ben, "unique_key", album.getString("unique_key"));
        String beach = upload(ann, album.getString("album_id"), "beach");
        call("image_comments", "user_id", ann, "album_image_id", beach, "comments", "nice");
        // Waiting over a second makes sunset's upload time strictly later than beach's; the grid
        // then shows sunset at position 0 and beach at 1.
        Thread.sleep(1100);
        upload(ben, album.getString("album_id"), "sunset");
    }

    /** Opens the album as the viewer and taps a photo of its grid. */
    private FullImageActivity open(String viewer, int position) throws Exception {
        signIn(viewer, "pre");
        AlbumDetailPage detail = AlbumDetailPageTest.open(album, "pre");
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        // The adapter is null until the album's request returns, and both photos must be in before
        // a position is tapped.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        settle();
        // settle lets the grid lay out its child views so getChildAt finds the tapped one.
        grid.getChildAt(position).performClick();
        FullImageActivity photo = follow(detail, FullImageActivity.class);
        settle();
        return photo;
    }

    private static String text(FullImageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Indexes the service's own image list, which is oldest first, so index 0 here is beach even
     * though the grid shows beach at position 1.
     */
    private int likes(int photo) throws Exception {
        return call("get_album_detail", "album_id", album.getString("album_id"), "user_id", ann)
                .getJSONArray("List_Of_album_images").getJSONObject(photo).getInt("no_of_likes");
    }

    @Test
    public void likeThenUnlikeMovesTheCountAndTheIcon() throws Exception {
        FullImageActivity page = open(ben, 1);
        // The screen shows captions with each word capitalised: "beach" becomes "Beach" and "red
        // sunset" becomes "Red Sunset".
        assertEquals("Beach", text(page, R.id.textView4));
        page.findViewById(R.id.imageView3).performClick();
        waitFor(() -> text(page, R.id.tvlikenumber).equals("1"));
        // getCreatedFromResId tells which drawable resource the like icon was last set from.
        assertEquals(R.drawable.like_color, shadowOf(((ImageView) page.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId());
        assertEquals(1, likes(0));
        // Lets the first like finish before the second tap, which should take it back.
        settle();
        page.findViewById(R.id.imageView3).performClick();
        waitFor(() -> text(page, R.id.tvlikenumber).equals("0"));
        assertEquals(0, likes(0));
    }

    @Test
    public void theCommentPopupListsCommentsAndAddsOneButNotABlankOne() throws Exception {
        FullImageActivity page = open(ben, 1);
        page.findViewById(R.id.imageView4).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView comments = popup.findViewById(R.id.listView);
        // The one comment is Ann's "nice" on beach from the setup.
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // A blank comment only brings a toast and leaves the count at one.
        expectToast("Field can't be blank", () -> popup.findViewById(R.id.ivcomentarrow).performClick());
        ((EditText) popup.findViewById(R.id.emojicon_edit_text)).setText("lovely");
        popup.findViewById(R.id.ivcomentarrow).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // The count on the photo screen follows the new comment, not just the popup's list.
        assertEquals("2", text(page, R.id.textView5));
        settle();
        assertTrue(texts(comments).contains("lovely"));
    }

    @Test
    public void onlyTheUploaderEditsTheCaptionAndTheUploaderOrOwnerDeletes() throws Exception {
        // Position 0 is sunset, Ben's own upload, so he may edit its caption.
        FullImageActivity page = open(ben, 0);
        page.findViewById(R.id.iveditbutton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editCaption)).setText("red sunset");
        expectToast("Photo Caption Updated Successfully.", () -> edit.findViewById(R.id.btncreatealbum).performClick());
        waitFor(() -> text(page, R.id.textView4).equals("Red Sunset"));

        ((ViewPager) page.findViewById(R.id.imageViewPager)).setCurrentItem(1);
        expectToast("You can’t edit caption.", () -> page.findViewById(R.id.iveditbutton).performClick());
        expectToast("You can’t delete photo.", () -> page.findViewById(R.id.ivdelete).performClick());

        // Ann opens Ben's sunset; as owner of the album she may delete a photo she did not upload.
        FullImageActivity owners = open(ann, 0);
        owners.findViewById(R.id.ivdelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        expectToast("Photo Deleted Successfully.", () -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(owners.isFinishing());
        // Only beach is left of the two photos.
        assertEquals("1", call("get_album_detail", "album_id", album.getString("album_id"), "user_id", ann).getString("no_of_images"));
    }

    /** Opens the only photo of the viewer's Photos tab, as the home screen shows it. */
    private static FullImageActivity fromPhotosTab(String viewer) throws Exception {
        signIn(viewer, "pre");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerViewPhoto);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        settle();
        grid.getChildAt(0).performClick();
        FullImageActivity photo = follow(home, FullImageActivity.class);
        settle();
        return photo;
    }

    @Test
    public void fromThePhotosTabTheOwnerOfThePhotosOwnAlbumDeletesIt() throws Exception {
        // Marco owns ski week, Olivia and Ben are members, and Ben uploads the only photo.
        String olivia = register("Olivia"), marco = register("Marco");
        JSONObject ski = call("create_album", "user_id", marco, "album_name", "ski week", "album_image", "", "version", "pre");
        call("join_album", "user_id", olivia, "unique_key", ski.getString("unique_key"));
        call("join_album", "user_id", ben, "unique_key", ski.getString("unique_key"));
        upload(ben, ski.getString("album_id"), "snowy peak");

        // Olivia opens her own album's page last, then Ben's photo of Marco's album.
        signIn(olivia, "pre");
        // That album belongs to Olivia, so the refusal below shows the rights come from the
        // photo's own album, ski week, where she is only a member.
        AlbumDetailPageTest.open(call("create_album", "user_id", olivia, "album_name", "beach trip", "album_image", "",
                "version", "pre"), "pre");
        FullImageActivity members = fromPhotosTab(olivia);
        assertEquals("Snowy Peak", text(members, R.id.textView4));
        expectToast("You can’t delete photo.", () -> members.findViewById(R.id.ivdelete).performClick());
        // The refused delete left Ben's photo on the service.
        assertEquals("1", call("get_album_detail", "album_id", ski.getString("album_id"), "user_id", marco).getString("no_of_images"));

        // As owner of ski week, Marco may delete Ben's photo from his Photos tab.
        FullImageActivity owners = fromPhotosTab(marco);
        owners.findViewById(R.id.ivdelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        expectToast("Photo Deleted Successfully.", () -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("0", call("get_album_detail", "album_id", ski.getString("album_id"), "user_id", marco).getString("no_of_images"));
    }

    @Test
    public void aPhotosRefreshThatFindsNoPhotoKeepsTheShownOne() throws Exception {
        String olivia = register("Olivia");
        JSONObject ski = call("create_album", "user_id", olivia, "album_name", "ski week", "album_image", "", "version", "pre");
        String peak = upload(olivia, ski.getString("album_id"), "snowy peak");
        FullImageActivity page = fromPhotosTab(olivia);
        // The photo is removed on the service while its page is still open.
        call("delete_image", "album_image_id", peak);
        page.findViewById(R.id.iveditbutton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editCaption)).setText("peak");
        // The caption save finds no photo, and the page keeps its one shown photo and old caption
        // rather than emptying.
        expectToast("No such photo", () -> edit.findViewById(R.id.btncreatealbum).performClick());
        settle();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.imageViewPager)).getAdapter().getCount());
        assertEquals("Snowy Peak", text(page, R.id.textView4));
    }

    @Test
    public void thePostingTimeIsRightInAnyTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata's offset from UTC is five and a half hours, so a time read in the wrong zone is
        // off by hours rather than seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Position 0 is Ben's sunset, uploaded just before, so it reads "just now by Ben".
            assertEquals("just now by Ben", text(open(ann, 0), R.id.tvpostingdetailstime));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        FullImageActivity page = open(ann, 0);
        // Registers AlbumDetailPageTest.Gallery under the authority "media" before the share tap.
        Robolectric.setupContentProvider(AlbumDetailPageTest.Gallery.class, "media");
        page.findViewById(R.id.ivback).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT; its EXTRA_STREAM is the
        // picture.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
    }
}
