/*
 * Shows whether the stored profile marks the user as pro or free, and sells the upgrade through
 * in-app billing; a row opens General. IabHelper is set up in onCreate and the upgrade button
 * starts its purchase flow. onActivityResult passes the returning result to the helper, which
 * calls mPurchaseFinishedListener. A successful purchase of ITEM_SKU runs UpdateVersionAsync,
 * which posts version pro to update_version. Only when the server answers true is version pro
 * saved to UserProfileDetail and the label redrawn.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.IabHelper;
import Utils.IabResult;
import Utils.Purchase;
import Utils.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Settings: the membership and its upgrade, bought in the app, and the way to General.
 */
public class Setting_page extends Activity {

    //>>>>>>------------------base64Key for Android Purchase-------------------<<<<<
    private static final String LICENSE_KEY = "YOUR_BASE64_LICENSE_KEY";
    static final String ITEM_SKU = "android.test.purchased";

    /**
     * Setup is started in onCreate and its outcome is only logged; the upgrade button is wired
     * either way.
     */
    private IabHelper mHelper;
    SharedPreferences sharedpreferences;
    TextView tvversion;
    private AnimatedGifImageView animatedGifImageView;

    /**
     * Because of short-circuit evaluation, isFailure is checked first, so purchase is read only
     * when the result succeeded.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Only a paid purchase of the upgrade changes the membership.
            if (!result.isFailure() && purchase.getSku().equals(ITEM_SKU)) {
                new UpdateVersionAsync().execute();
            } else {
                Utilities.showDialog(Setting_page.this, "Your purchase did not go through. Your membership is unchanged.");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page);
        sharedpreferences = getSharedPreferences("UserProfileDetail", MODE_PRIVATE);
        tvversion = (TextView) findViewById(R.id.tvversion);
        showVersion();
        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);

        mHelper = new IabHelper(this, LICENSE_KEY);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("IAP>> ", "In-app Billing setup: " + result);
            }
        });

        findViewById(R.id.btnUpgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10001 is the request code the purchase result comes back with.
                mHelper.launchPurchaseFlow(Setting_page.this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
            }
        });
        findViewById(R.id.rlgeneral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting_page.this, General.class));
            }
        });
    }

    private void showVersion() {
        // The default "pre" makes a profile without a version show as free. The comparison ignores
        // case, so "Pro" or "PRO" shows Pro member and any other value shows Free member.
        tvversion.setText("pro".equalsIgnoreCase(sharedpreferences.getString("version", "pre")) ? "Pro member" : "Free member");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns true when it consumed the result of its purchase flow; only results
        // it does not handle reach the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class UpdateVersionAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animatedGifImageView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", sharedpreferences.getString("user_id", ""));
                // The version sent is fixed at "pro", because this task is only started after a
                // successful upgrade purchase.
                param.put("version", "pro");
                response = CallApi.getDataHttpPost("update_version", param);
                Log.e("response_update_version", "" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader is hidden before parsing, so a missing or malformed response still clears
            // it.
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject job2 = new JSONObject(result).getJSONObject("data");
                if (job2.getString("status").equalsIgnoreCase("true")) {
                    // commit stores the value before showVersion reads the same preference back,
                    // so the label changes immediately.
                    sharedpreferences.edit().putString("version", "pro").commit();
                    showVersion();
                }
                // msg is toasted on success and on a false status alike; a parse error skips the
                // toast.
                Toast.makeText(Setting_page.this, job2.getString("msg"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
