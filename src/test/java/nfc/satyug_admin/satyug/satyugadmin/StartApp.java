/*
 * main runs the one start test through JUnitCore, prints each failure's trace and exits with 0
 * only if the run succeeded. The test shows LogIn, or types the given credentials and follows
 * whichever activity the tap starts. It then prints the texts of the screen it ended on and draws
 * that screen into a PNG.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start example, no part of the test run: starts the replacement API server, opens
 * the launcher LogIn in Robolectric, optionally signs in with -Dstart.username / -Dstart.password,
 * prints what the screen shows and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        // Going through JUnitCore makes the test's setup and teardown run as they do in the suite,
        // which a plain call to start() would skip.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String username = System.getProperty("start.username", "");
        String password = System.getProperty("start.password", "");
        Activity screen;
        // Only when both properties are empty is the plain LogIn shown; giving just one still
        // types it and taps login, which then ends on a local INFO banner.
        if (username.isEmpty() && password.isEmpty()) {
            screen = Robolectric.buildActivity(LogIn.class).setup().get();
        } else {
            LogIn login = typeAndTap(username, password);
            System.out.println("typed username '" + username + "' and a password, tapped login");
            screen = login;
            // Waits for either outcome; the started activity is only peeked here so the next line
            // can still take it.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || banner(login) != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            // null means sign-in ended on a banner, so the screenshot stays on LogIn.
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen " + screen.getClass().getSimpleName() + " shows: " + texts(root));
        // Each side is at least 1 because createBitmap throws on a zero width or height, which a
        // view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // A relative path: the run must start where a target folder exists, or FileOutputStream
        // throws.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved to target/screen.png");
    }
}
