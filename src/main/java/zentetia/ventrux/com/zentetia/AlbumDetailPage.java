/*
 * Shows one photo album as a three-column grid, loads its details from the get_album_detail
 * endpoint, and lets permitted users upload photos and invite members. The album identity comes
 * from the launching intent, and then GetAlbumdetail replaces it with server values. That load
 * fills the counters, the member list and both image lists, builds a new adapter and chains
 * VersionAsync to refresh the user's stored version. An upload runs selectImage, onActivityResult,
 * showImage and UploadImageInAlbum in that order. The chosen image is downsampled, rotated when
 * its EXIF tag asks for it, written to a cache file, sent, and followed by another detail load.
 * Upload and invite limits depend on shared state: appVersion, ownerVersion, noOfMembers,
 * permittedMemberList and myuploadedImage, all refreshed by each load.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Global;
import Utils.MultiPartUtility;
import Utils.Utilities;

import activity.HomeActivity;

import adapter.AlbumImageAdapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import customview.CircleImageView;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.PojoAlbumImages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SearchView.OnQueryTextListener itself, so the search item inflated in
 * onCreateOptionsMenu reports each keystroke straight to onQueryTextChange.
 */
public class AlbumDetailPage extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    public static final String TAG = "Setting_page";
    /**
     * Opened in onCreate on the UserProfileDetail file. It supplies user_id, version,
     * profile_image and photo_sync, and VersionAsync writes version and profile_image back into
     * it.
     */
    SharedPreferences sharedpreferences;
    String profile_img, user_id;
    ImageView imagebg;TextView tvalbumkey;
    CircleImageView ivprofilepic;
    /**
     * noOfMembers is written only by GetAlbumdetail, as no_of_members plus one. It stays 0 until
     * the first successful load, so the member limits in onOptionsItemSelected see 0 before then.
     */
    CollapsingToolbarLayout collapsingToolbarLayout;FloatingActionButton fab;private int noOfMembers;
    String album_id, album_name, album_unique_key;
    private ImageLoader imageLoader; private AlertDialog mAlertDialog;
    Toolbar toolbar; private AnimatedGifImageView animatedGifImageView;
    /**
     * album_owner_id is static, so it keeps whatever the most recent launch intent or load set in
     * any instance, and getAlbumOwnerId returns it without an instance. orientation carries the
     * EXIF tag from showImage into decodeSampledBitmap, which reads it instead of taking a
     * parameter.
     */
    static String album_owner_id; private DisplayImageOptions options;int orientation;
    final int REQUEST_CAMERA = 0;private View rootView;
    /**
     * str_file_path is the filesystem path of the chosen image, upload_file is the cache copy that
     * is actually uploaded, and action is the launch source that decides where the home button
     * goes.
     */
    final int REQUEST_GALLERY = 10; String str_file_path = ""; private String action; private File upload_file;
    /**
     * imageUri is either the MediaStore row the camera writes into or the gallery pick;
     * onSaveInstanceState keeps it across recreation.
     */
    private Uri imageUri;private String album_version;
    /**
     * The album owner's version. It chooses the star and the member-invite limits, while
     * appVersion, the current user's own version, decides the photo-upload limits.
     */
    String ownerVersion;
    private PojoAlbumImages pojoAlbumImages;TextView tvphotocount,tvmembercount,tvlikecount,tvcommentcount;
    private AlertDialog.Builder alertDialog;RecyclerView recyclerView;
    /**
     * Sums over the images of the last load, reset to zero at the start of each GetAlbumdetail
     * result.
     */
    int totalLikes = 0, totalComments = 0;
    List<PojoAlbumImages> albumImagesListNew = new ArrayList<>();AlbumImageAdapter adapter;
    List<PojoAlbumImages> albumImagesList = new ArrayList<>();
    ImageView iv_star,ibback;
    String web[] = {
            "Nice Sister",
            "Good ",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",
            "Nice Pic",

    } ;
    int[] imageId = {
            R.drawable.img_1_album,
            R.drawable.img_2_album,
            R.drawable.img_3_album,
            R.drawable.img4_album,
            R.drawable.img5_album,
            R.drawable.img6_album,
            R.drawable.img7_album,
            R.drawable.img8_album,
            R.drawable.img9_album,
            R.drawable.img10_album,
            R.drawable.img11_album,
            R.drawable.img12_album
    };

    /**
     * permittedMemberList holds the user ids from the album_members array of the last load; the
     * owner is checked separately through album_owner_id. myuploadedImage counts the images in
     * that load whose uploader id matches user_id, and it is compared with the free upload limits.
     */
    List<String> permittedMemberList = new ArrayList<>();int myuploadedImage = 0;
    /**
     * Stays pre until onCreate reads the stored version, so a user with nothing stored gets the
     * free limits.
     */
    String appVersion = "pre";
    /**
     * Set to fab by the floating button so that its refresh runs without the loader overlay.
     * GetAlbumdetail resets it to empty in onPostExecute, and the other loads leave it empty.
     */
    private String ACTION = "";
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from Lollipop on, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#B774FF"));}
        // One options object is shared by every ImageLoader call in this class. It shows the
        // thumbnail drawable while loading, for an empty URI and on failure, and it enables disk
        // caching and EXIF-aware rotation.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbnail).showImageForEmptyUri(R.drawable.thumbnail).showImageOnFail(R.drawable.thumbnail).cacheOnDisk(true).considerExifParams(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_album_detail);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        ivprofilepic = (CircleImageView) findViewById(R.id.ivprofilepic);
        fab = (FloatingActionButton)findViewById(R.id.fab);
        imagebg = (ImageView)findViewById(R.id.imagebg);
         setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        makeActionOverflowMenuShown();
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        tvphotocount = (TextView)findViewById(R.id.tvphotocount);
        tvmembercount = (TextView)findViewById(R.id.tvmembercount);
        tvlikecount = (TextView)findViewById(R.id.tvlikecount);
        tvcommentcount = (TextView)findViewById(R.id.tvcommentcount);
        tvalbumkey = (TextView)findViewById(R.id.tvalbumkey);
        // The launch source decides which extras exist. The adapter passes name, key, owner and
        // both versions, which are shown at once. A notification passes only album_id, so the
        // title, key and owner appear when GetAlbumdetail returns.
        action = getIntent().getStringExtra("action");
        if(action.equals("adapter")){
            album_id = getIntent().getStringExtra("album_id");
            album_name = getIntent().getStringExtra("album_name");
            album_unique_key = getIntent().getStringExtra("album_unique_key");
            album_owner_id = getIntent().getStringExtra("album_owner_id");
            album_version = getIntent().getStringExtra("album_version");
            collapsingToolbarLayout.setTitle(CheckInternet.capitalizeString(album_name));
            tvalbumkey.setText("ALBUMM KEY: "+album_unique_key);

            ownerVersion = getIntent().getStringExtra("owner_version");
        }
        else if(action.equals("notification")){
            album_id = getIntent().getStringExtra("album_id");
            // A notification carries no owner version, so the free limits apply, as the star shows.
            ownerVersion = "pre";
        }
        sharedpreferences = getSharedPreferences("UserProfileDetail",
                Context.MODE_PRIVATE);
        animatedGifImageView = (AnimatedGifImageView)findViewById(R.id.animatedGifImageView);
        // The async tasks show and hide this animated loader around each network call.
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
        profile_img = sharedpreferences.getString("profile_image","");
        Log.e("profile_img",profile_img);
        user_id = sharedpreferences.getString("user_id","");
        // The current user's cached version, as last stored by VersionAsync, or pre when nothing
        // is stored.
        appVersion = sharedpreferences.getString("version","pre");
        iv_star = (ImageView)findViewById(R.id.iv_star);
        // Any version other than "pro" shows the free star.
        if("pro".equals(ownerVersion))
        {
            iv_star.setImageResource(R.drawable.star_gold);
        }
        else {
            iv_star.setImageResource(R.drawable.star_free);
        }
        // Three columns. setHasFixedSize tells the RecyclerView that adapter changes don't alter
        // its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        // First detail load. Without a connection only a message shows, and the grid stays empty
        // until a refresh.
        if (CheckInternet.isInternetOn(AlbumDetailPage.this)) {
            new GetAlbumdetail().execute();
        } else {
            Utilities.showDialog(AlbumDetailPage.this, "Oops… you can’t seem to get in. Check your internet connection.");
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the loader for the refresh started below; GetAlbumdetail checks this flag
                // and then clears it.
                ACTION = "fab";
                if (CheckInternet.isInternetOn(AlbumDetailPage.this)) {
                    // The refresh runs in the background, so the permission and limit checks that
                    // follow still read permittedMemberList, album_owner_id and myuploadedImage
                    // from the previous load.
                    new GetAlbumdetail().execute();
                } else {
                    Utilities.showDialog(AlbumDetailPage.this, "Oops… you can’t seem to get in. Check your internet connection.");
                }
                // Only the owner or a listed member may upload; anyone else gets a toast.
                if(user_id.equalsIgnoreCase(album_owner_id)||permittedMemberList.contains(user_id)) {
                    // && binds tighter than ||, so this reads as (pre and fewer than 50 own
                    // uploads) or pro. A pre user with 49 uploads gets the picker and one with 50
                    // gets the upgrade dialog. A version that is neither pre nor pro always gets
                    // the dialog.
                    if (appVersion.equalsIgnoreCase("pre")&&myuploadedImage<50||appVersion.equalsIgnoreCase("pro")) {
                        selectImage("Upload Photo");
                    }else {
                        showUpgradeDialog(AlbumDetailPage.this, "Please Upgrade Your Membership to add more photos in Albumm");
                    }
                }else {
                    Toast.makeText(AlbumDetailPage.this,"You don't have permission to add photo",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Empty, so the system back key does nothing on this screen; leaving goes through the toolbar
     * home item handled in onOptionsItemSelected.
     */
    @Override public void onBackPressed() {
    }
    @Override protected void onResume() {
        super.onResume();
    }
    /**
     * Public method with the same connectivity-checked reload as onCreate and the refresh menu
     * item.
     */
    public void callWebService() {
        if (CheckInternet.isInternetOn(AlbumDetailPage.this)) {
            new GetAlbumdetail().execute();
        } else {
            Utilities.showDialog(AlbumDetailPage.this, "Oops… you can’t seem to get in. Check your internet connection.");
        }
    }
    // Forces the overflow menu button even on devices with a hardware menu key
    private void makeActionOverflowMenuShown() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Uses reflection on a private static field of ViewConfiguration. If the field is
            // absent or inaccessible, the exception is only logged and the menu follows the device
            // default.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getLocalizedMessage());
        }
    }
    private void selectImage(String title) {
        // onClick matches the choices by their text, so changing a label here means changing its
        // comparison too.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(AlbumDetailPage.this);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // The result returns to onActivityResult under REQUEST_CAMERA.
                    displayCamera();
                } else if (items[item].equals("Choose from Gallery")) {
                    System.out.println("-------val1 ---------");
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The chosen image returns to onActivityResult under REQUEST_GALLERY, with its
                    // Uri in the result data.
                    startActivityForResult(Intent.createChooser(intent, "Select file to upload "), REQUEST_GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    private void displayCamera() {
        // The output row is created before the camera starts. Its Uri is kept in imageUri because
        // the camera writes the photo there instead of returning it.
        imageUri = getOutputMediaFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    /**
     * Inserts an empty row with a fixed title and description into external MediaStore images, and
     * returns its content Uri for the camera to fill.
     */
    private Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "image");
        values.put(MediaStore.Images.Media.DESCRIPTION, "document");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick does nothing, leaving str_file_path and upload_file as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                try {
                    System.out.println("selectedImageUri " + imageUri);
                    // Uses the stored imageUri, not data, since the capture went to the Uri passed
                    // as EXTRA_OUTPUT. If resolving or previewing throws, only a log line is
                    // written.
                    str_file_path = getRealPathFromURI(getApplicationContext(),imageUri);
                    showImage(str_file_path);
                } catch (Exception e) {
                    Log.e("Exception Camera ", e.getMessage());
                }
            }

            if (requestCode == REQUEST_GALLERY) {
                try {
                    // For a gallery pick, the Uri comes from the result Intent and replaces
                    // imageUri.
                    imageUri = data.getData();
                    System.out.println("selectedImageUriGallary" + imageUri);
                    str_file_path = getRealPathFromURI(getApplicationContext(), imageUri);
                    showImage(str_file_path);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception Gallery ", e.getMessage());
                }
            }
        }
    }
    @Override protected void onSaveInstanceState(Bundle outState) {
        // Keeps the camera output Uri if the activity is destroyed while the camera app is in
        // front, so the REQUEST_CAMERA result can still find the photo.
        super.onSaveInstanceState(outState);
        if (imageUri != null) {
            outState.putString("cameraImageUri", imageUri.toString());
        }
    }
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the Uri saved above. When no capture is pending, the key is absent and imageUri
        // is left alone.
        if (savedInstanceState.containsKey("cameraImageUri")) {
            imageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }
    /**
     * Returns the file path stored in the MediaStore DATA column of the first row for the Uri. If
     * the query gives no cursor or no row, the call throws, and the callers in onActivityResult
     * only log it, so no preview appears. The cursor is closed in finally on every path.
     */
    String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    public void showImage(String strPath) throws IOException {
        // The upload copy lives in the cache directory under the picked file's name, so picking a
        // file with the same name again overwrites the earlier copy.
        upload_file = new File(getCacheDir(), new File(strPath).getName());
        // Full-screen preview with a caption field. The picture shown is the downsampled, rotated
        // bitmap, not the original file.
        final Dialog dialog = new Dialog(AlbumDetailPage.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image_upload);

        ImageView imgUpload = (ImageView) dialog.findViewById(R.id.imgUpload);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EmojiconEditText emojiconEditText = (EmojiconEditText) dialog.findViewById(R.id.editCaption);
        rootView =dialog. findViewById(R.id.rootView);
        ImageView ivsmileyicon = (ImageView) dialog. findViewById(R.id.ivsmileyicon);
        // Attaches an emoji keyboard to the caption field, toggled by the smiley icon inside the
        // dialog's root view; the keyboard listener only logs open and close.
        final EmojIconActions emojIcon=new EmojIconActions(this,rootView,emojiconEditText,ivsmileyicon,true);
        emojIcon.ShowEmojIcon();
        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                Log.e("Keyboard", "open");
            }
            @Override
            public void onKeyboardClose() {
                Log.e("Keyboard", "close");
            }
        });
        ExifInterface exif = null;
        // Reads the field str_file_path, not the parameter; both callers in onActivityResult pass
        // that same field, so the two match. If EXIF cannot be read, exif stays null and the image
        // is treated as orientation 1.
        try {
            exif = new ExifInterface(str_file_path);
        } catch (IOException e) {e.printStackTrace();}
         orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
        Log.e("orientation",orientation+"");
        // Both branches decode within 600x600. In the orientation 1 branch upload_file is written
        // inside decodeSampledBitmap. In every other branch it is written inside
        // getRotatedBitMap. The picked file itself is left as it is.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            final Bitmap mImageBitmap = decodeSampledBitmap(str_file_path, 600, 600);
            imgUpload.setImageBitmap(mImageBitmap);
            imgUpload.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            final Bitmap mImageBitmap = decodeSampledBitmap(str_file_path, 600, 600);
            imgUpload.setImageBitmap(getRotatedBitMap(str_file_path, mImageBitmap));
            imgUpload.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An empty or blank caption does nothing, and the dialog stays open.
                if(!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    dialog.dismiss();
                    boolean isCaptionPresent = false;
                    // A case-insensitive match of the untrimmed text against captions in
                    // albumImagesListNew, the list the grid currently shows, which a search may
                    // have narrowed. For example, Beach matches an existing caption beach.
                    for(int i=0; i < albumImagesListNew.size();i++) {
                        if (albumImagesListNew.get(i).getImage_caption().equalsIgnoreCase(emojiconEditText.getText().toString())) {
                            isCaptionPresent = true;
                        }
                    }
                    // On a duplicate, the preview is already dismissed and the user must pick the
                    // image again. Otherwise the trimmed caption goes to UploadImageInAlbum.
                    if (isCaptionPresent) {
                        Utilities.showDialog(AlbumDetailPage.this,"Caption name already exists. Please give another caption name to this photo.");
                    }else
                        new UploadImageInAlbum().execute(emojiconEditText.getText().toString().trim());
                }
            }
       });
        dialog.show();
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes at the
     * power-of-two sample size from calculateInSampleSize. Any exception is printed, and the
     * method returns what it has, possibly null.
     */
    Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight but returns no
        // bitmap.
        try {final BitmapFactory.Options options = new BitmapFactory.Options();options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Must be cleared before the second decode, or that decode would again return only the
            // bounds.
            options.inJustDecodeBounds = false;
             bitmap = BitmapFactory.decodeFile(imagePath, options);
            // Reads the orientation field, not a parameter, so showImage must set it before
            // calling. When it is 1, the downsampled bitmap is written to upload_file at JPEG
            // quality 100. The file uploaded later is therefore the reduced copy, and the
            // original stays untouched.
            if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                ByteArrayOutputStream bot = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bot);
                byte[] imageData = bot.toByteArray();
                try (FileOutputStream fos_rotate = new FileOutputStream(upload_file)) {
                    fos_rotate.write(imageData);
                }
                Log.e("writeindecodeBm","writeindecodeBm");
            }
        } catch (Exception e) {e.printStackTrace();}
        return bitmap;
    }

    /**
     * Starting from 1, doubles while halfHeight and halfWidth divided by the sample size both
     * exceed the target. For 4000x3000 against 600x600, the halves 1500 and 2000 exceed it, giving
     * 2. Then 750 and 1000 exceed it, giving 4. Then 375 and 500 don't, so it returns 4 and the
     * decode is 1000x750. For 1000x500, the halves 250 and 500 fail at once, giving 1.
     */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    /**
     * Re-reads the EXIF tag from the file, builds a matrix for 90, 180 or 270 degrees and writes
     * the result to upload_file. Any other tag, such as a flip or undefined, leaves the matrix as
     * identity, so the bitmap is copied and written unrotated. If reading EXIF throws, it returns
     * null and upload_file is not rewritten.
     */
    private Bitmap getRotatedBitMap(String imagePath, Bitmap bitmap) {
        Bitmap scaledBitmap = null; ExifInterface exif = null; Matrix matrix;
        try {
            exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.e("EXIF", "Exif: " + orientation);
            matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // The last argument, true, turns on filtering, which smooths the pixels when the
            // matrix transforms them.
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ByteArrayOutputStream bot = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bot);
            byte[] imageData = bot.toByteArray();
            // Writes the rotated pixels to upload_file, the file UploadImageInAlbum sends.
            // Bitmap.compress writes no EXIF data, so that copy carries no orientation tag.
            try (FileOutputStream fos_rotate = new FileOutputStream(upload_file)) {
                fos_rotate.write(imageData);
            }
            Log.e("writeinscaledBitmap","writeinscaledBitmap");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }
    /**
     * Sends the caption and upload_file as a multipart request, then refreshes the album when the
     * server reports success.
     */
    public class UploadImageInAlbum extends AsyncTask<String, Void, String> {
        @Override protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden first thing in onPostExecute, before any parsing, so a failed
            // response still removes the loader.
            animatedGifImageView.setVisibility(View.VISIBLE);
        }
        /**
         * params[0] is the caption. upload_file, the copy showImage wrote, is the one sent. Any
         * failure returns null.
         */
        @Override protected String doInBackground(String... params) {
            String response = null;
            try {
                String charset = "UTF-8";
                String requestURL = "upload_album_images";
                MultiPartUtility multipart = new MultiPartUtility(requestURL, charset);
                // The form fields identify the uploader and the album; the file part is named
                // album_images.
                multipart.addFormField("user_id", user_id);
                multipart.addFormField("album_id", album_id);
                multipart.addFormField("image_caption", params[0]);
                Log.e("imageUri", imageUri + "");
                multipart.addFilePart("album_images", upload_file);
                response = multipart.getResponse();
                Log.e(TAG, response);
            } catch (Exception e) {e.printStackTrace();}
            return response;
        }

        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                // A null result from doInBackground makes this constructor throw, and the catch
                // below swallows it without any message to the user.
                JSONObject json = new JSONObject(result);
                JSONObject dataJson = json.getJSONObject("data");
                String status = dataJson.getString("status");
                String msg = dataJson.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // These reads only require the keys to exist. If one is missing, the call
                    // throws, so the toast, the folder copy and the refresh are all skipped.
                    dataJson.getString("album_image_id");
                    dataJson.getString("album_images");
                    dataJson.getString("created_date");
                    Toast.makeText(AlbumDetailPage.this, msg, Toast.LENGTH_SHORT).show();
                    // The folder copy uses upload_file, the same rewritten file that was
                    // uploaded.
                    if(sharedpreferences.getBoolean("photo_sync", MyApplication.isPhoto_sync)) {
                        Global.createImagesIntoFolders(upload_file.getPath(), album_name);
                    }
                    // Sets the shared Utilities.ACTION flag before the reload that shows the new
                    // image.
                    Utilities.ACTION = "created";
                    new GetAlbumdetail().execute();
                } else {
                    Toast.makeText(AlbumDetailPage.this, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {e.printStackTrace();}
        }
    }
    /**
     * Fetches the current user's profile image and version from get_user_version and stores both
     * in preferences. It runs after each GetAlbumdetail response whose status could be read.
     */
    public class VersionAsync extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", user_id);
                response = CallApi.getDataHttpPost("get_user_version", param);
                Log.e("login_response", response + "");
            } catch (Exception e) {
                Log.e("EXCEPTION>>> ", e.toString() + "");
                e.printStackTrace();
            }
            return response;
        }

        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try
            {
                JSONObject json = new JSONObject(result);
                JSONObject dataJson = json.getJSONObject("data");
                String status = dataJson.getString("status");
                dataJson.getString("msg");
                if(status.equalsIgnoreCase("true"))
                {
                    // Both values arrive as the first element of a JSON array, and the version is
                    // lowercased before it is compared and stored.
                    String profile_image = dataJson.getJSONArray("profile_image").getString(0);
                    appVersion= dataJson.getJSONArray("version").getString(0).toLowerCase();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("profile_image", profile_image);
                    if(appVersion.equalsIgnoreCase("pre")) {
                        editor.putString("version","pre");
                        appVersion = sharedpreferences.getString("version","pre");
                    } else{
                        editor.putString("version",appVersion);
                        appVersion = sharedpreferences.getString("version","pre");
                    }
                    // commit writes to disk synchronously on the main thread.
                    editor.commit();
                }
            }
            catch (Exception e){ e.printStackTrace(); }
        }
}
    /**
     * Loads the album from get_album_detail and rebuilds the screen state from it: title, key,
     * counters, owner picture, background, member list, both image lists and a new adapter.
     */
    public class GetAlbumdetail extends AsyncTask<String, Void, String> {
        @Override protected void onPreExecute() {
            super.onPreExecute();
            // The loader stays hidden for refreshes started by the floating button.
            if(!ACTION.equals("fab")) {
                animatedGifImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                Log.e("album_id", album_id + " " + user_id);
                param.put("album_id", album_id);
                param.put("user_id", user_id);
                // Posts album_id and user_id. Any exception leaves the response null, which
                // onPostExecute fails to parse and only logs.
                response = CallApi.getDataHttpPost("get_album_detail", param);
                Log.e("response_detail", response);
            } catch (Exception e) {e.printStackTrace();}
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The totals restart at zero before the loop below adds the new sums.
            totalComments = 0;
            totalLikes = 0;
            if(!ACTION.equals("fab")) {
                animatedGifImageView.setVisibility(View.GONE);
            }
            // Cleared here, so only the refresh started by the floating button skips the loader.
            ACTION = "";
            try {
                JSONObject rootJson = new JSONObject(result);
                JSONObject dataJson = rootJson.getJSONObject("data");
                String status = dataJson.getString("status");
                String msg = dataJson.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // Server values replace those from the launch intent. For a notification
                    // launch, they are the only source of name, key and owner.
                    album_id = dataJson.getString("album_id");
                    album_name = dataJson.getString("album_name");
                    // These three reads only require the keys to exist; a missing key throws and
                    // abandons the whole update.
                    dataJson.getString("album_image");
                    dataJson.getString("created_date");
                    dataJson.getString("no_of_images");
                    album_unique_key = dataJson.getString("unique_key");
                    album_owner_id = dataJson.getString("user_id");
                    Log.e("ALBUM NAME>> ",album_name+"");
                    Log.e("collapsingtoolbar",collapsingToolbarLayout+"");
                     collapsingToolbarLayout.setTitle(CheckInternet.capitalizeString(album_name));
                    Log.e("collapsingtoolbar",collapsingToolbarLayout+"");
                    tvalbumkey.setText("ALBUMM KEY: "+album_unique_key);
                    String album_noOfMembers = dataJson.getString("no_of_members");
                    // These two reads are likewise required but unused; the like and comment
                    // totals shown are summed from the images below.
                    dataJson.getString("no_of_likes");
                    dataJson.getString("no_of_comments");
                    JSONArray jsonArrayImagesList = dataJson.getJSONArray("List_Of_album_images");
                    JSONArray jsonArrayMembers = dataJson.getJSONArray("album_members");
                    // The member list is rebuilt from scratch, so a removed member loses upload
                    // and invite rights on the next load.
                    permittedMemberList.clear();
                    for(int i = 0; i<jsonArrayMembers.length();i++) {
                        permittedMemberList.add(jsonArrayMembers.getString(i));
                    }
                    // The photo count is the number of array entries, not the no_of_images field.
                    tvphotocount.setText(jsonArrayImagesList.length()+"");
                    noOfMembers = Integer.parseInt(album_noOfMembers)+1;
                    tvmembercount.setText(noOfMembers+"");
                    String album_ownerImage = dataJson.getString("album_owner_image");
                    if (album_ownerImage.contains("http://")) {
                        imageLoader.displayImage(album_ownerImage.replace(" ", "%20"), ivprofilepic, options, new ImageLoadingListener() {
                            @Override public void onLoadingStarted(String imageUri, View view) {}
                            @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                            @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
                            @Override public void onLoadingCancelled(String imageUri, View view) {}
                         });
                    } else {
                        imageLoader.displayImage(CallApi.imageUrl + album_ownerImage.replace(" ", "%20"), ivprofilepic, options, new ImageLoadingListener() {
                            @Override public void onLoadingStarted(String imageUri, View view) {}
                            @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                            @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
                            @Override public void onLoadingCancelled(String imageUri, View view) {}
                        });
                    }
                    // The header background is the first image in server order, taken before the
                    // newest-first sort.
                    if (jsonArrayImagesList.length() > 0) {
                        Log.e("imageee",jsonArrayImagesList.getJSONObject(0).getString("image_name"));
                        if (jsonArrayImagesList.getJSONObject(0).getString("image_name").contains("http://")) {
                            imageLoader.displayImage(jsonArrayImagesList.getJSONObject(0).getString("image_name").replace(" ", "%20"), imagebg, options, new ImageLoadingListener() {
                                @Override public void onLoadingStarted(String imageUri, View view) {}
                                @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
                                @Override public void onLoadingCancelled(String imageUri, View view) {}
                            });
                        }
                        else {
                            imageLoader.displayImage(CallApi.imageUrl + jsonArrayImagesList.getJSONObject(0).getString("image_name").replace(" ", "%20"), imagebg, options, new ImageLoadingListener() {
                                @Override public void onLoadingStarted(String imageUri, View view) {}
                                @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {}
                                @Override public void onLoadingCancelled(String imageUri, View view) {}
                            });
                        }
                    }
                    // The full list and the own-upload count are rebuilt on each load.
                    albumImagesList.clear();
                    myuploadedImage = 0;
                    for (int i = 0; i < jsonArrayImagesList.length(); i++) {
                        String album_image_id = jsonArrayImagesList.getJSONObject(i).getString("album_image_id");
                        String image_caption = jsonArrayImagesList.getJSONObject(i).getString("image_caption");
                        String image_name = jsonArrayImagesList.getJSONObject(i).getString("image_name");
                        // created is converted with Utilities.getLocalTimeStr before it is stored,
                        // and the sort below parses that stored string.
                        String created_date = Utilities.getLocalTimeStr(jsonArrayImagesList.getJSONObject(i).getString("created"));
                        String imageNoOfLikes = jsonArrayImagesList.getJSONObject(i).getString("no_of_likes");
                        String imageNoOfComments = jsonArrayImagesList.getJSONObject(i).getString("no_of_comments");
                        String imageUploaderId = jsonArrayImagesList.getJSONObject(i).getString("image_uploader_id");
                        String imageUploaderName = jsonArrayImagesList.getJSONObject(i).getString("upload_name");
                        String profileImageName = jsonArrayImagesList.getJSONObject(i).getString("upload_image");
                        String myLike = jsonArrayImagesList.getJSONObject(i).getString("mylike");
                        String myComment = jsonArrayImagesList.getJSONObject(i).getString("mycomment");
                        albumImagesList.add(new PojoAlbumImages(album_image_id, image_caption, image_name, created_date, imageNoOfLikes,imageNoOfComments,imageUploaderId,imageUploaderName,profileImageName,myLike,myComment));

                        // Counts the current user's uploads; the free photo limits compare against
                        // this count.
                        if(user_id.equalsIgnoreCase(jsonArrayImagesList.getJSONObject(i).getString("image_uploader_id"))){
                            myuploadedImage++;
                        }
                        // Integer.parseInt throws on a non-numeric count. The outer catch then
                        // ends the update, and the grid keeps its previous adapter.
                        totalLikes += Integer.parseInt(jsonArrayImagesList.getJSONObject(i).getString("no_of_likes"));
                        totalComments += Integer.parseInt(jsonArrayImagesList.getJSONObject(i).getString("no_of_comments"));
                    }
                    // albumImagesList is the source for search, sorted as the grid once the sort below
                    // is done. albumImagesListNew is the list the adapter shows, sorted and filtered.
                    albumImagesListNew.clear();
                    albumImagesListNew.addAll(albumImagesList);
                    tvlikecount.setText(totalLikes+"");
                    tvcommentcount.setText(totalComments+"");
                    // Newest images first
                    Collections.sort(albumImagesListNew, new Comparator<PojoAlbumImages>() {
                        @Override
                        public int compare(PojoAlbumImages lhs, PojoAlbumImages rhs) {
                            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date lhsDate = null;
                            Date rhsDate = null;
                            try {
                                lhsDate = f.parse(lhs.getCreated());
                                rhsDate = f.parse(rhs.getCreated());
                            } catch (ParseException e) {
                                Log.e("EXCEP  >> ",e.toString()+"");
                                e.printStackTrace();
                            }
                            // Returns -1 when lhs is later, so later images come first.
                            // Collections.sort is stable, so images with the same time keep their
                            // server order.
                            return lhsDate.after(rhsDate) ? -1 : lhsDate.equals(rhsDate)? 0 : 1;
                        }
                    });
                    albumImagesList.clear();
                    albumImagesList.addAll(albumImagesListNew);
                    for(int i=0;i<albumImagesListNew.size();i++){
                        Log.e("DATE>> ",albumImagesListNew.get(i).getCreated()+"");
                    }
                    // The adapter is recreated on each successful load.
                    adapter = new AlbumImageAdapter(AlbumDetailPage.this,albumImagesListNew);
                    // Passes the current album id and name to the adapter after construction.
                    adapter.setData(album_id, album_name);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Every image is requested again through ImageLoader, and saveImages decides
                    // afterwards whether to store it on the device. pojoAlbumImages ends up
                    // holding the last image.
                    for(int j=0;j<albumImagesListNew.size();j++){
                        pojoAlbumImages = albumImagesListNew.get(j);
                        Log.e("IMAGE..........",albumImagesListNew.get(j).getImage()+"");
                        saveImages(pojoAlbumImages);
                    }
                } else {
                    Toast.makeText(AlbumDetailPage.this, msg, Toast.LENGTH_SHORT).show();
                }
                // Runs after every readable response, success or not, to refresh the user's stored
                // version and profile image.
                new VersionAsync().execute();
            } catch (Exception ex) {
                Log.e("EEEEEEEEEEE>>  DDDc   ", ex.toString() + "");
                ex.printStackTrace();
            }
        }
    }
    /**
     * The search view from the menu reports to this activity's onQueryTextChange.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_detail_options, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // A notification launch opens HomeActivity before finishing. Any other launch
                // simply finishes, which returns to the screen that started this one.
                if(action.equals("notification"))
                {
                    Intent intent = new Intent(AlbumDetailPage.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
                else
                finish();
                break;
            case R.id.menu_refresh:
                // The same connectivity-checked reload as onCreate, with the loader shown.
                if (CheckInternet.isInternetOn(AlbumDetailPage.this)) {
                    new GetAlbumdetail().execute();
                } else {
                    Utilities.showDialog(AlbumDetailPage.this, "Oops… you can’t seem to get in. Check your internet connection.");
                }
                break;
            case R.id.menu_add_photo:
                // The same owner-or-member check as the floating button.
                if(user_id.equalsIgnoreCase(album_owner_id)||permittedMemberList.contains(user_id)) {
                    // Same precedence as the floating button, but the free limit here is 5. A pre
                    // user with 4 own uploads gets the picker, and one with 5 gets the upgrade
                    // dialog.
                    if (appVersion.equalsIgnoreCase("pre")&&myuploadedImage<5||appVersion.equalsIgnoreCase("pro")) {
                        selectImage("Upload Photo");
                    }else {
                        showUpgradeDialog(AlbumDetailPage.this, "Please Upgrade Your Membership to add more photo in Albumm");
                    }
                }else {
                    Toast.makeText(AlbumDetailPage.this,"You don't have permission to add photo",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_add_members:
                int member_count = noOfMembers;
                // Member limits follow the album owner's version, not the current user's. The
                // count compared is noOfMembers, which is the server value plus one. For example,
                // no_of_members "3" gives a count of 4, so the message reads "You can invite 1
                // more". The limit triggers at a count of 5 or more.
                if(ownerVersion.equalsIgnoreCase("pre")&&user_id.equalsIgnoreCase(album_owner_id)) {
                    int remaining = 5 - member_count;
                    if (member_count >= 5) {
                        showUpgradeDialog(AlbumDetailPage.this, "Upgrade your account to add more members.");
                    } else {
                        showDialog(this, "You can invite " + remaining + " more members to this albumm", album_name, album_unique_key);
                    }
                }
                else if(ownerVersion.equalsIgnoreCase("pre")&&permittedMemberList.contains(user_id)) {
                    int remaining = 5 - member_count;
                    if (member_count >= 5) {
                        Utilities.showDialog(this,"Your limit of adding member in the albumm is over. Please ask the albumm owner to upgrade to add more members in the albumm");
                    } else {
                        showDialog(this, "You can invite " + remaining + " more members to this albumm", album_name, album_unique_key);
                    }
                }
                else if(ownerVersion.equalsIgnoreCase("pro")&&user_id.equalsIgnoreCase(album_owner_id)
                        ||ownerVersion.equalsIgnoreCase("pro")&&permittedMemberList.contains(user_id) ) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(album_name) +"\" Albumm using key " + album_unique_key+" \n Don't have the Albumm app? Download at http://photoshare.example");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                }
                else {
                    Utilities.showDialog(this,"You don't have permission to add members");
                }
                break;
            case R.id.menu_view_member:
                // Opens the member list with the album identity and the owner's version, passed as
                // owner_version.
                Intent i = new Intent(this, View_Members.class);
                i.putExtra("album_name",album_name);
                i.putExtra("album_owner_id",album_owner_id);
                i.putExtra("album_unique_key",album_unique_key);
                i.putExtra("album_owner_id", album_owner_id);
                i.putExtra("album_id",album_id);
                i.putExtra("owner_version",ownerVersion);
                startActivity(i);
                break;
            case R.id.menu_customize_key:
                // Only the owner may customize the key. The album version and the current key go
                // along to AlbumKeyActivity.
                if(user_id.equalsIgnoreCase(album_owner_id)) {
                    Intent intent = new Intent(AlbumDetailPage.this, AlbumKeyActivity.class);
                    intent.putExtra("title", album_name);
                    intent.putExtra("from", "create_album");
                    intent.putExtra("action", "detail");
                    intent.putExtra("album_version", album_version);
                    intent.putExtra("album_key",album_unique_key);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(AlbumDetailPage.this,"Only Albumm owner can customize key",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
    /**
     * Returns the static owner id. It reflects the most recent launch or load in any instance, or
     * null before any has set it.
     */
    public static String getAlbumOwnerId(){
        return album_owner_id;
    }


    /**
     * A dialog with the message, an upgrade button that opens Setting_page, and a cancel button;
     * both buttons dismiss it.
     */
    public void showUpgradeDialog(Context ctx, String msg) {
        final Dialog dialog = new Dialog(ctx,R.style.DialogInAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button button = (Button)dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.linear);
        tvMessage.setText(msg);
        // This makes the linear row visible, while showDialog makes btnOk visible instead.
        linear.setVisibility(View.VISIBLE);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(AlbumDetailPage.this, Setting_page.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Invite dialog. The parameters shadow the fields of the same names, and OK opens a share
     * chooser with the album name and key, then dismisses.
     */
    public void showDialog(Context ctx, String msg, final String album_name, final String album_unique_key) {
        final Dialog dialog = new Dialog(ctx,R.style.DialogInAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button button = (Button)dialog.findViewById(R.id.btnCancel);
        Button button1 = (Button)dialog.findViewById(R.id.btnUpgrade);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear);
        tvMessage.setText(msg);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(album_name)+ "\" Albumm using key " + album_unique_key+" \n Don't have the Albumm app? Download at http://photoshare.example");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Submitting does nothing extra, since filtering already happens on each text change.
     */
    @Override public boolean onQueryTextSubmit(String query) {
        return false;
    } @Override public boolean onQueryTextChange(String query) {
        Log.e("AlbumDetail",query);
        // Filters the full list, which is kept newest-first like the grid.
        final List<PojoAlbumImages> filteredModelList = filter(albumImagesList, query);
        albumImagesListNew.clear();
        albumImagesListNew.addAll(filteredModelList);
        // Before the first successful load there is no adapter yet.
        if (adapter != null) adapter.notifyDataSetChanged();
        Log.e("AlbumDetail",filteredModelList.size()+"");
        // Scrolls back to the top so the first match is visible.
        recyclerView.scrollToPosition(0);
        return true;
    } private List<PojoAlbumImages> filter(List<PojoAlbumImages> models, String query) {
        query = query.toLowerCase();
        final List<PojoAlbumImages> filteredModelList = new ArrayList<>();
        for (PojoAlbumImages model : models) {
            final String caption = model.getImage_caption().toLowerCase();
            final String uploaderName = model.getUpload_name().toLowerCase();
            if (caption.contains(query)||uploaderName.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    /**
     * Loads the full image through ImageLoader for each item. Only after loading completes does it
     * check photo_sync, which defaults to false here, and then saves the bitmap into the album's
     * folder via Global.saveImage. The parameter shadows the field, so each listener keeps its own
     * item.
     */
    private void saveImages(PojoAlbumImages pojoAlbumImages){
        if(pojoAlbumImages.getImage().contains("http://")) {
            imageLoader.loadImage(pojoAlbumImages.getImage().replace(" ", "%20"), options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    try {
                        if(sharedpreferences.getBoolean("photo_sync", false)) {
                            // The file name is the part after /images/, so a path ending in
                            // /images/a1.jpg gives a1.jpg. A path without that segment has no
                            // second element, and the resulting exception is caught and printed.
                            String[] image = pojoAlbumImages.getImage().split("/images/");
                            Log.e("IMAGE NAME>>>> ", "" + image[1]);
                            Global.saveImage(AlbumDetailPage.this, album_name, image[1], loadedImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
        else {
            imageLoader.loadImage(CallApi.imageUrl + pojoAlbumImages.getImage().replace(" ", "%20"), options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    try {
                        if(sharedpreferences.getBoolean("photo_sync", false)) {
                            // Same naming rule as the absolute-address branch above.
                            String[] image = pojoAlbumImages.getImage().split("/images/");
                            Log.e("IMAGE NAME>>>> ", "" + image[1]);
                            Global.saveImage(AlbumDetailPage.this, album_name, image[1], loadedImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }
}
