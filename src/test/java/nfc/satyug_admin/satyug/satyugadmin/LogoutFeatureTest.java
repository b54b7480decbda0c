/*
 * Tests the screen that lists signed-in users by type and logs them out remotely. pick selects a
 * type without firing the listener twice, and rows forces a layout so the RecyclerView has
 * children to read. Each test snapshots dispatchers() after a first load and checks that further
 * loads, picks, tabs or logouts add no request queue. It also covers search by typing and by
 * speech, the empty view, back, a session closed elsewhere, and the older tabbed LogoutFeaturee.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The signed-in users list and remote logout; the own session closed elsewhere, on LogoutFeature. */
public class LogoutFeatureTest extends AppTestBase {

    /** Picks a user type in the spinner and waits until the list shows those rows. */
    static void pick(LogoutFeature screen, String type, String count, String rows) {
        Spinner spinner = screen.findViewById(R.id.segmentt12);
        settle();
        // setSelection(int) would also call the listener directly (see BusTrackingTest.pick).
        spinner.setSelection(Arrays.asList(screen.getResources().getStringArray(R.array.logout_user_types)).indexOf(type), false);
        // Rows are waited for first, because the count field is filled from the same server
        // answer.
        assertEquals(rows, shows(screen, rows));
        assertEquals(count, ((TextView) screen.findViewById(R.id.countt)).getText().toString());
    }

    /** Waits until the list shows the rows, and returns what it shows. */
    static String shows(Activity screen, String rows) {
        waitFor(() -> rows.equals(rows(screen)));
        return rows(screen);
    }

    static String rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.masterlogout);
        // Robolectric does not lay out views by itself. Without measure and layout, the
        // RecyclerView would have no children, and texts() would read nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return texts(list);
    }

    @Test
    public void logsOutAGuardSessionAndReloads() {
        LogoutFeature screen = openFromHome(R.id.card_loggedin, LogoutFeature.class);
        shows(screen, "Anita Verma admin1");
        pick(screen, "Guard", "2", "Mohan Singh guard1 Vijay Thakur guard2");

        ((RecyclerView) screen.findViewById(R.id.masterlogout)).getChildAt(0).performClick();
        click(dialogWith("Do you want to logout the guard1 ?"), AlertDialog.BUTTON_POSITIVE);
        click(dialogWith("Mohan Singh (guard1) has been logged out successfully"), AlertDialog.BUTTON_POSITIVE);

        // Counted before the screen is reopened, so the reload and the pick must reuse the
        // existing request queue.
        long queues = dispatchers();
        LogoutFeature reloaded = open(nextStarted(screen), LogoutFeature.class);
        // After OK, the old screen finishes and a new instance loads the list again, now without
        // guard1.
        assertTrue(screen.isFinishing());
        pick(reloaded, "Guard", "1", "Vijay Thakur guard2");
        assertEquals("no request queue started per screen or load", queues, dispatchers());
    }

    @Test
    public void filtersByTypingAndSpeechNoKeepsAllEmptyTypeAndBack() {
        LogoutFeature screen = openFromHome(R.id.card_loggedin, LogoutFeature.class);
        // The first load lists the admins: the sign-in just opened admin1's own session.
        pick(screen, "Admin", "1", "Anita Verma admin1");
        // Counted after the first load, so every later load or pick must reuse the same queue.
        long queues = dispatchers();
        pick(screen, "Guard", "2", "Mohan Singh guard1 Vijay Thakur guard2");

        EditText search = screen.findViewById(R.id.searchmembers);
        TextView countt = screen.findViewById(R.id.countt);
        // Filtering ignores case, matching "thakur" against "Thakur" and "GUARD1" against
        // "guard1", and it runs on the rows already loaded.
        search.setText("thakur");
        assertEquals("Vijay Thakur guard2", rows(screen));
        search.setText("GUARD1");
        assertEquals("Mohan Singh guard1", rows(screen));
        assertEquals("1", countt.getText().toString());
        // Clearing the box restores both guard rows, so the count returns to 2.
        search.setText("");
        assertEquals("2", countt.getText().toString());

        // The mic button asks the recognizer; its result fills the box and filters.
        screen.findViewById(R.id.google_search).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The recognizer returns two candidates; only the first, "vijay", is written into the box.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("vijay", "big")));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, heard);
        assertEquals("vijay", search.getText().toString());
        assertEquals("Vijay Thakur guard2", rows(screen));

        // No leaves the session open.
        ((RecyclerView) screen.findViewById(R.id.masterlogout)).getChildAt(0).performClick();
        AlertDialog ask = dialogWith("Do you want to logout the guard2 ?");
        click(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        // The box is cleared before switching types, so that the filter does not hide the new
        // type's rows.
        search.setText("");
        pick(screen, "Conductor", "1", "Ramesh Yadav conductor1");
        pick(screen, "Guard", "2", "Mohan Singh guard1 Vijay Thakur guard2");

        // A type with no open session shows the empty view.
        pick(screen, "Resident", "0", "");
        // With zero rows, the list is hidden and the empty image takes its place.
        assertEquals(View.GONE, screen.findViewById(R.id.masterlogout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_image).getVisibility());
        assertEquals("no request queue started per load", queues, dispatchers());

        // System back goes home, just as the screen's back arrow does.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void ownSessionClosedElsewhereSignsOut() throws Exception {
        signIn("admin1", "Admin@12345");
        // The admin's own session is closed on the server while the app still holds its sign-in
        // data.
        closeOwnSession();

        LogoutFeature screen = open(new Intent(RuntimeEnvironment.getApplication(), LogoutFeature.class), LogoutFeature.class);
        AlertDialog out = dialogWith("You have been logged out. Please login again.");
        click(out, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LogIn.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Once the user is signed out, the stored sign-in preferences are emptied.
        assertTrue(login().getAll().isEmpty());
    }

    @Test
    public void olderTwinListsByTabAndItsOkOpensLogoutFeature() {
        signIn("admin1", "Admin@12345");
        // LogoutFeaturee uses tabs instead of a spinner, and its first load shows the admins.
        LogoutFeaturee twin = open(new Intent(RuntimeEnvironment.getApplication(), LogoutFeaturee.class), LogoutFeaturee.class);
        assertEquals("Anita Verma admin1", shows(twin, "Anita Verma admin1"));
        long queues = dispatchers();
        // The conductor tab loads conductors through the queue already counted.
        twin.findViewById(R.id.conductordata).performClick();
        assertEquals("Ramesh Yadav conductor1", shows(twin, "Ramesh Yadav conductor1"));
        assertEquals("no request queue started per tab", queues, dispatchers());

        ((RecyclerView) twin.findViewById(R.id.masterlogout)).getChildAt(0).performClick();
        click(dialogWith("Do you want to logout the conductor1 ?"), AlertDialog.BUTTON_POSITIVE);
        click(dialogWith("Ramesh Yadav (conductor1) has been logged out successfully"), AlertDialog.BUTTON_POSITIVE);
        // OK on the twin opens LogoutFeature rather than reloading LogoutFeaturee.
        assertEquals(LogoutFeature.class.getName(), nextStarted(twin).getComponent().getClassName());
    }
}
