/*
 * Holds one album row: thirteen string fields set once in the constructor and exposed through
 * getters. Counts and dates are kept as text.
 */
package model;

/**
 * One album row of the album list: an own album or one joined through its key.
 */
public class PojoAlbum {
    /**
     * Numeric-looking values such as noOfImg and member_count stay strings; a caller parses them
     * when it needs numbers.
     */
    private String album_id, album_name, album_image, album_created_date, noOfImg, album_key, album_owner_id,
            album_first_img, album_created_time, permission, member_count, album_version, owner_version;

    /**
     * Thirteen String parameters in a fixed order; the compiler cannot catch two swapped
     * arguments, so callers must follow this order.
     */
    public PojoAlbum(String album_id, String album_name, String album_image, String album_created_date, String noOfImg,
                     String album_key, String album_owner_id, String album_first_img, String album_created_time,
                     String permission, String member_count, String album_version, String owner_version) {
        this.album_id = album_id;
        this.album_name = album_name;
        this.album_image = album_image;
        this.album_created_date = album_created_date;
        this.noOfImg = noOfImg;
        this.album_key = album_key;
        this.album_owner_id = album_owner_id;
        this.album_first_img = album_first_img;
        this.album_created_time = album_created_time;
        this.permission = permission;
        this.member_count = member_count;
        this.album_version = album_version;
        this.owner_version = owner_version;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_created_date() {
        return album_created_date;
    }

    public String getNoOfImg() {
        return noOfImg;
    }

    public String getAlbum_key() {
        return album_key;
    }

    public String getAlbum_owner_id() {
        return album_owner_id;
    }

    public String getAlbum_first_img() {
        return album_first_img;
    }

    public String getAlbum_created_time() {
        return album_created_time;
    }

    public String getPermission() {
        return permission;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getAlbum_version() {
        return album_version;
    }

    public String getOwner_version() {
        return owner_version;
    }
}
