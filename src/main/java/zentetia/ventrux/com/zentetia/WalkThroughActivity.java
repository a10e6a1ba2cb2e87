/*
 * Shows the walk-through layout; its get-started button opens Login_Page and closes this screen.
 */
package zentetia.ventrux.com.zentetia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * What a fresh install shows first; it leads to sign-in.
 */
public class WalkThroughActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walk_through);
        findViewById(R.id.btngetstarted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalkThroughActivity.this, Login_Page.class));
                // Finishing removes the walk-through from the back stack, so pressing back on
                // sign-in exits instead of returning here.
                finish();
            }
        });
    }
}
