/*
 * Shows a swipeable full-screen gallery of photos passed in through the intent, with a bar that
 * carries the caption, like and comment counts, the upload time and actions to like, comment, edit
 * the caption, share and delete. The photo list, the pager and its adapter sit in static fields,
 * so the static setListItem and removeListItem can change them once onCreate has run. The index
 * page tracks the shown item and drives updateView, which fills the bar from that item. Each
 * server call runs in an AsyncTask. After a like, a comment or a caption edit, the whole list is
 * reloaded with GetAlbumdetail or GetAllImageAsync, chosen by the action extra, and the pager is
 * moved back to imagePos.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import adapter.CustomListCommentAdapter;
import adapter.FullImageAdapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import customview.TouchImageView;

import fragment_class.PhotosFragment;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.sql.Timestamp;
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
import java.util.TimeZone;

import model.PojoAlbumImages;
import model.PojoComment;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullImageActivity extends Activity {
    /**
     * Static so that setListItem and removeListItem can reach the pager without an instance; both
     * rely on onCreate having assigned it, because the field is null until then.
     */
    private static ViewPager imageViewPager;
    private static FullImagePagerAdapter fullImageAdapter;
    /**
     * The shared item list: getCount, instantiateItem and updateView all index into it. The reload
     * tasks clear and refill this same list in place before they call notifyDataSetChanged, so the
     * adapter never needs a new reference.
     */
    private static ArrayList<PojoAlbumImages> albumListImages;
    SharedPreferences sharedpreferences;
    /**
     * user_id, name and profile_image come from the UserProfileDetail preferences with an
     * empty-string default. imageId copies the id of the item at page in updateView, and EditImage
     * sends it.
     */
    String user_id,name,profile_image,imageId,image_uploader_id,album_owner_id;
    /**
     * action picks the mode. In "album" mode album_id feeds GetAlbumdetail; in "photos" mode
     * start_date and end_date feed GetAllImageAsync.
     */
    private String action,album_id,start_date,end_date,album_name;
    private RelativeLayout rltransparentbar,rlfullphotoactivity;
    private View rootView;
    /**
     * True while the top and bottom bars are shown; each tap on the photo calls showStatusBar or
     * hideStatusBar, and each of those sets this flag.
     */
    boolean isTouched = false;
    private PopupWindow pwindo;
    ImageView ivcross,ivLikeIcon,ivCommentIcon,iveditbutton,ivShare,ivfullphoto,ivdelete;
    EmojiconTextView tvCaptionName;
    TextView tvCommentNo,tvpostingdetailstime,tvlikenumber;
    /**
     * String copies of the counts for the shown item. The like and comment tasks parse them,
     * change them by one and write them back, so they must hold integer text.
     */
    String noOfLikes,noOfComments;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * imageName keeps the trimmed caption that EditImage sends, so it can be shown once the server
     * confirms. comment keeps the last text taken from the comment box.
     */
    String imageName,uploader_name,created,image,comment;
    CustomListCommentAdapter customListCommentAdapter;
    private AnimatedGifImageView animatedGifImageView,animatedGifImageViewPopUp;
    /**
     * Equal to 1 when the current user has liked or commented on the shown item, 0 otherwise.
     * updateView reloads both from the item, and LikeUnlikeImage flips my_like before it sends.
     */
    int my_like=0, my_comment=0;
    /**
     * Backs the comment popup list. It is cleared before each fetch and refilled by
     * GetPreviousComment, and each new popup adapter wraps this same list.
     */
    List<PojoComment> commentList=new ArrayList<>();
    /**
     * page is the index read by updateView and by the edit and delete handlers. imagePos is the
     * index read by the network tasks and restored by the reload tasks, and it is set only in
     * onPageSelected.
     */
    private int page=0,currentSharePosition=0,imagePos=0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the thumbnail drawable while loading, for an empty URI and on failure. Downloads
        // are cached on disk, and EXIF orientation is applied to the decoded photo.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbnail).showImageForEmptyUri(R.drawable.thumbnail)
                .showImageOnFail(R.drawable.thumbnail).cacheOnDisk(true).considerExifParams(true).build();
        imageLoader = ImageLoader.getInstance();
        // setStatusBarColor exists only from API 21, hence the version guard around it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#B774FF"));
        }

        final View decorView = getWindow().getDecorView();
        // This listener only logs the decor view height when system UI visibility changes; it does
        // not change any layout.
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int heightDifference = decorView.getHeight();

                        Log.i("HEIGHT>> ", "Current height: " + heightDifference);
                    }
                });
        setContentView(R.layout.activity_full_image);
        rootView = findViewById(R.id.rootView);
        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
        // user_id is compared with the uploader and owner ids in the edit and delete handlers, and
        // it is sent with the like, comment, edit and reload requests.
        sharedpreferences = getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("user_id", "");
        name = sharedpreferences.getString("name", "");
        profile_image = sharedpreferences.getString("profile_image", "");

        ivLikeIcon=(ImageView)findViewById(R.id.imageView3);
        ivCommentIcon=(ImageView)findViewById(R.id.imageView4);
        ivcross=(ImageView)findViewById(R.id.ivcross);
        iveditbutton=(ImageView)findViewById(R.id.iveditbutton);
        ivShare=(ImageView)findViewById(R.id.ivback);
        ivdelete=(ImageView)findViewById(R.id.ivdelete);
        tvpostingdetailstime=(TextView)findViewById(R.id.tvpostingdetailstime);
        tvCaptionName=(EmojiconTextView)findViewById(R.id.textView4);
        tvlikenumber=(TextView)findViewById(R.id.tvlikenumber);
        tvCommentNo=(TextView)findViewById(R.id.textView5);

        rltransparentbar=(RelativeLayout) findViewById(R.id.rltransparentbar);
        rlfullphotoactivity=(RelativeLayout) findViewById(R.id.rlfullphotoactivity);

        // action must be present: equals is called on it directly, so a missing extra throws
        // NullPointerException. Any value other than album or photos leaves both modes' ids unset
        // and page at 0.
        action=getIntent().getStringExtra("action");
        if (action.equals("album")) {
            album_id = getIntent().getStringExtra("album_id");
            page = getIntent().getIntExtra("position",0);
            album_name =getIntent().getStringExtra("album_name");
            Log.e("album_name",""+album_name);
        }else if(action.equals("photos")){
            // The date range comes from PhotosFragment's static getters at launch, not from the
            // intent. Every later GetAllImageAsync reload reuses these two values.
            start_date = PhotosFragment.getStartDate();
            end_date  =  PhotosFragment.getEndDate();
            page = getIntent().getIntExtra("position",0);
        }
        // IMAGES_LIST becomes the shared static list. Its size is logged right away, so the extra
        // is required.
        albumListImages=getIntent().getParcelableArrayListExtra("IMAGES_LIST");
        Log.e("SIIIIIIIIZE","SSSSSSSSSSSSSSS      "+albumListImages.size());
        imageViewPager = (ViewPager) findViewById(R.id.imageViewPager);
        fullImageAdapter = new FullImagePagerAdapter(this);
        imageViewPager.setAdapter(fullImageAdapter);
        imageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // page and imagePos both take the selected index, so the bar and later network
                // calls follow the swipe. setCurrentItem is then called with the index the pager
                // is already on, and updateView refreshes the bar.
                page=imageViewPager.getCurrentItem();
                imagePos = position;
                Log.e("FullImageActivity",page+"  "+position);
                // Holds one less than the selected index; selecting item 3 stores 2.
                currentSharePosition=imageViewPager.getCurrentItem()-1;
                imageViewPager.setCurrentItem(page);
                updateView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the position extra before the first updateView. Reading getCurrentItem back
        // keeps page in the pager's clamped range; for example, position 9 with 5 items gives 4.
        imageViewPager.setCurrentItem(page);
        page= imageViewPager.getCurrentItem();
        updateView();

        // Only the uploader may edit. The shown item's uploader id is compared case-insensitively
        // with user_id, and the dialog opens pre-filled with the current caption.
        iveditbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(albumListImages.get(page).getImage_uploader_id().equalsIgnoreCase(user_id))
                    editCaptiondialog(albumListImages.get(page).getImage_caption());
                else Toast.makeText(FullImageActivity.this, "You can’t edit caption.", Toast.LENGTH_LONG).show();
            }
        });
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the view the adapter recorded in setPrimaryItem and pulls its displayed
                // drawable. The cast needs that drawable to be a BitmapDrawable, and
                // getCurrentView returns null until the pager has set a primary item.
                ImageView shareImageView=(ImageView)fullImageAdapter.getCurrentView().findViewById(R.id.ivfullphoto);
                Bitmap bitmap = ((BitmapDrawable)shareImageView.getDrawable()).getBitmap();
                Log.e("Bitmap>>>",""+bitmap);
                Utilities.shareImage(FullImageActivity.this,bitmap);
            }
        });
        ivdelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("DELETE","DELETE");
                // Deleting is allowed when the user uploaded the photo or owns it. In photos mode
                // the owner id comes from the item; in album mode it comes from
                // AlbumDetailPage.getAlbumOwnerId(). Example: user 7 viewing a photo uploaded by
                // 9, in an album owned by 7, gets the confirm dialog.
                if(!albumListImages.get(page).getImage_uploader_id().equalsIgnoreCase(user_id)&&!user_id.equalsIgnoreCase(action.equals("photos")?albumListImages.get(page).getAlbum_image_owner_id():AlbumDetailPage.getAlbumOwnerId())){
                    Log.e("DELETE","DELETE ELSE");
                    Toast.makeText(FullImageActivity.this, "You can’t delete photo.", Toast.LENGTH_LONG).show();
                }else{
                    Log.e("DELETE","DELETE IF");
                    createDeleteDialog(albumListImages.get(page).getAlbum_image_id());
                }
            }
        });

        ivCommentIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("POSITION in clikc >>> ",""+page);
                // The popup opens even when offline; initiatePopupWindow checks the connection
                // only before fetching comments.
                initiatePopupWindow();
            }
        });

        ivcross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivLikeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                    // No connection check here. LikeUnlikeImage decides between like and unlike in
                    // the background, from the item's stored mylike value.
                    new LikeUnlikeImage().execute();

            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public static String calculateUploadMoment(String dateuploded) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        System.out.println(tz.getDisplayName());
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        SimpleDateFormat zoneformat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        zoneformat.setTimeZone(tz);
        Date d1;
        Date d2 = new Date();
        String s = null;
        try {
            Log.d("DATE", "date before parse " + dateuploded);
            d1 = format.parse(dateuploded);
            Log.d("PARSED DATE", "" + d1);
            // Round-trips the current instant through the UTC formatter so that d2 holds UTC
            // wall-clock time read as local, which matches how d1 was parsed.
            d2 = format.parse(zoneformat.format(d2));
            System.out.println("d1" + d1);
            System.out.println("d2" + d2);
            long diff = d2.getTime() - d1.getTime();

            // Splits the millisecond difference into whole units. Example: 90,060,000 ms gives 1
            // day; 90,060,000 / 3,600,000 = 25, and 25 % 24 gives 1 hour; 90,060,000 / 60,000 =
            // 1501, and 1501 % 60 gives 1 min, so the result is "1 day, 1 hour, 1 min ago ".
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            String dayGlossory = " day, ";
            String hourGlossory = " hour, ";
            String minGlossory = " min ";
            // Only values above 1 take the plural, so 0 keeps the singular form, as in "1 day, 0
            // hour, 3 mins ago ".
            if (diffDays > 1) {
                dayGlossory = " days, ";
            }
            if (diffHours > 1) {
                hourGlossory = " hours, ";
            }
            if (diffMinutes > 1) {
                minGlossory = " mins ";
            }

            s = diffDays + dayGlossory + diffHours + hourGlossory
                    + diffMinutes + minGlossory + "ago ";

            // Drops leading zero units one at a time. Zero days and hours gives just the minutes,
            // and all three at zero gives "Just Now ". Every result ends in a space.
            if (diffDays == 0) {
                s = diffHours + hourGlossory + diffMinutes + minGlossory
                        + "ago ";
                if (diffHours == 0) {
                    s = diffMinutes + minGlossory + "ago ";
                    if (diffMinutes == 0) {
                        s = "Just Now ";
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            s = null;
        }
        return s;
    }

    private void updateView() {
        // Reads the item at page without a bounds check, so page must be a valid index into the
        // current list. The caption is capitalised by CheckInternet.capitalizeString before it is
        // shown.
        tvCaptionName.setText(CheckInternet.capitalizeString(albumListImages.get(page).getImage_caption()));
        noOfComments=albumListImages.get(page).getNo_of_comments();
        noOfLikes=albumListImages.get(page).getNo_of_likes();
        tvlikenumber.setText(noOfLikes);
        tvCommentNo.setText(noOfComments);
        imageId = albumListImages.get(page).getAlbum_image_id();
        // created already holds the device's local time, so it is read as local time.
        String time = FullImageAdapter.getTimeAgo(Timestamp.valueOf(albumListImages.get(page).getCreated()).getTime(), this);
        // Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
        // IllegalArgumentException for anything else. The result shows as the relative time
        // followed by " by " and the uploader's name.
        tvpostingdetailstime.setText(time+" by "+albumListImages.get(page).getUpload_name());

        // The server sends mylike and mycomment as strings. Non-numeric text throws
        // NumberFormatException, and only exactly 1 selects the coloured icon.
        my_like= Integer.parseInt(albumListImages.get(page).getMylike());
        my_comment= Integer.parseInt(albumListImages.get(page).getMycomment());
        if(my_like==1)
            ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_color));
        else
            ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like));
        if(my_comment==1)
            ivCommentIcon.setImageDrawable(getResources().getDrawable(R.drawable.comment_color));
        else
            ivCommentIcon.setImageDrawable(getResources().getDrawable(R.drawable.comment_icon));
    }

    /**
     * Hides both overlay bars and sets the window to fullscreen. showStatusBar below undoes each
     * step, and the photo tap listener in the adapter switches between the two.
     */
    public void hideStatusBar(){
        isTouched=false;
        rlfullphotoactivity.setVisibility(View.GONE);
        rltransparentbar.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    public void showStatusBar(){
        isTouched=true;
        rlfullphotoactivity.setVisibility(View.VISIBLE);
        rltransparentbar.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Builds a new popup on every comment tap. It is focusable, so it takes key input for the
     * comment box. A new adapter wraps the shared commentList, and any exception during setup is
     * logged and leaves whatever was built so far.
     */
    protected void initiatePopupWindow() {
        try {
            // We need to get the instance of the LayoutInflater

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.comment_popup_page,
                    (ViewGroup) findViewById(R.id.rlcommentbg));
            pwindo = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            final EmojiconEditText emojiconEditText = (EmojiconEditText) layout.findViewById(R.id.emojicon_edit_text);

            ImageView iccomentcross = (ImageView) layout.findViewById(R.id.iccomentcross);
            ImageView ivsmileyicon = (ImageView) layout.findViewById(R.id.ivsmileyicon);
            // The emoji keyboard is attached to the activity's rootView, not to the popup layout,
            // and the smiley icon toggles it for the popup's edit box.
            final EmojIconActions emojIcon = new EmojIconActions(FullImageActivity.this, rootView, emojiconEditText, ivsmileyicon, false);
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
            ImageView ivcomentarrow = (ImageView) layout.findViewById(R.id.ivcomentarrow);
            animatedGifImageViewPopUp = (AnimatedGifImageView)layout.findViewById(R.id.animatedGifImageViewPopUp);
            animatedGifImageViewPopUp.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
            customListCommentAdapter =new CustomListCommentAdapter(this,commentList);
            ListView listView=(ListView)layout.findViewById(R.id.listView);
            listView.setAdapter(customListCommentAdapter);
            // Clears the list before fetching, so comments from a photo viewed earlier do not show
            // while the new ones load.
            if(CheckInternet.isInternetOn(FullImageActivity.this)) {
                commentList.clear();
                new GetPreviousComment().execute();
            }else{
                Utilities.showDialog(FullImageActivity.this, "Oops… you can’t seem to get in. Check your internet connection.");
            }
            ivcomentarrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blank check uses the trimmed text, but the untrimmed text is sent. The
                    // box is cleared before the task starts, so a second tap cannot resend the
                    // same comment.
                    if (!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        comment = emojiconEditText.getText().toString();
                        emojiconEditText.setText("");
                        new CommentImage().execute(comment);
                    } else {
                        Toast.makeText(FullImageActivity.this,"Field can't be blank",Toast.LENGTH_LONG).show();
                    }
                }
            });


            iccomentcross.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses only the popup; the comment list and its adapter stay until the
                    // next initiatePopupWindow call replaces the adapter.
                    pwindo.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a title-less dialog with a transparent background, reusing the edit_caption_dialog
     * layout with its title and button text rewritten for captions. The caption is pre-filled from
     * imgName.
     */
    public void editCaptiondialog(String imgName){
        final Dialog dialog = new Dialog(FullImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.edit_caption_dialog);
        RelativeLayout layout = (RelativeLayout)dialog.findViewById(R.id.rlcreatealbumbg);

        TextView tv = (TextView)dialog.findViewById(R.id.tvcreatealbumname);
        tv.setText("Edit Photo Caption");
        ImageView crossbtn = (ImageView)dialog.findViewById(R.id.ivbtncross);
        final EmojiconEditText emojiconEditText = (EmojiconEditText) dialog.findViewById(R.id.editCaption);
        View rootView = dialog.findViewById(R.id.root_view);
        View   view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView ivsmileyicon = (ImageView) dialog.findViewById(R.id.ivsmileyicon);
        // The emoji keyboard here is tied to the dialog's own root_view, unlike the comment popup,
        // which uses the activity's root.
        final EmojIconActions emojIcon = new EmojIconActions(this,rootView,emojiconEditText,ivsmileyicon,false);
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
        emojiconEditText.setText(imgName);
        crossbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button createbtn = (Button)dialog.findViewById(R.id.btncreatealbum);
        createbtn.setText("Submit");
        createbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank caption does nothing and shows no message. The dialog closes only when
                // the device is online; offline, it stays open behind the error dialog.
                if (!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    if (CheckInternet.isInternetOn(FullImageActivity.this)) {
                        dialog.dismiss();
                        // imageName is set before the task starts, so onPostExecute can show the
                        // caption without reading the edit box again.
                        imageName = emojiconEditText.getText().toString().trim();
                        new EditImage().execute(emojiconEditText.getText().toString().trim());
                    } else {
                        Utilities.showDialog(FullImageActivity.this, "Oops… you can’t seem to get in. Check your internet connection.");
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before deleting. The dialog cannot be dismissed by tapping outside or
     * pressing back, and only Yes starts DeleteImage with the given album_image_id.
     */
    private void createDeleteDialog(final String albumImageId) {
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
        alertDlg.setMessage("Do you want to delete this photo?");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DeleteImage().execute(albumImageId);
            }
        });
        alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDlg.create().show();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    /**
     * Replaces one item, refreshes the adapter and moves the pager to that index. It needs
     * onCreate to have run and position to be within the list, or List.set throws
     * IndexOutOfBoundsException.
     */
    public static void setListItem(PojoAlbumImages pojoAlbumImages, int position) {
        albumListImages.set(position, pojoAlbumImages);
        fullImageAdapter.notifyDataSetChanged();
        imageViewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Loads the comments for the item at imagePos into commentList. After the reply is handled,
     * the photo list is reloaded for the current mode, whatever the status was.
     */
    public class GetPreviousComment extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the popup's loader. This needs initiatePopupWindow to have created
            // animatedGifImageViewPopUp, which is why this task is started only from the popup or
            // after a comment.
            animatedGifImageViewPopUp.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("album_image_id", albumListImages.get(imagePos).getAlbum_image_id());
                // On any exception, result stays null. new JSONObject(null) then throws in
                // onPostExecute, where the catch logs it.
                result = CallApi.getDataHttpPost("previous_comment", param);
                Log.e("response_comment", "" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageViewPopUp.setVisibility(View.GONE);
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");

                if (status.equalsIgnoreCase("true")) {

                    commentList.clear();
                    // The reply holds parallel arrays Name, comment_date, profile_image, comments
                    // and version. Entry i1 of each makes up one comment, so all of them must be
                    // at least as long as Name.
                    JSONArray jsonArray = job2.getJSONArray("Name");
                    for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                        // Each comment date is converted with Utilities.getLocalTimeStr before it
                        // is stored. The first PojoComment argument is always an empty string.
                        String localDate= Utilities.getLocalTimeStr(job2.getJSONArray("comment_date").getString(i1));
                        commentList.add(new PojoComment("",
                                job2.getJSONArray("Name").getString(i1),
                                job2.getJSONArray("profile_image").getString(i1),
                                localDate,
                                job2.getJSONArray("comments").getString(i1),
                                job2.getJSONArray("version").getString(i1)
                        ));
                    }
                    customListCommentAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(FullImageActivity.this, "No Comment", Toast.LENGTH_SHORT).show();
                }
                // Reloading the photo list picks up fresh comment counts and mycomment flags. It
                // runs after both true and non-true statuses, but not when parsing throws earlier.
                if(action.equals("photos")) {
                    new GetAllImageAsync().execute();
                }else if(action.equals("album")) {
                    new GetAlbumdetail().execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one comment for the item at imagePos. On success it adds one to the shown count and
     * chains into GetPreviousComment, which in turn reloads the photo list.
     */
    public class CommentImage extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageViewPopUp.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", user_id);
                param.put("album_image_id", albumListImages.get(imagePos).getAlbum_image_id());
                param.put("comments", params[0]);
                // The log prints imageId, which follows page, while the request uses imagePos.
                Log.e("FullPhotoPage","user_id "+user_id+" album_image_id "+imageId+" comments "+params[0]);
                result = CallApi.getDataHttpPost("image_comments", param);
                Log.e("response_comments", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageViewPopUp.setVisibility(View.GONE);
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");

                if (status.equalsIgnoreCase("true")) {

                    // The count is kept as text, so "4" is parsed, incremented and stored back as
                    // "5".
                    noOfComments = "" + (Integer.parseInt(noOfComments) + 1);
                    tvCommentNo.setText(noOfComments);
                    ivCommentIcon.setImageResource(R.drawable.comment_color);
                    // The list is cleared before the refetch so the new comment is not shown twice
                    // beside the old entries.
                    commentList.clear();
                    new GetPreviousComment().execute();


                } else {
                    Toast.makeText(FullImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Deletes one photo by id and, on success, closes the activity. The shared list is not changed
     * here.
     */
    public class DeleteImage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("album_image_id", params[0]);
                result = CallApi.getDataHttpPost("delete_image", param);
                Log.e("response_delete_image", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject job = new JSONObject(result);
                // Unlike the other replies, this one has status and msg at the top level, not
                // under "data".
                String status = job.getString("status");
                String msg = job.getString("msg");

                // Either "true" or "Success", in any letter case, counts as a successful delete;
                // any other status shows the server's msg.
                if (status.equalsIgnoreCase("true")) {
                    Toast.makeText(FullImageActivity.this, "Photo Deleted Successfully.", Toast.LENGTH_SHORT).show();
                    finish();

                } else if(status.equalsIgnoreCase("Success")){
                    Toast.makeText(FullImageActivity.this, "Photo Deleted Successfully.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FullImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the like on the item at imagePos. The request flips the item's stored state, and the
     * reply sets the icon and count, then reloads the list so the stored mylike catches up.
     */
    public class LikeUnlikeImage extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                Log.e("user_id>>",""+user_id +"       album Image id     "+albumListImages.get(imagePos).getAlbum_image_id());
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", user_id);
                param.put("album_image_id", albumListImages.get(imagePos).getAlbum_image_id());
                // The choice comes from the item's saved mylike, not from the my_like field. For
                // example, mylike "1" sends like_dislike 0, and anything else sends 1.
                if(Integer.parseInt(albumListImages.get(imagePos).getMylike())==1)
                    my_like=0;
                else my_like=1;
                param.put("like_dislike", ""+my_like);
                result = CallApi.getDataHttpPost("images_likes_dislikes", param);
                Log.e("response_like_dislike", ""+result);
            } catch (Exception e) {
                Log.e("EXECEPTION>>> ",""+ e.toString());
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                // This exact reply text rolls my_like back to its value before the request. A null
                // result throws here, and the outer catch logs it.
                if(result.equals("Internal Server Error")){
                    if(my_like==1) my_like=0;
                    else my_like=1;
                    Toast.makeText(FullImageActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }else {
                    JSONObject job = new JSONObject(result);
                    JSONObject job2 = job.getJSONObject("data");
                    String status = job2.getString("status");
                    String msg = job2.getString("msg");

                    if (status.equalsIgnoreCase("true")) {

                        // The server message picks the outcome: text containing "like" but not
                        // "dislike" means liked, and the count goes up by one. Anything else means
                        // unliked, and the count goes down by one but not below zero; for example,
                        // "3" becomes "2" and "0" stays "0".
                        if (msg.trim().contains("like") && !msg.trim().contains("dislike")) {
                            my_like = 1;
                            ivLikeIcon.setImageResource(R.drawable.like_color);
                            noOfLikes = "" + (Integer.parseInt(noOfLikes) + 1);
                        } else {
                            my_like = 0;
                            ivLikeIcon.setImageResource(R.drawable.likes_icon);
                            if (Integer.parseInt(noOfLikes) > 0)
                                noOfLikes = "" + (Integer.parseInt(noOfLikes) - 1);
                        }
                        tvlikenumber.setText(noOfLikes);
                        // The list reloads only after a true status, so the next like tap reads
                        // the updated mylike.
                        if(action.equals("photos")) {
                            new GetAllImageAsync().execute();
                        }else if(action.equals("album")) {
                            new GetAlbumdetail().execute();
                        }

                    } else {
                        Toast.makeText(FullImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the new caption for imageId with an empty album_images value. On success it shows the
     * caption, then reloads the list in either case when online.
     */
    public class EditImage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", user_id);
                // imageId was set by updateView from page, so the caption goes to the item the bar
                // shows.
                param.put("album_image_id", imageId);
                param.put("image_caption", params[0]);
                param.put("album_images", "");
                result = CallApi.getDataHttpPost("edit_album_images", param);
                Log.e("response_comments", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");

                if (status.equalsIgnoreCase("true")) {
                    // Shows the trimmed caption as entered, without the capitalisation updateView
                    // applies; the reload that follows may change it again through updateView.
                    tvCaptionName.setText(imageName);
                    Toast.makeText(FullImageActivity.this, "Photo Caption Updated Successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FullImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                if(action.equals("photos")) {
                    if (CheckInternet.isInternetOn(FullImageActivity.this)) {
                        new GetAllImageAsync().execute();
                    }else {
                        Utilities.showDialog(FullImageActivity.this, "Oops… you can’t seem to get in. Check your internet connection.");
                    }
                }else if(action.equals("album")) {
                    if (CheckInternet.isInternetOn(FullImageActivity.this)) {
                        new GetAlbumdetail().execute();
                    }else {
                        Utilities.showDialog(FullImageActivity.this, "Oops… you can’t seem to get in. Check your internet connection.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the album in album mode and rebuilds the shared list from List_Of_album_images,
     * sorted newest first. The pager is then moved back to imagePos.
     */
    public class GetAlbumdetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                Log.e("album_id", album_id + " " + user_id);
                param.put("album_id", album_id);
                param.put("user_id", user_id);
                result = CallApi.getDataHttpPost("get_album_detail", param);
                Log.e("response_detail", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");

                if (status.equalsIgnoreCase("true")) {
                    // These locals shadow the album_id and album_name fields, so only
                    // album_owner_id is stored from this reply.
                    String album_id = job2.getString("album_id");
                    String album_name = job2.getString("album_name");
                    String album_imageUrl = job2.getString("album_image");
                    String album_created_date = job2.getString("created_date");
                    String album_NoOfImages = job2.getString("no_of_images");
                    String unique_key = job2.getString("unique_key");
                    album_owner_id = job2.getString("user_id");
                    String album_noOfMembers = job2.getString("no_of_members");
                    String album_like_count = job2.getString("no_of_likes");
                    String album_comment_count = job2.getString("no_of_comments");
                    JSONArray jsonArrayImagesList = job2.getJSONArray("List_Of_album_images");
                    JSONArray jsonArray = job2.getJSONArray("album_members");

                    int allMembers = Integer.parseInt(album_noOfMembers) + 1;

                    if (jsonArrayImagesList.length() > 0) {
                        Log.e("imageee", jsonArrayImagesList.getJSONObject(0).getString("image_name"));
                    }

                    // Clears the same list object the adapter reads, so getCount reports the new
                    // size after notifyDataSetChanged.
                    albumListImages.clear();

                    for (int i = 0; i < jsonArrayImagesList.length(); i++) {
                        // Album items use the eleven-argument constructor, which takes no owner
                        // id. Each created value is converted to local time before sorting.
                        albumListImages.add(new PojoAlbumImages(jsonArrayImagesList.getJSONObject(i).getString("album_image_id"),
                                jsonArrayImagesList.getJSONObject(i).getString("image_caption"),
                                jsonArrayImagesList.getJSONObject(i).getString("image_name"),
                                Utilities.getLocalTimeStr(jsonArrayImagesList.getJSONObject(i).getString("created")),
                                jsonArrayImagesList.getJSONObject(i).getString("no_of_likes"),
                                jsonArrayImagesList.getJSONObject(i).getString("no_of_comments"),
                                jsonArrayImagesList.getJSONObject(i).getString("image_uploader_id"),
                                jsonArrayImagesList.getJSONObject(i).getString("upload_name"),
                                jsonArrayImagesList.getJSONObject(i).getString("upload_image"),
                                jsonArrayImagesList.getJSONObject(i).getString("mylike"),
                                jsonArrayImagesList.getJSONObject(i).getString("mycomment"))
                        );
                    }
                    // Sorts newest first: a later lhs returns -1. For example, an item created at
                    // 10:05 comes before one created at 09:30 on the same day. The pattern must
                    // match what getLocalTimeStr produces, or parse throws and the dates stay
                    // null.
                    Collections.sort(albumListImages, new Comparator<PojoAlbumImages>() {
                        @Override
                        public int compare(PojoAlbumImages lhs, PojoAlbumImages rhs) {
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date dateObj1 = null, dateObj2 = null;
                            try {
                                dateObj1 = format.parse(lhs.getCreated());
                                dateObj2 = format.parse(rhs.getCreated());
                            } catch (ParseException e) {
                                Log.e("EXCEP  >> ", "" + e.toString());
                                e.printStackTrace();
                            }
                            return dateObj1.after(dateObj2) ? -1 : dateObj1.equals(dateObj2) ? 0 : 1;
                        }
                    });
                    for (int i = 0; i < albumListImages.size(); i++) {
                        Log.e("DATE>> ", "" + albumListImages.get(i).getCreated());
                    }

                    // Refreshes the pager and returns it to imagePos; getItemPosition runs
                    // updateView for each kept page during the refresh.
                    fullImageAdapter.notifyDataSetChanged();
                    imageViewPager.setCurrentItem(imagePos);
                } else {
                    Toast.makeText(FullImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the user's photos between start_date and end_date in photos mode and rebuilds the
     * shared list the same way as GetAlbumdetail.
     */
    public class GetAllImageAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", user_id);
                param.put("start_date", start_date);
                param.put("end_date", end_date);
                Log.e("detail ", user_id + " " + start_date + " " + end_date);
                result = CallApi.getDataHttpPost("get_all_images", param);
                Log.e("response_detail", result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String message = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    albumListImages.clear();

                    JSONArray jsonArrayImagesList = job2.getJSONArray("List_Of_album_images");

                    for (int i = 0; i < jsonArrayImagesList.length(); i++) {
                        // Photos-mode items use the twelve-argument constructor with owner_id,
                        // which the delete check reads as the image owner.
                        albumListImages.add(new PojoAlbumImages(jsonArrayImagesList.getJSONObject(i).getString("album_image_id"),
                                jsonArrayImagesList.getJSONObject(i).getString("image_caption"),
                                jsonArrayImagesList.getJSONObject(i).getString("image_name"),
                                Utilities.getLocalTimeStr( jsonArrayImagesList.getJSONObject(i).getString("created")),
                                jsonArrayImagesList.getJSONObject(i).getString("no_of_likes"),
                                jsonArrayImagesList.getJSONObject(i).getString("no_of_comments"),
                                jsonArrayImagesList.getJSONObject(i).getString("image_uploader_id"),
                                jsonArrayImagesList.getJSONObject(i).getString("upload_name"),
                                jsonArrayImagesList.getJSONObject(i).getString("upload_image"),
                                jsonArrayImagesList.getJSONObject(i).getString("mylike"),
                                jsonArrayImagesList.getJSONObject(i).getString("mycomment"),
                                jsonArrayImagesList.getJSONObject(i).getString("owner_id"))
                        );
                    }

                    // Same newest-first ordering as in GetAlbumdetail, so an index means the same
                    // item in both modes after a reload.
                    Collections.sort(albumListImages, new Comparator<PojoAlbumImages>() {
                        @Override
                        public int compare(PojoAlbumImages lhs, PojoAlbumImages rhs) {
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date dateObj1 = null, dateObj2 = null;
                            try {
                                dateObj1 = format.parse(lhs.getCreated());
                                dateObj2 = format.parse(rhs.getCreated());
                            } catch (ParseException e) {
                                Log.e("EXCEP  >> ",""+e.toString());
                                e.printStackTrace();
                            }

                            return dateObj1.after(dateObj2) ? -1 : dateObj1.equals(dateObj2) ? 0 : 1;
                        }
                    });
                    for (int i = 0; i < albumListImages.size(); i++) {
                        Log.e("DATE>> ", "" + albumListImages.get(i).getCreated());
                    }
                    // On success the pager returns to imagePos. On a non-true status the list is
                    // left as it was, and the pager returns to page instead.
                    fullImageAdapter.notifyDataSetChanged();
                    imageViewPager.setCurrentItem(imagePos);

                } else {
                    fullImageAdapter.notifyDataSetChanged();
                    imageViewPager.setCurrentItem(page);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes one item and refreshes the pager. The index must be within the list, and onCreate
     * must have run so the static fields are set.
     */
    public static void removeListItem(int mPosition) {
        albumListImages.remove(mPosition);
        fullImageAdapter.notifyDataSetChanged();
    }

    /**
     * Pages the shared list, building one zoomable image per item. It reports the primary page's
     * view for sharing and keeps the bar in step through updateView.
     */
    class FullImagePagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        public View mCurrentView;
        public FullImagePagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the static list on each call, so refills by the reload tasks are seen after
            // notifyDataSetChanged.
            return albumListImages.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the primary page's view, which is the one the share button reads its bitmap
            // from.
            mCurrentView = (View) object;
        }

        public View getCurrentView(){
            return mCurrentView;
        }
        @Override
        public int getItemPosition(Object object) {
            // The pager calls this for every kept page on notifyDataSetChanged. The default
            // PagerAdapter result, POSITION_UNCHANGED, keeps those views, so pages are not rebuilt
            // after a reload, while updateView still refreshes the bar.
            updateView();
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
           View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            Log.e("Position>>>",""+position);
            Log.e("IMAGE>>>>",""+albumListImages.get(position).getImage());
            final TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.ivfullphoto);
            // An image value containing "://" is treated as a full URL. Otherwise it is appended
            // to CallApi.imageUrl. In both cases spaces become %20, so "my pic.jpg" loads as
            // imageUrl + "my%20pic.jpg".
            if(albumListImages.get(position).getImage().contains("://")){
                imageLoader.displayImage(albumListImages.get(position).getImage().replace(" ", "%20"), imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }else {
                imageLoader.displayImage(CallApi.imageUrl + albumListImages.get(position).getImage().replace(" ", "%20"), imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

            }
            // The page must be added to the container before it is returned, because
            // isViewFromObject matches the returned object against the page views.
            container.addView(itemView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the photo shows or hides the overlay bars, depending on isTouched.
                    if (isTouched) {
                        hideStatusBar();
                    } else {
                        showStatusBar();
                    }
                }
            });
            // Runs as neighbouring pages are built too, and it always reads the item at page, not
            // at position, so the bar stays on the selected photo.
            updateView();
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Refreshes the adapter on each removal. The cast needs the pager_item layout's root
            // to be a LinearLayout, or a ClassCastException is thrown.
            fullImageAdapter.notifyDataSetChanged();
            container.removeView((LinearLayout) object);
        }
    }

}
