package nfc.satyug_admin.satyug.satyugadmin;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import androidx.core.app.ActivityCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Collects device and SIM details for error reports. sendData has an empty body, so nothing
 * collected is sent.
 */
public class DeviceInfo {

    public static final String SEED = "Your_seed_....";
    private static final String TAG = "track";
    RequestQueue requestQueue;
    StringRequest strRequest;
    String apiurrlink;

    SharedPreferences preferences;

    String SimCompanyname ="",  IMEINumber = "", ipADDRESS = "", mPhoneNumber = "", subscriberID = "", SIMSerialNumber = "",
            networkCountryISO = "", SIMCountryISO = "", softwareVersion = "", voiceMailNumber = "", model = "",
            device = "", device1 = "",dummy = null;
    TelephonyManager tm;
    Context context;
    String  exception, screenname;

    public DeviceInfo(Context context, String exception, String screenname) {
        this.context = context;
        this.exception = exception;
        this.screenname = screenname;
    }

    public void sendData() {
    }

    private String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
        Date date = new Date();
        return formatter.format(date);
    }

    public void getTelephony() {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE every field keeps its "" default and the method returns early.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }



        if (telManager.getDeviceId() != null) {
            IMEINumber = telManager.getDeviceId();
            System.out.println("IMEINumber=="+IMEINumber);
        } else {
            IMEINumber = "";
        }




        if (telManager.getNetworkOperatorName() != null) {

            // This compares references, not contents, so an empty name from the platform may still
            // be assigned; the result is "" either way.
            if(telManager.getNetworkOperatorName()!= ""){
                SimCompanyname = telManager.getNetworkOperatorName();
            }else
            {
                SimCompanyname = "";
            }

        } else {

            SimCompanyname = "";

        }






        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiInfo.getRssi();
        ipADDRESS = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        if (telManager.getLine1Number() != null) {
            mPhoneNumber = telManager.getLine1Number();
        } else {
            mPhoneNumber = "";
        }
        // Set from getDeviceId, the same source as IMEINumber, and not null-checked.
        subscriberID = telManager.getDeviceId();
        if (telManager.getSimSerialNumber() != null) {
            SIMSerialNumber = telManager.getSimSerialNumber();
        } else {
            SIMSerialNumber = "";
        }
        if (telManager.getNetworkCountryIso() != null) {
            networkCountryISO = telManager.getNetworkCountryIso();
        } else {
            networkCountryISO = "";
        }

        if (telManager.getSimCountryIso() != null) {
            if(telManager.getSimCountryIso()!= ""){
            SIMCountryISO = telManager.getSimCountryIso();
        }else
            {
                SIMCountryISO = "";
            }
        } else {

            SIMCountryISO = "";

        }

        try {

            // The package name used for the lookup has a suffix appended. If that lookup fails,
            // softwareVersion keeps "".
            dummy =softwareVersion = Build.VERSION.RELEASE+ ", " + context.getPackageManager().getPackageInfo(context.getPackageName() + "App Version Name ", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        voiceMailNumber = telManager.getVoiceMailNumber();

        model = Build.MODEL;
        device = Build.MANUFACTURER;
        device1 = Build.TYPE;
        telManager.getPhoneType();

    }

}
