/*
 * Shows an error banner: constructing an ErrorAlert at once displays an Alerter on the given
 * activity, titled "ERROR", with the given text, a dark background, a warning icon and
 * swipe-to-dismiss.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;

import com.tapadoo.alerter.Alerter;

public class ErrorAlert {

    private String Errormsg;
    private Activity activity;




    public ErrorAlert(Activity activity, String Errormsg) {
        this.activity = activity;
        this.Errormsg = Errormsg;
        showErrorALert();
    }

    /**
     * Any exception from building or showing the banner is swallowed, so a failed alert shows
     * nothing and never reaches the caller.
     */
    private void showErrorALert(){
        try{

Alerter.create(activity)
        .setTitle("ERROR")
        .setText(Errormsg)
        .setBackgroundColorRes(R.color.DarkBlack)
        .setIcon(R.drawable.ic_error_warning)
        .enableSwipeToDismiss()

        .show();


        }catch (Exception e){
        }
    }

}
