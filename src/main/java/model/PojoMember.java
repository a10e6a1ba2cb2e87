package model;

/**
 * One member of an album. Two members are the same when their user ids are, so a set keeps each
 * member once.
 */
public class PojoMember {
    private String user_id, name, profile_image, permission, version;

    public PojoMember(String user_id, String name, String profile_image, String permission, String version) {
        this.user_id = user_id;
        this.name = name;
        this.profile_image = profile_image;
        this.permission = permission;
        this.version = version;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getPermission() {
        return permission;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PojoMember && user_id.equals(((PojoMember) o).user_id);
    }

    @Override
    public int hashCode() {
        return user_id.hashCode();
    }
}
