/*
 * Lists the logins of one chosen type fetched from the server's Get_loginDetail endpoint and lets
 * the user log one of them out. Three tab TextViews pick the type, which is sent with the list
 * request; the reply fills studentDetail_ArrayList, and a filtered copy of it, rebuilt by typed or
 * spoken search text, drives the RecyclerView. Tapping a row re-checks the caller's own session
 * with Get_LoginStatus, asks for confirmation and then posts logout_New for that row's LoginId. A
 * failed session check clears the saved login and sends the user to the LogIn screen. All three
 * requests share one progress dialog.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * Activity behind the logout screen; state lives in fields shared by the listeners, the adapter
 * and the Volley callbacks, all of which run on the main thread.
 */
public class LogoutFeaturee extends AppCompatActivity {

  StringRequest strRequest;
  RequestQueue requestQueue;
  SharedPreferences preferences;
  /**
   * Caller's own id from the "Login" preferences; empty string if none was saved, and sent as
   * "userid" in the list and status requests.
   */
  String UserID;
  String spokenText;
  ImageView google_search;
  private static final String TAG = "LogoutFeature";
  RecyclerView recycler;
  private RecyclerView.LayoutManager layoutManager;
  View parentLayout;
  ProgressDialog progress;
  /**
   * Per-attempt timeout in milliseconds for every request here, 180000 ms being 180 seconds.
   */
  int socketTimeout = 180000;
  TextView countt;
  LinearLayout empty_image;
  TextView admindata, conductordata, guarddata;
  ImageView updatebback;
  EditText searchmembers;
  /**
   * Type code posted as "type": "0", "1" or "2", set by the three tabs before each refetch.
   */
  String typedata = "0";
  final int REQ_CODE_SPEECH_INPUT = 101;
  /**
   * Session flag: "0" after a Success status reply, "1" after any other; rows only offer logout
   * while it is "0".
   */
  String loginstatuss = "0";
  /**
   * Full result of the last list request, cleared and refilled on every reply; search filters from
   * it.
   */
  ArrayList<StudentDetails> studentDetail_ArrayList = new ArrayList<>();
  /**
   * What the adapter shows; either a copy of the full list or the subset matching the search text.
   */
  ArrayList<StudentDetails> filteredstudentDetail_ArrayList = new ArrayList<>();
  ArrayList<StudentDetails> arrayList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentView(R.layout.logoutfeature);
      // Requests go through the app-wide queue from MySingleton, so they outlive nothing beyond
      // this activity's callbacks.
      requestQueue = MySingleton.getInstance().getRequestQueue();
      parentLayout = findViewById(android.R.id.content);
      google_search = findViewById(R.id.google_search);
      google_search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            askSpeechInput();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      progress = new ProgressDialog(this);
      progress.setMessage("Please Wait...");
      progress.setCancelable(false);
      updatebback = findViewById(R.id.updatebback);
      searchmembers = findViewById(R.id.searchmembers);
      recycler = findViewById(R.id.masterlogout);
      // Fixed size is allowed because item changes never resize the RecyclerView itself; every
      // refresh sets a new adapter anyway.
      recycler.setHasFixedSize(true);
      layoutManager = new LinearLayoutManager(this);
      // Only holds until the first refresh: showStudentDataList installs a one-column
      // LinearLayoutManager each time it runs.
      recycler.setLayoutManager(new GridLayoutManager(this, 2));
      recycler.setNestedScrollingEnabled(false);
      // All saved session values (UserID, UserType, loginidd) are read from this private "Login"
      // file.
      preferences = getSharedPreferences("Login", MODE_PRIVATE);
      UserID = preferences.getString("UserID", "");
      empty_image = findViewById(R.id.empty_image);
      countt = findViewById(R.id.countt);
      admindata = findViewById(R.id.admindata);
      conductordata = findViewById(R.id.conductordata);
      guarddata = findViewById(R.id.guarddata);
      // First load uses the default typedata "0", matching the first tab.
      getadmindata();
      Log.e(arrayList.size() + "", "arraylisttte");
      searchmembers.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
          try {
            // A non-empty query rebuilds the filtered list by scanning the full list; an empty one
            // restores every row.
            if (s.toString().length() > 0) {
              filteredstudentDetail_ArrayList.clear();
              for (int i = 0; i < studentDetail_ArrayList.size(); i++) {
                StudentDetails details = studentDetail_ArrayList.get(i);
                String username = details.getAddress();
                String name = String.valueOf(details.getName());
                Log.e(username.toLowerCase() + "  " + s.toString().toLowerCase(), "yes2");
                // Case-insensitive substring match on either the UserName (stored as address) or
                // the Name; for example query "Ad" becomes "ad" and matches UserName "admin01".
                if ((username.toLowerCase()).contains(s.toString().toLowerCase()) || (name.toLowerCase()).contains(
                  s.toString().toLowerCase())) {
                  filteredstudentDetail_ArrayList.add(details);
                }
              }
            } else {
              filteredstudentDetail_ArrayList.clear();
              filteredstudentDetail_ArrayList.addAll(studentDetail_ArrayList);
            }
            // Rebuilds the adapter from the new filtered list and updates the count and empty
            // view.
            showStudentDataList();
          } catch (final Exception e) {
            // Filter errors are reported through DeviceInfo only when NetworkConnection says a
            // connection exists.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (new NetworkConnection().getConnection(getApplicationContext())) {
                  DeviceInfo error_reportService = new DeviceInfo(LogoutFeaturee.this, e.toString(),
                    TAG + ", OnViewCreated");
                  error_reportService.getTelephony();
                  error_reportService.sendData();
                }
              }
            });
          }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
      // Each tab sets its type code first, because getParams reads typedata when the request body
      // is built, then highlights itself and resets the other two.
      admindata.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          typedata = "0";
          getadmindata();
          admindata.setBackgroundColor(Color.parseColor("#106BAB"));
          admindata.setTextColor(Color.parseColor("#ffffff"));
          conductordata.setBackgroundColor(Color.parseColor("#ffffff"));
          conductordata.setTextColor(Color.parseColor("#000000"));
          guarddata.setBackgroundColor(Color.parseColor("#ffffff"));
          guarddata.setTextColor(Color.parseColor("#000000"));
        }
      });
      conductordata.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          typedata = "1";
          getadmindata();
          conductordata.setBackgroundColor(Color.parseColor("#106BAB"));
          conductordata.setTextColor(Color.parseColor("#ffffff"));
          admindata.setBackgroundColor(Color.parseColor("#ffffff"));
          admindata.setTextColor(Color.parseColor("#000000"));
          guarddata.setBackgroundColor(Color.parseColor("#ffffff"));
          guarddata.setTextColor(Color.parseColor("#000000"));
        }
      });
      guarddata.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          typedata = "2";
          getadmindata();
          guarddata.setBackgroundColor(Color.parseColor("#106BAB"));
          guarddata.setTextColor(Color.parseColor("#ffffff"));
          admindata.setBackgroundColor(Color.parseColor("#ffffff"));
          admindata.setTextColor(Color.parseColor("#000000"));
          conductordata.setBackgroundColor(Color.parseColor("#ffffff"));
          conductordata.setTextColor(Color.parseColor("#000000"));
        }
      });
      // Back arrow behaves like the system back key: opens MainActivity and closes this screen.
      updatebback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            Intent i = new Intent(LogoutFeaturee.this, MainActivity.class);
            startActivity(i);
            finish();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      // Checks the caller's session once on open so an ended session is caught before any row is
      // tapped.
      loginstatus();
    } catch (final Exception e) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          DeviceInfo error_reportService = new DeviceInfo(getApplicationContext(), e.toString(),
            "LogoutFeature,send master data");
          error_reportService.getTelephony();
          error_reportService.sendData();
        }
      });
    }
  }

  /**
   * Posts type, userid and api_key to Get_loginDetail and, on reply, replaces both lists and
   * redraws; the progress dialog shown after queueing is dismissed by either callback.
   */
  private void getadmindata() {
    try {
      StringRequest mStringRequest = new StringRequest(Request.Method.POST,
        getString(R.string.apiurllink) + "Get_loginDetail", new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          progress.dismiss();
          try {
            // Expects a JSON object with a "Data" array; a missing array throws and is shown
            // through ErrorAlert.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray data = jsonObject.getJSONArray("Data");
            int count = data.length();
            // Both lists are emptied before parsing, so a reply with zero entries leaves the
            // screen empty rather than stale.
            studentDetail_ArrayList.clear();
            filteredstudentDetail_ArrayList.clear();
            if (count > 0) {
              for (int i = 0; i < count; i++) {
                JSONObject obj = data.optJSONObject(i);
                StudentDetails details = new StudentDetails();
                // StudentDetails fields are reused for other values: address holds UserName,
                // phoneNo holds UserType and roll_no holds Type; only id, name and address are
                // read on this screen.
                details.setId(obj.optInt("LoginId"));
                details.setAddress(obj.optString("UserName"));
                details.setName(obj.optString("Name"));
                details.setPhoneNo(obj.optString("UserType"));
                details.setRoll_no(obj.optString("Type"));
                studentDetail_ArrayList.add(details);
                filteredstudentDetail_ArrayList.add(details);
              }
            }
            // Redraws even for an empty Data array so the empty image and a count of "0" show.
            showStudentDataList();
          } catch (final Exception e) {
            // A parse failure still redraws, showing whatever the lists held after the clear.
            new ErrorAlert(LogoutFeaturee.this, "Error " + e.toString());
            showStudentDataList();
          }
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // Network failure: dismisses the dialog, shows a connection Snackbar and reports the
          // Volley error through DeviceInfo.
          progress.dismiss();
          try {
            progress.dismiss();
            System.out.println(error + "==erroris");
            Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                DeviceInfo errors_Report = new DeviceInfo(LogoutFeaturee.this, error.toString(),
                  "LogoutFeature, onErrorResponse in getadmindata Method");
                errors_Report.sendData();
              }
            });
          } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
            Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
            ErrorMessageClass.ExceptionMethod(LogoutFeaturee.this, e.toString(),
              TAG + ",  onErrorResponse in getadmindata Method");
          }
        }
      }) {
        // Built by Volley when the request is sent, so values reflect the fields at that moment.
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
          Map<String, String> map = new HashMap<String, String>();
          map.put("type", typedata);
          map.put("userid", UserID);
          map.put("api_key", getString(R.string.apikey));
          return map;
        }
      };
      // At most one retry after the first attempt, with the timeout grown by Volley's default
      // backoff multiplier.
      mStringRequest.setRetryPolicy(
        new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      // The same requestQueue as the other two requests.
      requestQueue.add(mStringRequest);
      // Shown after queueing; callbacks arrive later on the main thread, so dismiss never runs
      // before show.
      progress.show();
    } catch (final Exception e) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          DeviceInfo error_reportService = new DeviceInfo(getApplicationContext(), e.toString(),
            "LogoutFeature,send master data");
          error_reportService.getTelephony();
          error_reportService.sendData();
        }
      });
    }
  }

  /**
   * Installs a fresh layout manager and adapter on each call rather than notifying the old
   * adapter, then toggles list and empty view by the filtered size.
   */
  private void showStudentDataList() {
    try {
      recycler.setLayoutManager(new LinearLayoutManager(this));
      recycler.setAdapter(new RecyclerAdapter());
      // Count label shows the filtered size, so it tracks the search, not the full server list.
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
      e.printStackTrace();
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progress.dismiss();
          DeviceInfo error_reportService = new DeviceInfo(getApplicationContext(), e.toString(),
            "LogoutFeature,ahow studntlist");
          error_reportService.getTelephony();
          error_reportService.sendData();
        }
      });
    }
  }

  /**
   * Binds rows from filteredstudentDetail_ArrayList; each row click runs the status check,
   * confirmation dialog and logout request.
   */
  private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
    /**
     * This field is shared by all rows and overwritten on each bind. That is why the Yes handler
     * below reads its own row by position.
     */
    StudentDetails helper;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.logoutfeaturedetail, parent, false);
      return new RecyclerViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
      try {
        // Row shows the Name on top and the UserName below.
        helper = filteredstudentDetail_ArrayList.get(position);
        holder.txt_studentName.setText(helper.getName());
        holder.txt_studentClass.setText(helper.getAddress());
        // A new click listener is attached on every bind, capturing this bind's position and
        // holder.
        holder.holder_layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Queues a fresh status check; the test below reads loginstatuss as set by the latest
            // reply already received, and the new reply updates it later.
            loginstatus();
            // With the flag at "1" a click does nothing here; the status reply itself shows the
            // message and the logout-to-LogIn path.
            if (loginstatuss.equalsIgnoreCase("0")) {
              AlertDialog.Builder builder = new AlertDialog.Builder(LogoutFeaturee.this);
              builder.setTitle("");
              // Names the row by the UserName text shown in the holder.
              builder.setMessage(
                "Do you want to logout the " + holder.txt_studentClass.getText().toString() + " ?");
              builder.setCancelable(false);
              builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
                  try {
                    // Same ordering as the click: the check is queued again, and the flag read
                    // next comes from the newest reply received so far.
                    loginstatus();
                    if (loginstatuss.equalsIgnoreCase("0")) {
                      final StudentDetails tapped = filteredstudentDetail_ArrayList.get(position);
                      // Posts Usertype, userid, loginid and api_key to logout_New; strRequest is
                      // the same field loginstatus writes, so it holds whichever request was built
                      // last.
                      strRequest = new StringRequest(Request.Method.POST,
                        getString(R.string.apiurllink) + "logout_New", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                          // The result dialog appears even when a failed status request has
                          // dismissed the progress dialog.
                            progress.dismiss();
                            // If the reply is not JSON, jsonObject stays null and getString below
                            // throws, landing in the catch that shows ErrorAlert.
                            JSONObject jsonObject = null;
                            try {
                              jsonObject = new JSONObject(response);
                            } catch (JSONException e) {
                              e.printStackTrace();
                            }
                            try {
                              AlertDialog.Builder builder = new AlertDialog.Builder(LogoutFeaturee.this);
                              builder.setTitle("");
                              // Server's "Message" text is shown as is, whatever the logout
                              // outcome.
                              builder.setMessage(jsonObject.getString("Message"));
                              builder.setCancelable(false);
                              builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                  dialog.dismiss();
                                  // OK starts LogoutFeature and closes this activity.
                                  Intent i = new Intent(LogoutFeaturee.this, LogoutFeature.class);
                                  startActivity(i);
                                  finish();
                                }
                              });
                              AlertDialog alertDialog = builder.create();
                              alertDialog.show();
                            } catch (Exception e) {
                              e.printStackTrace();
                              new ErrorAlert(LogoutFeaturee.this, "Error");
                            }
                        }
                      }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                          progress.dismiss();
                          try {
                            progress.dismiss();
                            System.out.println(error + "==erroris");
                            Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
                            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                DeviceInfo errors_Report = new DeviceInfo(LogoutFeaturee.this,
                                  error.toString(), TAG + ", onErrorResponse in onBindViewHolder Method");
                                errors_Report.sendData();
                              }
                            });
                          } catch (Exception e) {
                            progress.dismiss();
                            e.printStackTrace();
                            Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
                            ErrorMessageClass.ExceptionMethod(LogoutFeaturee.this, e.toString(),
                              TAG + ",  onErrorResponse in onBindViewHolder Method");
                          }
                        }
                      }) {
                        @Override
                        protected Map<String, String> getParams() {
                          Map<String, String> MyData = new HashMap<String, String>();
                          try {
                            // getParams runs when Volley builds the request. It sends the row read
                            // on the main thread when Yes was tapped, not the shared helper.
                            // The caller's own UserType and UserID come from the "Login"
                            // preferences. loginid is the target row's LoginId.
                            MyData.put("Usertype", preferences.getString("UserType", ""));
                            MyData.put("userid", preferences.getString("UserID", ""));
                            MyData.put("loginid", String.valueOf(tapped.getId()));
                            MyData.put("api_key", getResources().getString(R.string.apikey));
                          } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                          }
                          return MyData;
                        }
                      };
                      // Same timeout and single retry as the other two requests.
                      DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                      strRequest.setRetryPolicy(retryPolicy);
                      // Like getadmindata, this uses the shared requestQueue set in onCreate.
                      requestQueue.add(strRequest);
                      // Progress stays up until the logout reply or error arrives.
                      progress.show();
                    }
                  } catch (final Exception e) {
                    new ErrorAlert(LogoutFeaturee.this, "Error");
                    runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        progress.dismiss();
                        if (new NetworkConnection().getConnection(getApplicationContext())) {
                          DeviceInfo error_reportService = new DeviceInfo(getApplicationContext(), e.toString(),
                            "LogoutFeature,login");
                          error_reportService.getTelephony();
                          error_reportService.sendData();
                        }
                      }
                    });
                  }
                }
              });
              builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
                }
              });
              AlertDialog alertDialog = builder.create();
              alertDialog.show();
            }
          }
        });
      } catch (final Exception e) {
        e.printStackTrace();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progress.dismiss();
            DeviceInfo error_reportService = new DeviceInfo(getApplicationContext(), e.toString(),
              "LogoutFeature, recycleradapter");
            error_reportService.getTelephony();
            error_reportService.sendData();
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      // Size comes from the filtered list, which must match what onBindViewHolder indexes into.
      return filteredstudentDetail_ArrayList.size();
    }

    /**
     * Holds the row views; profile_image and txt_studentroll are never looked up, so they stay
     * null.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
      ImageView profile_image;
      TextView txt_studentName, txt_studentClass, txt_studentroll;
      LinearLayout holder_layout;

      /**
       * Looks up only the click target and the two text views that onBindViewHolder fills.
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
   * Showing google speech input dialog
   */
  private void askSpeechInput() {
    // Free-form recognition in the device's default locale; the result comes back through
    // onActivityResult with REQ_CODE_SPEECH_INPUT.
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
    try {
      // Devices with no recognizer throw ActivityNotFoundException, which is only logged, so the
      // mic button then does nothing.
      startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
    } catch (ActivityNotFoundException a) {
      a.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQ_CODE_SPEECH_INPUT: {
        // Cancelled or empty results are ignored; only RESULT_OK with data is used.
        if (resultCode == RESULT_OK && null != data) {
          ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
          // Takes the first entry of the recognizer's ranked list of matches.
          spokenText = result.get(0);
          if (!spokenText.equalsIgnoreCase("")) {
            Log.e(spokenText, "testdataaa");
            // Setting the search text fires the TextWatcher, so the spoken words filter the list
            // exactly like typing.
            searchmembers.setText(spokenText);
          }
        }
        break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Returns to MainActivity and finishes instead of popping the back stack.
    Intent intent = new Intent(LogoutFeaturee.this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Posts the saved loginidd, UserID and api_key to Get_LoginStatus; the reply, not this method,
   * sets loginstatuss, so callers see the result only on a later read.
   */
  private void loginstatus() {
    try {
      strRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "Get_LoginStatus",
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            try {
              JSONObject jsonObject = new JSONObject(response);
              // Status compared case-insensitively; a missing Status gives "" and so counts as not
              // Success.
              if (jsonObject.optString("Status").equalsIgnoreCase("Success")) {
                loginstatuss = "0";
              } else {
                // Any non-Success status blocks logouts from rows and offers only an OK that ends
                // the session.
                loginstatuss = "1";
                AlertDialog.Builder builder = new AlertDialog.Builder(LogoutFeaturee.this);
                builder.setTitle("");
                builder.setMessage(jsonObject.getString("Message"));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    try {
                      // Clears every key in the "Login" preferences, including UserID and
                      // loginidd, before opening LogIn.
                      SharedPreferences.Editor prefs = preferences.edit();
                      prefs.clear();
                      prefs.apply();
                      Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_LONG).show();
                      Intent intent = new Intent(LogoutFeaturee.this, LogIn.class);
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
            } catch (Exception e1) {
              new ErrorAlert(LogoutFeaturee.this, e1.toString() + "   Error");
            }
          }
        }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          progress.dismiss();
          try {
            progress.dismiss();
            System.out.println(error + "==erroris");
            // A failed status request leaves loginstatuss unchanged, so rows keep using the
            // previous value.
            Snackbar.make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT).show();
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                DeviceInfo errors_Report = new DeviceInfo(LogoutFeaturee.this,
                  error.toString(), TAG + ", onErrorResponse in loginstatus Method");
                errors_Report.sendData();
              }
            });
          } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
            Snackbar.make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT).show();
            ErrorMessageClass.ExceptionMethod(LogoutFeaturee.this, e.toString(),
              TAG + ",  onErrorResponse in loginstatus Method");
          }
        }
      }) {
        @Override
        protected Map<String, String> getParams() {
          Map<String, String> MyData = new HashMap<String, String>();
          try {
            // loginidd is the caller's own login id, distinct from the per-row LoginId sent to
            // logout_New.
            MyData.put("loginid", preferences.getString("loginidd", ""));
            MyData.put("userid", UserID);
            MyData.put("api_key", getResources().getString(R.string.apikey));
          } catch (Resources.NotFoundException e) {
            e.printStackTrace();
          }
          return MyData;
        }
      };
      DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
      strRequest.setRetryPolicy(retryPolicy);
      requestQueue.add(strRequest);
    } catch (final Exception e) {
      new ErrorAlert(LogoutFeaturee.this, "Error");
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (new NetworkConnection().getConnection(getApplicationContext())) {
            DeviceInfo error_reportService = new DeviceInfo(getApplicationContext(), e.toString(),
              "LogoutFeature,login");
            error_reportService.getTelephony();
            error_reportService.sendData();
          }
        }
      });
    }
  }

  private void logoutt() {
  }
}
