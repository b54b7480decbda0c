/*
 * Loads the operator's student card list, shows it and hands a chosen student on. onCreate binds
 * the views, reads the operator id from "Login" and calls getstudentcardlist, which queues a POST
 * on the app-wide Volley queue and shows the progress dialog. The response listener refills
 * blockstudent_ArrayList, installs a fresh RecyclerAdapter and switches between the list and the
 * empty text; the adapter binds rows straight from that list. Each stage catches its own failures
 * and reports them through DeviceInfo with a label naming where it happened, and both back paths
 * lead to MainActivity.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the students that hold at least one active card ("Get_StudentCardList"). Tapping a row
 * stores that student in the "blockstu_*" entries of the "Login" preferences and opens
 * BlockCardStudentActivity, which reads them.
 */
public class ShowBlockStudentActivity extends AppCompatActivity {
    /**
     * Shared by onCreate, the request, both listeners and onBackPressed. Each outcome of the
     * request dismisses it, and dismissing one that is not showing does nothing.
     */
    ProgressDialog progress;
    /**
     * The activity's content root, used as the anchor for the error Snackbars.
     */
    View parentLayout;
    SharedPreferences preferences;
    /**
     * Read once in onCreate. Without a stored UserID it is "", and that is still sent.
     */
    String userid;
    ImageView showblock_back;
    RecyclerView recycler_blockstudent;
    /**
     * Shown in place of the list when the reply has no rows.
     */
    TextView empty_blockstudent;
    /**
     * One entry per student of the last reply; row positions index into it.
     */
    ArrayList<StudentDetailsHelper> blockstudent_ArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is made first, so back and the catch blocks always have one.
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        try {
            // Inside the try, so a failure inflating the layout is reported like the rest.
            setContentView(R.layout.activity_show_block_student);
            showblock_back = findViewById(R.id.showblock_back);
            recycler_blockstudent = findViewById(R.id.recycler_blockstudent);
            empty_blockstudent = findViewById(R.id.empty_blockstudent);
            parentLayout = findViewById(android.R.id.content);

            // Without a layout manager the RecyclerView lays out no rows, so it is set before any
            // adapter arrives.
            recycler_blockstudent.setLayoutManager(new LinearLayoutManager(this));

            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // UserID is the logged-in operator, sent as "userid".
            userid = preferences.getString("UserID", "");

            showblock_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Called on every onCreate, so a recreated screen fetches the list again.
            getstudentcardlist();

        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ShowBlockStudentActivity,  onCreate Method ");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }

    /**
     * Posts to "Get_StudentCardList" and shows its "Data" rows, or the empty text when there are
     * none.
     */
    private void getstudentcardlist() {
        try {
            // The endpoint name is appended straight to apiurllink, so that string must end where
            // a method name can follow.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.apiurllink) + "Get_StudentCardList",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Dismissed before parsing, so the dialog closes even when the
                                // reply cannot be read.
                                progress.dismiss();

                                JSONObject jsonObject = new JSONObject(response);
                                // A missing or non-array "Data" throws here, before clear(), so
                                // the list and rows from an earlier reply stay as they were.
                                JSONArray data = jsonObject.getJSONArray("Data");
                                blockstudent_ArrayList.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    // getJSONObject throws if an element is not an object. That
                                    // abandons the reply part-way: rows added so far stay in the
                                    // list, but no new adapter is installed.
                                    JSONObject c1 = data.getJSONObject(i);

                                    StudentDetailsHelper helper = new StudentDetailsHelper();
                                    // optInt gives 0 and optString gives "" for a missing key, so
                                    // no field is ever null and the photo check in
                                    // onBindViewHolder can compare against "".
                                    helper.setBlockid(c1.optInt("ID"));
                                    helper.setBlockname(c1.optString("Name"));
                                    helper.setBlockclass(c1.optString("Class"));
                                    helper.setBlockscholar_no(c1.optString("Scholar_No"));
                                    helper.setBlockstudentphoto(c1.optString("StudentPhoto"));
                                    helper.setBlockfathername(c1.optString("FatherName"));
                                    helper.setBlockfathermobileno(c1.optString("Father_ContactNo"));
                                    // The flags are 1 for an active card; the ids name each card.
                                    helper.setstudentcard(c1.optString("Studentcard"));
                                    // Studentcard is kept as text and later stored as-is, while
                                    // these flags are ints turned into text on tap. For example,
                                    // Fathercard 1 becomes "1", and a missing one is 0 and becomes
                                    // "0".
                                    helper.setFathercard(c1.optInt("Fathercard"));
                                    helper.setMothercard(c1.optInt("Mothercard"));
                                    helper.setGuardian1(c1.optInt("Guardian1"));
                                    helper.setGuardian2(c1.optInt("Guardian2"));
                                    // Ids fall back to 0 when absent, and that is stored as "0"
                                    // like any other id.
                                    helper.setsid(c1.optInt("Sid"));
                                    helper.setFid(c1.optInt("Fid"));
                                    helper.setMid(c1.optInt("Mid"));
                                    helper.setGid1(c1.optInt("Gid1"));
                                    helper.setGid2(c1.optInt("Gid2"));
                                    blockstudent_ArrayList.add(helper);
                                }

                                // A new adapter is set for each reply instead of sending a change
                                // notification. The adapter reads blockstudent_ArrayList directly,
                                // so the list must only change just before an adapter is set.
                                recycler_blockstudent.setAdapter(new RecyclerAdapter());
                                // The check runs after setAdapter, so an empty reply still clears
                                // old rows before the list is hidden.
                                if (blockstudent_ArrayList.size() > 0) {
                                    recycler_blockstudent.setVisibility(View.VISIBLE);
                                    empty_blockstudent.setVisibility(View.GONE);
                                } else {
                                    recycler_blockstudent.setVisibility(View.GONE);
                                    empty_blockstudent.setVisibility(View.VISIBLE);
                                }

                            } catch (final Exception e) {
                                e.printStackTrace();
                                progress.dismiss();
                                // Volley delivers on the main thread, so the report runs at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ShowBlockStudentActivity,  onresponse in getstudentcardlist method");
                                        deviceInfo.getTelephony();
                                        deviceInfo.sendData();
                                    }
                                });
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // Dismissed first, so the spinner stops whatever the report path does.
                    progress.dismiss();
                    try {
                        System.out.println(error + "==erroris");
                        // The same message is shown for every Volley failure, whether a timeout, a
                        // refused connection or a server error status.
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                        snackbar.show();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the other reports here, this one passes the activity and
                                // calls sendData without calling getTelephony first.
                                DeviceInfo deviceInfo = new DeviceInfo(ShowBlockStudentActivity.this, error.toString(), "ShowBlockStudentActivity, onErrorResponse in getstudentcardlist Method");
                                deviceInfo.sendData();
                            }
                        });

                    } catch (final Exception e1) {
                        e1.printStackTrace();
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                        snackbar.show();

                        // Reached when showing the first Snackbar or building the report failed.
                        // ErrorMessageClass calls getTelephony and then sendData on the activity.
                        ErrorMessageClass.ExceptionMethod(ShowBlockStudentActivity.this, e1.toString(), "ShowBlockStudentActivity,  onErrorResponse in getstudentcardlist Method");
                    }
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sent as the form-encoded POST body: the operator id and the app's API key
                    // from resources.
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("userid", userid);
                    MyData.put("api_key", getResources().getString(R.string.apikey));
                    return MyData;
                }
            };

            // getInstance() is set in MySingleton.onCreate, which runs before any activity is
            // created.
            RequestQueue requestQueue = MySingleton.getInstance().getRequestQueue();
            // Each attempt may wait 180000 ms (3 min). Volley's default of one retry with backoff
            // 1 grows the second wait to 180000 + 180000 × 1 = 360000 ms, so an unreachable server
            // can keep the dialog up for about 540 s before onErrorResponse runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
            // Shown after add(). Callbacks are posted to the main looper, so this runs before any
            // dismiss.
            progress.show();

        } catch (final Exception e) {
            e.printStackTrace();
            // Dismissing a dialog that never showed does nothing, so this does no harm when add()
            // failed.
            progress.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ShowBlockStudentActivity,  getstudentcardlist method");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }

    /**
     * Binds rows of blockstudent_ArrayList. A row tap hands that student to
     * BlockCardStudentActivity.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached, since RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_student_row, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
            try {
                // position stays valid against the list because the list only changes right before
                // a new adapter replaces this one.
                final StudentDetailsHelper helper = blockstudent_ArrayList.get(position);

                holder.txt_blockname.setText(helper.getBlockname());
                holder.txt_blockclass.setText(helper.getBlockclass());
                holder.txt_blockscholarno.setText(helper.getBlockscholar_no());
                holder.txt_blockfathername.setText(helper.getBlockfathername());
                holder.txt_blockfathermobile.setText(helper.getBlockfathermobileno());
                // Picasso rejects an empty path, so a student without a photo gets the
                // placeholder directly.
                if (helper.getBlockstudentphoto().equalsIgnoreCase("")) {
                    holder.img_blockstudent.setImageResource(R.drawable.nopicture);
                } else {
                    // The placeholder shows while loading and the error image replaces a failed
                    // load, so a reused row never keeps the previous student's photo.
                    Picasso.get().load(helper.getBlockstudentphoto()).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                            .into(holder.img_blockstudent);
                }

                // Set on every bind, replacing the recycled row's old listener, so a tap always
                // uses the student now shown.
                holder.row_blockstudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Card flags are stored as "1"/"0" and ids as text, the form
                            // BlockCardStudentActivity reads. commit() writes before it starts.
                            SharedPreferences.Editor editor1 = preferences.edit();
                            editor1.putString("blockstu_id", String.valueOf(helper.getBlockid()));
                            editor1.putString("blockstu_name", helper.getBlockname());
                            editor1.putString("blockstu_grade", helper.getBlockclass());
                            editor1.putString("blockstu_scholarno", helper.getBlockscholar_no());
                            // Stored as received, unlike the numeric flags below.
                            editor1.putString("blockstu_studentcard", helper.getstudentcard());
                            editor1.putString("blockstu_fathercard", String.valueOf(helper.getFathercard()));
                            editor1.putString("blockstu_mothercard", String.valueOf(helper.getMothercard()));
                            editor1.putString("blockstu_guardian1", String.valueOf(helper.getGuardian1()));
                            editor1.putString("blockstu_guardian2", String.valueOf(helper.getGuardian2()));
                            editor1.putString("blockstu_sid", String.valueOf(helper.getsid()));
                            editor1.putString("blockstu_fid", String.valueOf(helper.getFid()));
                            editor1.putString("blockstu_mid", String.valueOf(helper.getMid()));
                            editor1.putString("blockstu_gid1", String.valueOf(helper.getGid1()));
                            editor1.putString("blockstu_gid2", String.valueOf(helper.getGid2()));
                            editor1.commit();

                            startActivity(new Intent(ShowBlockStudentActivity.this, BlockCardStudentActivity.class));
                            // This screen is closed; reopening it fetches the list again.
                            finish();
                        } catch (final Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ShowBlockStudentActivity,  row_blockstudent click");
                                    deviceInfo.getTelephony();
                                    deviceInfo.sendData();
                                }
                            });
                        }
                    }
                });

            } catch (final Exception e) {
                // A failure part-way can leave a recycled row with some of the previous student's
                // texts or its listener.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "ShowBlockStudentActivity, recycleradapter");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return blockstudent_ArrayList.size();
        }

        /**
         * Finds each row's views once, when the row is inflated, so binding does no lookups.
         */
        class RecyclerViewHolder extends RecyclerView.ViewHolder {

            LinearLayout row_blockstudent;
            CircleImageView img_blockstudent;
            TextView txt_blockname, txt_blockclass, txt_blockscholarno, txt_blockfathername, txt_blockfathermobile;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                row_blockstudent = itemView.findViewById(R.id.row_blockstudent);
                img_blockstudent = itemView.findViewById(R.id.img_blockstudent);
                txt_blockname = itemView.findViewById(R.id.txt_blockname);
                txt_blockclass = itemView.findViewById(R.id.txt_blockclass);
                txt_blockscholarno = itemView.findViewById(R.id.txt_blockscholarno);
                txt_blockfathername = itemView.findViewById(R.id.txt_blockfathername);
                txt_blockfathermobile = itemView.findViewById(R.id.txt_blockfathermobile);
            }
        }
    }

    // Back goes to MainActivity and closes this screen, like the other feature screens.
    @Override
    public void onBackPressed() {
        // Dismissed before finish(), so no dialog stays attached to the closing window.
        progress.dismiss();
        startActivity(new Intent(ShowBlockStudentActivity.this, MainActivity.class));
        finish();
    }
}
