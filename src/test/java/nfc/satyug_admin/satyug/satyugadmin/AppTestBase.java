package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.squareup.picasso.PicassoProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import schoolapi.SchoolApiServer;

/**
 * Runs the app under Robolectric against the replacement API server (stubs/server), started
 * afresh from its data file for each test on the port that apiurllink names, with the manifest's
 * permissions granted as an install grants them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Must equal the port in apiurllink, or the app's requests miss the server.
     */
    static final int PORT = 8089;
    SchoolApiServer server;

    @Before
    public void startApp() throws Exception {
        // Started afresh from the data file, so one test's changes, such as a closed session, do
        // not reach the next.
        server = SchoolApiServer.start(PORT, Paths.get("stubs/server/school-data.txt"));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not grant manifest permissions by itself; this list is granted to match
        // an install.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.NFC,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET);
        // Picasso.get() takes its context from this provider, which Robolectric only creates when
        // asked.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        // Stopped so the next test's server can bind the same port.
        server.stop();
    }

    /**
     * Waits until every Volley dispatcher thread has been waiting for work on three checks in a
     * row, so no request is queued or in flight and all answers have been handled. A screen that
     * loads twice on start (onCreate and the spinner's first selection) is then settled before the
     * test picks, and a late answer cannot overwrite the pick's.
     */
    static void settle() {
        // An array, so the lambda can change the count.
        int[] quiet = {0};
        waitFor(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Dispatchers of every queue ever started are checked. Idle ones from earlier
                // tests sit WAITING and do not hold this up.
                if ((thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher)
                        && thread.getState() != Thread.State.WAITING) {
                    quiet[0] = 0;
                    return false;
                }
            }
            // Each check idles the looper and then sleeps 20 ms, so this needs three quiet checks,
            // at least about 60 ms with nothing running.
            return ++quiet[0] >= 3;
        });
    }

    /** The Volley network dispatcher threads alive: each request queue started adds four. */
    static long dispatchers() {
        // Counted across all queues ever started, so a test can compare before and after.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Idles the main looper until the condition holds (Volley answers on it), at most 10 s. */
    static <T> T waitFor(Supplier<T> condition) {
        // On timeout the last value is returned, null or false, so the caller's assertion fails
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // null and false mean not yet. Any other value, true included, ends the wait.
            if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the Alerter banner showing on the activity, or null. */
    static String banner(Activity activity) {
        // Alerter tags its banner view "alerter".
        View view = activity.getWindow().getDecorView().findViewWithTag("alerter");
        return view == null ? null : texts(view);
    }

    /** What a user reads in the view: the texts of its shown views (an empty field's hint). */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with a hint reads as the hint in brackets: "Password" gives
            // "[Password]".
            return text.getText().length() > 0 || text.getHint() == null ? text.getText().toString()
                    : "[" + text.getHint() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are joined by spaces. A hidden child adds "", so spaces can repeat
                // inside the result.
                all.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString().trim();
    }

    /** Waits for a showing dialog whose message holds the text (the latest such one). */
    static AlertDialog dialogWith(String text) {
        return waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searched newest first, so an older dialog with the same text is passed over.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()
                        && String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage()).contains(text)) {
                    return (AlertDialog) shown.get(i);
                }
            }
            return null;
        });
    }

    /** The app's "Login" preferences. */
    static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /** Closes the signed-in user's session from elsewhere, as another admin's logout_New does. */
    static void closeOwnSession() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:" + PORT + "/api/logout_New").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // Form-encoded like the app's own posts. The ids come from what sign-in stored in
            // "Login".
            out.write(("api_key=school-admin-key&Usertype=" + login().getString("UserType", "") + "&userid="
                    + login().getString("UserID", "") + "&loginid=" + login().getString("loginidd", ""))
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (post.getResponseCode() != 200) {
            throw new AssertionError("logout_New answered " + post.getResponseCode());
        }
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idled so the click's handlers have run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and returns that intent. */
    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, and gives null until one is
        // started.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    static <A extends Activity> A open(Intent intent, Class<A> type) {
        assertNotNull("no activity started", intent);
        // setup takes the activity through create, start and resume.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** LogIn with both fields typed and the button tapped; no waiting. */
    static LogIn typeAndTap(String username, String password) {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().get();
        ((TextView) login.findViewById(R.id.edittxt_username)).setText(username);
        ((TextView) login.findViewById(R.id.edittxt_password)).setText(password);
        login.findViewById(R.id.card_loginButton).performClick();
        return login;
    }

    /** Signs in on LogIn as a user would and returns the screen it opens. */
    static Intent signIn(String username, String password) {
        return nextStarted(typeAndTap(username, password));
    }

    /** Signs admin1 in, taps the home entry and returns the screen it opens. */
    static <A extends Activity> A openFromHome(int entry, Class<A> type) {
        // Needs the admin1 account in the server's data file.
        MainActivity home = open(signIn("admin1", "Admin@12345"), MainActivity.class);
        home.findViewById(entry).performClick();
        return open(nextStarted(home), type);
    }
}
