package adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

    @Test
    public void aPagerOfPhotosLikesAndRecaptionsTheShownPhoto() throws Exception {
        String ann = register("Ann");
        JSONObject album = call("create_album", "user_id", ann, "album_name", "summer trip", "album_image", "", "version", "pre");
        String id = upload(ann, album.getString("album_id"), "beach");
        JSONObject photo = call("get_image_detail", "album_image_id", id, "user_id", ann);
        signIn(ann, "pre");
        ArrayList<PojoAlbumImages> photos = new ArrayList<>();
        photos.add(new PojoAlbumImages(id, "beach", photo.getString("image_name"), photo.getString("created"), "0", "0",
                ann, "Ann", "", "0", "0", ann));
        // The page as a pager builds it. (Shown in a window, setPrimaryItem's toggling of the
        // window's full-screen flag lays the pager out again without end.)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View page = (View) new FullImageAdapter(host, photos).instantiateItem(new FrameLayout(host), 0);

        page.findViewById(R.id.imageView3).performClick();
        waitFor(() -> ((TextView) page.findViewById(R.id.tvlikenumber)).getText().toString().equals("1"));
        assertEquals("1", call("get_image_detail", "album_image_id", id, "user_id", ann).getString("no_of_likes"));

        page.findViewById(R.id.iveditbutton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editCaption)).setText("beach day");
        expectToast("Image Caption Updated Successfully.", () -> edit.findViewById(R.id.btncreatealbum).performClick());
        assertEquals("beach day", call("get_image_detail", "album_image_id", id, "user_id", ann).getString("image_caption"));
    }
}
