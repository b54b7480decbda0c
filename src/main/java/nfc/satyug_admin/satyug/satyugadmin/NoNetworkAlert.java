/*
 * Shows a modal no-internet dialog on the given activity as soon as the object is built; nothing
 * else is kept or returned.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Constructing the object shows a dialog on the activity saying there is no internet connection;
 * OK closes it.
 */
public class NoNetworkAlert {
    private Activity activity;

    public NoNetworkAlert(Activity activity) {
        this.activity = activity;
        showNoNetworkAlert();
    }

    private void showNoNetworkAlert() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("No Internet");
            builder.setMessage("No internet connection. Please check your connection and try again.");
            // Back and outside taps cannot close it, so OK is the only way out.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // A failure while building or showing the dialog, for example on a window that has
            // gone, is caught, and no dialog appears.
            builder.create().show();

        } catch (Exception e) {

        }
    }

}
