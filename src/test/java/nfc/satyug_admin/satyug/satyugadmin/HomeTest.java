/*
 * Signs in, then walks every home entry in a table. For each entry it reopens home, clicks the
 * entry, checks the started screen and that home is finishing, opens that screen, presses its back
 * arrow, and checks that home is started again.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** The home screen opens each feature, and each feature's back arrow returns home. */
public class HomeTest extends AppTestBase {

    @Test
    public void eachEntryOpensItsScreenWhoseBackArrowReturnsHome() {
        Intent home = signIn("admin1", "Admin@12345");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Each row holds the home card's id, the screen class it must start, and that screen's
        // back-arrow id.
        Object[][] entries = {
                {R.id.card_scan, CardDetail.class, R.id.updatebback},
                {R.id.card_bustracking, BusTracking.class, R.id.updatebback},
                {R.id.card_loggedin, LogoutFeature.class, R.id.updatebback},
                {R.id.card_blockcard, ShowBlockStudentActivity.class, R.id.showblock_back},
                {R.id.card_changepassword, ChangePassword.class, R.id.backarrow}};
        for (Object[] entry : entries) {
            // Home is rebuilt from the sign-in Intent for every entry, because clicking an entry
            // finishes the previous home screen.
            MainActivity main = open(home, MainActivity.class);
            main.findViewById((Integer) entry[0]).performClick();
            Intent next = nextStarted(main);
            Class<?> screenClass = (Class<?>) entry[1];
            assertEquals(screenClass.getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());

            // The table holds Class<?>, so the cast to Class<Activity> is needed for open()'s type
            // parameter.
            @SuppressWarnings("unchecked")
            Activity screen = open(next, (Class<Activity>) screenClass);
            screen.findViewById((Integer) entry[2]).performClick();
            // ChangePassword's back goes home only when the entry wrote "statuspassword" = "0".
            Intent back = nextStarted(screen);
            assertEquals(screenClass.getSimpleName() + " back", MainActivity.class.getName(),
                    back.getComponent().getClassName());
        }
    }
}
