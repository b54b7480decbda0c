/*
 * Shows one student's card record, mostly from the launching Intent's extras: the name, class,
 * roll, address, phone numbers and photos of the student and up to four holders (father, mother,
 * first guardian, second guardian). onCreate does all the setup in one pass. It binds the views,
 * fills them, highlights the row named by the "issueto" code and wires two kinds of listener: call
 * buttons that confirm and then dial a holder, and photo taps that mark that holder's checkbox and
 * open a zoomable image dialog. It also looks up the device NFC adapter and builds a PendingIntent
 * that relaunches this activity. Leaving, through the back arrow or the system back, always runs
 * onBackPressed. That writes four search values back to the "Login" preferences and starts
 * CardDetail.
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
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

/**
 * Each view field is bound once in onCreate. After that, only photo taps change the holder
 * selection (the five checkboxes and checkstatus), and both back routes end in onBackPressed.
 */
public class Cardstudentdetail extends AppCompatActivity {


    /**
     * Device NFC adapter, or null on a device without NFC. onCreate uses the null case to show the
     * no-NFC message.
     */
    private NfcAdapter mAdapter;
    /**
     * A single dialog whose only button is a neutral "Ok" that closes it. showMessage replaces its
     * title and text on each call, so a second message overwrites the first instead of opening
     * another dialog.
     */
    private AlertDialog mDialog;
    TextView txt_studentName, txt_studentClass, txt_studentRoll, txt_fatherName, txt_phone, txt_address,txt_studenttype;
    CircleImageView profile_image;
    TextView txt_studenttypedesc;

    /**
     * The private "Login" preferences file. onCreate reads four search values from it, and
     * onBackPressed writes the same four keys back.
     */
    SharedPreferences preferences;
    /**
     * The issueto code picks the highlighted row: "1" father, "2" mother, "3" first guardian, "4"
     * second guardian, "6" student. The two type-id strings pick how the student type line is
     * shown.
     */
    String issueto,studenttypeidstr,boardingtypeidstr;
    String studenttypestr,boardingtypestr;

    RequestQueue requestQueue;
    StringRequest strRequest;
    ProgressDialog progress;

    /**
     * Filled from the "val_inout" int extra, and 0 when the caller did not send it.
     */
    int val_inout;
    MifareClassic mfc;

    /**
     * scholarnooo, studentnameee, uniqueitem and searchdataa hold search state that onCreate reads
     * from preferences and onBackPressed stores again. Their keys differ from the field names, for
     * example scholarnooo is kept under "scholarnoooo".
     */
    String scholarnooo,useridd,uniqueitem,studentnameee,searchdataa,guardian1status,guardian2status;
    ImageView imgview_father, imgview_mother, imgview_guardian,imgview_guardian1,imgview_student1;
    String fathercardstatus,mothercardstatus,username,schoolidd,message,status;
    /**
     * Code of the holder whose photo was tapped last, using the same numbering as issueto. It is
     * "1" (father) before any tap, and each photo tap overwrites it together with the matching
     * checkbox.
     */
    String checkstatus="1";
    Boolean haveData=false;
    LinearLayout fatherlinearlayout,motherlinearlayout,guradianlinearlayout,guradian2linearlayout,checkfather,checkmother,checkguardian;
    TextView fatherno,motherno,guardianno,guardianno1;
    NfcAdapter nfcAdapter;
    PendingIntent mPendingIntent;
    NdefMessage mNdefPushMessage;
    LinearLayout dialtonefather,dialtonemother,dialtoneguardian,dialtoneguardian1,dialtonestudent,studentlinearlayout;
    /**
     * The five holder checkboxes behave as one exclusive choice. Every photo tap checks its own
     * box and clears the other four, so after any tap exactly one is checked.
     */
    CheckBox checkboxfather, checkboxmother, checkboxguardian,checkboxguardian1,checkstudent1;
    ImageView updatebback;

    String typeee="1";
    String tagData,tagId,mandatestring="0";

    SharedPreferences mandatepreferences;
    String string_image="";
    String newdataa="";
    String nfcCardId;
    int nbrSector;
    int sector;
    /**
     * Shared "#.##" formatter for the zoom readouts. It rounds to at most two decimals and drops
     * trailing zeros, so 3.14159 shows as "3.14" and 2.0 as "2". Each photo tap rebuilds it, and
     * the onMove callbacks read this field whenever they run.
     */
    DecimalFormat dff;

    /**
     * Filled from the "id" int extra, and 0 when that extra is absent.
     */
    int StudID;
    /**
     * Evaluates to "Cardstudentdetail", the class's simple name.
     */
    public static final String TAG = Cardstudentdetail.class.getSimpleName();

    String schollarno="";
    String statusdata="0";
    /**
     * Timeout in milliseconds, so 30000 is 30 seconds.
     */
    int socketTimeout = 30000; // 30 seconds
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardstudentdetaill);


        // Precondition: every string extra tested with equalsIgnoreCase must be present. These are
        // issueto, studenttypeid, phone, motherphoneno, guardiancontact, guardiancontact2 and the
        // five image keys. getStringExtra returns null for a missing key, and calling a method on
        // that null throws, which jumps to the catch below.
        try{

            txt_studenttype = findViewById(R.id.txt_studenttype);
            txt_studenttypedesc = findViewById(R.id.txt_studenttypedesc);

            requestQueue = MySingleton.getInstance().getRequestQueue();
            // The progress dialog is neither cancelable nor closed by an outside touch, so once
            // shown it stays until code dismisses it.
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);

            dialtoneguardian=findViewById(R.id.dialtoneguardian);
            dialtoneguardian1=findViewById(R.id.dialtoneguardian1);

            dialtonefather=findViewById(R.id.dialtonefather);
            dialtonemother=findViewById(R.id.dialtonemoher);
            guardianno=findViewById(R.id.guardianno);
            guardianno1=findViewById(R.id.guardianno1);
            motherno=findViewById(R.id.motherno);
            updatebback=findViewById(R.id.updatebback);

            fatherlinearlayout=findViewById(R.id.fatherlinearlayout);
            motherlinearlayout=findViewById(R.id.motherlinearlayout);
            guradianlinearlayout=findViewById(R.id.guradianlinearlayout);
            guradian2linearlayout=findViewById(R.id.guradian2linearlayout);
            dialtonestudent=findViewById(R.id.dialtonestudent);


            fatherno=findViewById(R.id.fathernumber);
            studentlinearlayout=findViewById(R.id.studentlinearlayout);


            checkfather=findViewById(R.id.checkfather);
            checkguardian=findViewById(R.id.checkguardian);
            checkmother=findViewById(R.id.checkmother);


            checkboxfather = findViewById(R.id.checkboxfather);
            checkboxmother = findViewById(R.id.checkboxmother);
            checkboxguardian = findViewById(R.id.checkboxguardian);
            checkboxguardian1 = findViewById(R.id.checkboxguardian1);
            checkstudent1= findViewById(R.id.checkstudent1);
            imgview_student1= findViewById(R.id.imgview_student1);


            // Must be loaded before the reads below and before any back press, because
            // onBackPressed writes through this same object.
            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);

            profile_image = findViewById(R.id.profile_image);

            txt_studentName = findViewById(R.id.txt_studentName);
            txt_studentClass = findViewById(R.id.txt_studentClass);

            txt_studentRoll = findViewById(R.id.txt_studentRoll);
            txt_fatherName = findViewById(R.id.txt_fatherName);
            txt_phone = findViewById(R.id.txt_phone);
            txt_address = findViewById(R.id.txt_address);
            imgview_father = findViewById(R.id.imgview_father);
            imgview_mother = findViewById(R.id.imgview_mother);
            imgview_guardian = findViewById(R.id.imgview_guardian);
            imgview_guardian1 = findViewById(R.id.imgview_guardian1);

            // The empty-string defaults mean a missing key comes back as "", and onBackPressed
            // then stores "" under that key.
            scholarnooo = preferences.getString("scholarnoooo", "");
            studentnameee = preferences.getString("studentnameeee", "");
            uniqueitem = preferences.getString("uniqueitemm", "");
            searchdataa = preferences.getString("searchdataa", "");

            // tagId holds the "tagId" extra until onBackPressed clears it to "".
            tagId = getIntent().getStringExtra("tagId");
            issueto = getIntent().getStringExtra("issueto");
            studenttypestr = getIntent().getStringExtra("studenttype");
            boardingtypestr = getIntent().getStringExtra("boardingtype");
            studenttypeidstr = getIntent().getStringExtra("studenttypeid");
            boardingtypeidstr = getIntent().getStringExtra("boardingtypeid");
            // getIntExtra returns the given default when the key is missing, so both StudID and
            // val_inout fall back to 0.
            StudID = getIntent().getIntExtra("id", 0 );
            val_inout = getIntent().getIntExtra("val_inout", 0 );


            // Picasso shows the nopicture drawable while loading and on failure, so a bad or
            // unreachable URL still leaves a picture in place. An empty path is not loaded, and
            // the layout's nopicture stays.
            if (!getIntent().getStringExtra("student_image").equalsIgnoreCase(""))
                Picasso.get()
                        .load(getIntent().getStringExtra("student_image"))
                        .placeholder(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .into(profile_image);



            txt_studentName.setText(getIntent().getStringExtra("name"));
            txt_studentRoll.setText(getIntent().getStringExtra("roll"));

            // Prefixes the class extra: "7" shows "Class 7", and a missing extra shows "Class
            // null", because string concatenation turns null into "null".
            txt_studentClass.setText("Class " + getIntent().getStringExtra("class"));
            txt_fatherName.setText(getIntent().getStringExtra("father_name"));
            txt_phone.setText(getIntent().getStringExtra("phone"));

            // The father row shows the same "phone" extra as txt_phone, and the father call button
            // dials that number too.
            fatherno.setText(getIntent().getStringExtra("phone"));
            motherno.setText(getIntent().getStringExtra("motherphoneno"));
            txt_address.setText(getIntent().getStringExtra("address"));

            guardianno.setText(getIntent().getStringExtra("guardiancontact"));
            guardianno1.setText(getIntent().getStringExtra("guardiancontact2"));
            fathercardstatus = getIntent().getStringExtra("Fathercard");
            mothercardstatus = getIntent().getStringExtra("Mothercard");

            guardian1status = getIntent().getStringExtra("Guardian1");
            guardian2status = getIntent().getStringExtra("Guardian2");

            fatherlinearlayout = findViewById(R.id.fatherlinearlayout);
            motherlinearlayout = findViewById(R.id.motherlinearlayout);
            guradianlinearlayout = findViewById(R.id.guradianlinearlayout);
            guradian2linearlayout = findViewById(R.id.guradian2linearlayout);
            // The on-screen back arrow goes through onBackPressed, so it saves the preferences and
            // returns to CardDetail exactly as the system back does.
            updatebback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Exactly one row gets the pale yellow #ffffcc and the other four are set to white. A
            // code outside 1, 2, 3, 4 and 6, such as "5", matches no branch and leaves all five
            // backgrounds as the layout defines them.
            if (issueto.equalsIgnoreCase("1")) {
                fatherlinearlayout.setBackgroundColor(Color.parseColor("#ffffcc"));
                motherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradianlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                studentlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradian2linearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (issueto.equalsIgnoreCase("2")) {
                fatherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                motherlinearlayout.setBackgroundColor(Color.parseColor("#ffffcc"));
                guradianlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                studentlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradian2linearlayout.setBackgroundColor(Color.parseColor("#ffffff"));

            } else if (issueto.equalsIgnoreCase("3")) {
                fatherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                motherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradianlinearlayout.setBackgroundColor(Color.parseColor("#ffffcc"));
                studentlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradian2linearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else if (issueto.equalsIgnoreCase("4")) {
                fatherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                motherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradianlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                studentlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradian2linearlayout.setBackgroundColor(Color.parseColor("#ffffcc"));
            }
            else if (issueto.equalsIgnoreCase("6")) {
                fatherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                motherlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                guradianlinearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                studentlinearlayout.setBackgroundColor(Color.parseColor("#ffffcc"));
                guradian2linearlayout.setBackgroundColor(Color.parseColor("#ffffff"));

            }


            // Type "1" shows only the type name and hides the description with GONE, so it takes
            // no space. Type "2" shows the type name with the boarding type under it. Any other id
            // leaves both views as the layout set them.
            if (studenttypeidstr.equalsIgnoreCase("1")) {
                txt_studenttype.setVisibility(View.VISIBLE);
                txt_studenttypedesc.setVisibility(View.GONE);
                txt_studenttype.setText(studenttypestr);
                txt_studenttypedesc.setText("");

            } else if (studenttypeidstr.equalsIgnoreCase("2")) {
                txt_studenttype.setVisibility(View.VISIBLE);
                txt_studenttypedesc.setVisibility(View.VISIBLE);
                txt_studenttype.setText(studenttypestr);
                txt_studenttypedesc.setText(boardingtypestr);

            }

            // Username, UserID and SchoolId are read as strings here and may be null if the caller
            // left them out.
            username = getIntent().getStringExtra("Username");
            useridd = getIntent().getStringExtra("UserID");
            schoolidd = getIntent().getStringExtra("SchoolId");




            // Each of these four buttons is set again below from its number. An empty number gives
            // INVISIBLE, which keeps the button's space but does not draw it or take taps. Any
            // other value gives VISIBLE. For example, phone "" hides the father button and
            // "9876543210" shows it.
            dialtonefather.setVisibility(View.GONE);
            dialtonemother.setVisibility(View.GONE);
            dialtoneguardian1.setVisibility(View.GONE);
            dialtoneguardian.setVisibility(View.GONE);

            if (getIntent().getStringExtra("guardiancontact2").equalsIgnoreCase("")) {
                dialtoneguardian1.setVisibility(View.INVISIBLE);
            } else {
                dialtoneguardian1.setVisibility(View.VISIBLE);
            }
            if (getIntent().getStringExtra("phone").equalsIgnoreCase("")) {
                dialtonefather.setVisibility(View.INVISIBLE);
            } else {
                dialtonefather.setVisibility(View.VISIBLE);
            }

            if (getIntent().getStringExtra("guardiancontact").equalsIgnoreCase("")) {
                dialtoneguardian.setVisibility(View.INVISIBLE);
            } else {
                dialtoneguardian.setVisibility(View.VISIBLE);
            }

            if (getIntent().getStringExtra("motherphoneno").equalsIgnoreCase("")) {
                dialtonemother.setVisibility(View.INVISIBLE);
            } else {
                dialtonemother.setVisibility(View.VISIBLE);
            }

            // The student's call button is always invisible, so this screen offers no call to the
            // student.
            dialtonestudent.setVisibility(View.INVISIBLE);
            // Each call button uses the same pattern: a tap opens a Yes/No dialog, and only Yes
            // dials. The number is read from the Intent again at tap time, trimmed, and passed
            // through Uri.encode into a tel: URI for ACTION_CALL.
            dialtoneguardian1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(Cardstudentdetail.this)

                                .setTitle("")
                                .setMessage("Do you want to Call the Student's IInd Guardian ?")
                                .setCancelable(true)
                                .setNegativeButton("No", null)

                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            // Uri.encode escapes characters such as '+' and space,
                                            // so " +91 98 " trims to "+91 98" and is encoded as
                                            // "tel:%2B91%2098". ACTION_CALL needs the CALL_PHONE
                                            // permission, and a refusal or a missing dialer throws
                                            // here and is only printed.
                                            intent.setData(Uri.parse("tel:" + Uri.encode(getIntent().getStringExtra("guardiancontact2").trim())));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });
                        // The confirmation dialog can be cancelled with back or an outside tap,
                        // since setCancelable is true, and "No" has no listener, so both just
                        // close it.
                        AlertDialog alert = alertdialog.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same confirm-then-dial flow as above, using the "phone" extra that the father row
            // displays.
            dialtonefather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(Cardstudentdetail.this)

                                .setTitle("")
                                .setMessage("Do you want to Call the Student's Father ?")
                                .setCancelable(true)
                                .setNegativeButton("No", null)

                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + Uri.encode(getIntent().getStringExtra("phone").trim())));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });
                        AlertDialog alert = alertdialog.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same confirm-then-dial flow, using the "motherphoneno" extra.
            dialtonemother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(Cardstudentdetail.this)

                                .setTitle("")
                                .setMessage("Do you want to Call the Student's Mother ?")
                                .setCancelable(true)
                                .setNegativeButton("No", null)

                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + Uri.encode(getIntent().getStringExtra("motherphoneno").trim())));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });
                        AlertDialog alert = alertdialog.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same confirm-then-dial flow, using the "guardiancontact" extra of the first
            // guardian.
            dialtoneguardian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(Cardstudentdetail.this)

                                .setTitle("")
                                .setMessage("Do you want to Call the Student's Ist Guardian ?")
                                .setCancelable(true)
                                .setNegativeButton("No", null)

                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + Uri.encode(getIntent().getStringExtra("guardiancontact").trim())));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });
                        AlertDialog alert = alertdialog.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Each holder photo loads only when its path is non-empty. nopicture serves as both
            // the placeholder and the error image, so a failed load still shows a picture.
            if (!getIntent().getStringExtra("father_image").equalsIgnoreCase(""))
                Picasso.get().load(getIntent().getStringExtra("father_image")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                        .into(imgview_father);


            if (!getIntent().getStringExtra("mother_image").equalsIgnoreCase(""))
                Picasso.get().load(getIntent().getStringExtra("mother_image")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                        .into(imgview_mother);

            if (!getIntent().getStringExtra("guardianphotoo2").equalsIgnoreCase(""))
                Picasso.get().load(getIntent().getStringExtra("guardianphotoo2")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                        .into(imgview_guardian1);

            if (!getIntent().getStringExtra("guardianphotoo").equalsIgnoreCase(""))
                Picasso.get().load(getIntent().getStringExtra("guardianphotoo")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                        .into(imgview_guardian);

            // profile_image above loads the student photo with the same emptiness check. This block
            // repeats it for the small student image in the holder list.
            if (!getIntent().getStringExtra("student_image").equalsIgnoreCase(""))
                Picasso.get().load(getIntent().getStringExtra("student_image")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                        .into(imgview_student1);


            // Tapping the second guardian's photo selects that holder (code "4") and opens a zoom
            // dialog with the same photo. The student, first guardian, father and mother photos
            // below repeat this with codes "6", "3", "1" and "2" and their own image extras.
            imgview_guardian1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(false);
                        checkboxguardian1.setChecked(true);
                        checkstudent1.setChecked(false);
                        checkstatus = "4";


                        final Dialog dialogg = new Dialog(Cardstudentdetail.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back and outside taps do not close this dialog. Only a tap on the closee
                        // layout dismisses it.
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);


                        // These three text views show live readouts of the zoom view's scroll
                        // position, visible rectangle and zoom level.
                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);

                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);

                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");
                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);

                        RelativeLayout layout = dialogg.findViewById(R.id.closee);
                        // With an empty path nothing is loaded, and the zoom view keeps whatever
                        // the openimage layout gives it.
                        if (!getIntent().getStringExtra("guardianphotoo2").equalsIgnoreCase(""))
                            Picasso.get().load(getIntent().getStringExtra("guardianphotoo2")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                                    .into(touchImageView);
                        // Every move of the image rewrites all three readouts. A scroll point of
                        // (0.5, 0.25) shows as "x: 0.5 y: 0.25", and the rectangle is split over
                        // two lines at "right".
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) +
                                        " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) +
                                        " top: " + dff.format(rect.top) +
                                        "\nright: " + dff.format(rect.right) +
                                        " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom +
                                        " isZoomed(): " + isZoomed);
                            }
                        });
                        // The close listener is attached right after show(). That is in time,
                        // because taps are handled on this same UI thread only after the current
                        // handler returns.
                        dialogg.show();

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            });


            // Student photo tap: checks only checkstudent1, sets checkstatus to "6" and zooms the
            // "student_image" photo.
            imgview_student1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(false);
                        checkstudent1.setChecked(true);
                        checkboxguardian1.setChecked(false);
                        // "6" matches the student code used by issueto, so both values share one
                        // holder numbering.
                        checkstatus = "6";


                        final Dialog dialogg = new Dialog(Cardstudentdetail.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);


                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);

                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);

                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");
                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);

                        RelativeLayout layout = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("student_image").equalsIgnoreCase(""))
                            Picasso.get().load(getIntent().getStringExtra("student_image")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                                    .into(touchImageView);
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) +
                                        " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) +
                                        " top: " + dff.format(rect.top) +
                                        "\nright: " + dff.format(rect.right) +
                                        " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom +
                                        " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            });

            // First guardian photo tap: checks only checkboxguardian, sets checkstatus to "3" and
            // zooms the "guardianphotoo" photo.
            imgview_guardian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(true);
                        checkboxguardian1.setChecked(false);
                        checkstudent1.setChecked(false);
                        checkstatus = "3";


                        final Dialog dialogg = new Dialog(Cardstudentdetail.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);


                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);

                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);

                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");
                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);

                        RelativeLayout layout = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("guardianphotoo").equalsIgnoreCase(""))
                            Picasso.get().load(getIntent().getStringExtra("guardianphotoo")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                                    .into(touchImageView);
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) +
                                        " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) +
                                        " top: " + dff.format(rect.top) +
                                        "\nright: " + dff.format(rect.right) +
                                        " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom +
                                        " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                            }
                        });

                    } catch (Exception e) {

                    }

                }
            });


            // Father photo tap: checks only checkboxfather and sets checkstatus to "1", the value
            // it already holds before any tap, then zooms the "father_image" photo.
            imgview_father.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        checkboxfather.setChecked(true);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(false);
                        checkboxguardian1.setChecked(false);
                        checkstudent1.setChecked(false);
                        checkstatus = "1";


                        final Dialog dialogg = new Dialog(Cardstudentdetail.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);


                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);

                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);

                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");
                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);

                        RelativeLayout layout = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("father_image").equalsIgnoreCase(""))
                            Picasso.get().load(getIntent().getStringExtra("father_image")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                                    .into(touchImageView);
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) +
                                        " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) +
                                        " top: " + dff.format(rect.top) +
                                        "\nright: " + dff.format(rect.right) +
                                        " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom +
                                        " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                            }
                        });

                    } catch (Exception e) {

                    }

                }
            });


            // Mother photo tap: checks only checkboxmother, sets checkstatus to "2" and zooms the
            // "mother_image" photo.
            imgview_mother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(true);
                        checkboxguardian.setChecked(false);
                        checkboxguardian1.setChecked(false);
                        checkstudent1.setChecked(false);
                        checkstatus = "2";


                        final Dialog dialogg = new Dialog(Cardstudentdetail.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);


                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);

                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);

                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");
                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);

                        RelativeLayout layout = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("mother_image").equalsIgnoreCase(""))
                            Picasso.get().load(getIntent().getStringExtra("mother_image")).placeholder(R.drawable.nopicture).error(R.drawable.nopicture)
                                    .into(touchImageView);
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) +
                                        " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) +
                                        " top: " + dff.format(rect.top) +
                                        "\nright: " + dff.format(rect.right) +
                                        " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom +
                                        " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();

                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            });

            // Built before any call to showMessage, which depends on it. The null "Ok" listener
            // means the button only closes the dialog.
            mDialog = new AlertDialog.Builder(this).setNeutralButton("Ok", null).create();

            // With no NFC hardware the adapter is null and the no-NFC message is shown. Setup
            // still continues, so the rest of the screen works without NFC.
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            if (mAdapter == null) {
                showMessage(R.string.error, R.string.no_nfc);

            }
            // Targets this same activity with FLAG_ACTIVITY_SINGLE_TOP. If the PendingIntent fires
            // while this screen is on top, the existing instance receives the intent instead of a
            // new copy being created. Request code and flags are both 0.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                    getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);


        }catch (Exception e)
        {

            // Runs when any setup step throws. It builds a DeviceInfo from the exception text and
            // the label "Cardstudentdetail,Cardstudentdetail", then calls getTelephony and
            // sendData on it. onCreate already runs on the UI thread, so runOnUiThread executes
            // this at once.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), "Cardstudentdetail,Cardstudentdetail");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }






    /**
     * Takes string resource ids for the title and the text. mDialog must already exist, and in
     * onCreate it is created just before the only call here.
     */
    private void showMessage(int title, int message) {
        mDialog.setTitle(title);
        mDialog.setMessage(getText(message));
        mDialog.show();

    }


    /**
     * Shared by the system back and the on-screen arrow. super.onBackPressed() finishes the
     * activity, but finishing only schedules destruction, so the lines below still run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears tagId to "" before leaving.
        tagId="";
        // Writes back the four values read in onCreate. This overwrites anything else written to
        // those keys while this screen was open.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("scholarnoooo", scholarnooo);
        editor.putString("studentnameeee", studentnameee);
        editor.putString("searchdataa",searchdataa);
        editor.putString("uniqueitemm", uniqueitem);
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // CardDetail, started right after, already sees these values.
        editor.apply();

        // Starts CardDetail explicitly instead of relying on the back stack, then finishes this
        // screen.
        startActivity(new Intent(Cardstudentdetail.this, CardDetail.class));
        finish();

    }
}
