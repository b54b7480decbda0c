/*
 * Builds error reports for the server. A caller creates one with the error text and a screen
 * label, optionally calls getTelephony to fill the device fields, then calls sendData, which
 * queues a POST on the shared Volley queue. The device fields start as "", and getParams reads
 * them when Volley builds the body. A report sent without getTelephony, or without phone-state
 * permission, therefore carries empty device details. The server's reply is only printed to
 * standard output.
 */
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects device and SIM details for error reports. sendData posts them, with the error, the
 * screen label, the date and the time, to the server's Error_Report.
 */
public class DeviceInfo {

    public static final String SEED = "Your_seed_....";
    private static final String TAG = "track";
    RequestQueue requestQueue;
    StringRequest strRequest;
    String apiurrlink;

    SharedPreferences preferences;

    /**
     * Every field starts as "", so it has a value even when getTelephony is skipped or returns
     * early.
     */
    String SimCompanyname ="",  IMEINumber = "", ipADDRESS = "", mPhoneNumber = "", subscriberID = "", SIMSerialNumber = "",
            networkCountryISO = "", SIMCountryISO = "", softwareVersion = "", voiceMailNumber = "", model = "",
            device = "", device1 = "";
    TelephonyManager tm;
    Context context;
    String  exception, screenname;

    /**
     * Only stores its arguments; no lookup or network work happens until getTelephony or sendData
     * is called.
     */
    public DeviceInfo(Context context, String exception, String screenname) {
        this.context = context;
        this.exception = exception;
        this.screenname = screenname;
    }

    public void sendData() {
        try {
            // The endpoint is the configured API base URL with "Error_Report" appended.
            apiurrlink = context.getString(R.string.apiurllink) + "Error_Report";
            // preferences is set before the request is queued, so getParams can read UserID from
            // it.
            preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
            strRequest = new StringRequest(Request.Method.POST, apiurrlink, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(TAG + " report sent==" + response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println(TAG + " report not sent==" + error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> l = new HashMap<>();
                    l.put("api_key", context.getString(R.string.apikey));
                    // Read when the body is built, so reports sent after the "Login" file is
                    // cleared carry an empty user id.
                    l.put("userid", preferences.getString("UserID", ""));
                    l.put("SimCompanyname", SimCompanyname);
                    l.put("IMEINumber", IMEINumber);
                    l.put("ipADDRESS", ipADDRESS);
                    l.put("mPhoneNumber", mPhoneNumber);
                    l.put("subscriberID", subscriberID);
                    l.put("SIMSerialNumber", SIMSerialNumber);
                    l.put("networkCountryISO", networkCountryISO);
                    l.put("SIMCountryISO", SIMCountryISO);
                    l.put("softwareVersion", softwareVersion);
                    l.put("voiceMailNumber", voiceMailNumber);
                    l.put("model", model);
                    l.put("device", device);
                    l.put("device1", device1);
                    l.put("exception", exception);
                    l.put("screenname", screenname);
                    // Date and time are stamped when the body is built, not when the DeviceInfo
                    // was created.
                    l.put("date", getCurrentDate());
                    l.put("time", getCurrentTime());
                    // Volley refuses a null value: a detail the device did not give goes empty.
                    for (Map.Entry<String, String> entry : l.entrySet()) {
                        if (entry.getValue() == null) {
                            entry.setValue("");
                        }
                    }
                    return l;
                }
            };
            requestQueue = MySingleton.getInstance().getRequestQueue();
            requestQueue.add(strRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Day/month/four-digit year, in the default locale and time zone.
     */
    private String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * 12-hour clock with minutes and an AM/PM marker, for example "3:15 PM" in an English locale.
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * Fills the SIM, network and device fields from TelephonyManager, WifiManager and Build.
     * Without READ_PHONE_STATE it returns before setting any field, so even model and manufacturer
     * stay "". Most telephony values are null-checked and replaced with "". subscriberID and
     * voiceMailNumber are copied as returned, and sendData's null pass turns a null value into "".
     */
    public void getTelephony() {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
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
        subscriberID = telManager.getSubscriberId();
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

        // softwareVersion joins the Android release string and this app's versionName with ", ".
        try {

            // If the lookup fails, softwareVersion keeps "".
            softwareVersion = Build.VERSION.RELEASE+ ", " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        voiceMailNumber = telManager.getVoiceMailNumber();

        // model, device and device1 take Build.MODEL, Build.MANUFACTURER and Build.TYPE, which
        // need no permission but are reached only after the permission check.
        model = Build.MODEL;
        device = Build.MANUFACTURER;
        device1 = Build.TYPE;
        telManager.getPhoneType();

    }

}
