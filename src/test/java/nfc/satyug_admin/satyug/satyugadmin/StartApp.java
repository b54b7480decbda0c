package nfc.satyug_admin.satyug.satyugadmin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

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
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LogIn.class).setup().get();
        String username = System.getProperty("start.username", "");
        String password = System.getProperty("start.password", "");
        if (!username.isEmpty() || !password.isEmpty()) {
            ((TextView) screen.findViewById(R.id.edittxt_username)).setText(username);
            ((TextView) screen.findViewById(R.id.edittxt_password)).setText(password);
            System.out.println("typed username '" + username + "' and a password, tapped login");
            screen.findViewById(R.id.card_loginButton).performClick();
            Activity login = screen;
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || banner(login) != null);
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next == null) {
                System.out.println("banner: " + banner(login));
            } else {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen " + screen.getClass().getSimpleName() + " shows: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved to target/screen.png");
    }
}
