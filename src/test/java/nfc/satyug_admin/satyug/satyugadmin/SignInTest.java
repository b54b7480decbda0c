package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: signing in on LogIn. */
public class SignInTest extends AppTestBase {

    @Test
    public void emptyUsernameShowsInfoBanner() {
        LogIn login = Robolectric.buildActivity(LogIn.class).setup().get();
        ((TextView) login.findViewById(R.id.edittxt_password)).setText("Admin@12345");
        login.findViewById(R.id.card_loginButton).performClick();
        assertEquals("INFO Please enter username", banner(login));
    }
}
