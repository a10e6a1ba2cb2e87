package adapter;

import android.content.Context;

import java.util.List;

import model.PojoAlbumImages;

/**
 * The photo grid of the Photos tab: as an album's grid, but the full-screen photos reload the
 * Photos tab's range (PhotosFragment.getStartDate and getEndDate).
 */
public class AlbumImageAdapterForPhotos extends AlbumImageAdapter {

    public AlbumImageAdapterForPhotos(Context mContext, List<PojoAlbumImages> mDataset, String start_date, String end_date) {
        super(mContext, mDataset);
        action = "photos";
    }
}
