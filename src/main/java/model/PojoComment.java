/*
 * Holds one comment: six strings set once in the constructor, with getters that the comment list
 * adapter reads.
 */
package model;

/**
 * One comment of a photo, as the comment popup lists it.
 */
public class PojoComment {
    /**
     * comment_date is shown as received, and version is compared with "pro" to choose the star.
     */
    private String id, name, profile_image, comment_date, comment, version;

    public PojoComment(String id, String name, String profile_image, String comment_date, String comment, String version) {
        this.id = id;
        this.name = name;
        this.profile_image = profile_image;
        this.comment_date = comment_date;
        this.comment = comment;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getComment_date() {
        return comment_date;
    }

    public String getComment() {
        return comment;
    }

    public String getVersion() {
        return version;
    }
}
