/*
 * Drives FullImageAdapter inside a bare ViewPager holding four photos uploaded to the service. The
 * second photo's page is then liked and unliked, which must change only that photo's count, and
 * the count must survive paging away. Its caption is edited, which must post the new text. A tap
 * must hide the bars, even through a new layout. Pages are looked up by caption, not by child
 * index, because the pager keeps only the pages it has built.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import model.PojoAlbumImages;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import zentetia.ventrux.com.zentetia.AppTestBase;
import zentetia.ventrux.com.zentetia.R;

public class FullImageAdapterTest extends AppTestBase {

    /** The page of the pager that shows this caption. */
    private static View page(ViewPager pager, String caption) {
        // Only built pages are scanned; a caption whose page is not built throws AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.textView4).equals(caption)) return pager.getChildAt(i);
        }
        throw new AssertionError(caption);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String detail(PojoAlbumImages photo, String field) throws Exception {
        // Reads one field of the image's detail from the service, asking as the photo's uploader.
        return call("get_image_detail", "album_image_id", photo.getAlbum_image_id(), "user_id", photo.getImage_uploader_id()).getString(field);
    }

    @Test
    public void aPagerOfPhotosLikesAndRecaptionsTheShownPhoto() throws Exception {
        String ann = register("Ann");
        JSONObject album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        ArrayList<PojoAlbumImages> photos = new ArrayList<>();
        for (String caption : new String[]{"beach", "dunes", "harbour", "sunset"}) {
            String id = upload(ann, album.getString("album_id"), caption);
            JSONObject photo = call("get_image_detail", "album_image_id", id, "user_id", ann);
            // Each item is built from the service's own image detail, so the ids the adapter posts
            // match real images.
            photos.add(new PojoAlbumImages(id, caption, photo.getString("image_name"), photo.getString("created"), "0", "0",
                    ann, "Ann", "", "0", "0", ann));
        }
        signIn(ann, "pre");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        pager.setAdapter(new FullImageAdapter(host, photos));
        // The second photo, with the pages on either side built too.
        pager.setCurrentItem(1, false);
        settle();

        page(pager, "dunes").findViewById(R.id.imageView3).performClick();
        waitFor(() -> text(page(pager, "dunes"), R.id.tvlikenumber).equals("1"));
        assertEquals("1", detail(photos.get(1), "no_of_likes"));
        // The neighbouring photo staying at zero shows the tap reached only the page it was made
        // on.
        assertEquals("0", detail(photos.get(2), "no_of_likes"));

        // Paged away and back, the like still shows, and a second tap takes it back.
        pager.setCurrentItem(3, false);
        settle();
        // With the pager's default offscreen limit of one, item 3 keeps only pages 2 and 3.
        // Returning to 1 rebuilds "dunes", so its count must come from the adapter's data rather
        // than the old view.
        pager.setCurrentItem(1, false);
        settle();
        assertEquals("1", text(page(pager, "dunes"), R.id.tvlikenumber));
        page(pager, "dunes").findViewById(R.id.imageView3).performClick();
        waitFor(() -> text(page(pager, "dunes"), R.id.tvlikenumber).equals("0"));
        assertEquals("0", detail(photos.get(1), "no_of_likes"));

        page(pager, "dunes").findViewById(R.id.iveditbutton).performClick();
        // The edit button opens a dialog, and the latest one is the caption editor.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editCaption)).setText("dunes at dusk");
        expectToast("Image Caption Updated Successfully.", () -> edit.findViewById(R.id.btncreatealbum).performClick());
        assertEquals("dunes at dusk", detail(photos.get(1), "image_caption"));
        // The next photo keeps its caption, so the update went to the shown image only.
        assertEquals("harbour", detail(photos.get(2), "image_caption"));

        // A tap hides the bars, and they stay hidden as the pager lays out again.
        View dunes = page(pager, "dunes at dusk");
        dunes.performClick();
        // Forcing another layout pass checks that the hidden state is kept rather than reset when
        // pages are laid out.
        pager.requestLayout();
        settle();
        assertEquals(View.GONE, dunes.findViewById(R.id.rlfullphotoactivity).getVisibility());
    }
}
