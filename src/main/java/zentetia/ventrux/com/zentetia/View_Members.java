/*
 * Shows the members of one album, with the owner in a header and everyone else in a list, and lets
 * the owner change member permissions or remove members. Album ids, the owner id and the owner's
 * plan arrive as intent extras, and the current user id comes from shared preferences.
 * ViewMembersAsync posts the album id, fills the shared memberList and refreshes the adapter.
 * allowDisallowMemberAsync and removeMemberAsync each post one change and, when the status is
 * "true", start ViewMembersAsync again so the list is rebuilt from the server. The add button
 * chooses between a quota dialog, an upgrade dialog, a share chooser or a refusal, based on
 * ownerVersion, ownership and the user's permission.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import activity.HomeActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import customview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.PojoMember;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_Members extends Activity {

    /**
     * Built over the same memberList instance that ViewMembersAsync clears and refills, so
     * notifyDataSetChanged is enough to show new data without handing the adapter a new list.
     */
    CustomListViewMember adapter;
    ListView listView;
    private Dialog mAlertDialog;
    private AlertDialog.Builder alertDialog;
    private Button btnDisAllowAll, btnAllowAll;
    private CircleImageView ivProfilePic;
    private TextView tvusername;
    ImageView ivaddMember, ibback;
    private AnimatedGifImageView animatedGifImageView;

    private RelativeLayout relative_back, relative_plus;
    /**
     * album_* values, action and ownerVersion come from intent extras, and user_id and version
     * come from preferences. memberPermission holds the current user's permission value, which is
     * found by scanning memberList.
     */
    private String album_id, album_name, album_unique_key, album_owner_id, version, user_id, permission, ownerVersion, memberPermission;
    SharedPreferences sharedpreferences;
    /**
     * Written by the adapter's getCount on each call and read by isAllValuesChecked as its loop
     * bound.
     */
    int count = 0;
    SparseBooleanArray mChecked = new SparseBooleanArray();
    List<PojoMember> memberList = new ArrayList<>();
    private boolean isPermitted = true;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private CheckBox checkBox_header;
    private ImageView iv_star;
    /**
     * The default is overwritten in onCreate by the "action" extra, which is null when the extra
     * is absent; the back handler checks for that null.
     */
    private String action = "members";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_members);

        // Configures the ImageLoader singleton before any displayImage call, because the adapter
        // and setView both use the instance taken from getInstance below.
        initializeImageLoaderLibrary();
        // The thumbnail drawable stands in while an image loads, when its URI is empty and when
        // loading fails. Downloaded images are kept in the disk cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbnail) // resource or drawable
                .showImageForEmptyUri(R.drawable.thumbnail) // resource or
                // drawable
                .showImageOnFail(R.drawable.thumbnail) // resource or drawable
                .cacheOnDisk(true).considerExifParams(true).build();

        imageLoader = ImageLoader.getInstance();

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.holo_purple));
        }

        // Any missing extra is null. album_owner_id and ownerVersion are dereferenced later in
        // click handlers and in ViewMembersAsync, so callers must supply both.
        album_id = getIntent().getStringExtra("album_id");
        album_name = getIntent().getStringExtra("album_name");
        album_unique_key = getIntent().getStringExtra("album_unique_key");
        album_owner_id = getIntent().getStringExtra("album_owner_id");
        action = getIntent().getStringExtra("action");
        ownerVersion = getIntent().getStringExtra("owner_version");

        sharedpreferences = getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        // Defaults to "" when no user is stored, so it never equals a real owner id and the
        // owner-only paths stay closed.
        user_id = sharedpreferences.getString("user_id", "");

        ibback = (ImageView) findViewById(R.id.ibback);
        ivaddMember = (ImageView) findViewById(R.id.ivAddMember);
        iv_star = (ImageView) findViewById(R.id.iv_star);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_plus = (RelativeLayout) findViewById(R.id.relative_plus);

        ivProfilePic = (CircleImageView) findViewById(R.id.ivprofilepic);
        tvusername = (TextView) findViewById(R.id.tvusername);

        version = sharedpreferences.getString("version", "");

        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);


        // Without a connection only a dialog is shown and the list stays empty. Nothing in this
        // activity retries the load later.
        if (CheckInternet.isInternetOn(View_Members.this)) {
            new ViewMembersAsync().execute();
        } else {
            Utilities.showDialog(View_Members.this, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }


        // Leaving a screen opened with action "notification", compared case-insensitively, starts
        // HomeActivity before finishing. Every other action, and a null one, just finishes.
        relative_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == null) {
                    finish();
                } else {
                    if (action.equalsIgnoreCase("notification")) {
                        Intent i = new Intent(View_Members.this, HomeActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });


        relative_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the album owner is kept out of memberList, so count them here
                int member_count=memberList.size()+1;
                // The last entry matching user_id wins. If the user is not in the list,
                // memberPermission keeps its earlier value, which starts as null.
                for (int i = 0; i < memberList.size(); i++) {
                    if (user_id.equals(memberList.get(i).getUser_id()))
                        memberPermission = memberList.get(i).getPermission();
                }

                // The owner of a "pre" album gets either the remaining invite count or the upgrade
                // dialog.
                if (ownerVersion.equalsIgnoreCase("pre") && user_id.equalsIgnoreCase(album_owner_id)){

                    // Example: 3 listed members give member_count 4 and remaining 1. At 5 or more
                    // the upgrade dialog is shown instead.
                    int remaining=5-member_count;

                    if (member_count>=5) {
                        showUpgradeDialog(View_Members.this, "Upgrade your account to add more members.");
                    }else {
                        showDialog(View_Members.this,"You can invite "+remaining+" more members to this albumm", album_name,album_unique_key);
                    }

                }else {
                    // A non-owner whose permission is "1" on a "pre" album gets the same
                    // five-member quota. At the limit they are told to ask the owner instead of
                    // being offered an upgrade.
                    if (ownerVersion.equalsIgnoreCase("pre") && "1".equals(memberPermission)) {

                        int remaining=5-member_count;

                        if (member_count>=5) {
                            Utilities.showDialog(View_Members.this,"Your limit of adding member in the albumm is over. Please ask the albumm owner to upgrade to add more members in the albumm");
                        }else {
                            showDialog(View_Members.this,"You can invite "+remaining+" more members to this albumm", album_name,album_unique_key);
                        }
                    } else if (ownerVersion.equalsIgnoreCase("pro") && user_id.equalsIgnoreCase(album_owner_id) || (ownerVersion.equalsIgnoreCase("pro") && "1".equals(memberPermission))) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The share text puts the capitalized album name in quotes and adds the
                        // unique key someone needs to join.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(album_name) + "\" Albumm using key " + album_unique_key + " \n Don't have the Albumm app? Download at http://photoshare.example");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Invite Members using"));

                    } else {
                        // Reached by non-owners without permission "1", and by any ownerVersion
                        // other than "pre" or "pro".
                        Utilities.showDialog(View_Members.this, "You don't have permission to add members");
                    }

                }
            }
        });


        // The adapter is created after ViewMembersAsync has started. That is fine because
        // onPostExecute runs on the main thread, which only happens once onCreate has returned, so
        // the adapter is never null there.
        adapter = new CustomListViewMember(this, memberList, album_id, album_owner_id);
        btnAllowAll = (Button) findViewById(R.id.btnAllowAll);

        listView = (ListView) findViewById(R.id.listviewmember);
        listView.setAdapter(adapter);
        // Only the album owner gets the per-member popup. Because the owner's own entry is removed
        // from memberList, every listed row is another member, and the inner checks repeat the
        // outer one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the PojoMember at the clicked position. getItemId always returns
                // 0, so position is the only usable key.
                PojoMember pojoMember = adapter.getItem(position);
                Log.e("View_Members", pojoMember.getUser_id() + " " + album_owner_id);
                if (album_owner_id.equals(user_id)) {
                    if (user_id.equalsIgnoreCase(album_owner_id))
                        if (!pojoMember.getUser_id().equalsIgnoreCase(album_owner_id))
                            showPopUp(pojoMember.getPermission(), album_id, pojoMember.getUser_id());
                } else {
                    Toast.makeText(View_Members.this, "Only Album Owner can give permissions.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Collects the ids of members whose permission is exactly "0" and sends them as a single
        // comma-joined value. For example, ids "7" and "9" become "7,9" in the user_ids parameter.
        btnAllowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (album_owner_id.equals(user_id)) {
                    ArrayList<String> userIdList = new ArrayList<>();
                    for (int i = 0; i < memberList.size(); i++) {
                        if (memberList.get(i).getPermission().equals("0"))
                            userIdList.add(memberList.get(i).getUser_id());
                    }
                    new allowDisallowMemberAsync().execute(album_id, TextUtils.join(",", userIdList));
                } else {
                    Toast.makeText(View_Members.this, "Only Album Owner can give permissions.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The empty body swallows the system back key, so the only way out of this screen is the back
     * arrow handler.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the shared alert layout with its "linear" container made visible. Upgrade opens
     * Setting_page and closes the dialog, and Cancel only closes it.
     */
    public void showUpgradeDialog(Context ctx, String msg) {
        final Dialog dialog = new Dialog(ctx, R.style.DialogInAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to be called before setContentView, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        final Button button = (Button) dialog.findViewById(R.id.btnOk);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        final LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.linear);
        tvMessage.setText(msg);
        linear.setVisibility(View.VISIBLE);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(View_Members.this, Setting_page.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The album_name and album_unique_key parameters shadow the fields of the same name. The OK
     * button opens the same invite share chooser the "pro" path uses and then dismisses the
     * dialog.
     */
    public void showDialog(Context ctx, String msg, final String album_name, final String album_unique_key) {
        final Dialog dialog = new Dialog(ctx, R.style.DialogInAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        final LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.linear);
        tvMessage.setText(msg);
        // The OK button is made visible here and is the only button in this dialog that gets a
        // listener.
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(album_name) + "\" Albumm using key " + album_unique_key + " \n Don't have the Albumm app? Download at http://photoshare.example");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initializeImageLoaderLibrary() {

        // Uses three download threads at slightly below normal priority, processed first in, first
        // out. The memory cache is weak-referenced, capped at 25 percent and holds only one size
        // per image. Debug logging is on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                 .memoryCache(new WeakMemoryCache())
                .memoryCacheSizePercentage(25)
                .imageDownloader(
                        new BaseImageDownloader(getApplicationContext()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs().build();

        ImageLoader.getInstance().init(config);
    }


    /**
     * Offers Remove and a toggle for one member. The label is "DisAllow" when permission is "1"
     * and "Allow" for any other value. A null permission would throw at the equalsIgnoreCase call.
     */
    public void showPopUp(String permission, final String album_id, final String user_id) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_or_allow_disallow_album_popup);

        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rlcreatejoinbg);
        RelativeLayout rlRemoveMember = (RelativeLayout) dialog.findViewById(R.id.rlcreatealbumtext);
        RelativeLayout rlAllowDisallow = (RelativeLayout) dialog.findViewById(R.id.rljoinalbumtext);
        TextView tvAllowDisallow = (TextView) dialog.findViewById(R.id.tvjoinalbum);
        if (permission.equalsIgnoreCase("1")) {
            tvAllowDisallow.setText("DisAllow");
        } else {
            tvAllowDisallow.setText("Allow");
        }
        rlRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the task starts. The task reloads the whole list
                // when it succeeds.
                new removeMemberAsync().execute(album_id, user_id);
            }
        });
        rlAllowDisallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the album id and one user id are sent, with no target state, on the same
                // endpoint that allow-all uses with a comma-joined list.
                new allowDisallowMemberAsync().execute(album_id, user_id);
            }
        });

        dialog.show();
    }

    /**
     * Called by the adapter's popup through its context. This keeps the AsyncTask inner classes,
     * which need the enclosing activity, out of the adapter.
     */
    public void removeMember(String album_id, String user_id) {
        new removeMemberAsync().execute(album_id, user_id);
    }

    public void allowDisallowPermission(String album_id, String user_id) {
        new allowDisallowMemberAsync().execute(album_id, user_id);
    }

    /**
     * An inner class, so it reads the activity's user_id, imageLoader, options and count fields
     * directly. Its own album_id and album_owner_id are copies of the values passed in at
     * construction.
     */
    public class CustomListViewMember extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context mContext;
        private List<PojoMember> dataList;
        private String album_id, album_owner_id;

        public CustomListViewMember(Context c, List<PojoMember> dataList, String album_id, String album_owner_id) {
            mContext = c;
            this.dataList = dataList;
            this.album_id = album_id;
            this.album_owner_id = album_owner_id;
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * As a side effect of returning the size, this stores it in the activity's count field for
         * isAllValuesChecked.
         */
        @Override
        public int getCount() {
            count = dataList.size();
            return count;
        }

        @Override
        public PojoMember getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through the ViewHolder stored as the view tag. For that reason the
         * checkbox is set in both branches, since a recycled row would otherwise keep its previous
         * checked state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.view_members_item_list, null);
                holder = new ViewHolder();
                holder.tv = (TextView) vi.findViewById(R.id.tvusername);
                holder.profilepic = (CircleImageView) vi.findViewById(R.id.ivprofilepic);
                holder.iv_star = (ImageView) vi.findViewById(R.id.iv_star);
                holder.rlmainviewmemberlist = (RelativeLayout) vi.findViewById(R.id.rlmainviewmemberlist);
                holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();
            // A permission of "1", compared case-insensitively, shows as checked and any other
            // value as unchecked. This mirrors the "DisAllow"/"Allow" choice in the popups.
            if ((dataList.get(position).getPermission()).equalsIgnoreCase("1")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            // "pro" gets the gold star and "pre" gets star_free. The second "pre" test repeats the
            // first.
            if (dataList.get(position).getVersion().equalsIgnoreCase("pro")) {
                holder.iv_star.setImageResource(R.drawable.star_gold);
            } else if (dataList.get(position).getVersion().equalsIgnoreCase("pre")
                    || dataList.get(position).getVersion().equalsIgnoreCase("pre")) {
                holder.iv_star.setImageResource(R.drawable.star_free);
            }

            // Rows seen by someone other than the album owner use the light checkbox drawable.
            if(!album_owner_id.equals(user_id)) {
                holder.checkBox.setButtonDrawable(R.drawable.light_checkbox_selector);
            }

            // Upper-cases the first character and keeps the rest, so "anna" becomes "Anna". The
            // name must have at least one character, or substring(0, 1) throws.
            String name = dataList.get(position).getName().substring(0, 1).toUpperCase()
                + dataList.get(position).getName().substring(1);
            holder.tv.setText(name);

            if ((dataList.get(position).getProfile_image()).contains("http://")) {

                imageLoader.displayImage(dataList.get(position).getProfile_image().replace(" ", "%20"),
                        holder.profilepic, options,
                        new ImageLoadingListener() {

                            // All four listener callbacks are empty. Placeholders and failure
                            // images come from options instead.
                            @Override
                            public void onLoadingStarted(String imageUri,
                                                         View imageView) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View imageView, FailReason reason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View imageView, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View imageView) {
                            }
                        });
            } else {
                imageLoader.displayImage(CallApi.imageUrl + dataList.get(position).getProfile_image().replace(" ", "%20"),
                        holder.profilepic, options,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri,
                                                         View imageView) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View imageView, FailReason reason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View imageView, Bitmap loadedImage) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View imageView) {
                            }
                        });
            }

            return vi;
        }

        /**
         * Returns false at the first entry with permission exactly "0" among the first count
         * entries, and true otherwise, including for an empty list. It relies on count from the
         * most recent getCount call.
         */
        protected boolean isAllValuesChecked() {
            for (int i = 0; i < count; i++) {
                if (dataList.get(i).getPermission().equals("0")) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Caches row views found once at inflation so getView skips findViewById for recycled
         * rows.
         */
        public class ViewHolder {
            public TextView tv;
            public CircleImageView profilepic;
            public RelativeLayout rlmainviewmemberlist;
            public CheckBox checkBox;
            public ImageView iv_star;
        }

        /**
         * Builds the same popup as the activity's showPopUp but routes the actions through
         * mContext. The cast means the adapter must be built with a View_Members context,
         * otherwise the click throws ClassCastException.
         */
        public void showPopUp(String permission, final String album_id, final String user_id) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_or_allow_disallow_album_popup);

            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rlcreatejoinbg);
            RelativeLayout rlRemoveMember = (RelativeLayout) dialog.findViewById(R.id.rlcreatealbumtext);
            RelativeLayout rlAllowDisallow = (RelativeLayout) dialog.findViewById(R.id.rljoinalbumtext);
            TextView tvAllowDisallow = (TextView) dialog.findViewById(R.id.tvjoinalbum);
            if (permission.equalsIgnoreCase("1")) {
                tvAllowDisallow.setText("DisAllow");
            } else {
                tvAllowDisallow.setText("Allow");
            }
            rlRemoveMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((View_Members) mContext).removeMember(album_id, user_id);
                }
            });
            rlAllowDisallow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((View_Members) mContext).allowDisallowPermission(album_id, user_id);
                }
            });

            dialog.show();
        }
    }


    /**
     * params[0] is the album id. params[1] is one user id or a comma-joined list, and it is posted
     * as user_ids.
     */
    public class allowDisallowMemberAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader GIF is shown here and hidden first thing in onPostExecute, whatever the
            // outcome.
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("album_id", params[0]);
                param.put("user_ids", params[1]);
                Log.e("View_member", params[0] + " " + params[1]);
                response = CallApi.getDataHttpPost("allow_disallow_permission", param);
                Log.e("response_allow_disallow", "" + response);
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
                if (result.equalsIgnoreCase("Internal Server Error")) {
                    Toast.makeText(View_Members.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                } else {
                    // The response is expected to hold a "data" object with string fields "status"
                    // and "msg"; msg is read but not shown here.
                    JSONObject job1 = new JSONObject(result);
                    JSONObject job2 = job1.getJSONObject("data");

                    String status = job2.getString("status");
                    String msg = job2.getString("msg");

                    if (status.equalsIgnoreCase("true")) {
                        // A successful change is shown by reloading every member from the server
                        // instead of editing memberList locally.
                        new ViewMembersAsync().execute();
                    } else {
                        Toast.makeText(View_Members.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the album id and one user_id to "exit_album"; its result is handled the same way as
     * allowDisallowMemberAsync's.
     */
    public class removeMemberAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("album_id", params[0]);
                param.put("user_id", params[1]);
                response = CallApi.getDataHttpPost("exit_album", param);
                Log.e("response_exit_album", response);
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
                if (result.equalsIgnoreCase("Internal Server Error")) {
                    Toast.makeText(View_Members.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject job1 = new JSONObject(result);
                    JSONObject job2 = job1.getJSONObject("data");

                    String status = job2.getString("status");
                    String msg = job2.getString("msg");

                    if (status.equalsIgnoreCase("true")) {
                        // The reload is started before the toast, but both happen at once since
                        // the reload runs asynchronously.
                        new ViewMembersAsync().execute();
                        Toast.makeText(View_Members.this, "Successfully Remove", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(View_Members.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the header with the owner entry found by ViewMembersAsync. Any version other than
     * exactly "pro" shows star_free, and case matters here.
     */
    private void setView(PojoMember pojoMember) {
        tvusername.setText(pojoMember.getName());
        if (pojoMember.getVersion().equals("pro")) {
            iv_star.setImageResource(R.drawable.star_gold);
        } else {
            iv_star.setImageResource(R.drawable.star_free);
        }

        if ((pojoMember.getProfile_image().replace(" ", "%20")).contains("http://")) {
            imageLoader.displayImage(pojoMember.getProfile_image().replace(" ", "%20"),
                    ivProfilePic, options, new ImageLoadingListener() {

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
            imageLoader.displayImage(CallApi.imageUrl + pojoMember.getProfile_image().replace(" ", "%20"),
                    ivProfilePic, options, new ImageLoadingListener() {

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
    }

    /**
     * Takes no parameters and posts the album_id field to "view_member". Each allow, disallow or
     * remove that succeeds starts this task again.
     */
    public class ViewMembersAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<>();
                Log.e("album_id", album_id);
                param.put("album_id", album_id);
                response = CallApi.getDataHttpPost("view_member", param);
                Log.e("response_member", response);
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
                if (result.equalsIgnoreCase("Internal Server Error")) {
                    Toast.makeText(View_Members.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                } else {
                    // The response carries parallel arrays under "data": user_id, name,
                    // profile_image, permission and version. Index i in each describes one member,
                    // so every array needs at least as many entries as user_id.
                    JSONObject job1 = new JSONObject(result);
                    JSONObject job2 = job1.getJSONObject("data");
                    String status = job2.getString("status");
                    String msg = job2.getString("msg");
                    JSONArray jsonArrayUserId = job2.getJSONArray("user_id");
                    // The list is cleared before status is checked, so a false status leaves it
                    // empty. Both branches notify the adapter.
                    memberList.clear();
                    if (status.equalsIgnoreCase("true")) {
                        for (int i = 0; i < jsonArrayUserId.length(); i++) {
                            // Each array is looked up by key again on every pass. A missing key or
                            // a short array throws and ends up in the catch below.
                            PojoMember pojoMember = new PojoMember(
                                    job2.getJSONArray("user_id").getString(i),
                                    job2.getJSONArray("name").getString(i),
                                    job2.getJSONArray("profile_image").getString(i),
                                    job2.getJSONArray("permission").getString(i),
                                    job2.getJSONArray("version").getString(i));
                            memberList.add(pojoMember);
                            // the owner is shown in the header instead of the list
                            if (album_owner_id.equals(pojoMember.getUser_id())) {
                                // With no earlier removal in the loop, index i is the entry just
                                // added, so the header and permission use the owner's data. The
                                // owner is then taken out of the list.
                                setView(memberList.get(i));
                                permission = memberList.get(i).getPermission();
                                memberList.remove(i);
                            }
                        }
                        // Runs after the owner has been removed, so memberPermission only ever
                        // comes from a non-owner entry. The add handler recognizes the owner
                        // through album_owner_id instead.
                        for (int i = 0; i < memberList.size(); i++) {
                            if (user_id.equals(memberList.get(i).getUser_id()))
                                memberPermission = memberList.get(i).getPermission();
                        }
                        // Drops entries that PojoMember's equals and hashCode treat as the same.
                        // The list then takes the HashSet's iteration order, not the order the
                        // server sent.
                        Set<PojoMember> set = new HashSet<>();
                        set.addAll(memberList);
                        memberList.clear();
                        memberList.addAll(set);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        Toast.makeText(View_Members.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any network, null or JSON failure ends here with no message to the user. The
                // loader has already been hidden above, and the adapter shows what the list holds.
                adapter.notifyDataSetChanged();
                // The message is logged, and the user sees the list as it stood when the failure
                // occurred.
                Log.e("EXCEPRP...... ", "" + e.toString());

                e.printStackTrace();
            }
        }
    }
}
