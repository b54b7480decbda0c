/*
 * Loads a list of conductor/bus entries from a server into a spinner and, for each entry picked,
 * fetches that bus's latest location and shows it in four text fields. onCreate binds the views
 * and calls spinnerdataa, which posts the API key to the list endpoint on the shared Volley queue.
 * Its response fills the parallel conductorIds and conductorNames arrays, binds them through
 * setConductorNames and only then attaches the selection listener. Each pick other than the
 * placeholder posts its id to the location endpoint, and bussid ties each answer to the current
 * pick. Failures appear as dialogs or snackbars and are reported through DeviceInfo.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusTracking extends AppCompatActivity {

    /**
     * Display fields for the picked bus; each is set from one key of the location response and
     * cleared for the placeholder or an empty answer.
     */
    TextView busrouteno, trackdetail, datedata, trackk;
    Spinner conductordata;
    String conductornamee;
    /**
     * Null until the list response arrives; index 0 holds the placeholder label, and later slots
     * hold server names in response order.
     */
    String[] conductorNames = null;
    private static final String TAG = "BusTracking";
    /**
     * Parallel to conductorNames: slot N holds the id sent for spinner position N, with "0"
     * marking the placeholder.
     */
    String[] conductorIds = null;
    /**
     * Id of the most recent pick; each location response compares its own pick's id against it
     * before touching the fields.
     */
    String bussid;

    /**
     * One dialog shared by both requests; branches across the request callbacks call dismiss on
     * it.
     */
    ProgressDialog progress;
    /**
     * Root content view, used as the anchor for snackbars.
     */
    View parentLayout;

    /**
     * Holds the Data array from the last list response; both spinner arrays are sized from its
     * length.
     */
    JSONArray line = null;

    SharedPreferences preferences;

    ArrayAdapter<String> spinnerdataadapterr;

    ImageView updatebback;

    /**
     * The latest location request; each new pick replaces this reference, but requests already
     * queued for earlier picks still run.
     */
    StringRequest strRequest;

    SharedPreferences mandatepreferences;

    int socketTimeout = 30000;

    /**
     * Binds the views, prepares the shared dialog and starts the list request; an exception during
     * setup is reported rather than rethrown, so the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bustracking);
        try {
            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);

            progress = new ProgressDialog(BusTracking.this);
            progress.setMessage("Please wait...");
            progress.setCanceledOnTouchOutside(false);

            mandatepreferences = getSharedPreferences("mandatepreferences", Context.MODE_PRIVATE);

            conductordata = findViewById(R.id.conductor);

            parentLayout = findViewById(android.R.id.content);

            busrouteno = findViewById(R.id.busrouteno);
            trackdetail = findViewById(R.id.trackdetail);
            trackk = findViewById(R.id.trackk);
            datedata = findViewById(R.id.datedata);

            updatebback = findViewById(R.id.updatebback);

            // Starts the list request; the spinner has no adapter until that response is parsed.
            spinnerdataa();


            // Back control: opens MainActivity and finishes this activity, so pressing Back from
            // there does not return here.
            updatebback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BusTracking.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        }
        catch (final Exception e){
            // Setup failures are reported only when NetworkConnection.getConnection returns true
            // for the app context; otherwise the exception is dropped after the dialog is
            // dismissed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    NetworkConnection connection = new NetworkConnection();

                    if (connection.getConnection(BusTracking.this.getApplicationContext())){
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BusTracking,onCreate");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }


    /**
     * Posts the API key to the list endpoint and, on success, fills the id and name arrays, binds
     * the spinner and installs the selection listener that drives the location lookups. It returns
     * right after queueing; all further work happens in the callbacks.
     */
    public void spinnerdataa(){
        try {

            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Overrides the message set in onCreate for this request.
            progress.setMessage("Please Wait...");

            // The URL is the apiurllink string resource with Get_Conductorlist appended; the
            // listener, error listener and the overrides below all belong to this one request.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getResources().getString(R.string.apiurllink) + "Get_Conductorlist", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progress.dismiss();
                    System.out.println("the resdata-->" + response);
                    try {
                        // Re-decode the response text as UTF-8
                        String responseData = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                        JSONObject object = new JSONObject(responseData);
                        // getJSONArray throws when Data is missing or not an array, which sends
                        // control to the catch that shows an error alert.
                        line = object.getJSONArray("Data");
                        // Both arrays get one extra slot so that index 0 holds the placeholder
                        // entry; spinner position N then maps straight to conductorIds[N] and
                        // conductorNames[N], with the server row at N-1. For example, 3 rows in
                        // "Data" give arrays of length 4.
                        conductorIds = new String[line.length() + 1];
                        conductorNames = new String[line.length() + 1];
                        conductorNames[0] = "Select Conductor / Bus";
                        conductorIds[0] = "0";

                        for (int i = 0; i < line.length(); i++) {

                            JSONObject jsonObject = line.getJSONObject(i);
                            // getString throws if a row lacks id or Name, so one bad row abandons
                            // the whole list through the same catch.
                            String id = jsonObject.getString("id");
                            String Name = jsonObject.getString("Name");

                            conductorIds[i + 1] = id;
                            conductorNames[i + 1] = Name;
                        }

                        // View work is posted with runOnUiThread; when the caller is already on
                        // the main thread it runs at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progress.dismiss();

                                conductordata.setVisibility(View.VISIBLE);

                                // Must come after the loop, since the adapter is built from
                                // conductorNames as it stands now.
                                setConductorNames();

                                // The listener is set after the adapter, so the first selection
                                // the spinner reports is the placeholder at position 0, which only
                                // clears the fields.
                                conductordata.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    // Runs for each new selection. The placeholder id "0" clears
                                    // all four fields; any other id starts a location request for
                                    // that position. A server row whose id is "0" is treated as
                                    // the placeholder too.
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                                        try {
                                            progress.dismiss();

                                            // The position indexes the same arrays that fed the
                                            // adapter, so both arrays must stay parallel and in
                                            // the same order as conductorNames.
                                            bussid = conductorIds[position];
                                            conductornamee = conductorNames[position];

                                            // Logs with the picked id as the tag and a fixed text
                                            // as the message.
                                            Log.e(bussid, "bussidbussid");

                                            // Placeholder picked: the fields are emptied and no
                                            // request is sent.
                                            if (bussid.equalsIgnoreCase("0")) {
                                                busrouteno.setText("");
                                                trackdetail.setText("");
                                                datedata.setText("");
                                                trackk.setText("");
                                            } else {

                                                try {
                                                    // Builds a POST to Get_BusLiveLocation whose body
                                                    // carries the picked id and the API key; the
                                                    // anonymous subclass below supplies those
                                                    // parameters.
                                                    strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "Get_BusLiveLocation",
                                                            new Response.Listener<String>() {
                                                                @Override
                                                                public void onResponse(String response) {
                                                                    // The answer to an earlier pick is dropped, so the
                                                                    // fields always show the bus picked last.
                                                                    if (!conductorIds[position].equalsIgnoreCase(bussid)) {
                                                                        return;
                                                                    }
                                                                    try {

                                                                        JSONObject json = new JSONObject(response);

                                                                        JSONArray jsonArray = json.optJSONArray("Data");

                                                                        // optJSONArray gives null when Data is missing, so
                                                                        // length throws and control goes to the catch below,
                                                                        // which shows an error alert instead of clearing the
                                                                        // fields.
                                                                        int count = jsonArray.length();

                                                                        // An empty Data array counts as no location: an info
                                                                        // alert appears and the fields are cleared.
                                                                        if (count == 0) {

                                                                            progress.dismiss();

                                                                            new InfoAlert(BusTracking.this, "No Data found!");

                                                                            busrouteno.setText("");
                                                                            trackdetail.setText("");
                                                                            datedata.setText("");
                                                                            trackk.setText("");

                                                                        } else {

                                                                            // Each row overwrites the same four fields, so with
                                                                            // several rows the last one is shown; for example,
                                                                            // rows A and B leave B's values on screen.
                                                                            for (int i = 0; i < count; i++) {

                                                                                JSONObject jsonObject = jsonArray.optJSONObject(i);

                                                                                // Keys map to views as given: Name to busrouteno,
                                                                                // BusRouteno to trackdetail, Date to datedata and
                                                                                // Location to trackk. optString yields an empty
                                                                                // string for a missing key, so an absent value
                                                                                // blanks its field.
                                                                                busrouteno.setText(jsonObject.optString("Name"));
                                                                                trackdetail.setText(jsonObject.optString("BusRouteno"));
                                                                                datedata.setText(jsonObject.optString("Date"));
                                                                                trackk.setText(jsonObject.optString("Location"));
                                                                            }
                                                                        }
                                                                    } catch (final Exception e) {

                                                                        // Parse failures show the exception text in an error
                                                                        // alert; the fields keep whatever they held.
                                                                        progress.dismiss();
                                                                        new ErrorAlert(BusTracking.this, "Error    " + e.toString());

                                                                    }
                                                                }
                                                            },
                                                            new Response.ErrorListener() {
                                                                // Network or server failures of a location request
                                                                // show a snackbar and report the error through
                                                                // DeviceInfo; the fields keep their previous values.
                                                                @Override
                                                                public void onErrorResponse(final VolleyError error) {

                                                                    progress.dismiss();
                                                                    try {
                                                                        progress.dismiss();
                                                                        System.out.println(error + "==erroris");

                                                                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();

                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Unlike the other reports in this class, this one
                                                                                // calls sendData without getTelephony first.
                                                                                DeviceInfo deviceInfo = new DeviceInfo(BusTracking.this, error.toString(), "BusTracking, onErrorResponse in onItemSelected Method");
                                                                                deviceInfo.sendData();
                                                                            }
                                                                        });
                                                                    }
                                                                    catch (final Exception e) {
                                                                        // If building the snackbar or the report throws, a
                                                                        // more general snackbar appears and the exception
                                                                        // goes to ErrorMessageClass with a location label.
                                                                        progress.dismiss();
                                                                        e.printStackTrace();

                                                                        Snackbar.make(parentLayout,
                                                                                "Currently we are facing an issue request you. Please request sometime try again.",
                                                                                Snackbar.LENGTH_SHORT).show();
                                                                        ErrorMessageClass.ExceptionMethod(BusTracking.this, e.toString(), "BusTracking,  onErrorResponse in onItemSelected Method");

                                                                    }

                                                                }
                                                            }) {
                                                        // Form parameters for the location request. A
                                                        // missing apikey resource is caught, and the request
                                                        // then goes out with the userid alone.
                                                        @Override
                                                        protected Map<String, String> getParams() {
                                                            Map<String, String> params = new HashMap<String, String>();


                                                            try {

                                                                // The id of this request's own pick, whatever was
                                                                // picked by the time Volley builds the body.
                                                                params.put("userid", conductorIds[position]);
                                                                params.put("api_key", getResources().getString(R.string.apikey));


                                                            } catch (Resources.NotFoundException e) {
                                                                e.printStackTrace();
                                                            }

                                                            return params;
                                                        }
                                                    };

                                                    // Each change of the spinner sends a request on the
                                                    // app's queue; responses may arrive out of order,
                                                    // and only the current pick's answer sets the fields.
                                                    RequestQueue requestQueue = MySingleton.getInstance().getRequestQueue();
                                                    requestQueue.add(strRequest);
                                                }
                                                catch (final Exception e) {

                                                    // Failures while building or queueing the request
                                                    // are reported with device details under the label
                                                    // passed here, after the dialog is dismissed.
                                                    progress.dismiss();

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            progress.dismiss();
                                                            DeviceInfo deviceInfo = new DeviceInfo(BusTracking.this.getApplicationContext(), e.toString(), "BusTracking,  all students");
                                                            deviceInfo.getTelephony();
                                                            deviceInfo.sendData();
                                                        }
                                                    });

                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any other failure in handling the pick only
                                            // dismisses the dialog and constructs a
                                            // NetworkConnection; nothing is reported.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    progress.dismiss();
                                                    new NetworkConnection();
                                                }
                                            });
                                        }
                                    }

                                    // A cleared selection leaves the fields as they were.
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {

                                    }

                                });

                            }
                        });
                    }
                    catch (Exception e) {

                        // Parsing failed: an alert shows the exception text and the failure is
                        // reported with device details. When the failure comes from the parsing,
                        // setConductorNames is not reached and the spinner gets no adapter.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ErrorAlert(BusTracking.this, "Error    " + e.toString());
                                DeviceInfo deviceInfo = new DeviceInfo(BusTracking.this.getApplicationContext(), e.toString(), "BusTracking,spinnerdata onResponse");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });

                    }
                }
            }, new Response.ErrorListener() {
                // Any failure of the list request first shows a generic slow-internet dialog. When
                // the server did send a response, its body is read as JSON and its message field
                // appears in a second dialog over the first; with no response, only the first
                // dialog appears and the progress dialog is not dismissed here.
                @Override
                public void onErrorResponse(VolleyError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BusTracking.this);
                    builder.setTitle("");
                    builder.setMessage("Your Internet is slow , Please try again ...");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                    NetworkResponse response = error.networkResponse;
                    try {
                        System.out.println("val of error before if is " + error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        try {
                            progress.dismiss();
                            System.out.println("val of response is in try");
                            // Decodes the error body with the charset named in the response
                            // headers; Volley's parser falls back to ISO-8859-1 when none is
                            // given.
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            System.out.println("val of response is " + jsonString);
                            // A non-JSON body, or one without a message field, throws here, so
                            // only the slow-internet dialog remains.
                            JSONObject object = new JSONObject(jsonString);
                            String err_msg = object.getString("message");
                            // Any failure in showing this dialog falls into the catch below and
                            // is only printed.
                            new android.app.AlertDialog.Builder(BusTracking.this).setCancelable(false)
                                    .setMessage(err_msg)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }) {
                // Sends no extra headers; the request carries only what Volley adds itself.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> headers = new HashMap<String, String>();

                    return headers;
                }

                // The list request's body holds only the API key, form-encoded by Volley for this
                // POST.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("api_key", getString(R.string.apikey));

                    return params;
                }
            };


            // Queued on the shared queue from MySingleton; nothing here waits for the answer.
            RequestQueue queue = MySingleton.getInstance().getRequestQueue();
            queue.add(stringRequest);

        } catch (final Exception e) {

            // Failures before queueing are only reported with device details; no message reaches
            // the user and the spinner stays empty.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(BusTracking.this.getApplicationContext(), e.toString(), "BusTracking,spinnerdata");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });

        }

    }


    /**
     * Binds the spinner to conductorNames. It must run only after the response has filled that
     * array; a null array makes the adapter throw, and the exception goes to the catch below.
     */
    private void setConductorNames() {
        try {

            // The adapter uses the array it is given directly, so later replacing conductorNames
            // with a new array does not update the spinner; the adapter must be rebuilt.
            spinnerdataadapterr = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_item, conductorNames);
            conductordata.setAdapter(spinnerdataadapterr);
            // Set after setAdapter; the adapter reads this layout only when the spinner builds its
            // drop-down rows.
            spinnerdataadapterr.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        } catch (Exception e) {

            // On a failed bind the dialog is dismissed and a NetworkConnection is constructed; the
            // spinner is left as it was and nothing is reported.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progress.dismiss();
                    new NetworkConnection();
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                }
            });
        }

    }
}
