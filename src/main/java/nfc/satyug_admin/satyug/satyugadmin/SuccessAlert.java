/*
 * Shows a green SUCCESS banner with the given message on an activity through the Alerter library,
 * as soon as the object is constructed.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;

import com.tapadoo.alerter.Alerter;

public class SuccessAlert {
    private Activity activity;
    private String successmsg;

    public SuccessAlert(Activity activity, String successmsg) {
        this.activity = activity;
        this.successmsg = successmsg;
        // The alert is shown from inside the constructor, so new SuccessAlert(activity, msg) alone
        // displays it.
        showSuccessALert();
    }

    private void showSuccessALert() {
        // Any exception while building or showing the alert is caught and ignored, leaving no
        // alert and no error for the caller.
        try {
            Alerter.create(activity)
                    .setTitle("SUCCESS")
                    .setText(successmsg)
                    .setBackgroundColorRes(R.color.green)
                    .setIcon(R.drawable.ic_done_sign)
                    .enableSwipeToDismiss()
                    .show();

        } catch (Exception e) {

        }
    }

}
