/*
 * Two static helpers: one asks ConnectivityManager whether the active network is connected, the
 * other upper-cases the first letter of each word.
 */
package Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return network != null && network.isConnected();
    }

    /**
     * Upper-cases the first letter of each word, e.g. "summer trip" becomes "Summer Trip".
     */
    public static String capitalizeString(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // A character starts a word at index 0 or after whitespace. Only those characters
            // change, so "hELLO world" becomes "HELLO World".
            if (i == 0 || Character.isWhitespace(chars[i - 1])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
        }
        return new String(chars);
    }
}
