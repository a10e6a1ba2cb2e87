/*
 * Tests check where the splash screen sends the user. On a fresh install it starts
 * RegistrationIntentService and then the walkthrough. With a stored sign-in it goes home.
 * routeFromSplash is shared so that LoginPageTest can check the next start after signing in.
 * signPackage runs before each splash build, because the splash screen logs the hash of the
 * package signature.
 */
package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import activity.HomeActivity;

import gcmwork.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends AppTestBase {

    /** A device gives the installed package its signature; SplashScreen logs its hash. */
    static void signPackage() {
        // Changing the internal package record means the package manager returns this signature to
        // the app.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("zentetia.ventrux.com.zentetia");
        info.signatures = new Signature[]{new Signature("3082")};
    }

    static String routeFromSplash() {
        signPackage();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallGoesToWalkthroughAndAsksForPushToken() {
        signPackage();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The service start is checked at once after setup, while the activity start is awaited,
        // since it comes later.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(WalkThroughActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSignInGoesHome() {
        // With email, pass and user_id stored, the splash goes home without passing through the
        // walkthrough.
        prefs().edit().putString("email", "ann@example.com").putString("pass", "secret").putString("user_id", "1").commit();
        assertEquals(HomeActivity.class.getName(), routeFromSplash());
    }
}
