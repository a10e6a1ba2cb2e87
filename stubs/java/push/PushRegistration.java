/*
 * Stand-in for the push service's registration, which no registry serves: it hands out one
 * token for this install, made on the first request and kept after it.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushRegistration {
    public static String getToken(Context context) {
        SharedPreferences store = context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
        String token = store.getString("token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
        }
        return token;
    }
}
