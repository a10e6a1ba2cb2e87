package gcmwork;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import push.PushRegistration;

/**
 * Gets this install's push registration token and keeps it under "GcmRegId", which sign-in and
 * sign-up send as device_id.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE).edit()
                .putString("GcmRegId", PushRegistration.getToken(this)).commit();
    }
}
