/*
 * Shows the user's albums in a RecyclerView, each row with a name, a creation date, an image count
 * and a cover picture loaded through Universal Image Loader, and sends taps to other screens.
 * Tapping a row opens the album detail screen. Tapping the dot icon opens a popup menu whose
 * choices invite members, leave the album through the owning AlbumFragment, or open key editing.
 * Whether inviting is allowed, capped or shared directly depends on the owner's version string,
 * the stored user id and the album's permission field. The constructor loads that user id and
 * builds the image options before any row is bound.
 */
package adapter;

import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import zentetia.ventrux.com.zentetia.AlbumDetailPage;
import zentetia.ventrux.com.zentetia.AlbumKeyActivity;
import zentetia.ventrux.com.zentetia.Setting_page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albumm.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import fragment_class.AlbumFragment;

import java.util.List;

import model.PojoAlbum;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private List<PojoAlbum> mDataset;
    private Context mContext;
    /**
     * Built once in the constructor and reused for every cover image.
     */
    private DisplayImageOptions options;
    /**
     * Receives exit-album requests from the popup menu.
     */
    private AlbumFragment albumFragment;
    /**
     * Both are read once at construction; user_id is compared ignoring case with each album's
     * owner id to decide owner-only actions.
     */
    private String user_id , version;
    private Dialog mAlertDialog;
    private AlertDialog.Builder alertDialog;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView img_dot;
        TextView txt_name;
        TextView txt_created;
        TextView txt_no;
        FrameLayout itemLay;

        public ViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
            img_dot = (ImageView) v.findViewById(R.id.img_dot);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_created = (TextView) v.findViewById(R.id.txt_created);
            txt_no = (TextView) v.findViewById(R.id.txt_no);
            itemLay = (FrameLayout) v.findViewById(R.id.itemLay);

        }

    }


    public AlbumAdapter(Context mContext, List<PojoAlbum> mdataList, AlbumFragment albumFragment) {
        this.mContext = mContext;
        mDataset = mdataList;
        this.albumFragment = albumFragment;


        // Loading, an empty URI and a failure all show the same thumbnail; images are cached on
        // disk and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbnail)
                .showImageForEmptyUri(R.drawable.thumbnail).showImageOnFail(R.drawable.thumbnail)
                .cacheOnDisk(true).considerExifParams(true)

                .build();

        // Missing keys default to the empty string rather than null, so the later string
        // comparisons on user_id always have a value to work with.
        SharedPreferences sharedpreferences = mContext.getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);

        user_id = sharedpreferences.getString("user_id", "");
        version = sharedpreferences.getString("version", "");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_each_album, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The name goes through CheckInternet.capitalizeString before display, the same call used
        // for the album name in the invite text.
        holder.txt_name.setText(CheckInternet.capitalizeString(mDataset.get(position).getAlbum_name()));
        holder.txt_created.setText(mDataset.get(position).getAlbum_created_date());
        holder.txt_no.setText(mDataset.get(position).getNoOfImg());

        ImageLoader imageLoader = ImageLoader.getInstance();

        // A value containing "://" is treated as a complete URL; anything else is a relative path
        // appended to CallApi.imageUrl, e.g. "a.jpg" loads CallApi.imageUrl + "a.jpg".
        if (mDataset.get(position).getAlbum_first_img().contains("://")) {
            // The listener callbacks are empty; placeholders and failure images come from options
            // instead.
            imageLoader.displayImage(mDataset.get(position).getAlbum_first_img(), holder.img, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

        } else {
            imageLoader.displayImage(CallApi.imageUrl + mDataset.get(position).getAlbum_first_img(), holder.img, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        // The position captured here is passed to the popup, which reads that entry's member
        // count, owner version and permission only when an item is chosen.
        holder.img_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, mDataset.get(position).getAlbum_name(), mDataset.get(position).getAlbum_key(), mDataset.get(position).getAlbum_id(), position);
            }
        });

        // Passes the album's id, name, key, owner id, both version values and an action of
        // "adapter" to the detail screen as extras.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext,AlbumDetailPage.class);
                i.putExtra("action", "adapter");
                i.putExtra("owner_version",mDataset.get(position).getOwner_version());
                i.putExtra("album_id", mDataset.get(position).getAlbum_id());
                i.putExtra("album_name", mDataset.get(position).getAlbum_name());
                i.putExtra("album_unique_key", mDataset.get(position).getAlbum_key());
                i.putExtra("album_owner_id",mDataset.get(position).getAlbum_owner_id());
                i.putExtra("album_version",mDataset.get(position).getAlbum_version());
                mContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Inflates the other_options menu anchored at the tapped view; each handled item returns true
     * to consume the click, and an unhandled id returns false.
     */
    private void showFilterPopup(View v, final String album_name, final String album_unique_key, final String album_id, final int position) {
        PopupMenu popup = new PopupMenu(mContext, v);
        popup.getMenuInflater().inflate(R.menu.other_options, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_add_member:
                        // Parsed before any branch runs, so the member count string must hold an
                        // integer even for pro albums, whose branches do not use it.
                        int member_count = Integer.parseInt(mDataset.get(position).getMember_count());
                        // Branches are tried in order: pre owner, pre member with permission "1",
                        // pro owner, pro member with permission "1". Ownership is matched before
                        // permission, so a pre owner at the cap gets the upgrade dialog while a
                        // permitted member gets a plain message. Versions are compared ignoring
                        // case; permission is compared exactly.
                        if (mDataset.get(position).getOwner_version().equalsIgnoreCase("pre") &&
                                user_id.equalsIgnoreCase(mDataset.get(position).getAlbum_owner_id())) {
                            //show dialog invite more members
                            int allowed_members = 5;
                            // Pre albums cap at five members: member_count 3 gives can_add 2 and
                            // the invite dialog, while 5 or more leads to the upgrade dialog.
                            int can_add = allowed_members - member_count;
                            if (member_count >= allowed_members) {
                                showUpgradeDialog(mContext, "Upgrade your account to add more members.");
                            } else {
                                showDialog(mContext, "You can invite " + can_add + " more members to this albumm", album_name, album_unique_key);
                            }
                        }
                        //member
                        else if (mDataset.get(position).getOwner_version().equalsIgnoreCase("pre") &&
                                mDataset.get(position).getPermission().equals("1")) {
                            int allowed_members = 5;
                            int can_add = allowed_members - member_count;
                            if (member_count >= allowed_members) {
                                // A non-owner at the cap is told to ask the owner instead of being
                                // offered the upgrade dialog.
                                Utilities.showDialog(mContext, "Your limit of adding member in the albumm is over. Please ask the albumm owner to upgrade to add more members in the albumm");
                            } else {
                                showDialog(mContext, "You can invite " + can_add + " more members to this albumm", album_name, album_unique_key);
                            }
                        } else if (mDataset.get(position).getOwner_version().equalsIgnoreCase("pro") &&
                                user_id.equalsIgnoreCase(mDataset.get(position).getAlbum_owner_id())) {
                            //share key to other application
                            Intent sendIntent = new Intent();
                            // Pro albums skip the limit and the invite dialog and go straight to a
                            // plain-text share chooser carrying the album name and key.
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(album_name) + "\" Albumm using key " + album_unique_key + " \n Don't have the Albumm app? Download at http://photoshare.example");
                            sendIntent.setType("text/plain");
                            mContext.startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                        } else if (mDataset.get(position).getOwner_version().equalsIgnoreCase("pro") &&
                                mDataset.get(position).getPermission().equals("1")) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(album_name) + "\" Albumm using key " + album_unique_key + " \n Don't have the Albumm app? Download at http://photoshare.example");
                            sendIntent.setType("text/plain");
                            mContext.startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                        } else {
                            // Reached for any other version value, or for a non-owner whose
                            // permission is not exactly "1".
                            Utilities.showDialog(mContext, "You don't have permission to add members");
                        }
                        return true;
                    // Leaving is handed to the fragment with the album id and owner id; this
                    // adapter's list is not changed here.
                    case R.id.menu_exit_album:
                        //exit user from album
                        albumFragment.exitAlbumWebservice(album_id, mDataset.get(position).getAlbum_owner_id());
                        return true;
                    case R.id.menu_detail:
                        // Key editing is for the owner only, using the same case-insensitive user
                        // id comparison; the editing screen gets from "edit_album" and action
                        // "adapter".
                        if (user_id.equalsIgnoreCase(mDataset.get(position).getAlbum_owner_id())) {
                            Intent intent = new Intent(mContext, AlbumKeyActivity.class);
                            intent.putExtra("title", album_name);
                            intent.putExtra("from", "edit_album");
                            intent.putExtra("album_version", mDataset.get(position).getAlbum_version());
                            intent.putExtra("album_key", album_unique_key);
                            intent.putExtra("action", "adapter");
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "Only Albumm owner can customize key", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Uses the alert_dialog layout as an upgrade prompt: it reveals the linear section, wires
     * Upgrade to open Setting_page and Cancel to close, and leaves OK as the layout defines it.
     */
    public void showUpgradeDialog(Context ctx, String msg) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogInAnimation);
        // Transparent background so only the inflated layout shows, not the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, because the platform rejects window features once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);


        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear);

        tvMessage.setText(msg);

        layout.setVisibility(View.VISIBLE);

        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Setting_page.class);
                mContext.startActivity(intent);
                // Dismissed after starting the settings screen so the prompt is gone when the user
                // returns.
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
     * Uses the same alert_dialog layout as an invite prompt and makes the OK button visible; OK
     * sends the album name and key through the system share chooser, then closes the dialog.
     */
    public void showDialog(final Context ctx, String msg, final String albumName, final String album_key) {

        final Dialog dialog = new Dialog(ctx, R.style.DialogInAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);


        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnUpgrade = (Button) dialog.findViewById(R.id.btnUpgrade);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear);

        tvMessage.setText(msg);
        btnOk.setVisibility(View.VISIBLE);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Same share text as the pro branches of the popup menu, so an invite reads the
                // same whichever path sends it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Join \"" + CheckInternet.capitalizeString(albumName) + "\" Albumm using key " + album_key + " \n Don't have the Albumm app? Download at http://photoshare.example");
                sendIntent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(sendIntent, "Invite Members using"));
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
