/*
 * Shows a settings screen whose three switches mirror boolean entries in the "UserProfileDetail"
 * preferences and the matching static flags on MyApplication, and whose four rows open web pages
 * or other screens. onCreate restores each switch from preferences before attaching this activity
 * as the listener, so restoring does not trigger a write. After that, every toggle goes through
 * onCheckedChanged, which updates the static flag, sets Utilities.ACTION to "updated" and commits
 * the preference at once.
 */
package zentetia.ventrux.com.zentetia;

import Utils.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

public class General extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    Switch switchphotosync, switchnoticesound, switchnotification;
    private RelativeLayout rlaboutus, rldesignservices, rlcontactus, rlrateapp;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general);

        switchphotosync = (Switch) findViewById(R.id.switchphotosync);
        switchnoticesound = (Switch) findViewById(R.id.switchnoticesound);
        switchnotification = (Switch) findViewById(R.id.switchnotification);

        rlaboutus = (RelativeLayout) findViewById(R.id.rlaboutus);
        rldesignservices = (RelativeLayout) findViewById(R.id.rldesignservices);
        rlcontactus = (RelativeLayout) findViewById(R.id.rlcontactus);
        rlrateapp = (RelativeLayout) findViewById(R.id.rlrateapp);

        sharedpreferences = getSharedPreferences(
                "UserProfileDetail", MODE_PRIVATE);

        // The defaults match the initial MyApplication flags (sync off, sound and notifications
        // on), so on a fresh install the switches show the same state the flags hold.
        switchphotosync.setChecked(sharedpreferences.getBoolean("photo_sync", false));
        switchnoticesound.setChecked(sharedpreferences.getBoolean("notification_sound", true));
        switchnotification.setChecked(sharedpreferences.getBoolean("notification", true));

        // Listeners are attached only after the restore above. If they were attached earlier,
        // setChecked would fire onCheckedChanged for any switch whose stored value differs from
        // its unchecked starting state, and that would rewrite the stored values.
        switchphotosync.setOnCheckedChangeListener(this);
        switchnoticesound.setOnCheckedChangeListener(this);
        switchnotification.setOnCheckedChangeListener(this);

        rlaboutus.setOnClickListener(this);
        rldesignservices.setOnClickListener(this);
        rlcontactus.setOnClickListener(this);
        rlrateapp.setOnClickListener(this);
    }

    /**
     * With no super call, the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each case writes the switch's new state to its static flag and to the preference key that
     * onCreate reads back. A view with any other id reaches commit with an empty editor. commit
     * runs synchronously on the UI thread.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        switch (buttonView.getId()) {
            case R.id.switchphotosync:
                Utilities.ACTION = "updated";
                if (isChecked) {
                    MyApplication.isPhoto_sync = true;
                } else {
                    MyApplication.isPhoto_sync = false;
                }
                editor.putBoolean("photo_sync", MyApplication.isPhoto_sync);
                break;

            case R.id.switchnoticesound:
                Utilities.ACTION = "updated";
                if (isChecked) {
                    MyApplication.isNotification_sound = true;
                } else {
                    MyApplication.isNotification_sound = false;
                }
                editor.putBoolean("notification_sound", MyApplication.isNotification_sound);
                break;
            case R.id.switchnotification:
                Utilities.ACTION = "updated";
                if (isChecked) {
                    MyApplication.isNotification = true;
                } else {
                    MyApplication.isNotification = false;
                }
                editor.putBoolean("notification", MyApplication.isNotification);
                break;
        }
        editor.commit();
    }

    /**
     * Two rows pass a URL to openBrowser and the other two start screens inside the app; ids not
     * listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlaboutus:
                openBrowser("http://photoshare.example");
                break;

            case R.id.rldesignservices:
                Intent j = new Intent(General.this, DesignServicesActivity.class);
                startActivity(j);
                break;

            case R.id.rlcontactus:
                Intent i = new Intent(General.this, ContactUsActivity.class);
                startActivity(i);
                break;

            case R.id.rlrateapp:
                openBrowser("https://play.google.com/store/apps/details?id=com.example.photoshare");
                break;

        }
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URL and lets the system choose the app that
     * handles it.
     */
    private void openBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
