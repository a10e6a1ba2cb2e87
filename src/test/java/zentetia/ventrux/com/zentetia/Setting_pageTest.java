/*
 * Tests for the settings screen cover upgrading and the general page. An upgrade click goes
 * through the billing helper, whose purchase flow answers unpaid, so both the stored preference
 * and the server's record must stay "pre". A paid purchase is simulated by calling the page's
 * purchase listener directly with an OK result, after which both become "pro". The general page's
 * switches write preferences and a static flag, and its rows start a browser view or in-app pages
 * whose back button finishes them.
 */
package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.IabResult;
import Utils.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class Setting_pageTest extends AppTestBase {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's own record, the first element of the "version" array, so it is checked
     * apart from the local preference.
     */
    private static String version(String user) throws Exception {
        return call("get_user_version", "user_id", user).getJSONArray("version").getString(0);
    }

    @Test
    public void anUnpaidUpgradeIsRefusedAndTheFreePlanStays() throws Exception {
        String ann = register("Ann");
        // Signing in with "pre" puts the user on the free plan, which the page shows as "Free
        // member".
        signIn(ann, "pre");
        Setting_page page = Robolectric.buildActivity(Setting_page.class).setup().get();
        assertEquals("Free member", text(page, R.id.tvversion));
        // The purchase flow answers within the click, with a failed result and a null purchase, so
        // the dialog can be read without waiting.
        page.findViewById(R.id.btnUpgrade).performClick();
        assertEquals("Your purchase did not go through. Your membership is unchanged.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Settling before checking both values shows that no upgrade reached the preferences or
        // the server later.
        settle();
        assertEquals("pre", prefs().getString("version", ""));
        assertEquals("pre", version(ann));
    }

    @Test
    public void aPaidUpgradeMakesTheUserPro() throws Exception {
        String ann = register("Ann");
        signIn(ann, "pre");
        Setting_page page = Robolectric.buildActivity(Setting_page.class).setup().get();
        // The store's answer for a paid purchase, which only a test may give.
        page.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Paid"), new Purchase(Setting_page.ITEM_SKU));
        // The change to "pro" lands after the listener call returns, so the test polls the
        // preference before checking the label and the server.
        waitFor(() -> prefs().getString("version", "").equals("pro"));
        assertEquals("Pro member", text(page, R.id.tvversion));
        assertEquals("pro", version(ann));
    }

    @Test
    public void generalSavesItsSwitchesAndOpensItsPages() {
        // Only photo_sync is stored beforehand, yet both switches start checked, so notification
        // sound reads as on when it has no stored value.
        prefs().edit().putBoolean("photo_sync", true).commit();
        Setting_page settings = Robolectric.buildActivity(Setting_page.class).setup().get();
        settings.findViewById(R.id.rlgeneral).performClick();
        General page = follow(settings, General.class);
        Switch photoSync = page.findViewById(R.id.switchphotosync), sound = page.findViewById(R.id.switchnoticesound);
        assertTrue(photoSync.isChecked());
        assertTrue(sound.isChecked());
        photoSync.performClick();
        sound.performClick();
        // Each getBoolean default is true, so a false result means the click wrote false to that
        // key.
        assertFalse(prefs().getBoolean("photo_sync", true));
        assertFalse(prefs().getBoolean("notification_sound", true));
        // Turning photo sync off also clears the static flag, not only the preference.
        assertFalse(MyApplication.isPhoto_sync);

        page.findViewById(R.id.rlaboutus).performClick();
        // About us starts a view intent at an external address rather than an in-app page.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://photoshare.example", browser.getDataString());
        page.findViewById(R.id.rlrateapp).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));

        page.findViewById(R.id.rldesignservices).performClick();
        // Follow is given the class the click should have opened.
        DesignServicesActivity design = follow(page, DesignServicesActivity.class);
        assertEquals("Design Services", text(design, R.id.tvtitle));
        design.findViewById(R.id.btnback).performClick();
        // Back finishes the page rather than starting another.
        assertTrue(design.isFinishing());
        page.findViewById(R.id.rlcontactus).performClick();
        ContactUsActivity contact = follow(page, ContactUsActivity.class);
        assertEquals("Contact Us", text(contact, R.id.tvtitle));
        contact.findViewById(R.id.btnback).performClick();
        assertTrue(contact.isFinishing());
    }
}
