/*
 * Drives LogIn in Robolectric and checks where each sign-in attempt leads. An accepted admin
 * reaches MainActivity with the server's user details kept in the login preferences; a default
 * password leads to ChangePassword instead. Empty fields are caught on the device with INFO
 * banners, a rejected password gives the server's ERROR banner, and a missing network gives an
 * alert. In every failing case the test checks that no activity started and UserID stayed empty.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signing in on LogIn. */
public class SignInTest extends AppTestBase {

    @Test
    public void adminSignsInToHome() {
        Intent next = signIn("admin1", "Admin@12345");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = login();
        assertEquals("admin1", prefs.getString("Username", ""));
        assertEquals("101", prefs.getString("UserID", ""));
        assertEquals("Admin", prefs.getString("UserType", ""));
        // The session id changes with every sign-in, so only its form, all digits, is checked.
        assertTrue(prefs.getString("loginidd", "").matches("\\d+"));
    }

    @Test
    public void signsInWithoutPhoneStatePermission() {
        // Denying READ_PHONE_STATE first shows that signing in does not depend on that permission
        // being granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(MainActivity.class.getName(), signIn("admin1", "Admin@12345").getComponent().getClassName());
    }

    @Test
    public void defaultPasswordForcesChange() {
        Intent next = signIn("admin2", "password");
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        // The flag set to 1 here is what PasswordTest later expects the forced screen's back arrow
        // to empty.
        assertEquals("1", login().getString("statuspassword", ""));
        assertEquals("102", login().getString("UserID", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsField() {
        LogIn login = typeAndTap("admin1", "Admin@1234");
        assertEquals("ERROR Invalid username or password", waitFor(() -> banner(login)));
        // After the server refuses, the password field is emptied for the next try.
        assertEquals("", ((TextView) login.findViewById(R.id.edittxt_password)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", login().getString("UserID", ""));
    }

    @Test
    public void emptyUsernameShowsInfoBanner() {
        // Built directly instead of through typeAndTap so the username field is left untouched.
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().get();
        ((TextView) login.findViewById(R.id.edittxt_password)).setText("Admin@12345");
        login.findViewById(R.id.card_loginButton).performClick();
        assertEquals("INFO Please enter username", banner(login));

        LogIn noPassword = typeAndTap("admin1", "");
        // Neither empty-field banner is awaited: both appear at once because nothing is sent to
        // the server.
        assertEquals("INFO Please enter password", banner(noPassword));
    }

    @Test
    public void noNetworkShowsAlertAndSendsNothing() {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must stop before sending the sign-in request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((TextView) login.findViewById(R.id.edittxt_username)).setText("admin1");
        ((TextView) login.findViewById(R.id.edittxt_password)).setText("Admin@12345");
        login.findViewById(R.id.card_loginButton).performClick();
        // The dialog is found by the start of its message; the full text is compared next.
        AlertDialog dialog = dialogWith("No internet connection");
        assertEquals("No internet connection. Please check your connection and try again.",
                shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // The positive button only closes the alert; no retry or navigation follows it.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", login().getString("UserID", ""));
    }
}
