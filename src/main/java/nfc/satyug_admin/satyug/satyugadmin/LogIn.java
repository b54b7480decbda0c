/*
 * Shows a username and password form, gathers device identifiers and a local IPv4 address when
 * created, and posts them with the credentials to a login endpoint through a shared Volley queue.
 * onCreate prepares the progress dialog, the "Login" preferences and the device fields. The button
 * listener validates the input, checks connectivity and calls login(), whose request reads those
 * fields when Volley asks for its parameters. A successful response is saved to preferences and
 * opens ChangePassword or MainActivity depending on the returned password field; failures show an
 * alert or snackbar and are reported through DeviceInfo. Every request carries TAG, so cancelling
 * the dialog or pausing the screen can drop it.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogIn extends Activity {
    EditText edittxt_username, edittxt_password;
    RelativeLayout card_loginButton;
    String  versionName;
    ProgressDialog progress;
    RequestQueue requestQueue;
    SharedPreferences preferences;
    StringRequest strRequest;
    /**
     * Timeout in milliseconds (180 seconds), used as the initial timeout of the login request's
     * retry policy.
     */
    int socketTimeout = 180000;
    /**
     * Used as the Volley request tag, so cancelPendingRequests(TAG) drops only these requests, and
     * as the context prefix in error reports.
     */
    public static final String TAG = "LogIn";
    View parentLayout;
    TelephonyManager tm;
    /**
     * deviceid and IMEINumber start empty and stay empty without phone state permission; they are
     * sent unchanged as request parameters.
     */
    String deviceid="";
   String IMEINumber="";
    /**
     * Filled once by getDeviceIpAddress in onCreate and sent as IpAddress by every later login
     * request.
     */
    String actualConnectedToNetwork="";

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            // Sent to the server as the AppVersion parameter.
            versionName = packageInfo.versionName;
            requestQueue = MySingleton.getInstance().getRequestQueue();
            progress = new ProgressDialog(this);
            progress.setMessage("Authenticating...");
            progress.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by touching outside it, but it can still be cancelled
            // (for example with back), which drops any queued login request.
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MySingleton.getInstance().cancelPendingRequests(TAG);
                }
            });

            // Private preferences file that a successful login writes the user profile into.
            preferences = getSharedPreferences("Login", MODE_PRIVATE);

            edittxt_username = findViewById(R.id.edittxt_username);
            edittxt_password = findViewById(R.id.edittxt_password);
            card_loginButton = findViewById(R.id.card_loginButton);
            parentLayout = findViewById(android.R.id.content);



            tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            //IMEI NUMBER: without phone state permission deviceid and IMEINumber stay empty
            boolean phoneState = ActivityCompat.checkSelfPermission(LogIn.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            // The permission is tested first so the identifier getters run only when it is
            // granted; a null device id becomes an empty string.
            if(phoneState && tm.getDeviceId() !=null){
                deviceid =  tm.getDeviceId();
            }else {
                deviceid="";
            }

            // getImei exists only from API 26; on older versions IMEINumber keeps its initial
            // empty value.
            if (phoneState && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if(tm.getImei()!=null){
                    IMEINumber =  tm.getImei();
                }else {
                    IMEINumber="";
                }
            }

            card_loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // validation shows its own alert when it fails, so nothing else happens
                        // here in that case.
                        if (validation()) {
                            Keyboard keyboardHide = new Keyboard();
                            keyboardHide.hideKeyboard(LogIn.this, v);
                            // Perform action on click
                            if (new NetworkConnection().getConnection(getApplicationContext())) {
                                login();
                            } else {
                                new NoNetworkAlert(LogIn.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

           // The address is resolved once here, so a network change after creation is not
           // reflected in later requests.
           getDeviceIpAddress();

        }
         catch (Exception e) {
            // Any setup failure is reported through DeviceInfo with a "login" context.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @SuppressLint({"MissingPermission", "HardwareIds"})
                @Override
                public void run() {
                    DeviceInfo Deviceinfo = new DeviceInfo(getApplicationContext(), e.toString(), TAG + ",  login ");
                    Deviceinfo.getTelephony();
                    Deviceinfo.sendData();
                }
            });
        }
    }

    /**
     * Checks username before password, so only one alert appears at a time; with both fields empty
     * only "Please enter username" is shown. Any character, including a space, counts as input.
     */
    private boolean validation() {
        Boolean valid = false;
        try {
            if (edittxt_username.getText().length() > 0) {
                if (edittxt_password.getText().length() > 0) {
                    valid = true;
                } else {
                    new InfoAlert(this, "Please enter password");
                }
            } else {
                new InfoAlert(this, "Please enter username");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a request still in progress is cancelled; the dialog showing is the marker for
        // that.
        if (progress.isShowing()) {
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);
        }
    }

    @Override
    public void onBackPressed() {

        // Yes opens the home screen with a new task instead of finishing, so this activity is
        // moved to the background rather than destroyed.
        AlertDialog.Builder builder = new AlertDialog.Builder(LogIn.this);
        builder.setTitle("").
                setMessage("Do you want to Exit?").
                setCancelable(true).
                setNegativeButton("No", null).
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private String getDeviceIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isWifiConnected = connectivityManager != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        if (isWifiConnected) {
            actualConnectedToNetwork = getWifiIp();
        }
        // TextUtils.isEmpty treats null as empty, which covers getWifiIp returning null and the
        // field's initial empty value.
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }

    private String getWifiIp() {
        final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            final int ip = mWifiManager.getConnectionInfo().getIpAddress();
            return (ip & 0xFF) + "." +
                    ((ip >> 8) & 0xFF) + "." +
                    ((ip >> 16) & 0xFF) + "." +
                    (ip >> 24 & 0xFF);
        }
        // Null tells the caller to fall back to the interface scan.
        return null;
    }

    /**
     * Returns the first match in enumeration order, or null when none exists or when the scan
     * throws.
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Loopback and IPv6 addresses are skipped.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ipAddress = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ipAddress)) {
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // On failure the progress dialog is dismissed, and the error is reported only while a
            // network connection is available.
            runOnUiThread(new Runnable() {
                @SuppressLint({"MissingPermission", "HardwareIds"})
                @Override
                public void run() {
                    progress.dismiss();
                    if (new NetworkConnection().getConnection(LogIn.this)) {
                        DeviceInfo Deviceinfo = new DeviceInfo(getApplicationContext(), e.toString(), TAG + ", getNetworkInterfaceIpAddress mrthod");
                        Deviceinfo.getTelephony();
                        Deviceinfo.sendData();
                    }
                }
            });
        }
        return null;
    }



    private void login() {
        try {
            // The endpoint URL is the apiurllink string resource followed by the method name.
            strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "SchoolAdmin_login_Latest_1", new Response.Listener<String>() {
                @SuppressLint({"MissingPermission", "HardwareIds"})
                @Override
                public void onResponse(final String response) {
                    Log.e(TAG, "responseee");
                    // The response is handled only while the dialog is still showing; if onPause
                    // or a cancel already dismissed it, the response is ignored.
                    if (progress.isShowing()) {
                        progress.dismiss();
                        try {

                            JSONObject object = new JSONObject(response);
                            if (object.optString("Status").equalsIgnoreCase("Success")) {
                             // When the returned password equals "password" (in any case), the
                             // profile is stored with statuspassword set to "1" and ChangePassword
                             // opens; otherwise the same fields are stored without statuspassword
                             // and MainActivity opens.
                             if(object.optString("password").equalsIgnoreCase("password")){

                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("Username", object.optString("Username"));
                                editor.putString("UserID", object.optString("UserID"));
                                editor.putString("SchoolId", object.optString("SchoolId"));
                                editor.putString("MobileNo", object.optString("MobileNo"));
                                editor.putString("UserType", object.optString("UserType"));
                                editor.putString("loginidd", object.optString("LoginId"));
                                editor.putString("password", object.optString("password"));
                                editor.putString("statuspassword", "1");
                                // apply writes in the background; finish removes the login screen
                                // so back does not return to it.
                                editor.apply();
                                Intent intent = new Intent(LogIn.this, ChangePassword.class);
                                startActivity(intent);
                                finish();
                            }else{
                                 // This branch does not write statuspassword, so a value stored by
                                 // an earlier login remains.
                                 SharedPreferences.Editor editor = preferences.edit();
                                 editor.putString("Username", object.optString("Username"));
                                 editor.putString("UserID", object.optString("UserID"));
                                 editor.putString("SchoolId", object.optString("SchoolId"));
                                 editor.putString("MobileNo", object.optString("MobileNo"));
                                 editor.putString("password", object.optString("password"));
                                 editor.putString("UserType", object.optString("UserType"));
                                 editor.putString("loginidd", object.optString("LoginId"));
                                 editor.apply();
                                 Intent intent = new Intent(LogIn.this, MainActivity.class);
                                 startActivity(intent);
                                 finish();
                             }
                            } else {
                                // On a non-success status the password field is cleared and the
                                // server's Message is shown.
                                edittxt_password.setText("");
                                new ErrorAlert(LogIn.this, object.optString("Message"));
                            }
                        } catch (Exception e) {

                            // Reached when the response is not valid JSON, shown with the
                            // exception text and an "Error1" suffix.
                            new ErrorAlert(LogIn.this, e.toString() + "   Error1");
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(final VolleyError error) {
                    // Dismisses the dialog, shows a connection snackbar and reports the Volley
                    // error; unlike the other reports this one does not call getTelephony.
                    progress.dismiss();
                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        runOnUiThread(new Runnable() {
                            @SuppressLint({"MissingPermission", "HardwareIds"})
                            @Override
                            public void run() {
                                DeviceInfo Deviceinfo = new DeviceInfo(LogIn.this, error.toString(), TAG + ", onErrorResponse in login Method");
                                Deviceinfo.sendData();
                            }
                        });
                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        // Used only if showing or reporting the network error itself throws.
                        ErrorMessageClass.ExceptionMethod(LogIn.this, e.toString(), TAG + ",  onErrorResponse in login Method");
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    // Volley calls this when it builds the POST body, so the text fields are read
                    // at send time. status and type are always "0", and api_key comes from
                    // resources.
                    Map<String, String> l = new HashMap<>();
                    try {
                        l.put("Username", edittxt_username.getText().toString());
                        l.put("password", edittxt_password.getText().toString());
                        l.put("deviceid", deviceid);
                        l.put("IMEI", IMEINumber);
                        l.put("IpAddress", actualConnectedToNetwork);
                        l.put("status", "0");
                        l.put("type", "0");
                        l.put("api_key",getResources().getString(R.string.apikey));
                        l.put("AppVersion",versionName);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    return l;
                }
            };
            // At most two attempts; Volley raises the timeout by timeout times the multiplier (1
            // by default), so the retry waits 180000 + 180000 = 360000 ms.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(policy);
            // The tag lets the cancel listener and onPause find this request.
            strRequest.setTag(TAG);
            requestQueue.add(strRequest);
            // Shown after queueing; onResponse relies on the dialog showing to process the result.
            progress.show();
        } catch (final Exception e) {
            // A failure while building or queueing the request shows a generic "Error" alert and
            // reports the exception.
            new ErrorAlert(LogIn.this, "Error");
            runOnUiThread(new Runnable() {
                @SuppressLint({"MissingPermission", "HardwareIds"})
                @Override
                public void run() {
                    progress.dismiss();
                    DeviceInfo Deviceinfo = new DeviceInfo(getApplicationContext(), e.toString(), TAG + "login");
                    Deviceinfo.getTelephony();
                    Deviceinfo.sendData();
                }
            });

        }
    }

}
