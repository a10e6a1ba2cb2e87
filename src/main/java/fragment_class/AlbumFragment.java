/*
 * Shows the user's albums in a RecyclerView and lets the user create, join, exit and share albums
 * through dialogs that post to a remote API. Each network action runs as an AsyncTask:
 * doInBackground builds a parameter map around user_id and posts it through CallApi, and
 * onPostExecute parses a JSON reply whose payload sits under "data". Create, join and exit each
 * end by starting GetAllAlbum, which rebuilds the shared albumList, refreshes the adapter,
 * switches between the list and the empty layout, and then starts VersionAsync to store the
 * membership tier. The tier in appVersion and the count in myCreatedAlbumNo decide in fabClick
 * whether a new album may be created. onResume must run before any dialog is used, because it
 * loads user_id and creates the adapter that GetAllAlbum refreshes.
 */
package fragment_class;

import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Global;
import Utils.Utilities;

import activity.HomeActivity;

import adapter.AlbumAdapter;

import zentetia.ventrux.com.zentetia.AlbumKeyActivity;
import zentetia.ventrux.com.zentetia.MyApplication;
import zentetia.ventrux.com.zentetia.Setting_page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albumm.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import model.PojoAlbum;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Album list fragment
 */
public class AlbumFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares one context. onAttach sets it and
     * onCreateView sets it again. It is used for preferences, dialogs, toasts, connectivity checks
     * and the adapter.
     */
    public static Context mContext;
    private AlertDialog.Builder alertDialog;
    /**
     * Layout shown instead of the list when albumList is empty. GetAllAlbum always sets it to the
     * opposite visibility of recyclerViewHome.
     */
    private LinearLayout linear;
    /**
     * Shared backing list. onResume hands this same instance to the adapter, and GetAllAlbum
     * clears and refills it in place. The create and join dialogs scan it for duplicates.
     * Replacing the reference instead of mutating it would leave the adapter showing a stale list.
     */
    ArrayList<PojoAlbum> albumList = new ArrayList<>();
    RecyclerView recyclerViewHome;
    AlbumAdapter albumAdapter;
    SharedPreferences sharedpreferences;
    /**
     * Loaded from preferences in onResume and read again on the worker thread by the create, join
     * and exit tasks. It is the empty string when no user id is stored.
     */
    String user_id;
    String version;
    RelativeLayout rlmain;
    private AlertDialog mAlertDialog;
    /**
     * Set to the length of the reply's "album_id" array, but only when "member_counter" is not
     * "0"; otherwise it keeps its previous value. On the "pre" tier, creation is allowed only
     * while this is below 5.
     */
    int myCreatedAlbumNo = 0;
    /**
     * Membership tier. It is "pre" by default and whenever preferences hold no "version". fabClick
     * recognises only "pre" and "pro", so any other value sends the user to the upgrade dialog.
     * VersionAsync writes the server's value to preferences, and onResume reads it back from
     * there.
     */
    String appVersion = "pre";
    /**
     * fabClick sets this to "fab" so that the GetAllAlbum it starts skips both progress-bar
     * toggles. GetAllAlbum resets it to "" in onPostExecute.
     */
    private String ACTION = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only views are bound here. The adapter, the preference reads and the first album load
        // happen in onResume, so they are redone each time the fragment returns to the foreground.
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.home_albumm, container, false);
        rlmain = (RelativeLayout) rootView.findViewById(R.id.rlmain);
        linear = (LinearLayout) rootView.findViewById(R.id.linear);
        recyclerViewHome = (RecyclerView) rootView.findViewById(R.id.recyclerViewHome);


        return rootView;
    }

    /**
     * Lays out the floating button and the list in two passes, and the later settings override the
     * earlier ones. The final state is: button at the bottom centre with a 20dp bottom margin,
     * empty layout gone, list visible.
     */
    private void setView() {
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        HomeActivity.fabPlusIcon.setLayoutParams(layoutParams);
        linear.setVisibility(View.VISIBLE);
        recyclerViewHome.setVisibility(View.GONE);


        CoordinatorLayout.LayoutParams layoutParams2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams2.setMargins(0, 0, 0, 40);
        HomeActivity.fabPlusIcon.setLayoutParams(layoutParams2);
        linear.setVisibility(View.GONE);

        // The cast relies on the button now holding the CoordinatorLayout params set just above.
        // Setting the margin here replaces the 40-pixel bottom margin with 20dp converted to
        // pixels.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) HomeActivity.fabPlusIcon.getLayoutParams();
        p.setMargins(0, 0, 0, dpToPx(mContext, 20));
        HomeActivity.fabPlusIcon.setLayoutParams(p);
        recyclerViewHome.setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before the int
     * cast truncates, which rounds positive results to the nearest pixel. For example, 20dp at
     * density 2.75 gives 55.0 + 0.5 = 55.5, so 55; 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Runs on every return to the foreground. It reloads the user id and tier from the
     * "UserProfileDetail" preferences and builds a fresh adapter over the same albumList. It then
     * fetches albums when online; when offline it shows a dialog and the list keeps whatever it
     * last held.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedpreferences = mContext.getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("user_id", "");
        appVersion = sharedpreferences.getString("version", "pre");
        // A new adapter is created on each resume. It is given the same list instance and this
        // fragment, so GetAllAlbum's later notifyDataSetChanged reaches whichever adapter is
        // current.
        albumAdapter = new AlbumAdapter(mContext, albumList, this);
        recyclerViewHome.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewHome.setHasFixedSize(true);
        recyclerViewHome.setAdapter(albumAdapter);


        // Same connectivity check and fetch as callGetAllAlbumWebservice. The fetch runs without
        // "fab" in ACTION, so the progress bar is toggled.
        if (CheckInternet.isInternetOn(mContext)) {
            new GetAllAlbum().execute();
        } else {
            Utilities.showDialog(mContext, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1: returned from AlbumKeyActivity after creating an albumm
        if(requestCode == 1) {
            // Request code 1 is the one CreateAlbum uses to open AlbumKeyActivity. This code
            // expects data to carry a "MESSAGE" extra. The list is reloaded only when that extra
            // equals "decide_later", ignoring case; any other message leaves the list unchanged.
            if (data.getStringExtra("MESSAGE").equalsIgnoreCase("decide_later")) {
                callGetAllAlbumWebservice();
            }
        }
    }

    /**
     * Shared entry point for reloading albums, used by fabClick and onActivityResult. It starts
     * GetAllAlbum only when connectivity is reported; otherwise it shows the offline dialog and
     * leaves albumList unchanged.
     */
    public void callGetAllAlbumWebservice() {
        if (CheckInternet.isInternetOn(mContext)) {
            new GetAllAlbum().execute();
        } else {
            Utilities.showDialog(mContext, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }
    }

    //to exit albumm
    public void exitAlbumWebservice(final String album_id, String album_owner_id) {
        // Connectivity is checked before the confirmation is shown. album_owner_id only chooses
        // the dialog wording; album_id is what the exit request sends.
        if (CheckInternet.isInternetOn(mContext)) {
            createDialog(album_id,album_owner_id);
        } else {
            Utilities.showDialog(mContext, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
        }
    }

    //create dailog
    private void createDialog(final String album_id,String album_owner_id) {
        // Builds the exit confirmation. Its wording depends on whether the current user owns the
        // album, and it cannot be cancelled by back or outside touch, so only Yes or No closes it.
        // Yes starts ExitAlbumAsync with album_id.
        final android.support.v7.app.AlertDialog.Builder alertDlg = new android.support.v7.app.AlertDialog.Builder(mContext);
        // user_id must already be loaded by onResume. The ids are compared ignoring case, so "A7"
        // and "a7" count as the same owner.
        if (user_id.equalsIgnoreCase(album_owner_id)){
            alertDlg.setMessage("Exiting this albumm will delete on all members albumm, Are you sure you want to exit?");
        }else{
            alertDlg.setMessage("Are you sure you want to exit?");
        }
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new ExitAlbumAsync().execute(album_id);
                    }
                });
        alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //if no is clicked
                dialog.dismiss();
            }
        });
        // Create and show the dialog
        android.support.v7.app.AlertDialog alert = alertDlg.create();
        alert.show();
    }


    /**
     * Sets ACTION first so the refresh it starts runs without the progress bar. The dialog is then
     * built while the refresh is still in flight. The duplicate and limit checks below therefore
     * use whatever albumList and myCreatedAlbumNo hold at the moment Create is tapped, whether or
     * not the refresh has finished.
     */
    public void fabClick() {
        ACTION = "fab";
        callGetAllAlbumWebservice();
        // Two levels of dialog. This chooser has a create row and a join row, and each opens a
        // second dialog built on the same home_create_album_dialog layout. Closing that second
        // dialog with the cross, or submitting non-blank input, also dismisses the chooser.
        final Dialog createOrJoinDialog = new Dialog(mContext);
        createOrJoinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createOrJoinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        createOrJoinDialog.setContentView(R.layout.create_or_join_album_popup);
        RelativeLayout layout = (RelativeLayout) createOrJoinDialog. findViewById(R.id.rlcreatejoinbg);
        final RelativeLayout dialogcreatealbum = (RelativeLayout) createOrJoinDialog.findViewById(R.id.rlcreatealbumtext);
        final RelativeLayout rljoinalbumtext = (RelativeLayout) createOrJoinDialog.findViewById(R.id.rljoinalbumtext);
        dialogcreatealbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.home_create_album_dialog);
                RelativeLayout layout = (RelativeLayout) dialog. findViewById(R.id.rlcreatealbumbg);
                ImageView crossbtn = (ImageView) dialog.findViewById(R.id.ivbtncross);
                final EditText etcreatealbum =(EditText) dialog.findViewById(R.id.etcreatealbum);
                crossbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        createOrJoinDialog.dismiss();
                    }
                });

                final Button createbtn = (Button) dialog.findViewById(R.id.btncreatealbum);
                createbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank or whitespace-only input does nothing, and both dialogs stay open.
                        // Any other input closes both dialogs before the checks run, so a rejected
                        // name has to be typed again from the button.
                        if (!etcreatealbum.getText().toString().trim().equalsIgnoreCase("")){
                            dialog.dismiss();
                            createOrJoinDialog.dismiss();
                            Log.e("NO of ALBUMS>> ",""+myCreatedAlbumNo);
                            // Worked example: if user "7" owns "Trip", typing " trip " trims to
                            // "trip", matches ignoring case, and sets canCreate to false. An album
                            // called "Trip" owned by someone else does not block the name.
                            boolean canCreate = true;
                            if (albumList != null && albumList.size() != 0) {
                                for (int i = 0; i < albumList.size(); i++) {
                                    Log.e("EDIT TEXT > >> ",etcreatealbum.getText().toString().toLowerCase()+" >>>>   name   >>>>   "
                                            +albumList.get(i).getAlbum_name());
                                    // A duplicate is only a name equal, ignoring case, to an album
                                    // owned by this user. The text is compared trimmed, as the
                                    // request below sends it.
                                    if (etcreatealbum.getText().toString().trim().equalsIgnoreCase((albumList.get(i).getAlbum_name()))
                                            && user_id.equalsIgnoreCase(albumList.get(i).getAlbum_owner_id())) {
                                        canCreate = false;
                                    }
                                }
                            }
                            Log.e("VERSION>>> ",""+appVersion);
                            // Tier gate. "pre" may create only while myCreatedAlbumNo is under 5,
                            // so with 5 counted albums the upgrade dialog appears and the
                            // duplicate check result is not shown. "pro" has no count limit. The
                            // duplicate message appears only once this gate has passed.
                            if ((appVersion.equalsIgnoreCase("pre") && myCreatedAlbumNo < 5 ) || appVersion.equalsIgnoreCase("pro")) {
                                if(canCreate) {
                                    // Sends the trimmed name. On success, CreateAlbum opens
                                    // AlbumKeyActivity with request code 1, and onActivityResult
                                    // may reload the list from there.
                                    new CreateAlbum().execute(etcreatealbum.getText().toString().trim());
                                }else{
                                    Utilities.showDialog(mContext,"This albumm name already exists");
                                }
                            }else{
                                Log.e("NO of ALBUMS>> ",""+myCreatedAlbumNo);
                                showUpgradeDialog(mContext,"Please Upgrade Your Membership to Create More Albumm");
                            }
                        }

                    }
                });
                dialog.show();

            }
        });


        rljoinalbumtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join dialog reuses the create layout, changing only its title and button
                // text. The text the user enters is sent as the album key to join_album.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.home_create_album_dialog);
                RelativeLayout layout = (RelativeLayout) dialog. findViewById(R.id.rlcreatealbumbg);
                TextView tv = (TextView) dialog. findViewById(R.id.tvcreatealbumname);
                tv.setText("Enter Albumm Key");
                Button btncreatealbum = (Button) dialog.findViewById(R.id.btncreatealbum);
                btncreatealbum.setText("Join Albumm");
                ImageView crossbtn = (ImageView) dialog.findViewById(R.id.ivbtncross);

                final EditText etcreatealbum =(EditText) dialog.findViewById(R.id.etcreatealbum);
                crossbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        createOrJoinDialog.dismiss();
                    }
                });
                final Button createbtn = (Button) dialog.findViewById(R.id.btncreatealbum);
                createbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!etcreatealbum.getText().toString().trim().equalsIgnoreCase("")){
                            dialog.dismiss();
                            createOrJoinDialog.dismiss();
                            // Blocks only keys that match, ignoring case, an album this user owns.
                            // Keys of albums the user has joined but does not own are not blocked
                            // here. The comparison uses the text as typed, while the request below
                            // sends the trimmed text.
                            boolean canJoin = true;
                            if (albumList != null && albumList.size() != 0) {
                                for (int i = 0; i < albumList.size(); i++) {
                                    if (etcreatealbum.getText().toString().equalsIgnoreCase((albumList.get(i).getAlbum_key()))
                                            && user_id.equalsIgnoreCase(albumList.get(i).getAlbum_owner_id())) {
                                        canJoin = false;
                                    }
                                }
                            }
                            if (canJoin) {
                                new JoinAlbumAsync().execute(etcreatealbum.getText().toString().trim());
                            }else{
                                Utilities.showDialog(mContext,"You can’t join your own Albumm");
                            }
                        }

                    }
                });
                dialog.show();
            }
        });
        // Shown only after both row listeners are attached. The second-level dialogs dismiss this
        // chooser themselves through the captured final reference.
        createOrJoinDialog.show();

    }

    //to show upgrade membership dailog
    public void showUpgradeDialog(Context ctx, String msg) {
        // Builds a dialog on the shared alert_dialog layout with its linear button row made
        // visible. Upgrade opens Setting_page and closes the dialog, and Cancel only closes it.
        // The OK button is left as the layout defines it.
        final Dialog dialog = new Dialog(ctx, R.style.DialogInAnimation);

        // requestWindowFeature must run before setContentView, as it does here. The transparent
        // background lets the layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button button = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.linear);
        tvMessage.setText(msg);
        linear.setVisibility(View.VISIBLE);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,Setting_page.class);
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

    //to show popup of invite dialog
    public void showDialog(Context ctx, String msg, final String album_name, final String album_unique_key) {
        // Same alert_dialog layout, but with the OK button shown instead of the upgrade row. OK
        // opens the system share chooser with a plain-text invitation built from the album name
        // and key, then closes the dialog.
        final Dialog dialog = new Dialog(ctx, R.style.DialogInAnimation);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button button = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.linear);
        tvMessage.setText(msg);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // For example, the name "Trip" and the key "AB12" give text starting Join "Trip"
                // Albumm using key AB12, followed by a download line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + album_name +
                        "\" Albumm using key " + album_unique_key + " \n Don't have the Albumm app? Download at http://download.example");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //get version
    public class VersionAsync extends AsyncTask<String, Void, String> {
        /**
         * Fetches the tier from get_user_version for the current user_id, and is started at the
         * end of every GetAllAlbum completion. On status "true" it writes the first profile_image
         * and the version into preferences. Any failure, including a missing response, is caught
         * and leaves preferences untouched.
         */
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                response = CallApi.getDataHttpPost("get_user_version", param);
                Log.e("login_response", "" + response);
            } catch (Exception e) {
                Log.e("EXCEPTION>>> ", "" + e.toString());
                e.printStackTrace();
            }
            return response;
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Unlike get_all_album, this reply carries status and msg as plain strings, while
                // profile_image and version are arrays read at index 0.
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    String profile_image = job2.getJSONArray("profile_image").getString(0);
                    // Lowercased before the checks, so a server "PRO" is stored as "pro", the
                    // exact form fabClick compares against.
                    appVersion = job2.getJSONArray("version").getString(0).toLowerCase();
                    Log.e("VERsion from Api",""+appVersion);
                    // Both branches below put the lowercased tier into the editor. Nothing reaches
                    // preferences until commit at the end of the branch.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("profile_image", profile_image);
                    if (appVersion.equalsIgnoreCase("pre")) {
                        editor.putString("version", "pre");
                        appVersion = sharedpreferences.getString("version", "pre");
                    }else{
                        editor.putString("version", appVersion);
                        appVersion = sharedpreferences.getString("version", "pre");
                    }


                    Log.e("VERsion ",""+appVersion);
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    //to exit albumm async
    public class ExitAlbumAsync extends AsyncTask<String, Void, String> {
        /**
         * Toggles the progress bar shared through HomeActivity in both onPreExecute and
         * onPostExecute, so every start is paired with exactly one completion. On status "true" it
         * shows a toast and reloads the albums; otherwise it shows the server's msg.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            HomeActivity.changeVisibilityofProgressBar();
        }

        protected String doInBackground(String... params) {
            String response = null;
            try {
                // Reads user_id from preferences again on the worker thread, which also overwrites
                // the shared field.
                user_id = sharedpreferences.getString("user_id", "");
                Log.e("USERID", "" + user_id);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                param.put("album_id", params[0]);
                response = CallApi.getDataHttpPost("exit_album", param);
                Log.e("response_exit_album", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress bar is toggled back before parsing. A failed request that leaves result
            // null still restores it, and the resulting parse exception is then caught.
            HomeActivity.changeVisibilityofProgressBar();
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    Toast.makeText(mContext, "You have successfully exited", Toast.LENGTH_LONG).show();
                    new GetAllAlbum().execute();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    //join albumm async
    public class JoinAlbumAsync extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Posts join_album with user_id and the key from params[0], pairing the progress-bar
            // toggles the same way ExitAlbumAsync does.
            HomeActivity.changeVisibilityofProgressBar();
        }

        protected String doInBackground(String... params) {
            String response = null;
            try {
                user_id = sharedpreferences.getString("user_id", "");
                Log.e("USERID", "" + user_id);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                param.put("unique_key", params[0]);
                Log.e("AlbumFragment",""+user_id +" "+params[0]);
                response = CallApi.getDataHttpPost("join_album", param);
                Log.e("response_join_album", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            HomeActivity.changeVisibilityofProgressBar();
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                // On success, each getString below throws if its key is missing. That jumps to the
                // catch, so neither the toast nor the reload happens. Failure replies show the
                // server's msg instead.
                if (status.equalsIgnoreCase("true")) {
                    String album_id = job2.getString("album_id");
                    String album_name = job2.getString("album_name");
                    String album_image = job2.getString("album_image");
                    String created = job2.getString("created");
                    String unique_key = job2.getString("unique_key");
                    String msage = "You have joined " + album_name + " Albumm Successfully.";
                    Toast.makeText(mContext, msage, Toast.LENGTH_LONG).show();
                    new GetAllAlbum().execute();

                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    //create albumm async
    public class CreateAlbum extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Posts create_album with the name from params[0], an empty album_image and the
            // current appVersion. It toggles the progress bar around the request like the other
            // tasks.
            HomeActivity.changeVisibilityofProgressBar();
        }

        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                user_id = sharedpreferences.getString("user_id", "");
                Log.e("USERID", "" + user_id);
                param.put("user_id", user_id);
                param.put("album_name", params[0]);
                param.put("album_image", "");
                param.put("version", appVersion);
                response = CallApi.getDataHttpPost("create_album", param);
                Log.e("response_create_album", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            HomeActivity.changeVisibilityofProgressBar();
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                String status = job2.getString("status");
                String msg = job2.getString("msg");
                if (status.equalsIgnoreCase("true")) {
                    String album_id = job2.getString("album_id");
                    String album_name = job2.getString("album_name");
                    String album_image = job2.getString("album_image");
                    String created = job2.getString("created");
                    String album_unique_key = job2.getString("unique_key");
                    // This local variable shadows the field, so the reply's user_id never replaces
                    // the fragment's user_id.
                    String user_id = job2.getString("user_id");
                    // Uses the stored "photo_sync" preference, falling back to
                    // MyApplication.isPhoto_sync when none is stored. When true, a storage folder
                    // named after the album is created before the key screen opens.
                    Boolean isPhoto_sync = sharedpreferences.getBoolean("photo_sync",MyApplication.isPhoto_sync);
                    if (isPhoto_sync){
                        Global.createAlbumFolderToStorage(album_name);
                    }
                    Intent intent = new Intent(mContext, AlbumKeyActivity.class);
                    intent.putExtra("title", album_name);
                    intent.putExtra("from", "create_album");
                    intent.putExtra("album_key", album_unique_key);
                    intent.putExtra("action", "wqeqefeq");
                    intent.putExtra("album_version", "Autogenerated");

                    // Request code 1 is the one onActivityResult checks before deciding whether to
                    // reload the list.
                    startActivityForResult(intent,1);

                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //get album async
    public class GetAllAlbum extends AsyncTask<String, Void, String> {

        /**
         * Both progress checks read the same ACTION, and ACTION is cleared only after the second
         * check, so the two toggles are either both done or both skipped.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!ACTION.equals("fab")) {
                HomeActivity.changeVisibilityofProgressBar();
            }
        }
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                // Uses the user_id field as loaded in onResume, or as last overwritten by a
                // create, join or exit task.
                param.put("user_id", user_id);
                response = CallApi.getDataHttpPost("get_all_album", param);
                Log.e("response_get_all_album", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!ACTION.equals("fab")) {
                HomeActivity.changeVisibilityofProgressBar();
            }
            ACTION = "";
            try {
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");
                // This reply wraps status and msg in one-element arrays, so index 0 is read.
                String status = job2.getJSONArray("status").getString(0);
                String msg = job2.getJSONArray("msg").getString(0);

                // Cleared before the status check. A "false" reply therefore ends with an empty
                // list and the empty layout, while a parse failure before this point keeps the
                // previous items.
                albumList.clear();
                if (status.equalsIgnoreCase("true")) {
                    // Own-albums section. A first "member_counter" element of "0" means there are
                    // none. The other arrays are parallel and read at the same index i.
                    // "album_images" is an object keyed by album id, and the first element of each
                    // entry is stored as that album's image.
                    JSONArray MemberJobtitle = job2.getJSONArray("member_counter");
                    if (!MemberJobtitle.getString(0).equalsIgnoreCase("0")) {
                        JSONArray albumId = job2.getJSONArray("album_id");
                        JSONArray albumName = job2.getJSONArray("album_name");
                        JSONArray albumImg = job2.getJSONArray("album_image");
                        JSONArray created_date = job2.getJSONArray("created_date");
                        JSONArray noOfImages = job2.getJSONArray("no_of_images");
                        JSONArray key = job2.getJSONArray("unique_key");
                        JSONArray owner_id = job2.getJSONArray("user_id");
                        JSONObject album_images = job2.getJSONObject("album_images");
                        JSONArray created_time = job2.getJSONArray("created_time");
                        JSONArray permission = job2.getJSONArray("permission");
                        JSONArray member_count = job2.getJSONArray("album_member_count");
                        JSONArray album_version = job2.getJSONArray("album_version");
                        JSONArray owner_version = job2.getJSONArray("owner_version");
                        // The first assignment is immediately replaced by the array length. Only
                        // this section updates the count, so joined albums never count toward the
                        // "pre" limit.
                        myCreatedAlbumNo = 0;
                        myCreatedAlbumNo = albumId.length();
                        for (int i = 0; i < albumId.length(); i++) {
                            String created_acctime = Utilities.getLocalTimeStr(created_time.getString(i));
                            String timeActivity = Utilities.getLocalTimeActivity(created_time.getString(i));

                            // The display date is the first two space-separated tokens of
                            // timeActivity, for example "a b c" becomes "a b". Fewer than two
                            // tokens throws, and that abandons the rest of the parse in the outer
                            // catch.
                            String[] tv1SplitArr = timeActivity.split(" ");
                            String crdate_formatted = tv1SplitArr[0] + " " + tv1SplitArr[1];
                            // The server's member count plus one, so "3" becomes "4". A
                            // non-numeric value throws NumberFormatException and ends parsing in
                            // the outer catch.
                            int incremented_val = Integer.parseInt(member_count.getString(i)) + 1;
                            String updated_album_member_count = String.valueOf(incremented_val);

                            albumList.add(new PojoAlbum(albumId.getString(i), albumName.getString(i),
                                    albumImg.getString(i), crdate_formatted, noOfImages.getString(i),
                                    key.getString(i), owner_id.getString(i),album_images.getJSONArray(albumId.getString(i)).getString(0),
                                    created_acctime,permission.getString(i),updated_album_member_count,album_version.getString(i),owner_version.getString(i)));

                        }
                    }

                    // Joined-albums section. It has the same structure using "other_" keys and is
                    // appended after the user's own albums; myCreatedAlbumNo is not changed here.
                    JSONArray otherMemberJobtitle = job2.getJSONArray("other_member_counter");
                    if (!otherMemberJobtitle.getString(0).equalsIgnoreCase("0")) {
                        JSONArray otherAlbumId = job2.getJSONArray("other_album_id");
                        JSONArray otherAlbumName = job2.getJSONArray("other_album_name");
                        JSONArray otherAlbumImg = job2.getJSONArray("other_album_image");
                        JSONArray otherCreatedTime = job2.getJSONArray("other_created_time");
                        JSONArray otherCrDate = job2.getJSONArray("other_created_date");
                        JSONArray otherNoOfImages = job2.getJSONArray("other_no_of_images");
                        JSONArray otherUniqueKey = job2.getJSONArray("other_unique_key");
                        JSONArray otherUserId = job2.getJSONArray("other_user_id");
                        JSONArray otherPermission = job2.getJSONArray("other_permission");
                        JSONArray otherMemberCnt = job2.getJSONArray("other_album_member_counter");
                        JSONObject otherAlbumImages = job2.getJSONObject("other_album_images");
                        JSONArray albumversion = job2.getJSONArray("other_album_version");
                        JSONArray owner_version = job2.getJSONArray("other_owner_version");

                        for (int j = 0; j < otherAlbumId.length(); j++) {
                            String crctime = Utilities.getLocalTimeStr(otherCreatedTime.getString(j));
                            String timeActivity = Utilities.getLocalTimeActivity(otherCreatedTime.getString(j));

                            String[] tv1SplitArr = timeActivity.split(" ");
                            String crdate_formatted = tv1SplitArr[0] + " " + tv1SplitArr[1];
                            int otherPlusval = Integer.parseInt(otherMemberCnt.getString(j)) + 1;
                            String upd_otherMemberCnt = String.valueOf(otherPlusval);
                            albumList.add(new PojoAlbum(otherAlbumId.getString(j), otherAlbumName.getString(j),
                                    otherAlbumImg.getString(j), crdate_formatted, otherNoOfImages.getString(j),
                                    otherUniqueKey.getString(j), otherUserId.getString(j),otherAlbumImages.getJSONArray(otherAlbumId.getString(j)).getString(0),
                                    crctime,otherPermission.getString(j),upd_otherMemberCnt,albumversion.getString(j),owner_version.getString(j)));


                        }
                    }
                    // newest albumm first
                    Collections.sort(albumList, new Comparator<PojoAlbum>() {
                        // Sorts newest first. Each created time is parsed with the pattern
                        // yyyy-MM-dd HH:mm:ss, and the comparison returns -1 when lhs is later.
                        // For example, lhs at 10:00:00 and rhs at 09:00:00 on the same day give
                        // -1, so lhs comes first; equal times give 0. A new formatter is created
                        // on every comparison.
                        @Override
                        public int compare(PojoAlbum lhs, PojoAlbum rhs) {
                            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date date = null;
                            Date date1 = null;
                            try {
                                date = f.parse(lhs.getAlbum_created_time());
                                date1 = f.parse(rhs.getAlbum_created_time());
                            } catch (ParseException e) {
                                Log.e("EXCEP  >> ", "" + e.toString());
                                e.printStackTrace();
                            }
                            return date.after(date1) ? -1 : date.equals(date1) ? 0 : 1;
                        }
                    });

                } else {
                    // The list was already cleared above, so after this toast the empty layout
                    // will be shown.
                    Toast.makeText(mContext, "No Albumms available", Toast.LENGTH_SHORT).show();
                }
                // Skipped when any parse step above throws; the catch then refreshes the adapter,
                // and the empty-view toggle below keeps its previous state.
                albumAdapter.notifyDataSetChanged();


                // Switches between the empty layout and the list, so exactly one of them is
                // visible after a successful parse.
                if (albumList != null && albumList.size() == 0) {
                    linear.setVisibility(View.VISIBLE);
                    recyclerViewHome.setVisibility(View.GONE);
                } else if (albumList != null && albumList.size() > 0) {
                    linear. setVisibility(View.GONE);
                    recyclerViewHome.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // The adapter is refreshed even on failure, because albumList may have been
                // cleared and partly refilled before the exception.
                albumAdapter.notifyDataSetChanged();
                Log.e("EXception>> ",""+e.toString());
                e.printStackTrace();

            }
            // Runs after every album reply, whether it succeeded or failed, so the stored tier is
            // refreshed each time the list loads.
            new VersionAsync().execute();
        }
    }


    @Override
    public void onAttach(Context context) {
        // Assigned before super.onAttach. This is the earliest point at which the fragment sets
        // its context, so mContext is ready before onCreateView and onResume use it.
        mContext = context;
        super.onAttach(context);
    }

}
