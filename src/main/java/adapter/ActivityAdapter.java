/*
 * Binds a list of activity entries to a RecyclerView in which each position is drawn either as a
 * date header or as an activity row, chosen by the entry's time-header value. onCreateViewHolder
 * inflates one shared row layout for every position, and onBindViewHolder switches which of its
 * sections is visible. Header and row therefore share one view type, and any recycled view can
 * serve either role. The item count is read straight from the list the caller passed in.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albumm.app.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.List;

import model.PojoActivity;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and every bind read it as it is at that
     * moment.
     */
    private List<PojoActivity> mDataset;
    private Context mContext;

    /**
     * Looks up the views of one inflated row once so binding does not repeat findViewById; it
     * holds both the header section and the activity section of the same layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewType;
        TextView textViewName;
        TextView textViewTime;
        EmojiconTextView textViewDesc;
        TextView tvdateday;
        RelativeLayout headerLay;
        RelativeLayout each_rowLay;
        RelativeLayout rllinetwo;

        public ViewHolder(View v) {
            super(v);
            headerLay = (RelativeLayout) v.findViewById(R.id.headerLay);
            tvdateday = (TextView) v.findViewById(R.id.tvdateday);
            each_rowLay = (RelativeLayout) v.findViewById(R.id.each_rowLay);
            imageViewType = (ImageView) v.findViewById(R.id.imageView5);
            textViewName = (TextView) v.findViewById(R.id.textView7);
            textViewTime = (TextView) v.findViewById(R.id.textView8);
            textViewDesc = (EmojiconTextView) v.findViewById(R.id.textView9);
            rllinetwo = (RelativeLayout) v.findViewById(R.id.rllinetwo);

        }

    }


    public ActivityAdapter(Context mContext, List<PojoActivity> mdataList) {
        this.mContext = mContext;
        mDataset = mdataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_activity_row, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the value "No" in any case ("no" and "NO" count too) marks an activity row; any
        // other value is itself the text shown in the header.
        if (mDataset.get(position).getTimeHeader().equalsIgnoreCase("No")) {
            // Both sections are set on every bind because a recycled holder may still show the
            // state of the kind of entry it last held.
            holder.headerLay.setVisibility(View.GONE);
            holder.each_rowLay.setVisibility(View.VISIBLE);
            // The ALBUM type, matched ignoring case, gets a fixed display label; every other type
            // shows its raw type string, so "LIKE" appears as "LIKE".
            if(mDataset.get(position).getImg_type().equalsIgnoreCase("ALBUM")){
                holder.textViewName.setText("Albumm");
            }
            else
            {
                holder.textViewName.setText(mDataset.get(position).getImg_type());
            }
            holder.textViewTime.setText(mDataset.get(position).getTime());
            holder.textViewDesc.setText(mDataset.get(position).getDesc());
            holder.rllinetwo.setVisibility(View.VISIBLE);

            Log.e("TYPES>>>> ",""+mDataset.get(position).getImg_type());

            // Upper-casing makes the icon match case-insensitive, like the label check above.
            // Types other than these five are logged and show no icon.
            switch (mDataset.get(position).getImg_type().toUpperCase()) {
                case "PHOTO":
                    holder.imageViewType.setImageResource(R.drawable.photo_icon);
                    break;
                case "ALBUM":
                    holder.imageViewType.setImageResource(R.drawable.albumm_homeactivity);
                    break;
                case "JOINED":
                    holder.imageViewType.setImageResource(R.drawable.joined_icon);
                    break;
                case "LIKE":
                    holder.imageViewType.setImageResource(R.drawable.likes_icon);
                    break;
                case "COMMENT":
                    holder.imageViewType.setImageResource(R.drawable.comment_icon);
                    break;
                default:
                    // Clearing the drawable stops a recycled holder from keeping the previous
                    // row's icon when the type is unknown.
                    holder.imageViewType.setImageDrawable(null);
                    Log.e("ActivityAdapter", "Unknown");
                    break;
            }
        } else {
            holder.headerLay.setVisibility(View.VISIBLE);
            holder.each_rowLay.setVisibility(View.GONE);
            holder.tvdateday.setText(mDataset.get(position).getTimeHeader());
            // Hidden for headers, mirroring the VISIBLE set in the activity branch, so a recycled
            // view never carries it over.
            holder.rllinetwo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Headers are entries of the same list, so they count toward the total.
        return mDataset.size();
    }
}
