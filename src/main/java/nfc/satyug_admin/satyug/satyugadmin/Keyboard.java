package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, for example once a form button is pressed.
 */
public class Keyboard {

    public void hideKeyboard(Activity activity, View view) {
        // The window token comes from view, so view must be attached. Flag 0 asks for no extra
        // hide conditions.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
