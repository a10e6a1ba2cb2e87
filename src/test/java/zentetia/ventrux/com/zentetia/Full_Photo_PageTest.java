/*
 * Tests Full_Photo_Page, which is built straight from a notification-style intent carrying the
 * photo id, the viewer's id and an action. The setup puts Ben's photo "sunset", with Ben's
 * comment, into Ann's album, then signs in Ann. The "like" action shows the photo for liking and
 * its close button leads home, while the "comment" action opens the comment popup by itself. As
 * album owner Ann may delete Ben's photo but not edit its caption. A photo whose details never
 * load refuses both edit and delete.
 */
package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class Full_Photo_PageTest extends AppTestBase {

    /**
     * ann and photo are the ids the intent extras carry; album holds the create_album answer for
     * checking its image count.
     */
    private String ann, photo;
    private JSONObject album;

    /** Ben's photo in Ann's album, with Ben's comment: what Ann's notification is about. */
    @Before
    public void photo() throws Exception {
        ann = register("Ann");
        String ben = register("Ben");
        album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        call("join_album", "user_id", ben, "unique_key", album.getString("unique_key"));
        photo = upload(ben, album.getString("album_id"), "sunset");
        call("image_comments", "user_id", ben, "album_image_id", photo, "comments", "look");
        signIn(ann, "pre");
    }

    /**
     * Waits until the caption "Sunset" shows, the sign that the photo's details have loaded.
     */
    private Full_Photo_Page open(String action) {
        Full_Photo_Page page = Robolectric.buildActivity(Full_Photo_Page.class, new Intent()
                .putExtra("album_image_id", photo).putExtra("user_id", ann).putExtra("action", action)).setup().get();
        waitFor(() -> text(page, R.id.textView4).equals("Sunset"));
        return page;
    }

    @Test
    public void aPhotoWhoseDetailsDidNotLoadCanBeNeitherEditedNorDeleted() throws Exception {
        // The photo is deleted before the page opens, so the page is built directly here: with
        // open, the caption wait would time out.
        call("delete_image", "album_image_id", photo);
        Full_Photo_Page page = Robolectric.buildActivity(Full_Photo_Page.class, new Intent()
                .putExtra("album_image_id", photo).putExtra("user_id", ann).putExtra("action", "like")).setup().get();
        settle();
        expectToast("You can’t edit caption.", () -> page.findViewById(R.id.iveditbutton).performClick());
        expectToast("You can’t delete photo.", () -> page.findViewById(R.id.ivdelete).performClick());
    }

    private static String text(Full_Photo_Page page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeNotificationShowsThePhotoToLikeAndLeadsHome() throws Exception {
        Full_Photo_Page page = open("like");
        // Nobody has liked the photo yet.
        assertEquals("0", text(page, R.id.tvlikenumber));
        page.findViewById(R.id.imageView3).performClick();
        waitFor(() -> text(page, R.id.tvlikenumber).equals("1"));
        assertEquals("1", call("get_image_detail", "album_image_id", photo, "user_id", ann).getString("no_of_likes"));
        // Ann owns the album but did not upload the photo, so the caption stays hers to read only.
        expectToast("You can’t edit caption.", () -> page.findViewById(R.id.iveditbutton).performClick());
        page.findViewById(R.id.ivcross).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommentNotificationOpensTheCommentsAndTheOwnerMayDelete() throws Exception {
        Full_Photo_Page page = open("comment");
        // The "comment" action opens the popup without any tap; its one comment is Ben's "look".
        ListView comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // Ann owns the album, so she may delete Ben's photo.
        page.findViewById(R.id.ivdelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        expectToast("Photo Deleted Successfully.", () -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Sunset was the album's only photo, so none are left.
        assertEquals("0", call("get_album_detail", "album_id", album.getString("album_id"), "user_id", ann).getString("no_of_images"));
    }
}
