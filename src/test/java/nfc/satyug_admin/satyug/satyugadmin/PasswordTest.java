/*
 * Checks the ChangePassword screen by signing in, opening the screen and submitting old, new and
 * confirm values, then asserting what follows. The outcomes checked are which activity starts
 * next, which banner shows and what the login preferences hold. Three paths are covered: the
 * forced change after signing in with a default password, and the ordinary change reached from the
 * home card. The third is the session check that signs the user out. Several tests sign in again
 * afterwards, so they prove whether the stored password really changed rather than only trusting
 * the reply.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Changing the password; the own session closed elsewhere. */
public class PasswordTest extends AppTestBase {

    /**
     * Sets all three fields before tapping, so the screen validates the complete set in one
     * submit; the same screen can be submitted again with new values, as the rules test does.
     */
    static void submit(ChangePassword screen, String old, String fresh, String confirm) {
        ((TextView) screen.findViewById(R.id.previouspassword)).setText(old);
        ((TextView) screen.findViewById(R.id.newpasseord)).setText(fresh);
        ((TextView) screen.findViewById(R.id.confirmpassword)).setText(confirm);
        screen.findViewById(R.id.submittt).performClick();
    }

    /**
     * getComponent is null for an implicit intent such as a call action, so this throws on one; it
     * is only used on intents that name an activity class.
     */
    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void forcedChangeThenNewPasswordSignsIn() {
        // The screen is opened with the very intent the default-password sign-in started, so it
        // runs on the forced-change path rather than the one reached from home.
        ChangePassword screen = open(signIn("admin2", "password"), ChangePassword.class);
        submit(screen, "password", "Campus#2024", "Campus#2024");
        assertEquals(LogIn.class.getName(), className(nextStarted(screen)));
        // The default "x" separates a missing key from an empty one: after the change, UserID is
        // still stored but holds an empty string.
        assertEquals("", login().getString("UserID", "x"));

        // The old password must now be refused and the new one must reach MainActivity, which
        // shows the change was stored, not just answered with success.
        LogIn old = SignInTest.typeAndTap("admin2", "password");
        assertEquals("ERROR Invalid username or password", waitFor(() -> banner(old)));
        assertEquals(MainActivity.class.getName(), className(signIn("admin2", "Campus#2024")));
    }

    @Test
    public void changeAnsweredWhilePausedStillSignsOut() {
        // Built by hand instead of through open() so the test keeps the controller and can pause
        // the activity before the reply is handled.
        ActivityController<ChangePassword> screen = Robolectric.buildActivity(ChangePassword.class,
                signIn("admin2", "password")).setup();
        submit(screen.get(), "password", "Campus#2024", "Campus#2024");
        // Pausing straight after the submit checks that the reply still signs out and starts LogIn
        // when the screen is no longer in front.
        screen.pause();
        assertEquals(LogIn.class.getName(), className(nextStarted(screen.get())));
        assertEquals("", login().getString("UserID", "x"));
    }

    @Test
    public void rulesGiveInfoBanners() {
        // Reached from the home card, so this is the ordinary change by a signed-in admin, not the
        // forced path.
        ChangePassword screen = openFromHome(R.id.card_changepassword, ChangePassword.class);
        String must = " must contain 1 uppercase, 1 lower case, 1 digit";
        // Each row is old, new, confirm and the exact expected banner, double spaces included.
        // Each row breaks one rule: empty old; new under 9 characters; new lacking an uppercase,
        // lowercase, digit or special character; confirm too short; confirm lacking an uppercase.
        String[][] cases = {
                {"", "Abcdef@12", "Abcdef@12", "INFO Please enter old password"},
                {"Admin@12345", "Abcde@12", "Abcde@12", "INFO Please enter atleast 9 digit new password" + must},
                {"Admin@12345", "abcdef@12", "abcdef@12", "INFO Not a valid new Password!!! Password" + must},
                {"Admin@12345", "ABCDEF@12", "ABCDEF@12", "INFO Not a valid new Password!!! Password" + must},
                {"Admin@12345", "Abcdef@gh", "Abcdef@gh", "INFO Not a valid new Password!!! Password" + must},
                {"Admin@12345", "Abcdefg12", "Abcdefg12", "INFO Not a valid new Password!!! Password" + must},
                {"Admin@12345", "Abcdef@12", "Abc@12", "INFO Please enter  atleast 9 digit confirm password" + must},
                {"Admin@12345", "Abcdef@12", "abcdef@12", "INFO Not a valid confirm new Password!!! Password" + must},
        };
        // One screen takes all eight submits, so each submit must put up its own banner in place
        // of the previous one.
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2]);
            assertEquals(c[3], banner(screen));
        }
        // none of them reached the server: the old password still signs in
        assertEquals(MainActivity.class.getName(), className(signIn("admin1", "Admin@12345")));
        // None of the eight submits started an activity, so none was treated as a success.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void serverRejectsWrongOldOrMismatch() {
        ChangePassword screen = openFromHome(R.id.card_changepassword, ChangePassword.class);
        submit(screen, "Admin@99999", "Abcdef@12", "Abcdef@12");
        // Unlike the INFO banners, this one comes from the server's reply, so the test has to wait
        // for it.
        assertEquals("ERROR Old password is incorrect", waitFor(() -> banner(screen)));
        submit(screen, "Admin@12345", "Abcdef@12", "Abcdef@13");
        assertEquals("ERROR New password and confirm password do not match",
                waitFor(() -> banner(screen).contains("match") ? banner(screen) : null));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), className(signIn("admin1", "Admin@12345")));
    }

    @Test
    public void backGoesHomeOrToLogIn() {
        ChangePassword fromHome = openFromHome(R.id.card_changepassword, ChangePassword.class);
        // The count of request dispatchers is taken before both screens run, so the last assertion
        // shows neither screen made a queue of its own.
        long queues = dispatchers();
        fromHome.onBackPressed();
        assertEquals(MainActivity.class.getName(), className(nextStarted(fromHome)));

        ChangePassword forced = open(signIn("admin2", "password"), ChangePassword.class);
        // On the forced path the back arrow goes to LogIn, not home, and empties the
        // statuspassword flag that the default-password sign-in set to 1.
        forced.findViewById(R.id.backarrow).performClick();
        assertEquals(LogIn.class.getName(), className(nextStarted(forced)));
        assertEquals("", login().getString("statuspassword", "x"));
        assertEquals("no request queue started per screen", queues, dispatchers());
    }

    @Test
    public void sessionClosedElsewhereSignsOut() throws Exception {
        assertEquals(MainActivity.class.getName(), className(signIn("admin1", "Admin@12345")));
        // The session opened by the sign-in above is closed outside the app, so the screen's next
        // session check fails.
        closeOwnSession();

        // Home gets an empty intent and relies on the login preferences stored by that sign-in.
        MainActivity home = open(new Intent(), MainActivity.class);
        home.findViewById(R.id.card_changepassword).performClick();
        ChangePassword screen = open(nextStarted(home), ChangePassword.class);
        AlertDialog dialog = dialogWith("You have been logged out. Please login again.");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LogIn.class.getName(), className(nextStarted(screen)));
        // Confirming the logged-out dialog clears every login preference, not only UserID.
        assertTrue(login().getAll().isEmpty());
    }
}
