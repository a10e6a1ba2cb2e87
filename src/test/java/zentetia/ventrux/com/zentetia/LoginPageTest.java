/*
 * Robolectric tests drive the sign-in screen by typing an email and password and clicking sign-in,
 * then check what follows. A good answer starts the home activity and stores the profile fields. A
 * stopped server shows an alert, a wrong password shows a toast, and an empty field gets an error.
 * Each test builds its own page through submit, and waitFor polls for the answers that arrive
 * after the click.
 */
package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginPageTest extends AppTestBase {

    /**
     * Each call builds and sets up a new activity, so two submits in one test act on two separate
     * pages. The click returns before any server answer, which is why callers wait.
     */
    private Login_Page submit(String email, String password) {
        Login_Page page = Robolectric.buildActivity(Login_Page.class).setup().get();
        ((EditText) page.findViewById(R.id.etemail)).setText(email);
        ((EditText) page.findViewById(R.id.etpassword)).setText(password);
        page.findViewById(R.id.btnsignin).performClick();
        return page;
    }

    @Test
    public void signInStoresTheProfileAndOpensHome() throws Exception {
        String id = register("Ann");
        Login_Page page = submit("ann@example.com", "secret");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The stored user_id must equal the id that register returned for the same account.
        assertEquals(id, prefs().getString("user_id", ""));
        assertEquals("Ann", prefs().getString("name", ""));
        assertEquals("ann@example.com", prefs().getString("email", ""));
        // After sign-in, "pass" must be absent from the preferences even though the password was
        // just typed.
        assertFalse(prefs().contains("pass"));
        assertEquals("pre", prefs().getString("version", ""));
        assertFalse(prefs().getString("created", "").isEmpty());
        // The next start still goes home.
        assertEquals(HomeActivity.class.getName(), SplashScreenTest.routeFromSplash());
    }

    @Test
    public void aSignInThatGetsNoAnswerSaysSo() {
        // With the server stopped before the click, the request gets no answer, and the test waits
        // for the alert that follows.
        server.stop();
        submit("ann@example.com", "secret");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Oops\u2026 you can\u2019t seem to get in. Check your internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingStored() throws Exception {
        register("Ann");
        submit("ann@example.com", "guess");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong Credentials", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves no user_id, so nothing of the profile is stored.
        assertFalse(prefs().contains("user_id"));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        Login_Page page = submit("", "secret");
        assertEquals("Please fill Email", ((EditText) page.findViewById(R.id.etemail)).getError().toString());
        page = submit("ann@example.com", "");
        assertEquals("Please fill Password", ((EditText) page.findViewById(R.id.etpassword)).getError().toString());
        // Settling first lets pending work run, so the null toast and null started activity mean
        // nothing was sent, not only that nothing has arrived yet.
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
