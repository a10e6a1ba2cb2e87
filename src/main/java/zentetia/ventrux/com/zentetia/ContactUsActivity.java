/*
 * Fills the shared info_page layout with a contact title and a fixed help text, and closes when
 * back is tapped.
 */
package zentetia.ventrux.com.zentetia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * General's "Contact Us" page.
 */
public class ContactUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_page);
        ((TextView) findViewById(R.id.tvtitle)).setText("Contact Us");
        ((TextView) findViewById(R.id.tvtext)).setText("Questions about Albumm? "
                + "Write to support@photoshare.example and we will answer within a day.");
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this activity, returning to the screen beneath it.
                finish();
            }
        });
    }
}
