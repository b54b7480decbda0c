/*
 * Runs the NFC card-scan screen. While resumed it holds NFC foreground dispatch and a ripple
 * animation, and each tag delivered to onNewIntent has its id turned into hex text and posted to
 * the server. The reply decides the next step: a row coded "3" opens Cardstudentdetail with the
 * student's fields as extras, other known codes show a message whose OK restarts this screen, and
 * an empty list shows an unauthorized-access dialog. The progress dialog is shared state: onResume
 * skips ripple and NFC setup while it shows, and onPause and its cancel listener drop requests
 * tagged TAG. tagId carries the scanned id from resolveIntent into insrtdata and is cleared
 * whenever the screen is left.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.skyfishjy.library.RippleBackground;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardDetail extends AppCompatActivity {

    /**
     * Null when the device has no NFC hardware; each use in onResume and onPause checks it first.
     */
    private NfcAdapter mAdapter;
    /**
     * Built in onCreate to reopen this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a tag found
     * while the screen is on top arrives in onNewIntent of this instance instead of starting a new
     * one.
     */
    private PendingIntent mPendingIntent;
    /**
     * One reusable dialog for showMessage; its Ok button has no listener, so pressing it just
     * closes the dialog. The unauthorized-access handler also dismisses it.
     */
    private AlertDialog mDialog;
    /**
     * Set on the Volley request and passed to cancelPendingRequests, so onPause and the progress
     * cancel listener can drop this screen's calls.
     */
    public static final String TAG = "CardDetail";

    RequestQueue requestQueue;
    SharedPreferences preferences,mandatepreferences;
    String tagData,loginstatuss = "0",tagId,versionName;
    ProgressDialog progress;
    Boolean haveData = false;
    View parentLayout;
    TextView txt_userName;
    Spinner segment;
    /**
     * Per-attempt timeout in milliseconds for the Volley retry policy: 30000 ms is 30 seconds.
     */
    int socketTimeout = 30000;
    StringRequest strRequest;
    String mandatedata="0";
    ImageView imgview_logout,privacyypolicy,refreshbutton,updatebback;
    Dialog dialog;
    RippleBackground rippleBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admindetail);
        try {
            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.setCanceledOnTouchOutside(false);

            mandatepreferences = getSharedPreferences("mandatepreferences", Context.MODE_PRIVATE);
            // loginstatuss is "0" from its declaration, so on a fresh create this block runs and
            // sets up the views and NFC objects that onResume and onPause use.
            if (loginstatuss.equalsIgnoreCase("0")) {

                // Back can still cancel the dialog even though outside touches cannot. Cancelling
                // drops requests tagged TAG and then calls onResume directly, so the ripple and
                // foreground dispatch that onResume skips while progress shows can be set up
                // again.
                progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MySingleton.getInstance().cancelPendingRequests(TAG);
                        onResume();
                    }
                });
                parentLayout = findViewById(android.R.id.content);

                updatebback = findViewById(R.id.updatebback);
                rippleBackground = findViewById(R.id.content);
                mDialog = new AlertDialog.Builder(this).setNeutralButton("Ok", null).create();

                // Without NFC hardware the error dialog is shown but the screen stays open, and
                // later NFC calls are skipped by their null checks.
                mAdapter = NfcAdapter.getDefaultAdapter(this);
                if (mAdapter == null) {
                    showMessage(R.string.error, R.string.no_nfc);

                }
                // Leaving by this button goes to MainActivity and finishes this screen. tagId is
                // cleared after finish, which only marks the activity for closing, so the clear
                // still runs.
                updatebback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CardDetail.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        tagId="";
                    }
                });

                // The wrapped intent targets this class, so the system routes scanned tags back to
                // this activity instead of its normal tag handling.
                mPendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);


            }
        }catch (Exception e){
            // Any setup failure is reported with its text and the "CardDetail,onCreate" label
            // through DeviceInfo, but only when NetworkConnection reports a connection; nothing is
            // shown to the user.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if (new NetworkConnection().getConnection(getApplicationContext())){
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "CardDetail,onCreate");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system pauses this activity before onNewIntent, so a lookup started there already
        // has progress showing when this runs. Ripple and NFC dispatch then stay off while it
        // shows.
        if (!progress.isShowing()){
            if (!rippleBackground.isRippleAnimationRunning()) {
                rippleBackground.startRippleAnimation();
            }
            if(mAdapter!=null){
                // A disabled adapter still gets foreground dispatch below. The settings prompt
                // appears on every resume until NFC is turned on, including on return from the
                // settings screen.
                if (!mAdapter.isEnabled()) {
                    showWirelessSettingsDialog();
                }

                // Null filters and tech lists make every discovered tag come here, delivered as
                // ACTION_TAG_DISCOVERED through mPendingIntent.
                mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            }
        }
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        // Dismissing the dialog goes with cancelling requests tagged TAG, so a lookup still in
        // flight is dropped when the screen leaves the foreground.
        if (progress.isShowing()){
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);
        }
        if (rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.stopRippleAnimation();
        }
        // Foreground dispatch has to be turned off before the activity leaves the foreground, so
        // it is undone here every time onResume could have set it.
        if(mAdapter!=null){
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Only tag-discovery actions are handled; any other action is ignored. The tag's id becomes
     * tagId in hex and insrtdata posts it. A missing EXTRA_TAG makes getTechList throw, which
     * shows the ErrorAlert and is reported through DeviceInfo when online.
     */
    private void resolveIntent(Intent intent) {
        try{
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                    || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
                Tag myTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = myTag.getTechList();
                tagId=dumpTagData(myTag);
                Log.e(tagId,"tagggsssstagggssss");
              insrtdata();
            }
        }catch (Exception e){
            new ErrorAlert(CardDetail.this,"Something went wrong! Please contact to the School Authortyhh");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(getApplicationContext())){
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "CardDetail, resolve intent");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }
    /**
     * Only the tag's id bytes are used, not its contents. The Parcelable is cast to Tag, so any
     * other type throws ClassCastException.
     */
    private String dumpTagData(Parcelable p) {
        StringBuilder sb = new StringBuilder();
        Tag tag = (Tag) p;
        byte[] id = tag.getId();
        sb.append(getHex(id));
        return sb.toString();
    }
    /**
     * Writes two lowercase hex digits per byte, each followed by a space, including the last,
     * because the i >= 0 test holds for every index. For id bytes 0x04, 0xA1 the result is "04 a1
     * ", and getParams trims only the trailing space, so the server receives "04 a1". An empty
     * array gives "".
     */
    private String getHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i <= bytes.length - 1; ++i) {

            int b = bytes[i] & 0xff;
            // Pads values below 16 so each byte is two digits: 0x04 gives "04", not "4".
            if (b < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b));
            if (i >= 0) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
    /**
     * Tags arrive here because of the SINGLE_TOP pending intent; the activity is paused before
     * this runs and resumed after it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resolveIntent(intent);
    }

    /**
     * Reuses mDialog, so a second call replaces the title and message of the one already shown.
     */
    private void showMessage(int title, int message) {
        mDialog.setTitle(title);
        mDialog.setMessage(getText(message));
        mDialog.show();
    }
    /**
     * Ok opens the system NFC settings screen; Cancel just closes the dialog and leaves NFC off.
     */
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setMessage(R.string.nfc_disabled);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.create().show();
    }
    /**
     * Reads the string two hex digits at a time and appends each pair as one char: "41" becomes
     * (char) 65, which is 'A'. An odd length makes the last substring run past the end and throw.
     * A non-hex pair throws NumberFormatException, and the spaces getHex writes are not skipped.
     */
    public String unHex(String arg) {

        String str = "";
        for (int i = 0; i < arg.length(); i += 2) {
            String s = arg.substring(i, (i + 2));
            int decimal = Integer.parseInt(s, 16);
            str = str + (char) decimal;
        }
        return str;
    }
    /**
     * Uppercase hex with no separators, built from the high nibble and then the low nibble of each
     * byte: 0x04, 0xA1 gives "04A1", unlike getHex's "04 a1 ".
     */
    String ByteArrayToHexString(byte [] inarray) {
        int i, j, in;
        String [] hex = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
        String out = "";

        for (j = 0; j < inarray.length; ++j) {
            in = inarray[j] & 0xff;
            i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out +=hex[i];
        }
        return out;

    }




    /**
     * Back always leaves to MainActivity and finishes this screen rather than returning through
     * the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CardDetail.this,MainActivity.class));
        finish();
        tagId="";

    }

    /**
     * Posts tagId to the StudentDetail_By_TagId_p1 endpoint and shows progress until Volley
     * answers on the main thread. The response is JSON with a Data array, and each row's own Data
     * field picks the action. Failures while setting up the request show "Error1" and are reported
     * through DeviceInfo when online.
     */
    public void insrtdata(){
        try {
            final String scannedTagId = tagId;
            strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink)+"StudentDetail_By_TagId_p1",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed first, so every branch below, including the JSON error
                            // catch, leaves the screen without the progress dialog.
                            progress.dismiss();
                            try{
                                System.out.print(response+"responseee");
                                Log.e(response,"response");
                                JSONObject showdata = new JSONObject(response);
                                // optJSONArray gives null when Data is absent or not an array. The
                                // length call then throws, and the catch below shows the exception
                                // text.
                                JSONArray dataArray = showdata.optJSONArray("Data");
                                int rowCount = dataArray.length();
                                // An empty list means no student matched this tag.
                                if(rowCount==0){
                                    tagId="";
                                    new AlertDialog.Builder(CardDetail.this)
                                            .setTitle("")
                                            .setMessage("UnAuthorized Access! Please contact to the School Authority")
                                            .setCancelable(true)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {


                                                    // OK starts a fresh CardDetail and finishes this
                                                    // one. This resets the screen and turns NFC dispatch
                                                    // back on through the new instance's onResume.
                                                    try {
                                                        Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                        startActivity(intent);
                                                        finish();
                                                        tagId="";
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }


                                                    mDialog.dismiss();

                                                }
                                            }).create().show();
                                }else {

                                    // Each row is handled on its own, so a list with two rows can
                                    // start two screens or show two dialogs. A Data value not
                                    // matched below is skipped silently.
                                    for (int j = 0; j < rowCount; j++) {

                                        JSONObject order = dataArray.optJSONObject(j);
                                        // Code "3" opens Cardstudentdetail. This screen is not
                                        // finished, so returning from it lands back here, and
                                        // onResume restarts ripple and NFC.
                                        if (order.optString("Data").equalsIgnoreCase("3")) {

                                            Intent intent = new Intent(CardDetail.this, Cardstudentdetail.class);
                                            intent.putExtra("issueto", order.optString("issueto"));
                                            // optInt gives 0 when ID is missing or not a number.
                                            intent.putExtra("id", order.optInt("ID"));
                                            intent.putExtra("student_image", order.optString("StudentPhoto"));
                                            // Missing names become empty strings, so FirstName "X"
                                            // with no LastName gives "X " with a trailing space.
                                            intent.putExtra("name", order.optString("FirstName") + " " + order.optString("LastName"));
                                            intent.putExtra("roll", order.optString("Scholar_No"));
                                            intent.putExtra("class", order.optString("class"));
                                            intent.putExtra("father_name", order.optString("FatherName"));
                                            intent.putExtra("phone", order.optString("Father_ContactNo"));
                                            intent.putExtra("motherphoneno", order.optString("Mother_ContactNo"));
                                            intent.putExtra("address", order.optString("Address"));
                                            intent.putExtra("father_image", order.optString("FatherPhoto"));
                                            intent.putExtra("mother_image", order.optString("MotherPhoto"));
                                            // INOUT falls back to 1 when it is absent.
                                            intent.putExtra("val_inout", order.optInt("INOUT", 1));
                                            intent.putExtra("guardianphotoo", order.optString("GuardianOhoto"));
                                            intent.putExtra("guardiancontact", order.optString("GuardianContact"));
                                            intent.putExtra("guardianphotoo2", order.optString("GuardianPhoto2"));
                                            intent.putExtra("guardiancontact2", order.optString("GuardianContact2"));
                                            // This is the tagId field as read when the response
                                            // arrives, not the scannedTagId captured for the
                                            // request.
                                            intent.putExtra("tagId", tagId);
                                            intent.putExtra("studenttype", order.optString("StudentType"));
                                            intent.putExtra("boardingtype", order.optString("BoardingType"));
                                            intent.putExtra("studenttypeid", order.optString("Studenttypeid"));
                                            intent.putExtra("boardingtypeid", order.optString("BoardingTypeId"));
                                            startActivity(intent);
                                        }else  if (order.optString("Data").equalsIgnoreCase("0")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardDetail.this);
                                            alertDialogBuilder.setTitle("");
                                            alertDialogBuilder.setMessage(order.getString("Assignto"));
                                            // Not cancelable, so only OK closes it, and back
                                            // cannot skip the restart.
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId="";


                                                }
                                            });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();


                                        }
                                        else  if (order.optString("Data").equalsIgnoreCase("1")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardDetail.this);
                                            alertDialogBuilder.setTitle("");
                                            alertDialogBuilder.setMessage(order.getString("Assignto"));
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId="";


                                                }
                                            });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();


                                        }
                                        else  if (order.optString("Data").equalsIgnoreCase("11")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardDetail.this);
                                            alertDialogBuilder.setTitle("");
                                            alertDialogBuilder.setMessage(order.getString("Message"));
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId="";


                                                }
                                            });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();


                                        }
                                        else  if (order.optString("Data").equalsIgnoreCase("4")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardDetail.this);
                                            alertDialogBuilder.setTitle("");
                                            alertDialogBuilder.setMessage(order.getString("Assignto"));
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId="";


                                                }
                                            });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();


                                        }
                                        else  if (order.optString("Data").equalsIgnoreCase("5")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardDetail.this);
                                            alertDialogBuilder.setTitle("");
                                            alertDialogBuilder.setMessage(order.getString("Assignto"));
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId="";


                                                }
                                            });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();


                                        }
                                        else  if (order.optString("Data").equalsIgnoreCase("8")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CardDetail.this);
                                            alertDialogBuilder.setTitle("");
                                            alertDialogBuilder.setMessage(order.getString("Assignto"));
                                            alertDialogBuilder.setCancelable(false);
                                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(CardDetail.this,CardDetail.class);
                                                    startActivity(intent);
                                                    finish();
                                                    tagId="";


                                                }
                                            });

                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();


                                        }

                                    }
                                }

                            } catch (Exception e) {
                                // Covers bad JSON, a missing Data array and missing Assignto or
                                // Message keys; the raw exception text is shown to the user.
                                new ErrorAlert(CardDetail.this, "Error " + e.toString());
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts after the retry policy runs out, lost connections and server error
                    // statuses all land here with the same no-connection snackbar.
                    progress.dismiss();
                    try {
                        progress.dismiss();

                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        // DeviceInfo gets the Volley error text and a label naming this handler.
                        // Unlike the other reports, getTelephony is not called before sendData
                        // here.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(CardDetail.this,error.toString(), "CardDetail, onErrorResponse in insrtdata Method");
                                deviceInfo.sendData();
                            }
                        });
                    } catch (Exception e) {
                        // If the snackbar or the report fails, a different snackbar is shown and
                        // the exception goes to ErrorMessageClass.ExceptionMethod.
                        progress.dismiss();
                        e.printStackTrace();
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(CardDetail.this, e.toString(), "CardDetail,  onErrorResponse in insrtdata Method");
                    }
                }
            }){
                @Override
                protected Map<String,String> getParams(){
                    // Volley calls this when it builds the form-encoded body, after insrtdata has
                    // returned. If the apikey resource is missing, the map goes out with Tagid but
                    // without api_key.
                    Map<String,String> params = new HashMap<String, String>();
                    try {
                        Log.e(scannedTagId.trim(),"tagidd");
                        // The scanned id is taken when insrtdata is called, so a later change to
                        // tagId (back, another scan) does not change what gets sent.
                        params.put("Tagid",scannedTagId.trim());
                        params.put("api_key", getResources().getString(R.string.apikey));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // Uses 30 seconds per attempt with Volley's default retry count and backoff
            // multiplier; a request that times out on every attempt reaches onErrorResponse.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                    socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(retryPolicy);
            // Tagged with TAG on MySingleton's queue, so the cancel calls there drop it.
            strRequest.setTag(TAG);
            MySingleton.getInstance().getRequestQueue().add(strRequest);
            // Shown after the request is queued. The response is delivered later on the main
            // thread, so it cannot dismiss progress before this show runs.
            progress.show();
        }catch (Exception e){
            // Covers failures while building or queuing the request. progress is dismissed in case
            // it was already shown.
            new ErrorAlert(CardDetail.this,"Error1");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    if (new NetworkConnection().getConnection(getApplicationContext())){
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "CardDetail,insrtdata");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

}
