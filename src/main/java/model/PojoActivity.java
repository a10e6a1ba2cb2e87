/*
 * Holds one activity-feed row. Its string fields are set once by the constructor and read through
 * getters.
 */
package model;

/**
 * One row of the activity feed: an entry (timeHeader "No") or a date header (timeHeader is its
 * text).
 */
public class PojoActivity {
    /**
     * Values stay as the text received; nothing here parses times or dates.
     */
    private String id, name, desc, time, img_type, extra, timeHeader, dateOnly, date_time;

    /**
     * All nine parameters are Strings, so swapping two arguments compiles and silently mislabels
     * fields.
     */
    public PojoActivity(String id, String name, String desc, String time, String img_type, String extra,
                        String timeHeader, String dateOnly, String date_time) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.time = time;
        this.img_type = img_type;
        this.extra = extra;
        this.timeHeader = timeHeader;
        this.dateOnly = dateOnly;
        this.date_time = date_time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public String getImg_type() {
        return img_type;
    }

    public String getTimeHeader() {
        return timeHeader;
    }

    public String getDateOnly() {
        return dateOnly;
    }

    public String getDate_time() {
        return date_time;
    }
}
