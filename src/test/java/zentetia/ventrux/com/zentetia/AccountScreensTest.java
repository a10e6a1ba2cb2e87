package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import gcmwork.RegistrationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountScreensTest extends AppTestBase {

    /**
     * Sets the text directly rather than by key events, so any text watcher on the field sees one
     * change.
     */
    private static void type(android.app.Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    @Test
    public void newUserGoesFromWalkthroughThroughSignUpToHome() {
        WalkThroughActivity walkthrough = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        walkthrough.findViewById(R.id.btngetstarted).performClick();
        // follow fails unless the next started activity is a Login_Page, then builds it with that
        // intent.
        Login_Page login = follow(walkthrough, Login_Page.class);

        // With no token stored, the sign-in page asks for one; the host runs the service.
        Intent service = shadowOf(login).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        // The service is built and started by hand with flags 0 and start id 1, as the host would
        // start it; the stored GcmRegId becoming non-empty shows it ran.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().startCommand(0, 1);
        waitFor(() -> !prefs().getString("GcmRegId", "").isEmpty());

        login.findViewById(R.id.btncreateacc).performClick();
        Sign_Up signUp = follow(login, Sign_Up.class);
        type(signUp, R.id.etname, "Ben");
        type(signUp, R.id.etemail, "ben@example.com");
        type(signUp, R.id.etpassword, "pw1");
        signUp.findViewById(R.id.btnsignup).performClick();
        // Sign-up closes its page only once the service accepts the new account, so isFinishing
        // marks success.
        waitFor(signUp::isFinishing);

        // The same Login_Page instance is reused, as after returning from sign-up.
        type(login, R.id.etemail, "ben@example.com");
        type(login, R.id.etpassword, "pw1");
        login.findViewById(R.id.btnsignin).performClick();
        // Peek leaves the intent queued, so the next line can still take it and check its target.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The name comes from the sign-in answer, since nothing on this page typed it.
        assertEquals("Ben", prefs().getString("name", ""));
    }

    @Test
    public void signUpChecksItsFieldsAndRefusesARegisteredEmail() throws Exception {
        register("Ann");
        Sign_Up page = Robolectric.buildActivity(Sign_Up.class).setup().get();
        // Each click reports only the first failing field, so the fields are filled one at a time:
        // name, then a valid email, then password.
        page.findViewById(R.id.btnsignup).performClick();
        assertEquals("Please fill Name", ((EditText) page.findViewById(R.id.etname)).getError().toString());
        type(page, R.id.etname, "Ann");
        type(page, R.id.etemail, "ann-at-example");
        page.findViewById(R.id.btnsignup).performClick();
        assertEquals("Please fill Valid Email Id", ((EditText) page.findViewById(R.id.etemail)).getError().toString());
        type(page, R.id.etemail, "ann@example.com");
        page.findViewById(R.id.btnsignup).performClick();
        assertEquals("Please fill Password", ((EditText) page.findViewById(R.id.etpassword)).getError().toString());
        type(page, R.id.etpassword, "other");
        expectToast("This email is already registered", () -> page.findViewById(R.id.btnsignup).performClick());
        // A refused sign-up leaves the page open.
        assertFalse(page.isFinishing());
    }

    /**
     * The forgot-password dialog reuses the ids etcreatealbum and btncreatealbum for its field and
     * button.
     */
    private static void forgotPassword(Login_Page page, String email, String answer) {
        page.findViewById(R.id.btnforgotpass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etcreatealbum);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so any text variation, an email
        // one included, passes.
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType() & InputType.TYPE_MASK_CLASS);
        field.setText(email);
        expectToast(answer, () -> dialog.findViewById(R.id.btncreatealbum).performClick());
    }

    @Test
    public void forgotPasswordAnswersForKnownUnknownAndInvalidEmails() throws Exception {
        register("Ann");
        Login_Page page = Robolectric.buildActivity(Login_Page.class).setup().get();
        forgotPassword(page, "ann@example.com", "Password sent to your email");
        forgotPassword(page, "zed@example.com", "We can’t find this email");
        forgotPassword(page, "zed", "Please fill Valid Email Id");
        // After an invalid email the dialog is still showing, so the user can correct it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
