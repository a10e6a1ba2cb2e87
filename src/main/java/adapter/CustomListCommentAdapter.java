/*
 * BaseAdapter for the comment list. getView reuses a recycled row or inflates comment_list_item.
 * It then fills the name, the comment text in an emoji view, and the date. It sets a gold star
 * when the version is "pro", otherwise the free star. The profile picture is loaded into the
 * circle view through Universal Image Loader.
 */
package adapter;

import Utils.CallApi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albumm.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import customview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.List;

import model.PojoComment;

/**
 * The rows of the comment popup: who wrote it, their plan's star, the comment and when.
 */
public class CustomListCommentAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PojoComment> commentList;
    private final DisplayImageOptions options;

    public CustomListCommentAdapter(Context mContext, List<PojoComment> commentList) {
        this.mContext = mContext;
        this.commentList = commentList;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbnail)
                .showImageForEmptyUri(R.drawable.thumbnail).showImageOnFail(R.drawable.thumbnail)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public PojoComment getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the adapter does not report stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field is set again below, so a recycled row keeps nothing from its earlier
        // comment.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
        // The star check ignores case: "PRO" and "Pro" get the gold star, and any other version,
        // null included, gets the free star.
        PojoComment comment = commentList.get(position);
        ((TextView) row.findViewById(R.id.tvusername)).setText(comment.getName());
        ((EmojiconTextView) row.findViewById(R.id.tvcomment)).setText(comment.getComment());
        ((TextView) row.findViewById(R.id.tvtime)).setText(comment.getComment_date());
        ((ImageView) row.findViewById(R.id.iv_star)).setImageResource(
                "pro".equalsIgnoreCase(comment.getVersion()) ? R.drawable.star_gold : R.drawable.star_free);
        String picture = comment.getProfile_image().replace(" ", "%20");
        ImageLoader.getInstance().displayImage(picture.contains("http://") ? picture : CallApi.imageUrl + picture,
                (CircleImageView) row.findViewById(R.id.ivprofilepic), options);
        return row;
    }
}
