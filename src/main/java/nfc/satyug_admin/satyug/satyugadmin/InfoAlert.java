package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;

import com.tapadoo.alerter.Alerter;

/**
 * Shows an Alerter banner with information on the given activity as soon as it is constructed.
 */
public class InfoAlert {

    private String Infomsg;
    private Activity activity;

    public InfoAlert(Activity activity, String Infomsg) {
        this.activity = activity;
        this.Infomsg = Infomsg;
        // The banner is shown from the constructor, so creating the object is the whole call and
        // the instance need not be kept.
        showInfoALert();
    }

    private void showInfoALert() {
        // Any failure while building or showing the banner is swallowed and never reaches the
        // caller.
        try {
            Alerter.create(activity)
                    .setTitle("INFO")
                    .setText(Infomsg)
                    .setBackgroundColorRes(R.color.info_blue)
                    .setIcon(R.drawable.ic_info)
                    .enableSwipeToDismiss()
                    .show();

        } catch (Exception e) {
        }
    }

}
