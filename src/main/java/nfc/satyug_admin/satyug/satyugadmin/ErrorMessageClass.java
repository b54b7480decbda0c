package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;

/**
 * Reports an error through DeviceInfo, for the places where the catch block itself failed.
 */
public class ErrorMessageClass {

    public static void ExceptionMethod(Activity activity, String message, String screenname) {
        // Same three steps as the activities' catch blocks, but built on the activity rather than
        // the application context.
        DeviceInfo deviceInfo = new DeviceInfo(activity, message, screenname);
        deviceInfo.getTelephony();
        deviceInfo.sendData();
    }
}
