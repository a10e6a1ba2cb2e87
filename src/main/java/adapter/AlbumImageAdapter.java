/*
 * RecyclerView adapter that shows each PojoAlbumImages as a thumbnail loaded by Universal Image
 * Loader, with a placeholder while loading or on failure. Tapping a cell starts FullImageActivity.
 * It passes the tapped position, a copy of the whole list as parcelables, the album id and name
 * from setData, and the action string a subclass may change.
 */
package adapter;

import Utils.CallApi;

import zentetia.ventrux.com.zentetia.FullImageActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albumm.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import model.PojoAlbumImages;

/**
 * The photo grid of an album. A tap opens the photos full screen at the one tapped.
 */
public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.ViewHolder> {

    private final Context mContext;
    private final List<PojoAlbumImages> mDataset;
    private final DisplayImageOptions options;
    /**
     * Null until setData is called; a tap sends whatever values are held at that moment.
     */
    private String album_id, album_name;
    /**
     * Tells FullImageActivity which list the photos come from, so it reloads the same one.
     */
    protected String action = "album";

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }

    public AlbumImageAdapter(Context mContext, List<PojoAlbumImages> mDataset) {
        this.mContext = mContext;
        this.mDataset = mDataset;
        // One thumbnail drawable covers loading, empty URI and failure. Images are cached on disk
        // and turned by their EXIF orientation.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumbnail)
                .showImageForEmptyUri(R.drawable.thumbnail).showImageOnFail(R.drawable.thumbnail)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setData(String album_id, String album_name) {
        this.album_id = album_id;
        this.album_name = album_name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Spaces become %20 so names with spaces form valid URLs; "my pic.jpg" becomes
        // "my%20pic.jpg".
        String image = mDataset.get(position).getImage().replace(" ", "%20");
        ImageLoader.getInstance().displayImage(image.contains("http://") ? image : CallApi.imageUrl + image, holder.img, options);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, FullImageActivity.class);
                i.putExtra("action", action);
                i.putExtra("album_id", album_id);
                i.putExtra("album_name", album_name);
                // The position is captured when the cell is bound and sent with the tap as the
                // starting photo.
                i.putExtra("position", position);
                // The extra needs an ArrayList of Parcelable, so the dataset is copied into one,
                // and each photo is parcelled.
                i.putParcelableArrayListExtra("IMAGES_LIST", new ArrayList<>(mDataset));
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
