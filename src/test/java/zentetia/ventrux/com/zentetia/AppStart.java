package zentetia.ventrux.com.zentetia;

import static org.robolectric.Shadows.shadowOf;

import albumserver.AlbumServer;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the web service stand-in on its
 * default port, then the app's launcher activity under Robolectric, and follows the app's own
 * routing, printing each screen it reaches and its visible texts. It does the host's part as a
 * device would: it signs the package and runs the services the app starts.
 */
public class AppStart extends AppTestBase {

    @Override
    public void startServer() throws Exception {
        server = new AlbumServer(8080);
    }

    @Test
    public void start() throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature("3082")};
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": "
                    + texts(screen.getWindow().getDecorView()));
            for (Intent service; (service = shadowOf(screen).getNextStartedService()) != null; ) {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildIntentService(type, service).create().get().onStartCommand(service, 0, 1);
                System.out.println("   (ran " + type.getSimpleName() + ")");
            }
            Activity from = screen;
            long end = System.currentTimeMillis() + 6000;
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            Intent next = shadowOf(from).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
