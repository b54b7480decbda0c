/*
 * Lists the accounts of one chosen user category and lets the operator end a chosen account's
 * session on the server. onCreate wires the views and calls getadmindata, which posts the category
 * code held in typedata and refills the two StudentDetails lists. showStudentDataList then
 * rebuilds the RecyclerView from the filtered list. The search box and the voice prompt both
 * narrow that filtered list in place. loginstatus asks the server whether this device's own login
 * is still valid and sets loginstatuss, which gates every logout tap; a failed check clears the
 * saved preferences and opens LogIn.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields on this activity and is shared by the callbacks: typedata picks the
 * category to fetch, loginstatuss decides whether taps may log anyone out, and the two lists feed
 * the adapter.
 */
public class LogoutFeature extends AppCompatActivity {

    private static final String TAG ="LogoutFeature" ;
    /**
     * Holds the top speech result from onActivityResult before it is copied into the search box.
     */
    String spokenText;
    RequestQueue requestQueue;
    /**
     * Per-attempt Volley timeout in milliseconds, 180000 ms or 3 minutes. All three requests in
     * this class use it.
     */
    int socketTimeout=180000;
    /**
     * Opened from the "Login" file in onCreate. It supplies UserID, UserType and loginidd to the
     * request parameters.
     */
    SharedPreferences preferences;
    ProgressDialog progress;
    /**
     * Used by both loginstatus and the logout confirmation, and each replaces the reference. The
     * queue keeps its own hold on any request already added, so a replaced request still runs.
     */
    StringRequest strRequest;
    /**
     * Read once in onCreate. It is an empty string when nothing is saved, and that empty value is
     * then posted as userid.
     */
    String UserID;
    RecyclerView recycler;
    private RecyclerView.LayoutManager layoutManager;
    LinearLayout empty_image;
    TextView countt;
    ImageView google_search,updatebback;
    EditText searchmembers;
    TextView admindata,guarddata,conductordata;
    /**
     * Category code that getadmindata posts as "type". It starts at "0", the same code the Admin
     * spinner choice sets.
     */
    String typedata="0";
    View parentLayout;
    /**
     * Matched in onActivityResult to tell the speech result apart from other results.
     */
    final int REQ_CODE_SPEECH_INPUT = 101;
    /**
     * "0" lets a row tap open the logout prompt. loginstatus sets it to "1" when the server
     * reports anything but Success, and after that taps do nothing. It starts at "0", so taps work
     * until the status reply arrives.
     */
    String loginstatuss="0";
    Spinner segmentt;
    JSONArray line = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One try block wraps all setup. Any exception skips the rest of the wiring and is
        // reported through DeviceInfo with the tag shown in the catch.
        try {
            setContentView(R.layout.logoutfeatureme);


            // A single queue from MySingleton serves every request here. It must be set before
            // getadmindata below adds to it.
            requestQueue = MySingleton.getInstance().getRequestQueue();

            google_search=findViewById(R.id.google_search);
            // The microphone icon starts voice search, and its result ends up in the search box.
            google_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        askSpeechInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // progress bar
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            // Not cancelable, so back or an outside touch cannot close it. Every request path has
            // to dismiss it itself.
            progress.setCancelable(false);

            updatebback=findViewById(R.id.updatebback);
            searchmembers=findViewById(R.id.searchmembers);
            recycler=findViewById(R.id.masterlogout);
            parentLayout = findViewById(android.R.id.content);
            recycler.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            // This grid only lasts until the first showStudentDataList call, which installs a
            // LinearLayoutManager every time it runs.
            recycler.setLayoutManager(new GridLayoutManager(this, 2));
            recycler.setNestedScrollingEnabled(false);

            preferences = this.getSharedPreferences("Login", MODE_PRIVATE);
            // An empty default keeps later string use from failing when no user has been saved.
            UserID = preferences.getString("UserID", "");

            empty_image=findViewById(R.id.empty_image);
            countt=findViewById(R.id.countt);

            // The first fetch uses typedata "0" and runs before the spinner listener is attached,
            // so the list loads even if no selection event arrives.
            getadmindata();


            segmentt=findViewById(R.id.segmentt12);

            // Each recognised label sets a category code and then refetches. A label that matches
            // none of these branches leaves typedata and the list unchanged. For example, choosing
            // "Warden" sets typedata to "4", so the next request posts type=4.
            segmentt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Labels are compared ignoring case, so the spinner entries must match these
                    // words apart from letter case.
                    if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Admin"))
                    {
                        typedata="0";

                        getadmindata();
                    }
                    else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Conductor"))
                    {
                        typedata="1";

                        getadmindata();
                    }
                    else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Guard"))
                    {
                        typedata="2";

                        getadmindata();
                    }else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Resident"))
                    {
                        typedata="5";

                        getadmindata();
                    }else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Warden"))
                    {
                        typedata="4";

                        getadmindata();
                    }else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Resident Guard"))
                    {
                        typedata="3";

                        getadmindata();
                    }else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Warden Guard"))
                    {
                        typedata="3";

                        getadmindata();
                    }else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Principal"))
                    {
                        typedata="7";

                        getadmindata();
                    }else   if(segmentt.getSelectedItem().toString().equalsIgnoreCase("Principal Guard"))
                    {
                        typedata="6";

                        getadmindata();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Only onTextChanged does work. It refilters on every edit, including the text set by
            // voice input.
            searchmembers.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // A non-empty query rebuilds the filtered list from the full list. An
                        // empty query restores every row from the last fetch.
                        if (s.toString().length() > 0) {

                            filteredstudentDetail_ArrayList.clear();
                            StudentDetails student;
                            for (int i = 0; i < studentDetail_ArrayList.size(); i++) {
                                student = studentDetail_ArrayList.get(i);

                                // getAddress holds the server's UserName and getName the Name
                                // field, as set in getadmindata. A row matches if either one
                                // contains the query, compared in lowercase. For example, the
                                // query "ram" matches UserName "Ramesh01".
                                String username = student.getAddress();
                                // String.valueOf gives the text "null" for a null name, so the
                                // lowercase call below does not throw on it.
                                String name= String.valueOf(student.getName());
                                Log.e(username.toLowerCase() + "  "+s.toString().toLowerCase(),"yes2");
                                if (username.toLowerCase().contains(s.toString().toLowerCase())||name
                                        .toLowerCase().contains(s.toString()
                                                .toLowerCase())) {

                                    filteredstudentDetail_ArrayList.add(student);
                                }

                            }

                        } else {

                            filteredstudentDetail_ArrayList.clear();
                            filteredstudentDetail_ArrayList.addAll(studentDetail_ArrayList);

                        }
                        // A fresh adapter is set rather than notifying the old one, so the list is
                        // redrawn after every keystroke.
                        showStudentDataList();
                    } catch (Exception e) {
                        // A failure here is sent through DeviceInfo only when NetworkConnection
                        // reports a connection; otherwise it is dropped silently.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (new NetworkConnection().getConnection(getApplicationContext())) {
                                    final DeviceInfo deviceInfo = new DeviceInfo(LogoutFeature.this, e.toString(), "LogoutFeature, OnViewCreated");
                                    deviceInfo.getTelephony();
                                    deviceInfo.sendData();
                                  
                                }

                            }
                        });

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Opens MainActivity and finishes this screen, the same as the back key.
            updatebback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent=new Intent(LogoutFeature.this,MainActivity.class);
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Runs last in setup. Until its reply arrives, loginstatuss stays "0", so row taps can
            // open the logout prompt before the check completes.
            loginstatus();



        } catch (final Exception e) {

            // Setup failures are only reported; the screen stays with whatever views were wired
            // before the exception.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogoutFeature,send master data");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                   
                }
            });
        }


    }

    /**
     * Full result of the last successful fetch, replaced on each reply. The search filter reads
     * from it and never changes it.
     */
    ArrayList<StudentDetails> studentDetail_ArrayList = new ArrayList<>();
    /**
     * What the adapter shows. getadmindata fills it alongside the full list, and the search box
     * narrows it. Both lists hold the same StudentDetails objects, not copies.
     */
    ArrayList<StudentDetails> filteredstudentDetail_ArrayList = new ArrayList<>();
    ArrayList<StudentDetails> arrayList = new ArrayList<>();

    /**
     * Posts type, userid and api_key to Get_loginDetail. On reply it reads the "Data" array into
     * both lists and redraws. The progress dialog opens after the request is queued and is closed
     * by either listener.
     */
    private void getadmindata() {
        try {

            StringRequest postRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink)+"Get_loginDetail",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The progress dialog is dismissed before parsing. A malformed reply
                            // shows an error, and the list is redrawn from what the lists hold.
                            progress.dismiss();

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                // A reply without a Data array throws here, before the lists are
                                // cleared. The previous rows therefore stay and are redrawn after
                                // the error alert.
                                JSONArray data= jsonObject.getJSONArray("Data");
                                final int count = data.length();
                                studentDetail_ArrayList.clear();
                                filteredstudentDetail_ArrayList.clear();

                                // An empty Data array leaves both lists empty. showStudentDataList
                                // then shows the empty image and a count of 0.
                                if(count>0) {
                                    for (int i = 0; i < count; i++) {
                                        // A non-object entry returns null here and throws on the
                                        // next line. The catch below drops the rest of the reply
                                        // and redraws the rows read so far.
                                        JSONObject c1 = data.optJSONObject(i);


                                        StudentDetails studentDetails = new StudentDetails();

                                        // Fields go into setters with other names: UserName
                                        // becomes address, UserType becomes phoneNo and Type
                                        // becomes roll_no. Search and row text read only address
                                        // and name. optInt gives 0 and optString gives an empty
                                        // string when a key is missing.
                                        studentDetails.setId(c1.optInt("LoginId"));
                                        studentDetails.setAddress(c1.optString("UserName"));
                                        studentDetails.setName(c1.optString("Name"));
                                        studentDetails.setPhoneNo(c1.optString("UserType"));
                                        studentDetails.setRoll_no(c1.optString("Type"));

                                        studentDetail_ArrayList.add(studentDetails);
                                        filteredstudentDetail_ArrayList.add(studentDetails);



                                    }

                                }




                                // Runs on the main thread, as Volley delivers responses there, so
                                // touching the views directly is allowed.
                                showStudentDataList();

                            } catch (Exception e) {

                                new ErrorAlert(LogoutFeature.this, "Error " + e.toString());
                                showStudentDataList();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request shows a snackbar and reports the Volley error through
                    // DeviceInfo. The lists and the visible rows keep whatever they held before.
                    progress.dismiss();
                    try {

                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(LogoutFeature.this, error.toString(), "LogoutFeature, onErrorResponse in getadmindata Method");
                                deviceInfo.sendData();

                               
                            }
                        });

                    } catch (Exception e) {
                        progress.dismiss();
                        e.printStackTrace();
                        // Reached only if building the snackbar or the report itself throws. The
                        // failure then goes to ErrorMessageClass instead.
                        Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                        ErrorMessageClass.ExceptionMethod(LogoutFeature.this, e.toString(), "LogoutFeature,  onErrorResponse in getadmindata Method");

                    }

                }
            }

            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();


                    Log.e(typedata  +"  "+ UserID, "typedatsss");
                    params.put("type", typedata);
                    params.put("userid", UserID);
                    params.put("api_key", getString(R.string.apikey));


                    return params;
                }
            };
            // One retry with Volley's backoff multiplier 1.0: the retry waits twice as long, so a
            // silent server can hold the dialog for about 9 minutes.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // show comes after add. Volley delivers the response on the main thread only after
            // this method returns, so the listener's dismiss cannot run before show. If add
            // throws, the dialog is never shown.
            requestQueue.add(postRequest);
            progress.show();
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogoutFeature,send master data");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                   
                }
            });
        }


    }

    /**
     * Installs a new LinearLayoutManager and a fresh adapter on each call, then shows either the
     * list or the empty image. The count shows the filtered size: a search that leaves 3 of 10
     * rows shows 3.
     */
    private void showStudentDataList() {

        try {

            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(new RecyclerAdapter());
            if (filteredstudentDetail_ArrayList.size() > 0) {
                recycler.setVisibility(View.VISIBLE);
                empty_image.setVisibility(View.GONE);
                countt.setText(String.valueOf(filteredstudentDetail_ArrayList.size()));
            } else {
                recycler.setVisibility(View.GONE);
                empty_image.setVisibility(View.VISIBLE);
                countt.setText("0");
            }

        } catch (final Exception e) {
            // A failure here also dismisses the progress dialog, because this method can be called
            // while it is still up.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    final DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogoutFeature,ahow studntlist");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                   
                }
            });

        }


    }


    /**
     * Starts the system speech recognizer for free-form speech in the device's default locale. If
     * no recognizer is installed, ActivityNotFoundException is caught and only logged, so the tap
     * does nothing visible.
     */
    private void askSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Hi speak something");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            a.printStackTrace();
        }
    }

    /**
     * Takes the top-ranked recognition result and writes it into the search box, which fires the
     * TextWatcher and filters the list. A cancelled result, or an empty string, leaves the box
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    spokenText = result.get(0);
                    if (!spokenText.equalsIgnoreCase("")) {
                        Log.e(spokenText, "testdataaa");
                        searchmembers.setText(spokenText);
                    }
                }
                break;
            }

        }

    }




    /**
     * Reads rows straight from filteredstudentDetail_ArrayList. A new adapter is set whenever that
     * list changes, so counts and positions match the list as drawn.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {

        /**
         * Shared across all rows and overwritten on each bind. The Yes handler reads its own row
         * by position before use.
         */
        StudentDetails helper;

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logoutfeaturedetail, parent, false);
            return new RecyclerViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
            try {
                // The row shows Name as its main text and UserName under it.
                helper = filteredstudentDetail_ArrayList.get(position);

                holder.txt_studentName.setText(helper.getName());
                holder.txt_studentClass.setText(helper.getAddress());

                // A listener is set on every bind and replaces any earlier one on a recycled view,
                // so the captured position belongs to the row shown now.
                holder.holder_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // Once loginstatuss is "1", taps are ignored and no dialog appears.
                        if(loginstatuss.equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LogoutFeature.this);
                            builder.setTitle("");
                            // The prompt names the account by the UserName text shown in the row.
                            builder.setMessage("Do you want to logout the " + holder.txt_studentClass.getText().toString() + " ?");
                            builder.setCancelable(false);


                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {

                                        // Checked again because loginstatus may have answered
                                        // while the dialog was open.
                                        if(loginstatuss.equalsIgnoreCase("0")) {

                                            final StudentDetails tapped = filteredstudentDetail_ArrayList.get(position);

                                            strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "logout_New",
                                                    new Response.Listener<String>() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            // A reply is handled only while the dialog is still
                                                            // up. If something else dismissed it first, the
                                                            // reply is ignored.
                                                            if (progress.isShowing()) {
                                                                progress.dismiss();

                                                                // If parsing fails, jsonObject stays null. getString
                                                                // below then throws, and an error alert is shown.
                                                                JSONObject jsonObject = null;
                                                                try {
                                                                    // The reply must be a JSON object with a "Message"
                                                                    // field, and that text is shown to the user as is.
                                                                    jsonObject = new JSONObject(response);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                try {
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(LogoutFeature.this);
                                                                    builder.setTitle("");
                                                                    builder.setMessage(jsonObject.getString("Message"));
                                                                    builder.setCancelable(false);


                                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {

                                                                            dialog.dismiss();

                                                                            // OK restarts this activity, which reloads the list
                                                                            // and rechecks login status. All fields start over,
                                                                            // so typedata is "0" again.
                                                                            Intent intent = new Intent(LogoutFeature.this, LogoutFeature.class);
                                                                            startActivity(intent);
                                                                            finish();


                                                                        }
                                                                    });


                                                                    builder.create().show();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    new ErrorAlert(LogoutFeature.this, "Error");
                                                                }

                                                            }
                                                        }
                                                    },
                                                    new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            // Same guard as the success path. A failure that
                                                            // arrives after the dialog is gone shows nothing.
                                                            if (progress.isShowing()) {
                                                                progress.dismiss();
                                                                new ErrorAlert(LogoutFeature.this, "Error");

                                                            }
                                                        }
                                                    }) {
                                                @Override
                                                protected Map<String, String> getParams() {
                                                    Map<String, String> params = new HashMap<String, String>();
                                                    try {


                                                        // The row read on the main thread when Yes was
                                                        // tapped, not the adapter's shared helper.
                                                        params.put("Usertype", preferences.getString("UserType", ""));
                                                        // Usertype and userid are read from preferences at
                                                        // send time, not from the UserID field read in
                                                        // onCreate. Missing keys are posted as empty
                                                        // strings.
                                                        params.put("userid", preferences.getString("UserID", ""));
                                                        params.put("loginid", String.valueOf(tapped.getId()));
                                                        params.put("api_key", getResources().getString(R.string.apikey));


                                                    } catch (Resources.NotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                    return params;
                                                }
                                            };
                                            // Same limits as getadmindata: 180000 ms, then one
                                            // retry that waits twice as long.
                                            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                                                    1,
                                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                            strRequest.setRetryPolicy(policy);
                                            requestQueue.add(strRequest);
                                            // The dialog opens after queueing, and only the two
                                            // listeners above close it.
                                            progress.show();
                                        }
                                    } catch (Exception e) {
                                        // A failure while building or queueing the request shows
                                        // an alert, closes any open dialog, and is reported only
                                        // when a connection is present.
                                        new ErrorAlert(LogoutFeature.this, "Error");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress.dismiss();
                                                if (new NetworkConnection().getConnection(getApplicationContext())) {
                                                    final DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogoutFeature,login");
                                                    deviceInfo.getTelephony();
                                                    deviceInfo.sendData();
                                                   
                                                }

                                            }
                                        });

                                    }

                                }
                            });
                            // No just closes the prompt, and nothing is sent.
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        final DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogoutFeature, recycleradapter");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                       
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Must read the same list that onBindViewHolder indexes, or positions would go out of
            // range.
            return filteredstudentDetail_ArrayList.size();
        }

        /**
         * Looks up the row container and the two text views once for each inflated row, and
         * binding reuses them.
         */
        class RecyclerViewHolder extends RecyclerView.ViewHolder {

            LinearLayout holder_layout;
            TextView txt_studentName, txt_studentClass,txt_studentroll;
            ImageView profile_image;

            /**
             * A lookup failure is only logged, and a later bind that uses a missing view then
             * fails in onBindViewHolder's catch.
             */
            RecyclerViewHolder(View itemView) {

                super(itemView);
                try {

                    holder_layout = itemView.findViewById(R.id.holder_layout);
                    txt_studentName = itemView.findViewById(R.id.txt_studentName);
                    txt_studentClass = itemView.findViewById(R.id.txt_studentClass);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

    }


    /**
     * Back always opens MainActivity and finishes this screen, instead of returning to whatever
     * screen was below it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * Posts the saved loginidd and userid to Get_LoginStatus. A "Success" status, compared
     * ignoring case, keeps logouts enabled. Any other status disables them and shows the server's
     * Message, whose OK clears saved preferences and opens LogIn. No progress dialog is shown for
     * this request.
     */
    private void loginstatus() {

        try {
            strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "Get_LoginStatus",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {


                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("Status");
                                // optString gives an empty string when Status is missing, so a
                                // reply without Status counts as a failure.
                                if (status.equalsIgnoreCase("Success")) {
                                    loginstatuss="0";


                                } else {
                                    // Set before the dialog is built, so row taps stop working
                                    // even if reading Message fails below.
                                    loginstatuss="1";
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LogoutFeature.this);
                                    builder.setTitle("");
                                    // getString throws if Message is missing. The catch below then
                                    // shows an ErrorAlert with the exception text, and
                                    // loginstatuss is already "1".
                                    builder.setMessage(jsonObject.getString("Message"));
                                    builder.setCancelable(false);


                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                            try {
                                                SharedPreferences.Editor editor = preferences.edit();
                                                // clear removes every key in the Login file, not
                                                // only UserID. apply writes to disk asynchronously,
                                                // so the new activity sees the change in memory at
                                                // once.
                                                editor.clear();
                                                editor.apply();

                                                Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(LogoutFeature.this, LogIn.class);
                                                startActivity(intent);
                                                finish();
                                                progress.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                    builder.create().show();
                                }

                            } catch (Exception e) {

                                new ErrorAlert(LogoutFeature.this, e.toString() + "   Error");

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure only shows an alert. loginstatuss keeps its value,
                            // which is "0" unless an earlier check set it.
                            new ErrorAlert(LogoutFeature.this, "Error");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    try {
                        // loginidd comes from the same preference file, and a missing key is sent
                        // as an empty string.
                        params.put("loginid", preferences.getString("loginidd", ""));
                        params.put("userid", UserID);
                        params.put("api_key", getResources().getString(R.string.apikey));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // Same limits as the other two requests: one retry after the 180000 ms timeout.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strRequest.setRetryPolicy(policy);
            requestQueue.add(strRequest);

        } catch (final Exception e) {
            new ErrorAlert(LogoutFeature.this, "Error");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(getApplicationContext())) {
                        final DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "LogoutFeature,login");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                       
                    }

                }
            });

        }

    }


    private void logoutt() {

    }
}
