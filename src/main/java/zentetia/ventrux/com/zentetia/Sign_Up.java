/*
 * Collects a name, email and password, checks the connection and then each field, and registers
 * the account through SignUpAsync. The task posts the three values to user_registration, plus the
 * GcmRegId saved in UserProfileDetail as device_id. It toasts the server's msg and finishes only
 * when status is true. A rejected sign-up leaves the form filled in for another try.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Creates an account; on success the user signs in on Login_Page, which opened this screen.
 */
public class Sign_Up extends Activity {

    EditText etname, etemail, etpassword;
    /**
     * These fields hold the trimmed values taken at the tap, and doInBackground reads them on its
     * worker thread.
     */
    String name, email, pass;
    private AnimatedGifImageView animatedGifImageView;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        etname = (EditText) findViewById(R.id.etname);
        etemail = (EditText) findViewById(R.id.etemail);
        etpassword = (EditText) findViewById(R.id.etpassword);
        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
        sharedpreferences = getSharedPreferences("UserProfileDetail", MODE_PRIVATE);

        findViewById(R.id.btnsignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etname.getText().toString().trim();
                email = etemail.getText().toString().trim();
                pass = etpassword.getText().toString().trim();
                // The connection is checked first, so an offline tap shows the dialog even with
                // empty fields. After that, only the first failing field gets an error: with an
                // empty name and a bad email, only the name is marked.
                if (!CheckInternet.isInternetOn(Sign_Up.this)) {
                    Utilities.showDialog(Sign_Up.this, "Oops… you can’t seem to get in. Check your internet connection.");
                } else if (name.equalsIgnoreCase("")) {
                    etname.setError("Please fill Name");
                } else if (email.equalsIgnoreCase("")) {
                    etemail.setError("Please fill Email");
                } else if (!Login_Page.isValidEmail(email)) {
                    etemail.setError("Please fill Valid Email Id");
                } else if (pass.equalsIgnoreCase("")) {
                    // The password is trimmed too, so leading or trailing spaces never reach the
                    // server.
                    etpassword.setError("Please fill Password");
                } else {
                    new SignUpAsync().execute();
                }
            }
        });
    }

    public class SignUpAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> i = new HashMap<String, String>();
                i.put("name", name);
                i.put("email", email);
                i.put("password", pass);
                // When no GcmRegId is stored, device_id is sent as "" and the registration still
                // goes out.
                i.put("device_id", sharedpreferences.getString("GcmRegId", ""));
                response = CallApi.getDataHttpPost("user_registration", i);
                Log.e("registration_response", "" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject job2 = new JSONObject(result).getJSONObject("data");
                // The toast is raised before any finish, so the message shows on both outcomes.
                Toast.makeText(Sign_Up.this, job2.getString("msg"), Toast.LENGTH_SHORT).show();
                if (job2.getString("status").equalsIgnoreCase("true")) {
                    // Finishing on success returns the user to the screen underneath.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
