/*
 * Shows an album's images as swipeable full-screen pages and lets the user edit a caption, share,
 * delete, like and comment on the image in front. instantiateItem inflates one page per image,
 * loads its picture with Universal Image Loader and wires that page's buttons. Its view fields and
 * per-image state (imageId, mPosition, counts, my_like) are shared by every page: instantiateItem
 * fills them for each page it builds, and setPrimaryItem points them back at the page being shown.
 * The AsyncTask classes post form fields through CallApi.getDataHttpPost in the background and
 * parse the JSON reply on the main thread. On success they update those shared views and replace
 * the list entry at mPosition with a new PojoAlbumImages carrying the changed value. Comments open
 * in a PopupWindow whose list GetPreviousComment refills, and CommentImage runs it again after a
 * successful post.
 */
package adapter;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;

import zentetia.ventrux.com.zentetia.AlbumDetailPage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.albumm.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.PojoAlbumImages;
import model.PojoComment;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullImageAdapter extends PagerAdapter {
    /**
     * Millisecond spans used by getTimeAgo; the largest, DAY_MILLIS, is 86,400,000, which still
     * fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * The caller's own list object; the tasks call set() on it, so caption, like and comment
     * changes also show up in the caller's list.
     */
    private final ArrayList<PojoAlbumImages> albumImagesList;
    /**
     * Kept as an Activity rather than a plain Context because the code calls finish() and
     * getWindow() on it.
     */
    Activity mContext;
    LayoutInflater mLayoutInflater;
    private final DisplayImageOptions options;
    /**
     * Each of these holds the matching view of one page at a time; instantiateItem overwrites them
     * for every page it inflates, including neighbours built ahead of time.
     */
    TextView tvCaptionName, tvlikenumber, tvCommentNo;
    private RelativeLayout rltransparentbar, rlfullphotoactivity;
    ImageView ivfullphoto, ivCommentIcon, ivdelete, iveditbutton, ivLikeIcon, ivShare, ivcross;
    /**
     * True while the header bars are visible; one flag for all pages, so the choice carries over
     * when the user swipes.
     */
    boolean isTouched = true;
    TextView tvpostingdetailstime;

    /**
     * One list shared by every comment popup; GetPreviousComment clears and refills it, and
     * CustomListCommentAdapter displays it.
     */
    List<PojoComment> commentList = new ArrayList<>();
    /**
     * user_id is read once in the constructor and defaults to an empty string when the preference
     * is absent; it is sent with the edit, comment and like requests and compared with uploader
     * and owner ids.
     */
    private SharedPreferences sharedpreferences;
    private String user_id, name, profile_image;
    private PopupWindow pwindo;
    private AnimatedGifImageView animatedGifImageView;
    private View rootView;
    /**
     * Counts kept as the strings the list entries hold; the tasks parse them with
     * Integer.parseInt, add or subtract one and store the result back as a string.
     */
    private String comment, noOfLikes = "0", noOfComments = "0";
    private CustomListCommentAdapter customListCommentAdapter;
    /**
     * my_like is 1 when the current user likes the image in front and 0 otherwise; my_comment is 1
     * when they have commented on it.
     */
    private int my_like, my_comment;
    /**
     * imageId is the album image id the edit, comment and like tasks send; imageName carries a new
     * caption from the edit dialog to EditImage.onPostExecute.
     */
    private String imageId, imageName;
    /**
     * Index of the entry that the tasks read from and replace in albumImagesList.
     */
    private int mPosition = 0;
    SparseBooleanArray mTouched = new SparseBooleanArray();

    private void setTouchedList(int size) {
        for (int i = 0; i < size; i++) {
            mTouched.put(i, false);
        }
    }

    /**
     * Loader inside the comment popup; only initiatePopupWindow sets it, so GetPreviousComment and
     * CommentImage need the popup to have been opened first.
     */
    private AnimatedGifImageView animatedGifImageViewPopUp;

    @Override
    public int getCount() {
        // One page per image; an empty list yields no pages.
        return albumImagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so the key is
        // compared with the view by identity.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {


        // ViewPager calls this for the page in front and may call it many times for the same
        // position, so everything below must be safe to repeat.
        super.setPrimaryItem(container, position, object);

//    Cast object back to whatever you are using in your container.
        View convertView = (View) object;

        rootView = convertView.findViewById(R.id.rootView);
        rlfullphotoactivity = (RelativeLayout) convertView.findViewById(R.id.rlfullphotoactivity);
        rltransparentbar = (RelativeLayout) convertView.findViewById(R.id.rltransparentbar);
        // Like, comment and caption act on the page shown, not on the one instantiated last.
        ivLikeIcon = (ImageView) convertView.findViewById(R.id.imageView3);
        ivCommentIcon = (ImageView) convertView.findViewById(R.id.imageView4);
        tvCaptionName = (TextView) convertView.findViewById(R.id.textView4);
        tvlikenumber = (TextView) convertView.findViewById(R.id.tvlikenumber);
        tvCommentNo = (TextView) convertView.findViewById(R.id.textView5);
        animatedGifImageView = (AnimatedGifImageView) convertView.findViewById(R.id.animatedGifImageView);
        // Reloading id and counts from the list means that a page revisited after a like, comment
        // or caption edit uses the values the tasks stored there.
        mPosition = position;
        imageId = albumImagesList.get(position).getAlbum_image_id();
        noOfLikes = albumImagesList.get(position).getNo_of_likes();
        noOfComments = albumImagesList.get(position).getNo_of_comments();
        // For example, a stored "1" gives my_like 1, so the next like tap sends 0; a value that is
        // not a number throws NumberFormatException.
        my_like = Integer.parseInt(albumImagesList.get(position).getMylike());
        // Keeps the bars as the user left them.
        if (isTouched) {

            showStatusBar();
        } else {

            hideStatusBar();
        }

    }

    /**
     * Options show the thumbnail drawable while loading, for an empty URI and on failure, cache on
     * disk, and rotate by EXIF orientation.
     */
    public FullImageAdapter(Activity context, ArrayList<PojoAlbumImages> albumImagesList) {
        this.albumImagesList = albumImagesList;
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedpreferences = mContext.getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbnail)
                .showImageForEmptyUri(R.drawable.thumbnail)
                .showImageOnFail(R.drawable.thumbnail).cacheOnDisk(true)
                .considerExifParams(true).build();
        // Profile values come from the private "UserProfileDetail" preferences; missing keys
        // become empty strings.
        user_id = sharedpreferences.getString("user_id", "");
        name = sharedpreferences.getString("name", "");
        profile_image = sharedpreferences.getString("profile_image", "");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the page can be set up first; the addView below
        // attaches it.
        View itemView = mLayoutInflater.inflate(R.layout.full_image_item, container, false);
        // displayImage requires the shared ImageLoader to have been initialised with a
        // configuration before this runs.
        final ImageLoader imageLoader = ImageLoader.getInstance();

        ivLikeIcon = (ImageView) itemView.findViewById(R.id.imageView3);
        ivCommentIcon = (ImageView) itemView.findViewById(R.id.imageView4);
        ivcross = (ImageView) itemView.findViewById(R.id.ivcross);
        iveditbutton = (ImageView) itemView.findViewById(R.id.iveditbutton);
        ivfullphoto = (ImageView) itemView.findViewById(R.id.ivfullphoto);
        ivShare = (ImageView) itemView.findViewById(R.id.ivback);
        ivdelete = (ImageView) itemView.findViewById(R.id.ivdelete);
        tvpostingdetailstime = (TextView) itemView.findViewById(R.id.tvpostingdetailstime);
        tvCaptionName = (TextView) itemView.findViewById(R.id.textView4);
        tvlikenumber = (TextView) itemView.findViewById(R.id.tvlikenumber);
        tvCommentNo = (TextView) itemView.findViewById(R.id.textView5);
        rltransparentbar = (RelativeLayout) itemView.findViewById(R.id.rltransparentbar);
        rlfullphotoactivity = (RelativeLayout) itemView.findViewById(R.id.rlfullphotoactivity);
        animatedGifImageView = (AnimatedGifImageView) itemView.findViewById(R.id.animatedGifImageView);
        // Raw-resource loader GIF that the like, edit and delete tasks show and hide.
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
        rootView = itemView.findViewById(R.id.rootView);
        container.addView(itemView);
        if (albumImagesList.get(position).getImage().contains("http://")) {
            imageLoader.displayImage(albumImagesList.get(position).getImage().replace(" ", "%20"), ivfullphoto,
                    options, new ImageLoadingListener() {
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
            imageLoader.displayImage(CallApi.imageUrl + albumImagesList.get(position).getImage().replace(" ", "%20"), ivfullphoto,
                    options, new ImageLoadingListener() {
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

        tvCaptionName.setText(albumImagesList.get(position).getImage_caption());
        // These overwrite the shared counts with this page's values; setPrimaryItem later restores
        // the values of the page actually in front.
        noOfComments = albumImagesList.get(position).getNo_of_comments();
        noOfLikes = albumImagesList.get(position).getNo_of_likes();
        tvlikenumber.setText(noOfLikes);
        tvCommentNo.setText(noOfComments);

        // Since position is always below the list size, position - 1 is at most size, so every
        // valid position takes one of the two branches. Both set mPosition and imageId to this
        // page, e.g. position 3 of 5 checks 2 >= 0 and 2 <= 5.
        if (albumImagesList != null) {
            if (position - 1 >= 0 && (position - 1) <= albumImagesList.size() || position == 0) {
                if (position == 0) {
                    mPosition = 0;
                    imageId = albumImagesList.get(position).getAlbum_image_id();
                } else {
                    mPosition = position;
                    imageId = albumImagesList.get(position).getAlbum_image_id();
                }
            }

        }
        Log.e("POSITION>>> ", position + "");
        long timeInMillisec = 0;
        try {
            // Parsed in the device's default time zone; on any failure timeInMillisec stays 0,
            // getTimeAgo returns null, and string concatenation prints it as "null".
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(albumImagesList.get(position).getCreated());
            timeInMillisec = d.getTime();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
        tvpostingdetailstime.setText(getTimeAgo(timeInMillisec, mContext) + " by " + albumImagesList.get(position).getUpload_name());
        // Each page is freshly inflated with the layout's default icons, so only the coloured
        // states need setting here.
        my_like = Integer.parseInt(albumImagesList.get(position).getMylike());
        my_comment = Integer.parseInt(albumImagesList.get(position).getMycomment());
        if (my_like == 1) {
            ivLikeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like_color));
        }
        if (my_comment == 1) {
            ivCommentIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_color));
        }

	// The listeners below read the entry at this page's own position, but the tasks they start use
	// the shared imageId and mPosition, which setPrimaryItem keeps on the page shown.
	iveditbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the uploader may edit; ids are compared ignoring case.
                if (albumImagesList.get(position).getImage_uploader_id().equalsIgnoreCase(user_id)) {
                    editCaptiondialog(albumImagesList.get(position).getImage_caption());
                } else {
                    Toast.makeText(mContext, "You can\'t Edit Image.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Shares the stored image path as plain text, which for relative paths lacks the
        // CallApi.imageUrl prefix.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, albumImagesList.get(position).getImage());
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            }
        });
        ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is allowed for the image's uploader or for the album owner reported by
                // AlbumDetailPage.
                if (albumImagesList.get(position).getImage_uploader_id().equalsIgnoreCase(user_id) || user_id.equalsIgnoreCase(AlbumDetailPage.getAlbumOwnerId())) {
                    createDeleteDialog(albumImagesList.get(position).getAlbum_image_id());
                } else {
                    Toast.makeText(mContext, "You can\'t Delete Image.", Toast.LENGTH_LONG).show();
                }

            }
        });
        ivCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("POSITION in clikc >>> ", position + "");
                // The popup is built from this page's view, which also serves as the emoji
                // keyboard's root view.
                initiatePopupWindow(itemView);
            }
        });
        ivcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the page closes the whole activity.
                mContext.finish();
            }
        });
        ivLikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes no argument; the task reads the shared imageId and my_like.
                new LikeUnlikeImage().execute();
            }
        });
        // Clears any touch listener so that a tap on the page reaches the click listener set next.
        rootView.setOnTouchListener(null);

        // Tapping the photo area toggles between bars shown and full screen, based on the shared
        // isTouched flag.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTouched) {

                    hideStatusBar();
                } else {
                    showStatusBar();
                }
            }
        });
        return itemView;
    }

    /**
     * Hides both bars of the page last bound to the fields and adds FLAG_FULLSCREEN to the
     * activity window so the system status bar goes away too.
     */
    public void hideStatusBar() {
        isTouched = false;
        rlfullphotoactivity.setVisibility(View.GONE);
        rltransparentbar.setVisibility(View.GONE);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Reverse of hideStatusBar: shows both bars and clears FLAG_FULLSCREEN.
     */
    public void showStatusBar() {
        isTouched = true;

        rlfullphotoactivity.setVisibility(View.VISIBLE);
        rltransparentbar.setVisibility(View.VISIBLE);
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of full_image_item to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Reuses the create-album dialog layout, retitled and with its button relabelled "Submit", and
     * prefills it with the current caption. The emoji panel is attached to the dialog's own root
     * view.
     */
    public void editCaptiondialog(String imgName) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.edit_caption_dialog);
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rlcreatealbumbg);
        TextView tvAlbumName = (TextView) dialog.findViewById(R.id.tvcreatealbumname);
        tvAlbumName.setText("Edit Image Caption");
        ImageView crossbtn = (ImageView) dialog.findViewById(R.id.ivbtncross);
        final EmojiconEditText emojiconEditText = (EmojiconEditText) dialog.findViewById(R.id.editCaption);
        View rootView = dialog.findViewById(R.id.root_view);
        View view = new View(mContext);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView ivsmileyicon = (ImageView) dialog.findViewById(R.id.ivsmileyicon);
        EmojIconActions emojIcon = new EmojIconActions(mContext, rootView, emojiconEditText, ivsmileyicon, false);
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
        crossbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button createbtn = (Button) dialog.findViewById(R.id.btncreatealbum);
        createbtn.setText("Submit");
        createbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only caption is ignored and the dialog stays open; without
                // a connection the user gets a toast and the dialog also stays open.
                if (!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    if (CheckInternet.isInternetOn(mContext)) {
                        dialog.dismiss();
                        Log.e("xxxxx", "" + emojiconEditText.getText().toString().trim());
                        // Stored before the request because EditImage.onPostExecute writes
                        // imageName, not its own argument, into the list and the caption view.
                        imageName = emojiconEditText.getText().toString().trim();
                        new EditImage().execute(emojiconEditText.getText().toString().trim());
                    } else {
                        Toast.makeText(mContext, "Check Your Internet", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        dialog.show();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose Yes or No;
     * only Yes starts DeleteImage with the given id.
     */
    private void createDeleteDialog(String albumImageId) {
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(mContext);
        alertDlg.setMessage("Delete");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new DeleteImage().execute(albumImageId);
                    }
                });
        alertDlg.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        alertDlg.create().show();
    }

    /**
     * Values below 1,000,000,000,000 are taken as seconds and multiplied by 1000. A result of zero
     * or less, or one later than now, returns null, so the 0 left by a failed date parse gives
     * null. Buckets use integer division, so a difference of 3 hours 59 minutes reads "3 hours
     * ago".
     */
    public static String getTimeAgo(long time, Context ctx) {
        String timeAgo = null;
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        // Worked cases: 75 minutes is 4,500,000 ms, at least 50 minutes (3,000,000) but under 90
        // minutes (5,400,000), giving "an hour ago"; 30 hours gives "yesterday"; 5 days and 2
        // hours gives "5 days ago".
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            timeAgo = "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            timeAgo = "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            timeAgo = diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            timeAgo = "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            timeAgo = diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            timeAgo = "yesterday";
        } else {
            timeAgo = diff / DAY_MILLIS + " days ago";
        }
        return timeAgo;
    }

    //........................Call api of all comments.........................

    public class GetPreviousComment extends AsyncTask<String, Void, String> {
        /**
         * Shows the popup loader, so initiatePopupWindow must have set animatedGifImageViewPopUp
         * before this task runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageViewPopUp.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Any exception is printed and null is returned, which makes parsing in onPostExecute
            // throw and be caught.
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("album_image_id", imageId);

                Log.e("IMAGE ID>>", "dddddd    " + imageId);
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
                // Replies nest status, msg and the comment arrays under "data"; a status other
                // than "true" only shows a toast and leaves the list unchanged.
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    commentList.clear();
                    // The reply holds parallel arrays Name, profile_image, comment_date and
                    // comments, read at the same index, with Name setting the count. If another
                    // array is shorter, getString throws, the list stays partly filled, and
                    // notifyDataSetChanged is skipped.
                    JSONArray jsonArray = job2.getJSONArray("Name");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        commentList.add(new PojoComment("",
                                job2.getJSONArray("Name").getString(i),
                                job2.getJSONArray("profile_image").getString(i),
                                job2.getJSONArray("comment_date").getString(i),
                                job2.getJSONArray("comments").getString(i), ""
                        ));
                    }
                    // Refreshes the popup's ListView, which shares commentList with this task.
                    customListCommentAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(mContext, "No Comment", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /*
    call api for image Caption
     */

    public class EditImage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the page loader rather than the popup one because the caption dialog is not
            // part of the popup.
            animatedGifImageView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {
                // Sends the user, the shared imageId, the new caption and an empty album_images
                // field.
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                param.put("album_image_id", imageId);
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
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // Rebuilds the entry at mPosition with the new caption and every other field
                    // copied. The constructor order differs from the order of these reads: caption
                    // second, image third, owner id last.
                    String album_image_id = albumImagesList.get(mPosition).getAlbum_image_id();
                    String image = albumImagesList.get(mPosition).getImage();
                    String album_image_owner_id = albumImagesList.get(mPosition).getAlbum_image_owner_id();
                    String image_caption = imageName;
                    String created = albumImagesList.get(mPosition).getCreated();
                    String no_of_likes = albumImagesList.get(mPosition).getNo_of_likes();
                    String no_of_comments = albumImagesList.get(mPosition).getNo_of_comments();
                    String image_uploader_id = albumImagesList.get(mPosition).getImage_uploader_id();
                    String upload_name = albumImagesList.get(mPosition).getUpload_name();
                    String upload_image = albumImagesList.get(mPosition).getUpload_image();
                    String mylike = albumImagesList.get(mPosition).getMylike();
                    String mycomment = albumImagesList.get(mPosition).getMycomment();

                    PojoAlbumImages pojoAlbumImages = new PojoAlbumImages(album_image_id, image_caption, image, created,
                            no_of_likes, no_of_comments, image_uploader_id, upload_name, upload_image, mylike, mycomment, album_image_owner_id);
                    albumImagesList.set(mPosition, pojoAlbumImages);
                    // Uses imageName rather than the response, so the view shows the trimmed text
                    // the user submitted.
                    tvCaptionName.setText(imageName);
                    Toast.makeText(mContext, "Image Caption Updated Successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /*
    call api for comment
     */

    public class CommentImage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Popup loader again, because comments are only posted from inside the comment popup.
            animatedGifImageViewPopUp.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                param.put("album_image_id", imageId);
                // params[0] is the comment text exactly as typed, not trimmed.
                param.put("comments", params[0]);
                Log.e("FullPhotoPage", "user_id " + user_id + " album_image_id " + imageId + " comments " + params[0]);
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
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // Adds one to the shared count, e.g. "4" becomes "5", then shows it and
                    // colours the comment icon; the stored mycomment is copied unchanged.
                    noOfComments = "" + (Integer.parseInt(noOfComments) + 1);
                    tvCommentNo.setText(noOfComments);
                    ivCommentIcon.setImageResource(R.drawable.comment_color);
                    String album_image_id = albumImagesList.get(mPosition).getAlbum_image_id();
                    String image = albumImagesList.get(mPosition).getImage();
                    String album_image_owner_id = albumImagesList.get(mPosition).getAlbum_image_owner_id();
                    String image_caption = albumImagesList.get(mPosition).getImage_caption();
                    String created = albumImagesList.get(mPosition).getCreated();
                    String no_of_likes = albumImagesList.get(mPosition).getNo_of_likes();
                    String no_of_comments = String.valueOf(noOfComments);
                    String image_uploader_id = albumImagesList.get(mPosition).getImage_uploader_id();
                    String upload_name = albumImagesList.get(mPosition).getUpload_name();
                    String upload_image = albumImagesList.get(mPosition).getUpload_image();
                    String mylike = albumImagesList.get(mPosition).getMylike();
                    String mycomment = albumImagesList.get(mPosition).getMycomment();

                    PojoAlbumImages pojoAlbumImages = new PojoAlbumImages(album_image_id, image_caption, image, created,
                            no_of_likes, no_of_comments, image_uploader_id, upload_name, upload_image, mylike, mycomment, album_image_owner_id);
                    albumImagesList.set(mPosition, pojoAlbumImages);

                    // Reloads the full comment list so the new comment shows in the open popup.
                    new GetPreviousComment().execute();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the current user's like on the image in front and keeps the count, the icon and the
     * list entry in step with the server's answer.
     */
    public class LikeUnlikeImage extends AsyncTask<String, Void, String> {
        @Override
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
                param.put("user_id", user_id);
                param.put("album_image_id", imageId);

                // my_like is flipped before sending, so like_dislike carries the state being
                // requested: 1 to like, 0 to unlike.
                if (my_like == 1) {
                    my_like = 0;
                } else {
                    my_like = 1;
                }
                param.put("like_dislike", my_like + "");
                response = CallApi.getDataHttpPost("images_likes_dislikes", param);
                Log.e("response_like_dislike", "" + response);
            } catch (Exception e) {
                Log.e("EXECEPTION>>> ", e.toString() + "");
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    // The outcome comes from the message text: one containing "like" but not
                    // "dislike" counts as a like, e.g. "7" becomes "8". Any other successful
                    // message is treated as an unlike and counts down.
                    if (msg.trim().contains("like") && !msg.trim().contains("dislike")) {
                        my_like = 1;
                        ivLikeIcon.setImageResource(R.drawable.like_color);
                        noOfLikes = "" + (Integer.parseInt(noOfLikes) + 1);
                        String album_image_id = albumImagesList.get(mPosition).getAlbum_image_id();
                        String image = albumImagesList.get(mPosition).getImage();
                        String album_image_owner_id = albumImagesList.get(mPosition).getAlbum_image_owner_id();
                        String image_caption = albumImagesList.get(mPosition).getImage_caption();
                        String created = albumImagesList.get(mPosition).getCreated();
                        String no_of_likes = String.valueOf(noOfLikes);
                        String no_of_comments = albumImagesList.get(mPosition).getNo_of_comments();
                        String image_uploader_id = albumImagesList.get(mPosition).getImage_uploader_id();
                        String upload_name = albumImagesList.get(mPosition).getUpload_name();
                        String upload_image = albumImagesList.get(mPosition).getUpload_image();
                        // Stores the new state in the entry so that setPrimaryItem reads it back
                        // when the user returns to this page.
                        String mylike = String.valueOf(1);
                        String mycomment = albumImagesList.get(mPosition).getMycomment();

                        PojoAlbumImages pojoAlbumImages = new PojoAlbumImages(album_image_id, image_caption, image, created, no_of_likes, no_of_comments,
                                image_uploader_id, upload_name, upload_image, mylike, mycomment, album_image_owner_id);
                        albumImagesList.set(mPosition, pojoAlbumImages);
                    } else {
                        my_like = 0;
                        ivLikeIcon.setImageResource(R.drawable.likes_icon);
                        noOfLikes = "" + (Integer.parseInt(noOfLikes) - 1);
                        String album_image_id = albumImagesList.get(mPosition).getAlbum_image_id();
                        String image = albumImagesList.get(mPosition).getImage();
                        String album_image_owner_id = albumImagesList.get(mPosition).getAlbum_image_owner_id();
                        String image_caption = albumImagesList.get(mPosition).getImage_caption();
                        String created = albumImagesList.get(mPosition).getCreated();
                        String no_of_likes = String.valueOf(noOfLikes);
                        String no_of_comments = albumImagesList.get(mPosition).getNo_of_comments();
                        String image_uploader_id = albumImagesList.get(mPosition).getImage_uploader_id();
                        String upload_name = albumImagesList.get(mPosition).getUpload_name();
                        String upload_image = albumImagesList.get(mPosition).getUpload_image();
                        String mylike = String.valueOf(0);
                        String mycomment = albumImagesList.get(mPosition).getMycomment();

                        albumImagesList.set(mPosition, new PojoAlbumImages(album_image_id, image_caption, image, created, no_of_likes, no_of_comments, image_uploader_id,
                                upload_name, upload_image, mylike, mycomment, album_image_owner_id));
                    }
                    Log.e("no_of_likes>>", noOfLikes + "");
                    // The count view is updated in both branches from the shared noOfLikes.
                    tvlikenumber.setText(noOfLikes);

                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes one image by the id passed to execute and closes the viewer when the server accepts.
     */
    public class DeleteImage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                // Uses the id captured by createDeleteDialog, not the shared imageId.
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
                JSONObject job = new JSONObject(result);
                // This reply is read at the top level rather than under "data"; a status of "true"
                // or "Success", in any case, counts as deleted.
                String status = job.getString("status");
                String msg = job.getString("msg");
                if (status.equalsIgnoreCase("true") || status.equalsIgnoreCase("Success")) {
                    Toast.makeText(mContext, "Image Deleted Successfully.", Toast.LENGTH_SHORT).show();
                    // Finishes the activity so that the deleted image is no longer shown.
                    mContext.finish();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and shows the comment popup for a page and starts loading that image's comments.
     */
    protected void initiatePopupWindow(View v) {

        try {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.comment_popup_page, (ViewGroup) v.findViewById(R.id.rlcommentbg));
            // The popup is focusable (last argument true) so its emoji edit text can receive
            // keyboard input.
            pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            final EmojiconEditText emojiconEditText = (EmojiconEditText) layout.findViewById(R.id.emojicon_edit_text);
            ImageView iccomentcross = (ImageView) layout.findViewById(R.id.iccomentcross);

            ImageView ivsmileyicon = (ImageView) layout.findViewById(R.id.ivsmileyicon);
            EmojIconActions emojIcon = new EmojIconActions(mContext, v, emojiconEditText, ivsmileyicon, false);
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
            final ImageView ivcomentarrow = (ImageView) layout.findViewById(R.id.ivcomentarrow);
            // Each opening replaces the popup loader and the list adapter, but commentList is
            // shared, so comments from the previous popup show until GetPreviousComment refills
            // it.
            animatedGifImageViewPopUp = (AnimatedGifImageView) layout.findViewById(R.id.animatedGifImageViewPopUp);
            animatedGifImageViewPopUp.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
            customListCommentAdapter = new CustomListCommentAdapter(mContext, commentList);
            ListView listView = (ListView) layout.findViewById(R.id.listView);
            listView.setAdapter(customListCommentAdapter);
            // Comments load only when online; offline, the popup opens with the old list and a
            // toast.
            if (CheckInternet.isInternetOn(mContext)) {
                new GetPreviousComment().execute();
            } else {
                Toast.makeText(mContext, "Check Your Internet", Toast.LENGTH_LONG).show();
            }
            ivcomentarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blank check uses the trimmed text, but the untrimmed text is sent; the
                    // field is cleared before CommentImage starts.
                    if (!emojiconEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        comment = emojiconEditText.getText().toString();
                        emojiconEditText.setText("");
                        new CommentImage().execute(comment);
                    } else {
                        Toast.makeText(mContext, "Field can't be blank", Toast.LENGTH_LONG).show();
                    }
                }
            });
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
}
