/*
 * Shows one album photo full screen with its caption, time, uploader and like and comment counts,
 * and lets the viewer like it, comment in a popup, share it, edit its caption or delete it. The
 * launching intent supplies an image id, an album user id and an action; for "like" or "comment",
 * GetImageDetail fetches the photo's details, fills the shared fields in onPostExecute and calls
 * updateView, which redraws the screen and, for "comment", opens the comment popup. Each user
 * action runs an AsyncTask that posts to a named endpoint through CallApi off the UI thread, then
 * parses the JSON reply on the UI thread and patches the fields and views. The ownership checks
 * for edit and delete compare the stored user id with uploader and owner ids that only the details
 * reply fills in.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import activity.HomeActivity;

import adapter.CustomListCommentAdapter;
import adapter.FullImageAdapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import customview.TouchImageView;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.PojoComment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose fields are shared state between the click listeners, updateView and the inner
 * AsyncTask classes; the tasks read and write these fields directly rather than passing results
 * around.
 */
public class Full_Photo_Page extends Activity {
    // Declaration of all variable
    TouchImageView ivfullphoto;
    ImageView ivLikeIcon, ivCommentIcon, ivShare, ivcross, ivdelete, iveditbutton;
    TextView tvCommentNo, tvpostingdetailstime, tvlikenumber;
    SharedPreferences sharedpreferences;
    /**
     * user_id is the logged-in user read from preferences; album_owner_id is filled only by
     * GetImageDetail, and because equalsIgnoreCase returns false for a null argument, the owner
     * checks fail until the details reply has arrived.
     */
    String user_id, album_owner_id;
    private AnimatedGifImageView animatedGifImageView, animatedGifImageViewPopUp;
    /**
     * Starts as the intent extra "album_image_id" and is replaced by the id in the details reply;
     * every request in this class sends it, except DeleteImage, which takes the id as a parameter.
     */
    String imageId;
    /**
     * Comes from the intent extra "user_id" and is sent only as the user_id of get_image_detail,
     * separate from the logged-in user_id used by like, comment and edit.
     */
    private String album_user_id;
    /**
     * All filled from the details reply; noOfLikes and noOfComments hold counts as decimal text,
     * which the like and comment tasks parse, adjust by one and write back.
     */
    String name, imageName, created, noOfLikes, noOfComments, uploader_name, image_uploader_id, profile_image, image;
    /**
     * Chooses what onCreate does: "like" only loads details, "comment" also opens the comment
     * popup, and updateView checks it again to reopen the popup.
     */
    private String action;
    private DisplayImageOptions options;
    /**
     * 1 when the current user has liked or commented on this photo, otherwise 0, as reported by
     * the details reply; LikeUnlikeImage flips my_like before each request.
     */
    int my_like = 0, my_comment = 0;
    private ImageLoader imageLoader;
    EmojiconTextView tvCaptionName;
    private RelativeLayout rlfullphotoactivity, rltransparentbar;
    private View rootView;
    CustomListCommentAdapter customListCommentAdapter;
    /**
     * The same list instance is handed to every CustomListCommentAdapter, so GetPreviousComment
     * clears and refills it in place and then calls notifyDataSetChanged instead of building a new
     * list.
     */
    List<PojoComment> commentList = new ArrayList<PojoComment>();
    private PopupWindow pwindo;
    String comment;
    /**
     * True while the top bars are shown; each tap on the root view reads it to decide whether to
     * hide or show them.
     */
    boolean isTouched = false;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, which is why the call is guarded and
        // the method carries @TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#B774FF"));  // status bar or the time bar at the top
        }
        setContentView(R.layout.full_photo_page);
        // Only the singleton is fetched here; its configuration comes later at
        // initializeImageLoaderLibrary, and in the shown code displayImage runs only from
        // updateView, after a network reply, so after that setup.
        imageLoader = ImageLoader.getInstance();
        // The thumbnail drawable stands in while loading, for an empty URI and on failure; images
        // are cached on disk and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbnail).showImageForEmptyUri(R.drawable.thumbnail)
                .showImageOnFail(R.drawable.thumbnail).cacheOnDisk(true).considerExifParams(true).build();
        // initialize all variable here
        rootView = findViewById(R.id.rootView);
        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
        // Missing preference keys yield empty strings, so an unknown user has user_id "", which
        // matches no uploader or owner id except an empty one.
        sharedpreferences = getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE); // get user detail  from shared preference
        user_id = sharedpreferences.getString("user_id", ""); //Shared Preference User Id
        name = sharedpreferences.getString("name", "");
        profile_image = sharedpreferences.getString("profile_image", "");
        ivLikeIcon = (ImageView) findViewById(R.id.imageView3);
        ivCommentIcon = (ImageView) findViewById(R.id.imageView4);
        ivcross = (ImageView) findViewById(R.id.ivcross);
        iveditbutton = (ImageView) findViewById(R.id.iveditbutton);
        ivfullphoto = (TouchImageView) findViewById(R.id.ivfullphoto);
        ivShare = (ImageView) findViewById(R.id.ivback);
        ivdelete = (ImageView) findViewById(R.id.ivdelete);
        rltransparentbar = (RelativeLayout) findViewById(R.id.rltransparentbar);
        rlfullphotoactivity = (RelativeLayout) findViewById(R.id.rlfullphotoactivity);
        tvpostingdetailstime = (TextView) findViewById(R.id.tvpostingdetailstime);
        tvCaptionName = (EmojiconTextView) findViewById(R.id.textView4);
        tvlikenumber = (TextView) findViewById(R.id.tvlikenumber);
        tvCommentNo = (TextView) findViewById(R.id.textView5);
        imageId = getIntent().getStringExtra("album_image_id");
        album_user_id = getIntent().getStringExtra("user_id");
        action = getIntent().getStringExtra("action");
        Log.e("action>>>>> ", "" + action);
        // The action extra must be present, since equals is called on it; any value other than
        // "like" or "comment" loads nothing and leaves the views empty.
        if (action.equals("like")) {
            if (CheckInternet.isInternetOn(Full_Photo_Page.this)) {
                new GetImageDetail().execute();
            } else {
                Utilities.showDialog(Full_Photo_Page.this, "Oops… you can’t seem to get in. Check your internet connection.");
            }
        } else if (action.equals("comment")) {
            // For "comment" the popup opens here before details arrive, and updateView opens it
            // again once GetImageDetail succeeds.
            initiatePopupWindow();
            if (CheckInternet.isInternetOn(Full_Photo_Page.this)) {
                new GetImageDetail().execute();
            } else {
                Utilities.showDialog(Full_Photo_Page.this, "Oops… you can’t seem to get in. Check your internet connection.");
            }
        }
        iveditbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the uploader may edit the caption; image_uploader_id is null until details
                // load, so before then every tap shows the refusal toast.
                if (user_id.equalsIgnoreCase(image_uploader_id)) {
                    editCaptiondialog(imageName);
                } else {
                    Toast.makeText(Full_Photo_Page.this, "You can’t edit caption.", Toast.LENGTH_LONG).show();
                }

            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever bitmap the photo view currently shows; the cast requires the
                // view's drawable to be a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) ivfullphoto.getDrawable()).getBitmap();
                Utilities.shareImage(Full_Photo_Page.this, bitmap);
            }
        });
        ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is allowed to either the photo's uploader or the album's owner, both
                // ids taken from the details reply.
                if (user_id.equalsIgnoreCase(image_uploader_id) || user_id.equalsIgnoreCase(album_owner_id)) {
                    createDeleteDialog(imageId);
                } else {
                    Toast.makeText(Full_Photo_Page.this, "You can’t delete photo.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // On Click listener of comment icon
        ivCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopupWindow();
            }
        });
        // On Click listener of cross icon
        ivcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because back presses are ignored, this cross is the way out: it opens
                // HomeActivity and finishes this screen.
                Intent i = new Intent(Full_Photo_Page.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });
        ivLikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other network paths, liking runs without an internet check; a failed
                // request leaves a null response that onPostExecute's catch absorbs.
                new LikeUnlikeImage().execute();
            }
        });

        initializeImageLoaderLibrary();//Setting for ImageLoader library

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps alternate: with bars shown (isTouched true) the tap hides them; otherwise
                // it shows them.
                if (isTouched) {
                    hideStatusBar();
                } else {
                    showStatusBar();
                }
            }
        });
    }

    // Hide Action Bar And Transparent Bar
    public void hideStatusBar() {
        // Hides both overlay bars and sets FLAG_FULLSCREEN so the system status bar also goes
        // away, leaving only the photo.
        isTouched = false;
        rlfullphotoactivity.setVisibility(View.GONE);
        rltransparentbar.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Show Action Bar And Transparent Bar
    public void showStatusBar() {
        // Reverses hideStatusBar: shows the overlay bars and clears FLAG_FULLSCREEN so the status
        // bar returns.
        isTouched = true;
        rlfullphotoactivity.setVisibility(View.VISIBLE);
        rltransparentbar.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Empty override swallows the back key; the screen closes only through the cross icon or after
     * a successful delete.
     */
    @Override
    public void onBackPressed() {
//for disable backpress
    }

    //Initialize ImageLoader library
    private void initializeImageLoaderLibrary() {
        // Global image loader setup: three worker threads at just below normal priority, FIFO
        // queue, one decoded size per image in memory, a weak-reference memory cache capped at 25
        // percent of app memory, and debug logging.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSizePercentage(25).imageDownloader(new BaseImageDownloader(getApplicationContext())).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    // Method for PopUp window for comments
    protected void initiatePopupWindow() {
        // Any exception while building the popup is only printed, so a failure leaves no popup and
        // no message for the user.
        try {
            // We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.comment_popup_page, (ViewGroup) findViewById(R.id.rlcommentbg));
            // Focusable so the comment field in the popup can take keyboard input; the popup is
            // shown centred over the screen.
            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // Set all fetching id from comment_popup_page layout
            final EmojiconEditText emojiconEditText = (EmojiconEditText) layout.findViewById(R.id.emojicon_edit_text);
            ImageView iccomentcross = (ImageView) layout.findViewById(R.id.iccomentcross);
            ImageView ivsmileyicon = (ImageView) layout.findViewById(R.id.ivsmileyicon);
            //  Emoji Icon set
            //If the emoji popup is dismissed, the toggling should revert back to the emoji icon
            EmojIconActions emojIcon = new EmojIconActions(Full_Photo_Page.this, rootView, emojiconEditText, ivsmileyicon, false);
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
            // The popup's loader GIF is stored in a field because GetPreviousComment and
            // CommentImage show and hide it, so the popup must exist before either task runs.
            animatedGifImageViewPopUp = (AnimatedGifImageView) layout.findViewById(R.id.animatedGifImageViewPopUp);
            animatedGifImageViewPopUp.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
            // A new adapter is made each time the popup opens, always over the shared commentList.
            customListCommentAdapter = new CustomListCommentAdapter(Full_Photo_Page.this, commentList);
            ListView listView = (ListView) layout.findViewById(R.id.listView);
            listView.setAdapter(customListCommentAdapter);
            if (CheckInternet.isInternetOn(Full_Photo_Page.this)) {
                // Clearing before the fetch keeps comments from an earlier popup from showing
                // while the new list loads.
                commentList.clear();
                new GetPreviousComment().execute();
            } else {
                Utilities.showDialog(Full_Photo_Page.this, "Oops… you can’t seem to get in. Check your internet connection.");
            }
            // OnClick listener of comment arrow
            ivcomentarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only input is refused with a toast; otherwise the text
                    // is sent as typed, untrimmed.
                    if (!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        comment = emojiconEditText.getText().toString();
                        // The field is emptied at once, before the reply, so the text exists only
                        // in the comment field and the task parameter from here on.
                        emojiconEditText.setText("");
                        new CommentImage().execute(comment);
                    } else {
                        Toast.makeText(Full_Photo_Page.this, "Field can't be blank", Toast.LENGTH_LONG).show();

                    }
                }
            });
            // OnClick listener of cross icon
            iccomentcross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method for edit caption on Image
    public void editCaptiondialog(String imgName) {
        // Builds a titleless dialog from the edit_caption_dialog layout, whose view ids carry
        // create-album names but are reused here for the caption.
        final Dialog dialog = new Dialog(Full_Photo_Page.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_caption_dialog);
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rlcreatealbumbg);
        TextView title = (TextView) dialog.findViewById(R.id.tvcreatealbumname);
        title.setText("Edit Photo Caption");
        ImageView crossbtn = (ImageView) dialog.findViewById(R.id.ivbtncross);
        final EmojiconEditText emojiconEditText = (EmojiconEditText) dialog.findViewById(R.id.editCaption);
        // This local rootView shadows the field, so the emoji keyboard for the caption anchors to
        // the dialog rather than the activity.
        View rootView = dialog.findViewById(R.id.root_view);
        ImageView ivsmileyicon = (ImageView) dialog.findViewById(R.id.ivsmileyicon);
        //  Emoji Icon set
        //If the emoji popup is dismissed, the toggling should revert back to the emoji icon
        EmojIconActions emojIcon = new EmojIconActions(Full_Photo_Page.this, rootView, emojiconEditText, ivsmileyicon, false);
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
        // Prefills the field with the current caption so the user edits rather than retypes it.
        emojiconEditText.setText(imgName);
        // OnClick listener for cross icon
        crossbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button createbtn = (Button) dialog.findViewById(R.id.btncreatealbum);
        createbtn.setText("Submit");
        // OnClick listener for submit button
        createbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing and leaves the dialog open; with no connection the
                // dialog also stays open behind the error.
                if (!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    if (CheckInternet.isInternetOn(Full_Photo_Page.this)) {
                        dialog.dismiss();
                        // imageName is set before the request, so it holds the new trimmed text
                        // whether or not the server accepts it.
                        imageName = emojiconEditText.getText().toString().trim();
                        new EditImage().execute(emojiconEditText.getText().toString().trim());
                    } else {
                        Utilities.showDialog(Full_Photo_Page.this, "Oops… you can’t seem to get in. Check your internet connection.");
                    }
                }
            }
        });
        dialog.show();
    }

    // Method for delete Image
    private void createDeleteDialog(final String albumImageId) {

        // Not cancelable, so only Yes or No closes the confirmation; Yes starts DeleteImage with
        // the id captured when the dialog was built.
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(Full_Photo_Page.this);
        alertDlg.setMessage(("Do you want to delete this photo?"));
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new DeleteImage().execute(albumImageId);  // call Api
                    }
                });
        alertDlg.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        alertDlg.create().show();

    }

    // Updating view here
    private void updateView() {
        if (image.contains("http://")) {
            // The listener's callbacks are empty; the placeholders set in options cover loading
            // and failure.
            imageLoader.displayImage(image.replace(" ", "%20"), ivfullphoto, options, new ImageLoadingListener() {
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
        } else {
            imageLoader.displayImage(CallApi.imageUrl + image.replace(" ", "%20"), ivfullphoto, options, new ImageLoadingListener() {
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
        // Here the caption passes through CheckInternet.capitalizeString, whereas EditImage later
        // shows the edited caption as typed.
        tvCaptionName.setText(CheckInternet.capitalizeString(imageName));
        tvlikenumber.setText(noOfLikes);
        tvCommentNo.setText(noOfComments);
        // Shows "<time ago> by <uploader>": the server's created value is turned into local time,
        // then into epoch milliseconds for getTimeAgo.
        tvpostingdetailstime.setText(FullImageAdapter.getTimeAgo(Utilities.getLocalTime(created).getTime(), Full_Photo_Page.this) + " by " + uploader_name);
        // Icons reflect the details reply: a value of 1 picks the coloured variant, anything else
        // the plain one.
        if (my_like == 1) {
            ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_color));
        } else {
            ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like));
        }
        if (my_comment == 1) {
            ivCommentIcon.setImageDrawable(getResources().getDrawable(R.drawable.comment_color));
        } else {
            ivCommentIcon.setImageDrawable(getResources().getDrawable(R.drawable.comment_icon));
        }
        // updateView runs only after GetImageDetail succeeds, so with action "comment" the popup
        // is opened again with the photo's details in place.
        if (action.equals("comment")) {
            initiatePopupWindow();
        }
    }


    // Api class:-  for get previous comment
    public class GetPreviousComment extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the popup's loader, so this task must run only after initiatePopupWindow has
            // created it.
            animatedGifImageViewPopUp.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("album_image_id", imageId);
                // Any exception leaves response null; constructing a JSONObject from it then fails
                // in onPostExecute and is caught there.
                response = CallApi.getDataHttpPost("previous_comment", param);
                Log.e("response_comment", "" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageViewPopUp.setVisibility(View.GONE);
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONObject job2 = mainObject.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    commentList.clear();
                    // The reply holds parallel arrays Name, profile_image, comment_date, comments
                    // and version, read at the same index; the loop length comes from Name, so the
                    // other arrays must be at least that long.
                    JSONArray jsonArray = job2.getJSONArray("Name");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The first PojoComment argument is always an empty string; the comment
                        // date is converted to local time before it is stored.
                        commentList.add(new PojoComment("", job2.getJSONArray("Name").getString(i), job2.getJSONArray("profile_image").getString(i),
                                Utilities.getLocalTimeStr(job2.getJSONArray("comment_date").getString(i)), job2.getJSONArray("comments").getString(i), job2.getJSONArray("version").getString(i)));
                    }
                    customListCommentAdapter.notifyDataSetChanged();
                } else {
                    // With a non-true status the list stays as it was, which is empty when reached
                    // from the popup or CommentImage since both clear it first.
                    Toast.makeText(Full_Photo_Page.this, "No Comment", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Api class:-  for comment on Image
    public class CommentImage extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageViewPopUp.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                // Initialize post method parameter in hashmap
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                param.put("album_image_id", imageId);
                // params[0] is the comment text passed from the popup's send arrow.
                param.put("comments", params[0]);
                Log.e("FullPhotoPage", "user_id " + user_id + " album_image_id " + imageId + " comments " + params[0]);
                // Call api with parameter and getting response
                response = CallApi.getDataHttpPost("image_comments", param);
                Log.e("response_comments", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageViewPopUp.setVisibility(View.GONE);
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONObject job2 = mainObject.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // The count is updated locally, "4" becoming "5"; a non-numeric count throws,
                    // and the catch skips the icon change and reload.
                    noOfComments = "" + (Integer.parseInt(noOfComments) + 1);
                    tvCommentNo.setText(noOfComments);
                    ivCommentIcon.setImageResource(R.drawable.comment_color);
                    // Clearing and then running GetPreviousComment makes the new comment appear as
                    // the server stores it rather than as typed locally.
                    commentList.clear();
                    new GetPreviousComment().execute();
                } else {
                    Toast.makeText(Full_Photo_Page.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Api class:-  for like or unlike on Image
    public class LikeUnlikeImage extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                Log.e("user_id>>", user_id + "       album Image id     " + imageId);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);  // Api parameter
                param.put("album_image_id", imageId); // Api parameter
                // my_like is flipped before the request, so the request asks for the opposite of
                // the current state: 1 sends 0 (unlike), 0 sends 1 (like).
                if (my_like == 1) {
                    my_like = 0;
                } else {
                    my_like = 1;
                }
                param.put("like_dislike", "" + my_like); // Api parameter
                response = CallApi.getDataHttpPost("images_likes_dislikes", param); // call Api
                Log.e("response_like_dislike", "" + response);
            } catch (Exception e) {
                Log.e("EXECEPTION>>> ", "" + e.toString());
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONObject job2 = mainObject.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // The reply message decides the outcome: text containing "like" but not
                    // "dislike" counts as a like and adds one; anything else removes one, so a
                    // count of "3" with a "dislike" message becomes "2".
                    if (msg.trim().contains("like") && !msg.trim().contains("dislike")) {
                        my_like = 1;
                        ivLikeIcon.setImageResource(R.drawable.like_color);
                        noOfLikes = "" + (Integer.parseInt(noOfLikes) + 1);
                    } else {
                        my_like = 0;
                        ivLikeIcon.setImageResource(R.drawable.likes_icon);
                        noOfLikes = "" + (Integer.parseInt(noOfLikes) - 1);
                    }
                    tvlikenumber.setText(noOfLikes);
                } else {
                    Toast.makeText(Full_Photo_Page.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Api class:-  for get Image Detail
    public class GetImageDetail extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("album_image_id", imageId);
                // Sends the album user id from the intent, not the logged-in user id.
                param.put("user_id", album_user_id);
                response = CallApi.getDataHttpPost("get_image_detail", param);
                Log.e("response_delete_image", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONObject job = mainObject.getJSONObject("data");
                final String status = job.getString("status");
                final String msg = job.getString("msg");
                // Success is a status of "true" or "Success" in any letter case; any other status
                // shows the server's message.
                if (status.equalsIgnoreCase("true") || status.equalsIgnoreCase("Success")) {
                    // imageId is replaced by the id in the reply, and all later requests on this
                    // screen use that value.
                    imageId = job.getString("album_image_id");
                    album_owner_id = job.getString("album_owner_id");
                    imageName = job.getString("image_caption");
                    image_uploader_id = job.getString("image_uploader_id");
                    image = job.getString("image_name");
                    created = job.getString("created");
                    noOfLikes = job.getString("no_of_likes");
                    noOfComments = job.getString("no_of_comments");
                    uploader_name = job.getString("upload_name");
                    // mylike and mycomment must be numeric text; otherwise parseInt throws, the
                    // catch logs it and updateView is never reached.
                    my_like = Integer.parseInt(job.getString("mylike"));
                    my_comment = Integer.parseInt(job.getString("mycomment"));
                    updateView();
                } else {
                    Toast.makeText(Full_Photo_Page.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("EXEEEE>> ", "" + e.toString());
                e.printStackTrace();
            }
        }
    }

    // Api class:-  for delete Image
    public class DeleteImage extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("album_image_id", params[0]);
                response = CallApi.getDataHttpPost("delete_image", param);
                Log.e("response_delete_image", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                // Unlike the other tasks, this reply is read at the top level, not under a "data"
                // object.
                JSONObject job = new JSONObject(result);
                final String status = job.getString("status");
                final String msg = job.getString("msg");
                if (status.equalsIgnoreCase("true") || status.equalsIgnoreCase("Success")) {
                    Toast.makeText(Full_Photo_Page.this, "Photo Deleted Successfully.", Toast.LENGTH_SHORT).show();
                    // finish closes this screen once the delete succeeds; on failure the screen
                    // stays open with the server's message.
                    finish();
                } else {
                    Toast.makeText(Full_Photo_Page.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Api class:-  for edit Image
    public class EditImage extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                param.put("album_image_id", imageId);
                // params[0] is the trimmed caption from the edit dialog, the same text already
                // stored in imageName.
                param.put("image_caption", params[0]);
                param.put("album_images", "");
                response = CallApi.getDataHttpPost("edit_album_images", param);
                Log.e("response_comments", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject mainObject = new JSONObject(result);
                JSONObject job2 = mainObject.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // Shows imageName as the user typed it, without the capitalisation updateView
                    // applies.
                    tvCaptionName.setText(imageName);
                    Toast.makeText(Full_Photo_Page.this, "Photo Caption Updated Successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Full_Photo_Page.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
