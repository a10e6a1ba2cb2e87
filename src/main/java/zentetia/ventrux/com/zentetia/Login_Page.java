/*
 * Runs the sign-in screen. It checks the typed email and password, then posts them with the stored
 * push registration id to the "user_login" endpoint on a background task. On success it saves the
 * returned profile into the "UserProfileDetail" preferences and moves to HomeActivity. A
 * forgot-password dialog posts an email to "forget_password" in the same way. The email and pass
 * fields are written by the sign-in click and read by LoginAsync, and the loader image is shown in
 * each task's onPreExecute and hidden in onPostExecute. onResume requests a registration id when
 * none is stored and closes the screen when offline.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import activity.HomeActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gcmwork.RegistrationIntentService;

import java.util.HashMap;

import org.json.JSONObject;

public class Login_Page extends PermissionActivity {

    Button btncreateacc, btnforgotpass;

    /**
     * Animated loader shown while either background request is running.
     */
    private AnimatedGifImageView animatedGifImageView;

    Button btnsignin;
    EditText etemail, etpassword;
    /**
     * Trimmed input captured on the sign-in click and read later by LoginAsync.doInBackground, so
     * both must be set before the task starts.
     */
    String email, pass;

    SharedPreferences sharedpreferences;

    ImageView ivcreateaccount;

    /**
     * Push registration id read from the preference key "GcmRegId"; it is empty when no value is
     * stored under that key.
     */
    String device_id;

    String version = "pre";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);

        etemail = (EditText) findViewById(R.id.etemail);
        etpassword = (EditText) findViewById(R.id.etpassword);
        btnforgotpass = (Button) findViewById(R.id.btnforgotpass);

        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);

        // The status bar colour can only be set from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.holo_purple));
        }
        // These calls run after PermissionActivity.onCreate has already called getPermissions for
        // the account and contact permissions, so up to three permission request calls can be made
        // at start.
        requestCameraPermission();
        requestStoragePermission();
        btnsignin = (Button) findViewById(R.id.btnsignin);
        btncreateacc = (Button) findViewById(R.id.btncreateacc);

        sharedpreferences = getSharedPreferences(
                "UserProfileDetail", MODE_PRIVATE);
        btnsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order internet, email, password, and only the first
                // failure is reported. For example, an empty email with no connection shows only
                // the connection dialog.
                email = etemail.getText().toString().trim();
                pass = etpassword.getText().toString().trim();

                if (CheckInternet.isInternetOn(Login_Page.this)) {
                    if (!email.equalsIgnoreCase("")) {
                        if (!pass.equalsIgnoreCase("")) {
                            new LoginAsync().execute();
                        } else {
                            etpassword.setError("Please fill Password");
                        }
                    } else {
                        etemail.setError("Please fill Email");
                    }
                } else {
                    Utilities.showDialog(
                            Login_Page.this,
                            "Oops… you can’t seem to get in. Check your internet connection.");
                }

            }
        });

        btncreateacc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login_Page.this, Sign_Up.class);
                startActivity(i);
            }
        });

        // Reuses the album-creation dialog layout and relabels its title and button for an email
        // prompt.
        btnforgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Login_Page.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.home_create_album_dialog);

                TextView tvcreatealbumname = (TextView) dialog.findViewById(R.id.tvcreatealbumname);
                Button btncreatealbum = (Button) dialog.findViewById(R.id.btncreatealbum);
                final EditText etcreatealbum = (EditText) dialog.findViewById(R.id.etcreatealbum);
                etcreatealbum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                tvcreatealbumname.setText("Enter Email Id");
                btncreatealbum.setText("Submit");
                RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rlcreatealbumbg);
                ImageView crossbtn = (ImageView) dialog.findViewById(R.id.ivbtncross);
                crossbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button createbtn = (Button) dialog.findViewById(R.id.btncreatealbum);
                // The address is sent only if it matches the email pattern. On a match the task
                // starts and the dialog closes at once, without waiting for the server reply.
                createbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isValidEmail(etcreatealbum.getText().toString().trim())) {
                            new ForgotPassAsync().execute(etcreatealbum.getText().toString().trim());
                            dialog.dismiss();
                        } else {
                            Toast.makeText(Login_Page.this, "Please fill Valid Email Id", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Called from PermissionActivity.onCreate. On API 23 and up it asks for the account and
     * contact permissions together whenever either one is not yet granted, since checkPermission
     * returns true for a missing permission.
     */
    @Override
    public void getPermissions() {
        if (needPermission()) {
            if (checkPermission(Manifest.permission.GET_ACCOUNTS) || checkPermission(Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS}, 100);
            }
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Runs on every return to this screen. When offline, it shows the dialog and closes the
     * activity. When online with no stored id, it starts RegistrationIntentService.
     */
    @Override
    protected void onResume() {
        super.onResume();
        device_id = sharedpreferences.getString("GcmRegId", "");
        Log.e("GcmRegIdInSplash", device_id);
        if (CheckInternet.isInternetOn(this)) {
            if (device_id.equalsIgnoreCase("")) {
                if (CheckInternet.isInternetOn(this)) {
                    Intent i = new Intent(Login_Page.this, RegistrationIntentService.class);
                    startService(i);
                } else {
                    Utilities.showDialog(this,
                            "Oops… you can’t seem to get in. Check your internet connection.");
                    finish();
                }
            }
        } else {
            Utilities.showDialog(this,
                    "Oops… you can’t seem to get in. Check your internet connection.");
            finish();
        }
    }

    /**
     * Signs the user in off the UI thread using the email and pass fields.
     */
    public class LoginAsync extends AsyncTask<String, Void, String> {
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
                i.put("email", email);
                i.put("password", pass);
                // The id is read again here instead of reusing the value from onResume, so a value
                // stored after the screen resumed is picked up.
                device_id = sharedpreferences.getString("GcmRegId", "");
                Log.e("deviceIdInLogin", "" + device_id);
                i.put("device_id", device_id);

                response = CallApi.getDataHttpPost(
                        "user_login", i);
                Log.e("login_response", ""
                        + response);

            } catch (Exception e) {
                Log.e("EXCEPTION>>> ", "" + e.toString());
                e.printStackTrace();
            }

            // Stays null when the request throws; onPostExecute then cannot parse it and shows the
            // connection dialog.
            return response;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            animatedGifImageView.setVisibility(View.GONE);

            try {

                // The reply must hold an object under "data" with string "status" and "msg"
                // entries; any parse error or missing key falls to the catch below.
                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");

                String status = job2.getString("status");
                String msg = job2.getString("msg");

                // Only a status of "true", in any letter case, counts as success. Every profile
                // key read below must be present, or the success path jumps to the catch before
                // anything is saved.
                if (status.equalsIgnoreCase("true")) {
                    String user_id = job2.getString("user_id");
                    String name = job2.getString("name");
                    String email = job2.getString("email");
                    String dob = job2.getString("dob");
                    String gender = job2.getString("gender");
                    String profile_image = job2.getString("profile_image");
                    String created_time = job2.getString("created");
                    String version = job2.getString("version").toLowerCase();

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("user_id", user_id);
                    editor.putString("name", name);
                    editor.putString("email", email);
                    // The password is not kept on the device; SplashScreen reads login_type.
                    editor.remove("pass");
                    editor.putString("login_type", "email");
                    editor.putString("dob", dob);
                    editor.putString("gender", gender);
                    editor.putString("profile_image", profile_image);
                    // Both branches store the lowercased server value, so the stored version is
                    // always lower case.
                    if (version.equalsIgnoreCase("pre")) editor.putString("version", "pre");
                    else {
                        editor.putString("version", version);
                    }
                    editor.putString("created", created_time);
                    editor.commit();

                    Toast.makeText(Login_Page.this, msg, Toast.LENGTH_SHORT).show();

                    // finish removes the login screen, so leaving HomeActivity does not return
                    // here.
                    Intent j = new Intent(Login_Page.this,
                            HomeActivity.class);
                    startActivity(j);
                    finish();

                } else {

                    // Any server message containing "Wrong" is replaced by a fixed text; other
                    // failure messages are shown as sent.
                    if (msg.contains("Wrong")) {
                        Toast.makeText(Login_Page.this, "Wrong Credentials", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Login_Page.this, msg, Toast.LENGTH_SHORT).show();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Utilities.showDialog(Login_Page.this, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
            }

        }

    }

    /**
     * With no super call, the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Posts the email passed as the first execute argument to the password-reset endpoint.
     */
    public class ForgotPassAsync extends AsyncTask<String, Void, String> {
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
                i.put("email", params[0]);

                response = CallApi.getDataHttpPost(
                        "forget_password", i);
                Log.e("login_forgot_pass", response);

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

                JSONObject job = new JSONObject(result);
                JSONObject job2 = job.getJSONObject("data");

                String status = job2.getString("status");
                String msg = job2.getString("msg");
                // Only the status decides which toast appears; both texts are fixed, and the
                // server's msg is not shown.
                if (status.equalsIgnoreCase("true")) {
                    Toast.makeText(Login_Page.this, "Password sent to your email", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Login_Page.this, "We can’t find this email", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utilities.showDialog(Login_Page.this, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");
            }

        }

    }

}
