/*
 * Shows a splash screen for four seconds, then opens HomeActivity when stored credentials exist or
 * WalkThroughActivity otherwise, but only when a network connection is present; without one it
 * shows a dialog and stays put. On start it also reads saved profile values and flags from the
 * UserProfileDetail preferences into fields and MyApplication statics, logs the signing
 * certificate hash, starts GCM registration if no id is stored, and begins in-app billing setup.
 * Purchases run as a chain: showDialogForBuy's OK button calls buyClick, the result comes back
 * through onActivityResult to the helper, and a successful purchase triggers an inventory query
 * and then a consume of ITEM_SKU.
 */
package zentetia.ventrux.com.zentetia;

import Utils.CheckInternet;
import Utils.IabHelper;
import Utils.IabResult;
import Utils.Inventory;
import Utils.Purchase;
import Utils.Utilities;

import activity.HomeActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import gcmwork.RegistrationIntentService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Profile fields are filled once in onCreate, and the timer thread reads them later, so they must
 * be set before that thread starts.
 */
public class SplashScreen extends Activity {
    TextView tvlogo;
    private String created_time, current_time;
    String email, pass, login_type, gcmId, user_id;
    SharedPreferences sharedpreferences;
    // The helper object
    private IabHelper mHelper;

    //>>>>>>------------------base64Key for Android Purchase-------------------<<<<<
    private static final String LICENSE_KEY
            = "YOUR_BASE64_LICENSE_KEY";

    /**
     * Single SKU used by the purchase, inventory lookup and consume steps below.
     */
    static final String ITEM_SKU = "android.test.purchased";

    /**
     * Static, so the builder and dialog are shared across instances and replaced on each
     * showDialogForBuy call.
     */
    private static AlertDialog mAlertDialog;
    private static AlertDialog.Builder alertDialog;


    /**
     * Third step of the purchase chain: after a successful inventory query, asks the helper to
     * consume the purchase recorded for ITEM_SKU.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (!result.isFailure()) {
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);

            }
        }
    };

    /**
     * Last step of the chain; a successful consume takes no further action here.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {


                    if (result.isSuccess()) {
                    }
                }
            };

    /**
     * Second step, run when the purchase result arrives; only a non-failed result for ITEM_SKU
     * moves on to consumeItem.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {
            //On Purchase SUCCESS
            if (!result.isFailure() && purchase.getSku().equals(ITEM_SKU)) {

                Log.e("Success>>>", "" + purchase.getSku());

                consumeItem();

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeImageLoaderLibrary();

        // Publishes this activity through the static Utilities.activity field; onResume sets it
        // again.
        Utilities.activity = SplashScreen.this;
        //-------------In-app billing setup------------
        mHelper = new IabHelper(this, LICENSE_KEY);
        // Setup completes asynchronously and only logs its outcome; nothing here waits for it
        // before continuing.
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           if (!result.isSuccess()) {
                                               Log.d("IAP>> ", "In-app Billing setup failed: " +
                                                       result);
                                           } else {
                                               Log.d("IAP>> ", "In-app Billing is set up OK");
                                           }
                                       }
                                   });

        setContentView(R.layout.splash_screen);
        //---------------------Log the signing key hash-----------------------------
        try {
            // Reads this package's signing certificates, then SHA-1 hashes and Base64-encodes each
            // one for the log; lookup and digest failures are swallowed.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "zentetia.ventrux.com.zentetia",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Missing keys default to empty strings, which the routing check below treats as absent.
        sharedpreferences = getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
        email = sharedpreferences.getString("email", "");
        pass = sharedpreferences.getString("pass", "");
        login_type = sharedpreferences.getString("login_type", "");
        user_id = sharedpreferences.getString("user_id", "");
        created_time = sharedpreferences.getString("created", "");


        //-------------------getting DATE AND TIME----------------------
        current_time = getCurrentTime();
        // The call's effect here is its logging; an empty created value makes parsing fail, so it
        // yields 0.
        getDateDiff(current_time, created_time);
        //-------------MY Application Flags----------------
        MyApplication.isPhoto_sync = sharedpreferences.getBoolean("photo_sync", false);


        MyApplication.isNotification_sound = sharedpreferences.getBoolean("notification_sound", false);
        MyApplication.isNotification = sharedpreferences.getBoolean("notification", false);
        MyApplication.isPhone_data = sharedpreferences.getBoolean("photo_data", false);

        TextView tx = (TextView) findViewById(R.id.tvlogo);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Balqis.otf");
        tx.setTypeface(custom_font);

        Utilities.ACTION = "splash";

        // Waits 4000 ms off the UI thread; the finally block routes even if the sleep is
        // interrupted.
        Thread timerThread = new Thread() {
            public void run() {

                try {
                    sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Home is chosen when email, password and user id are all stored, or when
                    // email, login type and user id are. For example, stored email and user id
                    // with an empty password but a set login_type still go Home. Each branch calls
                    // finish, so the splash screen does not stay on the back stack.
                    if (!email.equalsIgnoreCase("") && !pass.equalsIgnoreCase("") && !user_id.equalsIgnoreCase("")) {

                        Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                        startActivity(intent);
                        finish();

                    } else if (!email.equalsIgnoreCase("") && !login_type.equalsIgnoreCase("") && !user_id.equalsIgnoreCase("")) {
                        Intent intent = new Intent(SplashScreen.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {

                        Intent intent = new Intent(SplashScreen.this, WalkThroughActivity.class);
                        startActivity(intent);
                        finish();
                    }


                }
            }
        };


        //-------------Start GCM registration when no id is stored------
        if (CheckInternet.isInternetOn(SplashScreen.this)) {

            gcmId = sharedpreferences.getString("GcmRegId", "");
            Log.e("GcmRegIdInSplash", gcmId);
            Utilities.ACTION = "splash";
            // The registration service starts only when no GCM id has been saved yet.
            if (gcmId.equalsIgnoreCase("")) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }

            timerThread.start();
        } else
            Utilities.showDialog(SplashScreen.this, "Oops\u2026 you can\u2019t seem to get in. Check your internet connection.");




    }

    private void initializeImageLoaderLibrary() {

    }


    //----------------------------Android purchase Method-------------------------
    public void buyClick() {

        // Request code 10001 marks the purchase result that onActivityResult hands to the helper.
        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001,
                mPurchaseFinishedListener, "mypurchasetoken");
    }

    public void consumeItem() {
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result first; super runs only when the helper reports the request
        // was not its own.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * OK starts the purchase flow and dismisses the dialog; because the dialog cannot be
     * cancelled, OK is the only way out.
     */
    public void showDialogForBuy(SplashScreen activity, String error_msg) {
        alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(" Albumm Alert!");
        alertDialog.setMessage(error_msg);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                buyClick();
                dialog.dismiss();
            }
        });

        mAlertDialog = alertDialog.create();
        mAlertDialog.show();
    }


    //------------------To get Current Date and Time------------
    private String getCurrentTime() {

        // Formats in the default time zone; getDateDiff parses with the same pattern, so the two
        // round-trip.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        String current_time = dateFormat.format(cal.getTime());
        Log.e("TIME>>>", "" + current_time);
        return current_time;


    }

    //-------Whole days elapsed between the created time and the current time--
    private long getDateDiff(String current_time, String date2) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long elapsedDays = 0;
        try {

            Date date1 = dateFormat.parse(date2);
            Log.e("CREATED DATE>>>> ", "" + date1.toString());
            Date date2_time = dateFormat.parse(current_time);
            Log.e("Current DATE>>>> ", "" + current_time.toString());

            // Each step truncates: 90,000,000 ms gives 90,000 s, 1,500 min, 25 h and 1 day. If the
            // created time is later than now, the values are negative.
            long elapsedSeconds = (date2_time.getTime() - date1.getTime()) / 1000;
            long elapsedMinutes = elapsedSeconds / 60;
            long elapsedHours = elapsedMinutes / 60;
            elapsedDays = elapsedHours / 24;

            // The difference is logged only when the created time comes before now.
            if (date1.before(date2_time)) {
                Log.e("oldDate", "is previous date");
                Log.e("Difference: ", " seconds: " + elapsedSeconds + " minutes: " + elapsedMinutes + " hours: " + elapsedHours + " days: " + elapsedDays);
            }


        } catch (ParseException e) {
            Log.e("PARSE EXCEPTION>>", "" + e.toString());
            e.printStackTrace();
        }

        // Stays 0 if either string failed to parse.
        return elapsedDays;
    }

    /**
     * Left empty so the back key does nothing during the splash.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets this activity as Utilities.activity again each time it returns to the foreground.
        Utilities.activity = SplashScreen.this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
