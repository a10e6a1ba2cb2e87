/*
 * Reuses the info_page layout to show a design-services title and a short fixed text, with a back
 * button that closes it.
 */
package zentetia.ventrux.com.zentetia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * General's "Design Services" page.
 */
public class DesignServicesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_page);
        ((TextView) findViewById(R.id.tvtitle)).setText("Design Services");
        ((TextView) findViewById(R.id.tvtext)).setText("We design apps and websites like Albumm. "
                + "Tell us about your project at design@photoshare.example.");
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is all back does here; nothing is returned to the caller.
                finish();
            }
        });
    }
}
