/*
 * Holds one photo with twelve string fields. writeToParcel writes the twelve in a fixed order, and
 * the Parcel constructor reads them back in that order into the full constructor. Android uses
 * CREATOR to rebuild each item, which lets a whole list travel in an Intent.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of an album. Parcelable, so a list of them goes to FullImageActivity as an extra.
 */
public class PojoAlbumImages implements Parcelable {
    /**
     * Twelve fields; the last, the owner id, is the only one the shorter constructor does not
     * take.
     */
    private String album_image_id, image_caption, image, created, no_of_likes, no_of_comments, image_uploader_id,
            upload_name, upload_image, mylike, mycomment, album_image_owner_id;

    /**
     * The eleven-argument form sets the owner id to an empty string rather than null.
     */
    public PojoAlbumImages(String album_image_id, String image_caption, String image, String created, String no_of_likes,
                           String no_of_comments, String image_uploader_id, String upload_name, String upload_image,
                           String mylike, String mycomment) {
        this(album_image_id, image_caption, image, created, no_of_likes, no_of_comments, image_uploader_id, upload_name,
                upload_image, mylike, mycomment, "");
    }

    public PojoAlbumImages(String album_image_id, String image_caption, String image, String created, String no_of_likes,
                           String no_of_comments, String image_uploader_id, String upload_name, String upload_image,
                           String mylike, String mycomment, String album_image_owner_id) {
        this.album_image_id = album_image_id;
        this.image_caption = image_caption;
        this.image = image;
        this.created = created;
        this.no_of_likes = no_of_likes;
        this.no_of_comments = no_of_comments;
        this.image_uploader_id = image_uploader_id;
        this.upload_name = upload_name;
        this.upload_image = upload_image;
        this.mylike = mylike;
        this.mycomment = mycomment;
        this.album_image_owner_id = album_image_owner_id;
    }

    /**
     * Reads twelve strings in the order writeToParcel wrote them; a different order would put
     * values into the wrong fields.
     */
    protected PojoAlbumImages(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * Android rebuilds items through CREATOR; newArray gives typed arrays for lists of this class.
     */
    public static final Creator<PojoAlbumImages> CREATOR = new Creator<PojoAlbumImages>() {
        @Override
        public PojoAlbumImages createFromParcel(Parcel in) {
            return new PojoAlbumImages(in);
        }

        @Override
        public PojoAlbumImages[] newArray(int size) {
            return new PojoAlbumImages[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This array's order pairs with the Parcel constructor's argument order; a new field must
        // go in at the same position in both.
        for (String value : new String[]{album_image_id, image_caption, image, created, no_of_likes, no_of_comments,
                image_uploader_id, upload_name, upload_image, mylike, mycomment, album_image_owner_id}) {
            dest.writeString(value);
        }
    }

    public String getAlbum_image_id() {
        return album_image_id;
    }

    public String getImage_caption() {
        return image_caption;
    }

    public String getImage() {
        return image;
    }

    public String getCreated() {
        return created;
    }

    public String getNo_of_likes() {
        return no_of_likes;
    }

    public String getNo_of_comments() {
        return no_of_comments;
    }

    public String getImage_uploader_id() {
        return image_uploader_id;
    }

    public String getUpload_name() {
        return upload_name;
    }

    public String getUpload_image() {
        return upload_image;
    }

    public String getMylike() {
        return mylike;
    }

    public String getMycomment() {
        return mycomment;
    }

    public String getAlbum_image_owner_id() {
        return album_image_owner_id;
    }
}
