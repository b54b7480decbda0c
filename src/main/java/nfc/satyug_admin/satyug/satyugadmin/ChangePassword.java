/*
 * Lets a signed-in user change their password on the server and then makes them log in again.
 * onCreate loads the user's id, type and password-status flag from the "Login" preferences and
 * wires up the back arrow and the submit button. A submit runs a session-status check, local
 * validation and a connectivity check, then the change request. The session check (loginstatus)
 * and the change request (login) are Volley POSTs that share the strRequest field and the
 * singleton queue. The field loginstatuss carries the session check's verdict to the submit
 * handler, and errors in each step are reported to the server through DeviceInfo when the device
 * is online.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class ChangePassword extends Activity {

    /**
     * Loaded from the "Login" preferences in onCreate, each defaulting to "" when its key is
     * absent; statuspasswordStr decides where onBackPressed sends the user.
     */
    String Username, Userid,  password,UserType ,IMEINumber , deviceid,  statuspasswordStr;
    EditText previouspassword,newpasseord,confirmpassword;
    TelephonyManager tm;
    ProgressDialog progress;
    RequestQueue requestQueue;
    RelativeLayout submittt;
    ImageView backarrow;
    SharedPreferences preferences;
    /**
     * Holds whichever request was built last; loginstatus and login both overwrite it, and each
     * queues its request right after building it.
     */
    StringRequest strRequest;
    EditText edittxt_password, edittxt_username;
    public static final String TAG = "ChangePassword";
    String actualConnectedToNetwork = null;
    /**
     * Verdict of the most recent session-status reply: "0" lets a submit proceed and "1" blocks
     * it. It starts at "0", so a tap before any reply has arrived is let through.
     */
    String loginstatuss="0";

    View parentLayout;


    /**
     * Initial socket timeout in milliseconds, 30 seconds, used by both the status check and the
     * change request.
     */
    int socketTimeout =  30000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);

    // Any exception during setup skips the rest of it, dismisses the progress dialog and, when a
    // connection exists, reports the error with device details.
    try {
        requestQueue = MySingleton.getInstance().getRequestQueue();
        progress = new ProgressDialog(this);
        progress.setMessage("Authenticating...");
        progress.setCanceledOnTouchOutside(false);
        // Cancelling the dialog cancels requests tagged TAG in MySingleton's queue. The requests
        // here set no tag, so this listener does not reach them.
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MySingleton.getInstance().cancelPendingRequests(TAG);
            }
        });




        // The same "Login" file is blanked by login() on success and cleared by loginstatus() on
        // logout; the fields below read it only once, so later changes to it are not seen through
        // them.
        preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);





        confirmpassword = findViewById(R.id.confirmpassword);
        newpasseord = findViewById(R.id.newpasseord);
        parentLayout = findViewById(android.R.id.content);

        previouspassword = findViewById(R.id.previouspassword);
        submittt = findViewById(R.id.submittt);
        // onBackPressed acts only on "0" or "1"; any other stored value, including the "" default,
        // makes the back action do nothing.
        statuspasswordStr = preferences.getString("statuspassword", "");
        Username = preferences.getString("Username", "");
        Userid = preferences.getString("UserID", "");
        password = preferences.getString("password", "");
        UserType = preferences.getString("UserType", "");
        backarrow = findViewById(R.id.backarrow);


        System.out.println("checkstatuspasswordStr01="+statuspasswordStr);
        System.out.println("checkusername01="+Username);
        System.out.println("checkuserid01="+Userid);


        // The back arrow takes the same routing as the system back button.
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        submittt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Each tap queues a fresh status check and then reads loginstatuss at once.
                    // The check's reply arrives later on the main thread, so the value read here
                    // was set by an earlier reply, from onCreate or a previous tap.
                    loginstatus();

                    // Validation runs only while the session is still valid ("0"); it shows its
                    // own alert for the first rule that fails.
                    if(loginstatuss.equalsIgnoreCase("0")){
                        if (validation()) {


                            Keyboard keyboard = new Keyboard();
                            keyboard.hideKeyboard(ChangePassword.this, v);

                            NetworkConnection networkConnection = new NetworkConnection();
                            // Without a connection no request is queued and NoNetworkAlert is
                            // shown instead.
                            if (networkConnection.getConnection(getApplicationContext())) {
                                login();
                            } else {
                                new NoNetworkAlert(ChangePassword.this);
                            }
                        }
                    }




                } catch (Exception e) {
                    // A failure anywhere in the tap handling is reported the same way as setup
                    // errors, under its own screen label.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progress.dismiss();
                            NetworkConnection networkConnection = new NetworkConnection();
                            if (networkConnection.getConnection(getApplicationContext())) {
                                DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword,card login button");
                                info.getTelephony();
                                info.sendData();
                            }
                        }
                    });

                }
            }


        });


        // The chosen address is kept in actualConnectedToNetwork.
        getDeviceIpAddress();

        // The first status check. Its reply either sets loginstatuss, which a later tap on submit
        // reads, or shows the logout dialog straight away when the server does not answer Success.
        loginstatus();
    } catch (Exception e) {
        e.printStackTrace();
        runOnUiThread(new Runnable() {
            public void run() {
                progress.dismiss();
                NetworkConnection networkConnection = new NetworkConnection();
                if (networkConnection.getConnection(getApplicationContext())) {
                    DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword,oncreate");
                    info.getTelephony();
                    info.sendData();
                }
            }
        });

    }




    }

    /**
     * Checks the three fields in a fixed order and stops at the first rule that fails, showing one
     * InfoAlert for it and returning false. The old password only has to be non-empty. The new and
     * confirm passwords each need more than 8 characters (at least 9) and must pass
     * checkpasswordString. For example, "Abcdef1!" has 8 characters and is rejected by the length
     * test before its content is checked, while "Abcdefg1!" passes both tests. An exception leaves
     * valid false.
     */
    private boolean validation() {
        Boolean valid=false;
        try {

            // The length counts every character, whitespace included, so a single space satisfies
            // this check.
            if((previouspassword.getText().toString().length()>0)){

                if(newpasseord.getText().toString().length()>8){

                    if(checkpasswordString(newpasseord.getText().toString())){
                        if(confirmpassword.getText().toString().length()>8){

                            if(checkpasswordString(confirmpassword.getText().toString())){

                                valid=true;

                            }else {
                                new InfoAlert(ChangePassword.this,"Not a valid confirm new Password!!! Password must contain 1 uppercase, 1 lower case, 1 digit");



                            }







                        }else {
                            new InfoAlert(ChangePassword.this,"Please enter  atleast 9 digit confirm password must contain 1 uppercase, 1 lower case, 1 digit");

                        }






                    }else {
                        new InfoAlert(ChangePassword.this,"Not a valid new Password!!! Password must contain 1 uppercase, 1 lower case, 1 digit");



                    }







                }else {
                    new InfoAlert(ChangePassword.this,"Please enter atleast 9 digit new password must contain 1 uppercase, 1 lower case, 1 digit");

                }

            }else {
                new InfoAlert(ChangePassword.this,"Please enter old password");

            }






        } catch (Exception e) {

            e.printStackTrace();
            // An exception here still returns false, so the tap handler sends no request.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.getConnection(getApplicationContext())) {
                        DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword,validation");
                        info.getTelephony();
                        info.sendData();
                    }
                }
            });
        }
        return valid;
    }


    /**
     * Sends the change request. The reply is handled even after onPause has dismissed the
     * progress dialog, since the server has changed the password by then.
     */
    private void login() {

        try {

            // The endpoint is the configured API base URL with "Change_Pass" appended.
            strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "Change_Pass",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                                // The dialog is dismissed before parsing, so it goes away on every
                                // reply, including replies that fail to parse.
                                progress.dismiss();


                                try {

                                    JSONObject obj = new JSONObject(response);
                                    String message = obj.optString("Status");
                                    // Only a Status of "Success", in any letter case, counts as a
                                    // change; optString gives "" for a missing Status, which falls
                                    // to the error branch.
                                    if (message.equalsIgnoreCase("Success")) {

                                        // On success the session keys are overwritten with ""
                                        // rather than removed, so the user has to sign in again
                                        // with the new password. The LogIn screen is started and
                                        // this activity finished.
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("Username","");
                                        editor.putString("UserID", "");
                                        editor.putString("loginidd","");
                                        editor.putString("RouteNo", "");
                                        editor.putString("Start", "");
                                        editor.putString("UserType", "");
                                        editor.putString("End", "");
                                        editor.putString("password", "");
                                        editor.putString("UserType", "");
                                        editor.putString("statuspassword", "");
                                        editor.apply();

                                        Intent intent = new Intent(ChangePassword.this, LogIn.class);
                                        startActivity(intent);
                                        finish();
                                        new InfoAlert(ChangePassword.this, "Your Password has been changed successfully");


                                    } else {
                                        // Otherwise the server's Message text is shown as it
                                        // stands; a reply without Message shows an error banner
                                        // with empty text.
                                        new ErrorAlert(ChangePassword.this, obj.optString("Message"));
                                    }


                                } catch (Exception e) {
                                    // A reply that is not a JSON object lands here and shows a
                                    // generic error.
                                    new ErrorAlert(ChangePassword.this, "Error");
                                }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Timeouts and HTTP errors alike show the connection snackbar. The report is
                    // sent without getTelephony, so its device fields stay empty.
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");

                        Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo info = new DeviceInfo(ChangePassword.this, error.toString(), "ChangePassword, onErrorResponse in login Method");
                                info.sendData();


                            }
                        });

                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        ErrorMessageClass.ExceptionMethod(ChangePassword.this, e.toString(), "ChangePassword,  onErrorResponse in login Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the POST body, so the three EditText values
                    // are read at send time, not when login() runs. userid and usertype come from
                    // the fields loaded in onCreate.
                    Map<String, String> params = new HashMap<>();
                    // A missing apikey resource throws Resources.NotFoundException, which is
                    // caught so that the parameters gathered so far are still returned.
                    try {
                        params.put("userid", Userid);
                        params.put("oldpass", previouspassword.getText().toString());
                        params.put("newpass", newpasseord.getText().toString());
                        params.put("confirmpass", confirmpassword.getText().toString());
                        params.put("usertype",UserType);
                        params.put("api_key", getResources().getString(R.string.apikey));

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }

            };


            // No retry: a resent POST after a timeout would carry the old password that the server
            // may already have replaced.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(policy);
            requestQueue.add(strRequest);
            // The dialog is shown after the request is queued; onResponse dismisses it.
            progress.show();
        } catch (Exception e) {
            // Errors while building or queuing the request are shown raw and reported, and the
            // dialog is dismissed in case it is showing.
            new ErrorAlert(this, e.toString());
            Log.e("eeeeee", e.toString());

            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.getConnection(getApplicationContext())) {
                        DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword,login");
                        info.getTelephony();
                        info.sendData();
                    }
                }
            });


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only login() shows progress, so this branch runs only while a change request is waiting
        // for its reply; leaving the screen then hides the dialog.
        if (progress.isShowing()) {
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);

        }
    }

    @Override
    public void onBackPressed() {



        // Routes by the status flag read in onCreate: "0" returns to MainActivity, and "1" clears
        // the flag and opens LogIn. Any other value does nothing, and super.onBackPressed is never
        // called, so back alone does not close this screen.
        try {

            if(statuspasswordStr.equalsIgnoreCase("0")){

                startActivity(new Intent(ChangePassword.this,MainActivity.class));
                finish();

            }else if(statuspasswordStr.equalsIgnoreCase("1")) {

                SharedPreferences.Editor editor = preferences.edit();

                // Only statuspassword is cleared here; the other stored session values stay.
                editor.putString("statuspassword", "");


                editor.apply();


                startActivity(new Intent(ChangePassword.this,LogIn.class));
                finish();
            }

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.getConnection(getApplicationContext())) {
                        DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword,on backpressed");
                        info.getTelephony();
                        info.sendData();
                    }
                }
            });
        }





    }




    private String getDeviceIpAddress() {
        ConnectivityManager conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //handle the null pointer exception, if conman or its wifi info is null
        if (conman != null && conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            actualConnectedToNetwork = getWifiIp();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }


    /**
     * WifiManager gives the IPv4 address as an int with the first octet in the lowest byte, so the
     * octets are read from the low end, shifting by 8 after each one. Returns null when Wi-Fi is
     * off or the service is unavailable.
     */
    private String getWifiIp() {
        final WifiManager mainWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mainWifi != null && mainWifi.isWifiEnabled()) {
            //handle the null pointer exception, if mainwifi is null
            int ip = mainWifi.getConnectionInfo().getIpAddress();

            return ((ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "."
                    + ((ip >>>= 8) & 0xFF));
        }
        return null;
    }

    /**
     * Walks every interface and its addresses in enumeration order and returns the first IPv4
     * address that is not loopback; IPv6 addresses are skipped. Returns null when none is found,
     * or when the scan throws, in which case the error is also reported.
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkinterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkinterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ip = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ip)) {
                            // Return immediately rather than ensuring it is the last one
                            return ip;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.dismiss();
                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.getConnection(getApplicationContext())) {
                        DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword, getNetworkInterfaceIpAddress method");
                        info.getTelephony();
                        info.sendData();
                    }
                }
            });


        }
        return null;
    }



    /**
     * Scans the characters and returns true as soon as it has seen a digit, an uppercase letter, a
     * lowercase letter and one of the listed ASCII punctuation marks. If the string ends first, or
     * is empty, it returns false. Each character counts toward one class only, tested in the order
     * digit, upper, lower, special, and anything else, such as a space, is ignored. For example,
     * "Abcdefg1!" returns true on its last character, while "Abcdefgh1" returns false for lack of
     * a punctuation mark.
     */
    public static boolean checkpasswordString(String s) {
        char ch;
        boolean capitalFlag = false;
        boolean lowerCaseFlag = false;
        boolean numberFlag = false;
        boolean specialCharacter = false;
        for(int i=0;i < s.length();i++) {
            ch = s.charAt(i);
            // isDigit, isUpperCase and isLowerCase use Unicode categories, so non-ASCII letters
            // and digits also count.
            if( Character.isDigit(ch)) {
                numberFlag = true;
            }

            else if (Character.isUpperCase(ch)) {
                capitalFlag = true;
            } else if (Character.isLowerCase(ch)) {
                lowerCaseFlag = true;
            } else if ("~`!@#$%^&*()-_=+\\|[{]};:'\",<.>/?".contains(String.valueOf(ch))) {
                specialCharacter = true;
            }
            if(numberFlag && capitalFlag && lowerCaseFlag && specialCharacter )
                return true;
        }
        return false;
    }

    /**
     * Asks the server whether the stored login session is still valid and records the answer in
     * loginstatuss. A Success reply sets "0". Any other reply sets "1" and shows a non-cancelable
     * dialog whose OK button clears every stored preference, opens LogIn and finishes this screen.
     * Unlike login(), this request keeps Volley's default retry count.
     */
    private void loginstatus() {

        try {

            strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "Get_LoginStatus",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                JSONObject obj = new JSONObject(response);
                                String message = obj.optString("Status");
                                // A missing or different Status counts as not Success, so the
                                // session is treated as ended.
                                if (message.equalsIgnoreCase("Success")) {

                                  loginstatuss = "0";
                                } else {
                                    loginstatuss = "1";
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                                        builder.setTitle("");
                                        // getString throws when Message is absent. That skips the
                                        // dialog and shows the exception text through ErrorAlert,
                                        // with loginstatuss already set to "1".
                                        builder.setMessage(obj.getString("Message"));
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    SharedPreferences.Editor editor = preferences.edit();

                                                    // clear() removes every key in the "Login" file,
                                                    // whereas login()'s success path blanks selected
                                                    // keys.
                                                    editor.clear();
                                                    editor.apply();
                                                    Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_LONG).show();

                                                    Intent intent = new Intent(ChangePassword.this, LogIn.class);

                                                    startActivity(intent);
                                                    finish();

                                                    progress.dismiss();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();

                                    }


                            } catch (Exception e) {
                                new ErrorAlert(ChangePassword.this, e.toString() + "   " + "Error");


                            }


                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A failed check leaves loginstatuss at its previous value, so unless an
                    // earlier reply set "1", the submit path still goes ahead.
                    progress.dismiss();

                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");

                        Snackbar snackbar = Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo info = new DeviceInfo(ChangePassword.this, error.toString(), "ChangePassword, onErrorResponse in loginstatus Method");
                                info.sendData();


                            }
                        });

                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        ErrorMessageClass.ExceptionMethod(ChangePassword.this, e.toString(), "ChangePassword,  onErrorResponse in loginstatus Method");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    try {

                        // Read from preferences when the body is built, so a cleared session sends
                        // empty ids.
                        params.put("loginid", preferences.getString("loginidd", ""));

                        params.put("userid", preferences.getString("UserID","" ));

                        params.put("api_key", getResources().getString(R.string.apikey));


                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }


                    return params;
                }

            };


            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(policy);
            requestQueue.add(strRequest);
        } catch (Exception e) {
            // A failure to build or queue the check is reported under the label
            // "ChangePassword,login", the same label that login() uses.
            new ErrorAlert(ChangePassword.this, "Error");

            runOnUiThread(new Runnable() {
                public void run() {

                    NetworkConnection networkConnection = new NetworkConnection();
                    if (networkConnection.getConnection(getApplicationContext())) {
                        DeviceInfo info = new DeviceInfo(getApplicationContext(), e.toString(), "ChangePassword,login");
                        info.getTelephony();
                        info.sendData();
                    }
                }
            });


        }
    }
}
