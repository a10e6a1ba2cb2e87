package Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utilities {
    /**
     * The screen in front; the fragments reach the app through it.
     */
    public static Activity activity;
    public static String ACTION = "";

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * A UTC time "yyyy-MM-dd HH:mm:ss" from the web service, as a Date.
     */
    public static Date getLocalTime(String utcTime) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utc.parse(utcTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(utcTime, e);
        }
    }

    /**
     * The same time in the device's zone, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getLocalTimeStr(String utcTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(getLocalTime(utcTime));
    }

    /**
     * The same time in the device's zone as four parts, two of date and two of time, e.g.
     * "05 Mar 02:30 PM".
     */
    public static String getLocalTimeActivity(String utcTime) {
        return new SimpleDateFormat("dd MMM hh:mm a", Locale.ENGLISH).format(getLocalTime(utcTime));
    }

    public static void shareImage(Activity activity, Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "Albumm", null);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        activity.startActivity(Intent.createChooser(share, "Share Image using"));
    }
}
