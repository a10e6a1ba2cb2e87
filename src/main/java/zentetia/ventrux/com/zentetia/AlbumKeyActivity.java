/*
 * Displays an album's title, its current join key and key type, all read from the launching
 * intent, and lets the user submit a replacement key. The customize button requires a non-empty
 * trimmed entry and a connection, then runs CustomizeKeyAsync. That task posts the signed-in user
 * id, the old key and the new key to customize_key. When the server answers status true, the
 * screen shows the new key and marks its type Customized. The server's msg is toasted whatever the
 * outcome.
 */
package zentetia.ventrux.com.zentetia;

import Utils.AnimatedGifImageView;
import Utils.CallApi;
import Utils.CheckInternet;
import Utils.Utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows an album's name and join key; the owner may replace the key with one of their own.
 */
public class AlbumKeyActivity extends Activity {

    TextView tvalbumkey, tvkeytype;
    EditText etnewkey;
    /**
     * album_key starts as the intent extra and takes new_key only after the server confirms, so a
     * second change sends the customized key as the old one.
     */
    String album_key, new_key;
    private AnimatedGifImageView animatedGifImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_key);
        // Every way out of this screen answers "decide_later", so the album list loads again.
        setResult(RESULT_OK, new Intent().putExtra("MESSAGE", "decide_later"));

        album_key = getIntent().getStringExtra("album_key");
        ((TextView) findViewById(R.id.tvalbumname)).setText(CheckInternet.capitalizeString(getIntent().getStringExtra("title")));
        tvalbumkey = (TextView) findViewById(R.id.tvalbumkey);
        tvalbumkey.setText(album_key);
        tvkeytype = (TextView) findViewById(R.id.tvkeytype);
        tvkeytype.setText(getIntent().getStringExtra("album_version"));
        etnewkey = (EditText) findViewById(R.id.etnewkey);
        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);

        findViewById(R.id.btncustomize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // new_key is a field so doInBackground reads the value captured at this tap;
                // trimming makes an entry of only spaces count as empty.
                new_key = etnewkey.getText().toString().trim();
                if (new_key.equalsIgnoreCase("")) {
                    etnewkey.setError("Please fill Key");
                } else if (CheckInternet.isInternetOn(AlbumKeyActivity.this)) {
                    new CustomizeKeyAsync().execute();
                } else {
                    Utilities.showDialog(AlbumKeyActivity.this, "Oops… you can’t seem to get in. Check your internet connection.");
                }
            }
        });
        findViewById(R.id.btndecidelater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the loader and
     * views are touched only there.
     */
    public class CustomizeKeyAsync extends AsyncTask<String, Void, String> {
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
                // The user id comes from the UserProfileDetail preferences shared with the other
                // screens; when it is absent, "" is sent.
                param.put("user_id", getSharedPreferences("UserProfileDetail", MODE_PRIVATE).getString("user_id", ""));
                param.put("unique_key", album_key);
                param.put("new_key", new_key);
                response = CallApi.getDataHttpPost("customize_key", param);
                Log.e("response_customize_key", "" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loader is hidden before parsing, so it disappears even when the response cannot
            // be read.
            animatedGifImageView.setVisibility(View.GONE);
            try {
                JSONObject job2 = new JSONObject(result).getJSONObject("data");
                // Status is a string compared ignoring case, so "true" and "TRUE" both count as
                // success and anything else leaves the key unchanged.
                if (job2.getString("status").equalsIgnoreCase("true")) {
                    album_key = new_key;
                    tvalbumkey.setText(album_key);
                    tvkeytype.setText("Customized");
                    etnewkey.setText("");
                }
                // A response without data, status or msg throws JSONException, which is caught
                // below, so no toast appears.
                Toast.makeText(AlbumKeyActivity.this, job2.getString("msg"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
