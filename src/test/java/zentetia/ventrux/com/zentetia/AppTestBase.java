package zentetia.ventrux.com.zentetia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Utils.CallApi;
import Utils.MultiPartUtility;

import albumserver.AlbumServer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test talks to its own web service stand-in on a free port, as the app does to the real one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AlbumServer server;

    /** The user has granted what the app asks for, as on a device in use. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS);
    }

    @Before
    public void startServer() throws Exception {
        server = new AlbumServer(0);
        CallApi.baseUrl = CallApi.imageUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the app's background requests finish and their results reach the screen. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets whatever the app started settle, when there is nothing in particular to wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Does what the user does and waits for the toast it should bring. */
    public static void expectToast(String expected, Runnable action) {
        ShadowToast.reset();
        action.run();
        long end = System.currentTimeMillis() + 15000;
        waitFor(() -> ShadowToast.showedToast(expected) || System.currentTimeMillis() > end);
        if (!ShadowToast.showedToast(expected)) fail("no toast \"" + expected + "\", last was " + ShadowToast.getTextOfLatestToast());
    }

    /** Taps the entry with this text in the list of the window shown last, as in a popup menu. */
    @SuppressWarnings("unchecked")
    public static void tapInLatestWindow(String text) throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(WindowManagerGlobal.getInstance());
        settle();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        fail("no " + text + " in " + texts(list));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Posts to the web service as the app does, e.g. to set up what another user did. */
    public static JSONObject call(String call, String... keysAndValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        JSONObject answer = new JSONObject(CallApi.getDataHttpPost(call, params));
        return answer.has("data") ? answer.getJSONObject("data") : answer;
    }

    /** Uploads a photo as a user would from the app, and returns its id. */
    public static String upload(String user, String album, String caption) throws Exception {
        MultiPartUtility upload = new MultiPartUtility("upload_album_images", "UTF-8");
        upload.addFormField("user_id", user);
        upload.addFormField("album_id", album);
        upload.addFormField("image_caption", caption);
        upload.addFilePart("album_images", photoFile());
        return new JSONObject(upload.getResponse()).getJSONObject("data").getString("album_image_id");
    }

    /** A small JPEG, as a camera or the gallery gives. */
    public static File photoFile() throws Exception {
        File file = File.createTempFile("picked", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Registers a user on the service and returns their id. */
    public static String register(String name) throws Exception {
        String email = name.toLowerCase() + "@example.com";
        call("user_registration", "name", name, "email", email, "password", "secret", "device_id", "");
        return call("user_login", "email", email, "password", "secret", "device_id", "").getString("user_id");
    }

    /** What sign-in leaves stored for a user; the screens read the signed-in user from it. */
    public static void signIn(String userId, String version) {
        prefs().edit().putString("user_id", userId).putString("email", "x@example.com").putString("pass", "secret")
                .putString("version", version).commit();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserProfileDetail", Context.MODE_PRIVATE);
    }

    /** Starts the screen an activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The visible texts of each item of a list, whether it is on screen or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(texts(row.itemView));
        }
        return rows;
    }

    /** The texts of the visible TextViews (buttons and fields included) under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
