/*
 * Shows one student's card holders, read from the "Login" shared preferences, and lets the user
 * block either all of the student's cards at once or a single card for the student, father, mother
 * or either guardian. onCreate reads the stored student fields, shows only the cards whose flag is
 * "1", and wires every button. Each block button asks for confirmation, then calls
 * sendallblockcard, which posts to the "Block_Card" endpoint through the shared Volley queue. The
 * progress dialog is the state shared between the request and its callbacks: it is shown once the
 * request is queued and dismissed on success, failure or exception. Leaving by the back arrow, the
 * system back key or a successful block blanks twelve blockstu preference keys and opens
 * ShowBlockStudentActivity.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps all screen state in fields so the anonymous click listeners and the Volley callbacks,
 * which all run on the main thread, read the same student and card values.
 */
public class BlockCardStudentActivity extends AppCompatActivity {
    TextView wholecardblock;
    TextView particularcardblock;
    TextView blockcard_grade;
    TextView blockcard_scholarno;
    TextView blockcard_name;
    LinearLayout linearlayout_issuecardid;
    CardView cardView_blockcard;
    /**
     * One dialog reused for every request: sendallblockcard shows it, and the response, error,
     * exit and catch paths dismiss it.
     */
    ProgressDialog progress;
    /**
     * Content root of the activity, used as the anchor view for the network-error Snackbar.
     */
    View parentLayout;
    private static final String TAG = "BlockCardStudentActivity";
    SharedPreferences preferences;
    /**
     * Display values for the selected student; student_id is also sent as Studentid in every block
     * request, whole or single.
     */
    String student_name, student_class, student_scholarno, student_id;
    /**
     * Visibility flags, one per card view; only the text "1", in any case, shows the matching
     * card, and anything else, including the empty default, hides it.
     */
    String student_fathercard, student_mothercard, student_guardiancard1, student_card;
    ImageView bloackcarddetails_back;
    RelativeLayout card_block;
    ImageView img_fathercard, img_mothercard, img_guardian1card, img_guardian2card, imgcardviewstudent;
    CardView cardView_father, cardView_mother, cardView_guardian1, cardView_guardian2, cardviewstudent;

    /**
     * Per-holder card ids, each sent as the cardid parameter when that single card is blocked;
     * userid is sent with every request.
     */
    String student_fid, student_mid, student_gid1, student_gid2, userid;
    /**
     * student_guardian2 is the visibility flag for the second guardian's card, while blockstu_sid
     * holds the student's own card id.
     */
    String student_guardian2, blockstu_sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before any findViewById call; otherwise every lookup returns
            // null and the first setText or listener call throws into the outer catch.
            setContentView(R.layout.activity_block_card_student);
            wholecardblock = findViewById(R.id.wholecardblock);
            particularcardblock = findViewById(R.id.particularcardblock);
            blockcard_grade = findViewById(R.id.blockcard_grade);
            blockcard_scholarno = findViewById(R.id.blockcard_scholarno);
            blockcard_name = findViewById(R.id.blockcard_name);
            linearlayout_issuecardid = findViewById(R.id.linearlayout_issuecardid);
            cardView_blockcard = findViewById(R.id.cardView_blockcard);
            card_block = findViewById(R.id.card_block);
            img_fathercard = findViewById(R.id.img_fathercard);
            img_mothercard = findViewById(R.id.img_mothercard);
            img_guardian1card = findViewById(R.id.img_guardian1card);
            img_guardian2card = findViewById(R.id.img_guardian2card);
            imgcardviewstudent = findViewById(R.id.imgcardviewstudent);
            cardView_father = findViewById(R.id.cardView_father);
            cardView_mother = findViewById(R.id.cardView_mother);
            cardviewstudent = findViewById(R.id.cardviewstudent);
            cardView_guardian1 = findViewById(R.id.cardView_guardian1);
            cardView_guardian2 = findViewById(R.id.cardView_guardian2);
            bloackcarddetails_back = findViewById(R.id.bloackcarddetails_back);
            parentLayout = findViewById(android.R.id.content);
            // Every value is read with an empty-string default, so a missing key yields "" rather
            // than null and the equalsIgnoreCase checks below cannot throw on it.
            preferences = getSharedPreferences("Login",  Context.MODE_PRIVATE);
            student_name = preferences.getString("blockstu_name" , "");
            student_class = preferences.getString("blockstu_grade" , "");
            student_scholarno = preferences.getString("blockstu_scholarno", "");
            student_id = preferences.getString("blockstu_id", "");
            student_fathercard = preferences.getString("blockstu_fathercard", "");
            student_mothercard = preferences.getString("blockstu_mothercard", "");
            student_guardiancard1 = preferences.getString("blockstu_guardian1", "");
            student_guardian2 = preferences.getString("blockstu_guardian2", "");
            student_card = preferences.getString("blockstu_studentcard", "");
            blockstu_sid = preferences.getString("blockstu_sid", "");
            student_fid = preferences.getString("blockstu_fid", "");
            student_mid = preferences.getString("blockstu_mid", "");
            student_gid1 = preferences.getString("blockstu_gid1", "");
            student_gid2 = preferences.getString("blockstu_gid2", "");
            // Read from the "UserID" key of the same preferences file and sent as userid with each
            // request.
            userid = preferences.getString("UserID", "");
            // Created once and reused for every request; touching outside it will not close it
            // while a request is running.
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.setCanceledOnTouchOutside(false);

            // Shows the stored grade, scholar number and name exactly as read; a missing key
            // leaves the view blank.
            blockcard_grade.setText(student_class);
            blockcard_scholarno.setText(student_scholarno);
            blockcard_name.setText(student_name);

            // Each card view is shown only when its flag equals "1" ignoring case: "1" gives
            // VISIBLE, while "0" or an empty value gives GONE, which also removes the card's space
            // from the layout.
            if(student_card.equalsIgnoreCase("1")){
                cardviewstudent.setVisibility(View.VISIBLE);

            }
            else {
                cardviewstudent.setVisibility(View.GONE);

            }
            if(student_fathercard.equalsIgnoreCase("1")){
                cardView_father.setVisibility(View.VISIBLE);

            }
            else {
                cardView_father.setVisibility(View.GONE);
            }
            if(student_mothercard.equalsIgnoreCase("1")){
                cardView_mother.setVisibility(View.VISIBLE);

            }
            else {
                cardView_mother.setVisibility(View.GONE);
            }
            if(student_guardiancard1.equalsIgnoreCase("1")){
                cardView_guardian1.setVisibility(View.VISIBLE);

            }
            else {
                cardView_guardian1.setVisibility(View.GONE);
            }
            if(student_guardian2.equalsIgnoreCase("1")){
                cardView_guardian2.setVisibility(View.VISIBLE);

            }
            else {
                cardView_guardian2.setVisibility(View.GONE);
            }

            // The two tab buttons are mutually exclusive: this one highlights itself and shows the
            // whole-card panel while hiding the per-card list, and the particular-card listener
            // below does the reverse.
            wholecardblock.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {
                        // The selected tab gets the blue background with white text and the other
                        // is reset to white with black text, so the highlight always matches the
                        // panel that is visible.
                        wholecardblock.setBackgroundColor(Color.parseColor("#106BAB"));
                        wholecardblock.setTextColor(Color.parseColor("#ffffff"));
                        particularcardblock.setBackgroundColor(Color.parseColor("#ffffff"));
                        particularcardblock.setTextColor(Color.parseColor("#000000"));

                        linearlayout_issuecardid.setVisibility(View.GONE);
                        cardView_blockcard.setVisibility(View.VISIBLE);
                    } catch (final Exception e) {
                        // The exception text and a label naming the failing button are passed to
                        // DeviceInfo with the application context; most catch blocks in this class
                        // repeat this report pattern with their own label.
                        e.printStackTrace();
                        progress.dismiss();
                        // runOnUiThread runs the Runnable at once when the caller is already on
                        // the main thread, as click handlers are, so the report is made before
                        // onClick returns.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  wholecardblock button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });

            // Particular-card tab; its handler mirrors the whole-card one with the colours and
            // panel visibility swapped.
            particularcardblock.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {
                        particularcardblock.setBackgroundColor(Color.parseColor("#106BAB"));
                        particularcardblock.setTextColor(Color.parseColor("#ffffff"));
                        wholecardblock.setBackgroundColor(Color.parseColor("#ffffff"));
                        wholecardblock.setTextColor(Color.parseColor("#000000"));

                        // Per-card mode: shows the list of individual holder cards and hides the
                        // whole-card block panel.
                        linearlayout_issuecardid.setVisibility(View.VISIBLE);
                        cardView_blockcard.setVisibility(View.GONE);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  particularcardblock button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });
            //whole card
            card_block.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {

                        // Confirmation comes first so a single tap never sends a block; the
                        // request is only built when the user presses Yes.
                        AlertDialog.Builder alert1 = new AlertDialog.Builder(BlockCardStudentActivity.this);
                        alert1.setTitle(""); //Set Alert dialog title here
                        alert1.setMessage("Do you want to block the card?"); //Message here
                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Whole-card block: cardid is "0" and type is "1", unlike the
                                // single-card buttons, which pass a holder's card id with type
                                // "0".
                                sendallblockcard(student_id, "0", "1");
                                // sendallblockcard only queues the request and returns, so this
                                // dismiss runs at once and the progress dialog takes over while
                                // the server answers.
                                dialog.dismiss();

                            }
                        });
                        alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        // A fresh dialog is built on every tap; pressing NO just closes it and
                        // sends nothing.
                        alert1.create().show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  card_block button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });
            //Father card block
            img_fathercard.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {

                        AlertDialog.Builder alert1 = new AlertDialog.Builder(BlockCardStudentActivity.this);
                        alert1.setTitle(""); //Set Alert dialog title here
                        alert1.setMessage("Do you want to block the card of father?"); //Message here
                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Prints the father's card id to standard output before the
                                // request is queued.
                                System.out.println("check001fa="+student_fid);

                                // Single-card block for the father: the student id, the father's
                                // card id read from blockstu_fid, and type "0".
                                sendallblockcard(student_id,student_fid, "0");
                                dialog.dismiss();
                            }
                        });
                        alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert1.create().show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  img_fathercard button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });
            //Mother card block
            img_mothercard.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {

                        AlertDialog.Builder alert1 = new AlertDialog.Builder(BlockCardStudentActivity.this);
                        alert1.setTitle(""); //Set Alert dialog title here
                        alert1.setMessage("Do you want to block the card of mother?"); //Message here
                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                System.out.println("check001mo="+student_mid);

                                // Same single-card request as the father button, with the mother's
                                // card id read from blockstu_mid.
                                sendallblockcard(student_id,student_mid, "0");
                                dialog.dismiss();
                            }
                        });
                        alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert1.create().show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  img_mothercard button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });
            //Guardian1 card
            img_guardian1card.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {

                        AlertDialog.Builder alert1 = new AlertDialog.Builder(BlockCardStudentActivity.this);
                        alert1.setTitle(""); //Set Alert dialog title here
                        alert1.setMessage("Do you want to block the card of guardian1?"); //Message here
                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                System.out.println("check001guar1="+student_gid1);

                                // Same single-card request, with the first guardian's card id read
                                // from blockstu_gid1.
                                sendallblockcard(student_id,student_gid1, "0");
                                dialog.dismiss();
                            }
                        });
                        alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert1.create().show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  img_guardian1card button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });

            //student card
            imgcardviewstudent.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {

                        AlertDialog.Builder alert1 = new AlertDialog.Builder(BlockCardStudentActivity.this);
                        alert1.setTitle(""); //Set Alert dialog title here
                        alert1.setMessage("Do you want to block the card of student?"); //Message here
                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                System.out.println("check001guar2="+blockstu_sid);

                                // Student's own card: the id comes from blockstu_sid, while
                                // whether this card is shown at all came from
                                // blockstu_studentcard.
                                sendallblockcard(student_id,blockstu_sid, "0");
                                dialog.dismiss();
                            }
                        });
                        alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert1.create().show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  imgcardviewstudent button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });


            //Guardian2 card
            img_guardian2card.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    try {

                        AlertDialog.Builder alert1 = new AlertDialog.Builder(BlockCardStudentActivity.this);
                        alert1.setTitle(""); //Set Alert dialog title here
                        alert1.setMessage("Do you want to block the card of guardian2?"); //Message here
                        alert1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                System.out.println("check001guar2="+student_gid2);

                                // Second guardian: cardid comes from blockstu_gid2, with type "0"
                                // like the other single-card blocks.
                                sendallblockcard(student_id,student_gid2, "0");
                                dialog.dismiss();
                            }
                        });
                        alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert1.create().show();

                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  img_guardian2card button ");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });
            //back
            bloackcarddetails_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismissed before leaving so the dialog is not still attached to the
                        // window when finish() destroys the activity.
                        progress.dismiss();
                        // Blanks twelve blockstu keys; commit() writes synchronously, so the reset
                        // is stored before the next activity is started.
                        SharedPreferences.Editor editor1 = preferences.edit();
                        editor1.putString("blockstu_id", "");
                        editor1.putString("blockstu_name", "");
                        editor1.putString("blockstu_scholarno", "");
                        editor1.putString("blockstu_grade", "");
                        editor1.putString("blockstu_fathercard", "");
                        editor1.putString("blockstu_mothercard", "");
                        editor1.putString("blockstu_guardian1", "");
                        editor1.putString("blockstu_guardian2", "");
                        editor1.putString("blockstu_fid", "");
                        editor1.putString("blockstu_mid", "");
                        editor1.putString("blockstu_gid1", "");
                        editor1.putString("blockstu_gid2", "");
                        editor1.commit();

                        // Opens the list screen explicitly instead of relying on the back stack,
                        // and finish() removes this screen so going back from the list does not
                        // return here.
                        Intent assignintent = new Intent(BlockCardStudentActivity.this, ShowBlockStudentActivity.class);
                        startActivity(assignintent);
                        finish();
                    } catch (final Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  bloackcarddetails_back button");
                                deviceInfo.getTelephony();
                                deviceInfo.sendData();
                            }
                        });
                    }
                }
            });


        } catch (final Exception e) {
            // Any failure while building the screen, in a lookup, a preference read or a listener
            // setup, lands here and is reported with the label "onCreate Method".
            e.printStackTrace();
            progress.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  onCreate Method ");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }


    /**
     * Sends one block request and handles the reply: studentid goes out as Studentid, cardid as
     * cardid and type as type. The whole-card button passes cardid "0" with type "1", and each
     * single-card button passes that holder's id with type "0". The request runs asynchronously on
     * the shared queue, and Volley calls its listeners on the main thread, so they can touch views
     * and the progress dialog directly.
     */
    private void sendallblockcard(final String studentid, final String cardid, final String type) {
        try {


            // The endpoint is the base URL from the apiurllink string resource with "Block_Card"
            // appended; the POST body is form-encoded from the map returned by getParams below.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,getString(R.string.apiurllink)+ "Block_Card",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // Dismissed first so the dialog closes whatever the body holds,
                                // even if parsing below throws.
                                progress.dismiss();

                                // new JSONObject throws when the body is not a JSON object, and
                                // getString throws when "Status" or "Message" is missing; both
                                // cases go to the catch below.
                                JSONObject jsonObject = new JSONObject(response);

                                // Success is recognised only when Status equals "Successfull",
                                // spelled as here and compared ignoring case; any other value
                                // takes the else branch and keeps the user on this screen.
                                if (jsonObject.getString("Status").equalsIgnoreCase("Successfull")) {
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(BlockCardStudentActivity.this).create();
                                    alertDialog1.setTitle("");

                                    alertDialog1.setMessage(jsonObject.getString("Message"));
                                    // Not cancelable, so only OK closes it, which makes the
                                    // preference reset and the move to the list screen run after
                                    // every successful block.
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            dialog.dismiss();

                                            // Same twelve-key reset as the back arrow and
                                            // onBackPressed; when the key set changes, all three
                                            // places must change together.
                                            SharedPreferences.Editor editor1 = preferences.edit();
                                            editor1.putString("blockstu_id", "");
                                            editor1.putString("blockstu_name", "");
                                            editor1.putString("blockstu_scholarno", "");
                                            editor1.putString("blockstu_grade", "");
                                            editor1.putString("blockstu_fathercard", "");
                                            editor1.putString("blockstu_mothercard", "");
                                            editor1.putString("blockstu_guardian1", "");
                                            editor1.putString("blockstu_guardian2", "");
                                            editor1.putString("blockstu_fid", "");
                                            editor1.putString("blockstu_mid", "");
                                            editor1.putString("blockstu_gid1", "");
                                            editor1.putString("blockstu_gid2", "");
                                            editor1.commit();

                                            // After a successful block this screen closes and the
                                            // list screen opens, so the next card to block must be
                                            // chosen again from there.
                                            Intent assignintent = new Intent(BlockCardStudentActivity.this, ShowBlockStudentActivity.class);
                                            startActivity(assignintent);
                                            finish();

                                        }
                                    });
                                    alertDialog1.show();
                                } else {
                                    progress.dismiss();
                                    AlertDialog alertDialog1 = new AlertDialog.Builder(BlockCardStudentActivity.this).create();
                                    alertDialog1.setTitle("");

                                    // The server's Message is shown as is; OK only closes the
                                    // dialog, leaving the same cards on screen so the user can try
                                    // again.
                                    alertDialog1.setMessage(jsonObject.getString("Message"));
                                    alertDialog1.setCancelable(false);
                                    alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            dialog.dismiss();

                                        }
                                    });
                                    alertDialog1.show();

                                }

                            } catch (final Exception e) {
                                e.printStackTrace();
                                progress.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  onresponse in sendallblockcard method");
                                        deviceInfo.getTelephony();
                                        deviceInfo.sendData();
                                    }
                                });
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // Volley calls this for timeouts, missing connections and error HTTP statuses
                    // alike, yet the user always sees the same connection message below.
                    progress.dismiss();
                    //This code is executed if there is an error.
                    try {
                        progress.dismiss();
                        System.out.println(error + "==erroris");
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, "Your internet connection is not established/not working.", Snackbar.LENGTH_SHORT);
                        snackbar.show();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error is reported with the activity as context; unlike the
                                // other reports here, getTelephony is not called before sendData.
                                DeviceInfo deviceInfo = new DeviceInfo(BlockCardStudentActivity.this, error.toString(), "BlockCardStudentActivity, onErrorResponse in insrtdata Method");
                                deviceInfo.sendData();
                            }
                        });

                    } catch (final Exception e1) {
                        // Reached only if showing the Snackbar or queuing the report throws; a
                        // different message is shown and the failure goes to
                        // ErrorMessageClass.ExceptionMethod instead of DeviceInfo.
                        progress.dismiss();

                        e1.printStackTrace();
                        Snackbar snackbar = Snackbar
                                .make(parentLayout, "Currently we are facing an issue request you. Please request sometime try again.", Snackbar.LENGTH_SHORT);
                        snackbar.show();

                        ErrorMessageClass.ExceptionMethod(BlockCardStudentActivity.this, e1.toString(), "BlockCardStudentActivity,  onErrorResponse in insrtdata Method");
                    }
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Builds the form fields when Volley encodes the body, at send time rather
                    // than when the request is created, so the current field values are used.
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("Studentid", studentid); //Add the data you'd like to send to the server.
                    // Each field is also printed to standard output as it is added to the map.
                    System.out.println("Studentid==="+studentid);
                    MyData.put("cardid", cardid);
                    System.out.println("cardid==="+cardid);
                    MyData.put("type", type);
                    System.out.println("type==="+type);
                    MyData.put("userid", userid);
                    System.out.println("userid==="+userid);
                    // The key is read from the apikey string resource on each send; all five
                    // values are strings, and an empty one is sent as an empty field.
                    MyData.put("api_key", getResources().getString(R.string.apikey));

                    return MyData;
                }
            };

            // Each call adds a request to the app's queue, so two quick taps on Yes send two
            // independent requests.
            RequestQueue requestQueue = MySingleton.getInstance().getRequestQueue();
            // Each attempt may take up to 180000 ms, three minutes, with Volley's default retry
            // count and backoff multiplier; a retry resends the same POST with the same fields.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The queue comes from MySingleton and is shared across the app, so the request stays
            // queued even if the user leaves this screen before the reply arrives.
            requestQueue.add(stringRequest);
            // Shown after queueing; because replies are delivered on the main thread, which is
            // busy in this call, no callback can dismiss the dialog before it appears.
            progress.show();

        } catch (final Exception e) {
            e.printStackTrace();
            progress.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  sendallblockcard method");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }

    //back funcationality
    @Override
    public void onBackPressed() {
        // The system back key takes the same exit path as the on-screen back arrow: dismiss the
        // dialog, blank the twelve keys and reopen the list screen.
        try {
            progress.dismiss();
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString("blockstu_id", "");
            editor1.putString("blockstu_name", "");
            editor1.putString("blockstu_scholarno", "");
            editor1.putString("blockstu_grade", "");
            editor1.putString("blockstu_fathercard", "");
            editor1.putString("blockstu_mothercard", "");
            editor1.putString("blockstu_guardian1", "");
            editor1.putString("blockstu_guardian2", "");
            editor1.putString("blockstu_fid", "");
            editor1.putString("blockstu_mid", "");
            editor1.putString("blockstu_gid1", "");
            editor1.putString("blockstu_gid2", "");
            editor1.commit();

            // super.onBackPressed is not called, so the default finish is replaced by this
            // explicit navigation followed by finish().
            Intent assignintent = new Intent(BlockCardStudentActivity.this, ShowBlockStudentActivity.class);
            startActivity(assignintent);
            finish();
        } catch (final Exception e) {
            progress.dismiss();
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "BlockCardStudentActivity,  onBackPressed method");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }


}
