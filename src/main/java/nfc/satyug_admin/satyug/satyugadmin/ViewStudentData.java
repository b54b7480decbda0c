/*
 * Shows one student's record, passed in through Intent extras, and reads NFC tag IDs while the
 * screen is in the foreground. onCreate fills the text fields and decodes the Base64 student
 * photo. It loads the parent and guardian photos by URL with Picasso. It also wires taps: a photo
 * tap checks one of four checkboxes, sets checkstatus to "1" through "4" and opens a zoomable
 * preview dialog. onResume and onPause enable and disable foreground dispatch, and each tag that
 * reaches onNewIntent goes through resolveIntent, which stores the tag's ID as spaced hex in
 * tagId. Failures in onCreate and resolveIntent are reported through DeviceInfo whenever
 * NetworkConnection reports a connection.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.List;

public class ViewStudentData extends AppCompatActivity {

    /**
     * Used as the tag for logging and as the key passed to MySingleton.cancelPendingRequests in
     * onPause.
     */
    public static final String TAG = "ViewStudentData";
    /**
     * Null on devices without NFC hardware; onResume and onPause check for null before every use.
     */
    private NfcAdapter mAdapter;
    /**
     * Built at the end of onCreate and handed to enableForegroundDispatch in onResume.
     */
    private PendingIntent mPendingIntent;
    /**
     * One reusable alert with an OK button; showMessage changes its title and text before showing
     * it, so it must exist before the first showMessage call.
     */
    private AlertDialog mDialog;
    SharedPreferences preferences;
    TextView txt_studentName, txt_studentClass, txt_studentRoll, txt_fatherName, txt_phone, txt_address, openimagee;
    CircleImageView profile_image;
    CircleImageView imgview_takePicture;
    Button btn_save;
    RequestQueue requestQueue;
    StringRequest strRequest;
    ProgressDialog progress;
    /**
     * Call rows and checkbox rows for each contact; the dialtone rows are shown or hidden from
     * whether the matching number extra is empty.
     */
    LinearLayout dialtoneguardian, dialtoneguardian1, dialtonefather, dialtonemother, checkother, checkfather, checkguardian, checkmother;
    TextView guardianno, guardianno1, motherno, fatherno;
    ImageView imgview_father, imgview_mother, imgview_guardian, imgview_guardian1, imgview_other, uploaddata, backpressed;
    List<StudentDetails> studentDetail_ArrayList0, studentDetail_ArrayList3, studentDetail_ArrayList2;
    /**
     * Student id from the "id" extra, 0 when the extra is missing.
     */
    int StudID;
    /**
     * tagId starts from the "tagId" extra and is replaced by the hex ID of each tag read in
     * resolveIntent. checkstatus records the contact photo tapped last: "1" father, "2" mother,
     * "3" first guardian, "4" second guardian, and it starts at "1".
     */
    String tagId,checkstatus="1";
    /**
     * Copied from the "intentmastercard" extra; null when that extra is absent.
     */
    String mastercardidea;
    /**
     * Read from the "val_inout" extra, 0 by default.
     */
    int val_inout;
    Boolean haveData = false;
    /**
     * string_image holds the Base64 PNG of the last camera capture and stays empty until one
     * arrives in onActivityResult.
     */
    String tagData, string_image = "";
    /**
     * Read from preferences in onCreate to pick btn_save's visibility: "0" shows it, "1" hides it,
     * and any other value leaves the layout's setting.
     */
    String mandatestring = "0";
    int socketTimeout = 30000;
    Integer statuscount=0,couuuunt=0;
    /**
     * Kept mutually exclusive by the four photo tap handlers, each of which checks its own box and
     * clears the other three.
     */
    CheckBox checkboxfather, checkboxmother, checkboxguardian, checkboxguardian1;
    /**
     * Shared formatter for the preview readouts, recreated on every dialog open with pattern
     * "#.##", which keeps at most two decimals: 12.3456 prints as "12.35" and 3.0 prints as "3".
     */
    DecimalFormat dff;
SharedPreferences mandatepreferences;
    /**
     * Binds the views, then copies the launch Intent's extras into them. The whole body sits in
     * one try, so the first exception skips every later step, such as the click handlers and NFC
     * setup, and is reported from the catch.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_data);
        try {
            backpressed = findViewById(R.id.updatebback);
            requestQueue = MySingleton.getInstance().getRequestQueue();
            // The progress dialog can't be cancelled by the user; onResume skips NFC setup while
            // it shows, and onPause dismisses it.
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait...");
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);
            dialtoneguardian = findViewById(R.id.dialtoneguardian);
            dialtoneguardian1 = findViewById(R.id.dialtoneguardian1);
            dialtonefather = findViewById(R.id.dialtonefather);
            dialtonemother = findViewById(R.id.dialtonemoher);
            guardianno = findViewById(R.id.guardianno);
            guardianno1 = findViewById(R.id.guardianno1);
            motherno = findViewById(R.id.motherno);
            fatherno = findViewById(R.id.fathernumber);
            checkfather = findViewById(R.id.checkfather);
            checkguardian = findViewById(R.id.checkguardian);
            checkmother = findViewById(R.id.checkmother);
            checkboxfather = findViewById(R.id.checkboxfather);
            checkboxmother = findViewById(R.id.checkboxmother);
            checkboxguardian = findViewById(R.id.checkboxguardian);
            checkboxguardian1 = findViewById(R.id.checkboxguardian1);
            uploaddata = findViewById(R.id.uploaddata);
            uploaddata.setVisibility(View.GONE);
            // The back icon returns to MainActivity; FLAG_ACTIVITY_CLEAR_TOP removes the
            // activities above an existing MainActivity instead of stacking a new one over them.
            backpressed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ViewStudentData.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    // These resets still run after finish(), because finish only schedules the
                    // teardown and doesn't stop this method.
                    tagId = "";
                    string_image = "";
                    statuscount = 0;
                    couuuunt=0;

                }
            });
            preferences = getSharedPreferences("Login", MODE_PRIVATE);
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
            mandatepreferences = getSharedPreferences("mandatepreferences", MODE_PRIVATE);
            // An empty string is the default when no "mandate" key is stored, so neither branch
            // below runs in that case.
            mandatestring = mandatepreferences.getString("mandate", "");
            Log.e(mandatestring, "mandateee");
            if (mandatestring.equalsIgnoreCase("0")) {
                btn_save.setVisibility(View.VISIBLE);
            } else if (mandatestring.equalsIgnoreCase("1")) {
                btn_save.setVisibility(View.GONE);
            }
            // getIntExtra falls back to 0 for a missing key, but the getStringExtra calls below
            // return null, and the later equalsIgnoreCase and getBytes calls on a null value throw
            // into the outer catch.
            tagId = getIntent().getStringExtra("tagId");
            StudID = getIntent().getIntExtra("id", 0);
            val_inout = getIntent().getIntExtra("val_inout", 0);

            String imageBase64 = getIntent().getStringExtra("student_image");
            // Turns the "student_image" extra from Base64 into bytes and then into a Bitmap. If
            // the bytes aren't a decodable image, decodeByteArray returns null and the profile
            // view is left empty.
            byte[] decodedString = Base64.decode(imageBase64.getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            profile_image.setImageBitmap(decodedByte);

            Log.e(getIntent().getStringExtra("name"), "nameee");
            txt_studentName.setText(getIntent().getStringExtra("name"));
            txt_studentRoll.setText(getIntent().getStringExtra("roll"));
            // Prefixes the class extra, so "7" shows as "Class 7".
            txt_studentClass.setText("Class " + getIntent().getStringExtra("class"));
            txt_fatherName.setText(getIntent().getStringExtra("father_name"));
            txt_phone.setText(getIntent().getStringExtra("phone"));
            // The same "phone" extra fills both the general phone field and the father's number.
            fatherno.setText(getIntent().getStringExtra("phone"));
            motherno.setText(getIntent().getStringExtra("motherphoneno"));
            txt_address.setText(getIntent().getStringExtra("address"));
            guardianno.setText(getIntent().getStringExtra("guardiancontact"));
            guardianno1.setText(getIntent().getStringExtra("guardiancontact2"));
            mastercardidea = getIntent().getStringExtra("intentmastercard");
            // All four call rows start GONE and are then reset below: a row becomes INVISIBLE,
            // which keeps its space, when its number is empty, and VISIBLE otherwise.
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
            // The second-guardian call row asks for confirmation and dials only on "Yes"; "No"
            // just closes the dialog.
            dialtoneguardian1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        new AlertDialog.Builder(ViewStudentData.this)
                                .setTitle("")
                                .setMessage("Do you want to Call the Student's IInd Guardian" + " ?")
                                .setCancelable(true)
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                                    // ACTION_CALL places the call without showing the
                                                    // dialer. The number is trimmed and Uri-encoded so
                                                    // spaces or '#' don't break the tel: URI. A failure,
                                                    // for example a SecurityException when call
                                                    // permission is missing, is printed and nothing else
                                                    // happens.
                                                    intent.setData(Uri.parse("tel:" + Uri.encode(getIntent().getStringExtra("guardiancontact2").trim())));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Each photo URL is loaded only when it is non-empty. Picasso shows nopicture while
            // loading and again if the load fails; an empty URL leaves the layout's own image in
            // place.
            if (!getIntent().getStringExtra("father_image").equalsIgnoreCase("")) {
                Picasso.get()
                        .load(getIntent().getStringExtra("father_image"))
                        .placeholder(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .into(imgview_father);
            }
            if (!getIntent().getStringExtra("mother_image").equalsIgnoreCase("")) {
                Picasso.get()
                        .load(getIntent().getStringExtra("mother_image"))
                        .placeholder(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .into(imgview_mother);
            }
            if (!getIntent().getStringExtra("guardianphotoo2").equalsIgnoreCase("")) {
                Picasso.get()
                        .load(getIntent().getStringExtra("guardianphotoo2"))
                        .placeholder(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .into(imgview_guardian1);
            }
            if (!getIntent().getStringExtra("guardianphotoo").equalsIgnoreCase("")) {
                Picasso.get()
                        .load(getIntent().getStringExtra("guardianphotoo"))
                        .placeholder(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .into(imgview_guardian);
            }
            // Tapping a photo selects that person and opens the photo in a preview. The four photo
            // handlers differ only in which checkbox they check, the checkstatus value and the
            // image extra they load.
            imgview_guardian1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(false);
                        checkboxguardian1.setChecked(true);
                        // "4" marks the second guardian as the selected contact.
                        checkstatus = "4";

                        final Dialog dialogg = new Dialog(ViewStudentData.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Not cancelable, so Back and outside taps don't close it; only the closee
                        // view dismisses it.
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);
                        // Three labels that the onMove callback below keeps filled with pan and
                        // zoom values.
                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);
                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);
                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        // Recreated on each open; the onMove callbacks of every open preview read
                        // this same field.
                        dff = new DecimalFormat("#.##");

                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);
                        RelativeLayout closee = dialogg.findViewById(R.id.closee);
                        // An empty URL leaves the TouchImageView with whatever image the openimage
                        // layout gives it.
                        if (!getIntent().getStringExtra("guardianphotoo2").equalsIgnoreCase("")) {
                            Picasso.get()
                                    .load(getIntent().getStringExtra("guardianphotoo2"))
                                    .placeholder(R.drawable.nopicture)
                                    .error(R.drawable.nopicture)
                                    .into(touchImageView);
                        }
                        // Each onMove callback reads the scroll point, the visible rectangle and
                        // the zoom factor from the view and writes them into the three labels
                        // through dff.
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                // With dff, a scroll point of (0.456, 1.0) prints as "x: 0.46 y:
                                // 1".
                                scrollPositionTextView.setText("x: " + dff.format(point.x) + " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) + " top: " + dff.format(rect.top) + "\nright: " + dff.format(rect.right) + " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();
                        closee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });


            imgview_guardian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(true);
                        checkboxguardian1.setChecked(false);
                        // "3" marks the first guardian.
                        checkstatus = "3";
                        final Dialog dialogg = new Dialog(ViewStudentData.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);

                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);
                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);
                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");

                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);
                        RelativeLayout closee = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("guardianphotoo").equalsIgnoreCase("")) {
                            Picasso.get()
                                    .load(getIntent().getStringExtra("guardianphotoo"))
                                    .placeholder(R.drawable.nopicture)
                                    .error(R.drawable.nopicture)
                                    .into(touchImageView);
                        }
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) + " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) + " top: " + dff.format(rect.top) + "\nright: " + dff.format(rect.right) + " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();
                        closee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
            imgview_father.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        checkboxfather.setChecked(true);
                        checkboxmother.setChecked(false);
                        checkboxguardian.setChecked(false);
                        checkboxguardian1.setChecked(false);
                        // "1" marks the father, the same value checkstatus starts with.
                        checkstatus = "1";
                        final Dialog dialogg = new Dialog(ViewStudentData.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);
                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);
                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);
                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");

                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);
                        RelativeLayout closee = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("father_image").equalsIgnoreCase("")) {
                            Picasso.get()
                                    .load(getIntent().getStringExtra("father_image"))
                                    .placeholder(R.drawable.nopicture)
                                    .error(R.drawable.nopicture)
                                    .into(touchImageView);
                        }
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) + " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) + " top: " + dff.format(rect.top) + "\nright: " + dff.format(rect.right) + " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();
                        closee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
            imgview_mother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        checkboxfather.setChecked(false);
                        checkboxmother.setChecked(true);
                        checkboxguardian.setChecked(false);
                        checkboxguardian1.setChecked(false);
                        // "2" marks the mother.
                        checkstatus = "2";
                        final Dialog dialogg = new Dialog(ViewStudentData.this);
                        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogg.setCancelable(false);
                        dialogg.setContentView(R.layout.openimage);

                        final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);
                        final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);
                        final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                        dff = new DecimalFormat("#.##");

                        final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);
                        RelativeLayout closee = dialogg.findViewById(R.id.closee);
                        if (!getIntent().getStringExtra("mother_image").equalsIgnoreCase("")) {
                            Picasso.get()
                                    .load(getIntent().getStringExtra("mother_image"))
                                    .placeholder(R.drawable.nopicture)
                                    .error(R.drawable.nopicture)
                                    .into(touchImageView);
                        }
                        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                            @Override
                            public void onMove() {
                                PointF point = touchImageView.getScrollPosition();
                                RectF rect = touchImageView.getZoomedRect();
                                float currentZoom = touchImageView.getCurrentZoom();
                                boolean isZoomed = touchImageView.isZoomed();
                                scrollPositionTextView.setText("x: " + dff.format(point.x) + " y: " + dff.format(point.y));
                                zoomedRectTextView.setText("left: " + dff.format(rect.left) + " top: " + dff.format(rect.top) + "\nright: " + dff.format(rect.right) + " bottom: " + dff.format(rect.bottom));
                                currentZoomTextView.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
                            }
                        });
                        dialogg.show();
                        closee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogg.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });
            // Created before the NFC check below so that showMessage has a dialog to fill.
            mDialog = new AlertDialog.Builder(this).setNeutralButton("Ok", null).create();

            // getDefaultAdapter returns null when the device has no NFC. The error dialog is shown
            // but setup continues, and the lifecycle methods then skip all NFC work.
            mAdapter = NfcAdapter.getDefaultAdapter(this);
            if (mAdapter == null) {
                showMessage(R.string.error, R.string.no_nfc);
            }

            // Targets this same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a tag scanned
            // while this screen is on top is delivered to this instance through onNewIntent.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        } catch (Exception e) {
            // Logs the exception, then posts a report on the UI thread; the report is sent only
            // when NetworkConnection says a connection exists.
            Log.e(e.toString(), "exception");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(getApplicationContext())) {
                        // DeviceInfo gets the exception text and a label naming this screen and
                        // step; getTelephony is called before sendData.
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(),
                                "ViewStudentData,view student data");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Both arguments are string resource ids; mDialog must already exist from onCreate.
     */
    private void showMessage(int title, int message) {
        mDialog.setTitle(title);
        mDialog.setMessage(getText(message));
        mDialog.show();
    }

    /**
     * Called from onResume when an adapter exists but NFC is off. OK opens the NFC settings screen
     * and Cancel only closes the dialog. Returning from settings runs onResume again, which
     * repeats the check.
     */
    private void showWirelessSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handles results for request code 100, which this code treats as the camera request.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {   //CAMERA_REQUEST
            if (resultCode == RESULT_OK) {
                try {
                    // Reads the Bitmap from the result's "data" extra; a null data Intent or a
                    // missing extra throws and is printed by the catch below.
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");
                    imgview_takePicture.setImageBitmap(bmp);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect. The bytes are
                    // Base64-encoded with DEFAULT flags, which wraps the output with line breaks.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    string_image = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // Any non-empty encoding relabels the open-image text.
                    if (string_image.length() > 0) {
                        openimagee.setText("OPEN IMAGE");
                    }
                    btn_save.setVisibility(View.VISIBLE);
                    // Each new capture replaces this listener. The preview decodes string_image at
                    // tap time, so it always shows the latest capture.
                    openimagee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                final Dialog dialogg = new Dialog(ViewStudentData.this);
                                dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogg.setCancelable(false);
                                dialogg.setContentView(R.layout.openimage);

                                final TextView scrollPositionTextView = dialogg.findViewById(R.id.scroll_position);
                                final TextView zoomedRectTextView = dialogg.findViewById(R.id.zoomed_rect);
                                final TextView currentZoomTextView = dialogg.findViewById(R.id.current_zoom);
                                dff = new DecimalFormat("#.##");

                                final TouchImageView touchImageView = dialogg.findViewById(R.id.fstimagee);
                                RelativeLayout closee = dialogg.findViewById(R.id.closee);
                                // Reverses the encoding above: Base64 back to PNG bytes, then a
                                // Bitmap for the zoomable view.
                                if (!string_image.equalsIgnoreCase("")) {
                                    byte[] decodedString = Base64.decode(string_image.getBytes(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    touchImageView.setImageBitmap(decodedByte);
                                }
                                touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                                    @Override
                                    public void onMove() {
                                        PointF point = touchImageView.getScrollPosition();
                                        RectF rect = touchImageView.getZoomedRect();
                                        float currentZoom = touchImageView.getCurrentZoom();
                                        boolean isZoomed = touchImageView.isZoomed();
                                        scrollPositionTextView.setText("x: " + dff.format(point.x) + " y: " + dff.format(point.y));
                                        zoomedRectTextView.setText("left: " + dff.format(rect.left) + " top: " + dff.format(rect.top) + "\nright: " + dff.format(rect.right) + " bottom: " + dff.format(rect.bottom));
                                        currentZoomTextView.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
                                    }
                                });
                                dialogg.show();
                                closee.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogg.dismiss();
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "You have cancelled the image capture.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Image capturing Failed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only tag-discovery actions; any other intent leaves tagId unchanged. A failure shows
     * an access-denied alert and is reported the same way as in onCreate.
     */
    private void resolveIntent(Intent intent) {
        try {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                    || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
                Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = ((Tag) tag).getTechList();
                // tagId becomes the spaced hex form of the tag's ID; ID bytes 0x04 0xA1 give "04
                // a1 ".
                tagId = dumpTagData(tag);
                Log.e(tagId, "tagggssss");
            }
        } catch (Exception e) {
            new ErrorAlert(this, "Access Denied ! Please contact to the School Administration");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new NetworkConnection().getConnection(getApplicationContext())) {
                        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(),
                                "ViewStudentData,resolve intent");
                        deviceInfo.getTelephony();
                        deviceInfo.sendData();
                    }
                }
            });
        }
    }

    /**
     * Casts the parcelable to Tag, reads its ID bytes and returns getHex of them. A parcelable
     * that isn't a Tag throws ClassCastException, which resolveIntent catches.
     */
    private String dumpTagData(Parcelable p) {
        StringBuilder sb = new StringBuilder();
        Tag tag = (Tag) p;
        byte[] id = tag.getId();
        sb.append(getHex(id));
        return sb.toString();
    }

    /**
     * Masks each byte with 0xff so negative bytes map to 0–255, pads values below 0x10 with a
     * leading zero, and appends a space after every byte, the last one included, since i is never
     * negative. Example: {0x04, (byte) 0xA1} gives "04 a1 " in lowercase; an empty array gives "".
     */
    private String getHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= bytes.length - 1; ++i) {
            int b = bytes[i] & 0xff;
            if (b < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(b));
            if (i >= 0)
                sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Scanned tags arrive here while foreground dispatch is enabled. getIntent() is not replaced,
     * so the student extras that the click handlers read stay those from the launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        resolveIntent(intent);
    }

    /**
     * Reads arg two characters at a time as hex and appends the matching char, so "4142" gives
     * "AB". An odd length throws StringIndexOutOfBoundsException on the last pair and non-hex text
     * throws NumberFormatException, so getHex's spaced output can't be passed in directly.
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
     * Looks up the high and low nibble of each masked byte in the table, giving uppercase hex
     * without separators: {0x04, (byte) 0xA1} gives "04A1" and an empty array gives "". For the
     * same bytes this string differs from getHex's.
     */
    String ByteArrayToHexString(byte[] inarray) {
        int i, j, in;
        String[] hex = {"0", "1", "2",
                "3", "4", "5", "6", "7", "8",
                "9", "A", "B", "C", "D", "E",
                "F"};
        String out = "";
        for (j = 0; j < inarray.length; ++j) {
            in = inarray[j] & 0xff;
            // The high nibble comes first, so the two digits keep their normal reading order.
            i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out += hex[i];
        }
        return out;
    }

    /**
     * NFC setup is skipped while the progress dialog shows. When NFC is off, the settings prompt
     * appears but dispatch is still enabled. Null filters and tech lists make every tag come to
     * this activity as ACTION_TAG_DISCOVERED while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!progress.isShowing()) {
            if (mAdapter != null) {
                if (!mAdapter.isEnabled()) {
                    showWirelessSettingsDialog();
                }
                mAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
            }
        }
    }

    /**
     * Foreground dispatch may only stay enabled while the activity is resumed, so it is disabled
     * here. A showing progress dialog is dismissed and MySingleton is asked to cancel its pending
     * requests under TAG.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progress.isShowing()) {
            progress.dismiss();
            MySingleton.getInstance().cancelPendingRequests(TAG);
        }
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Decodes the image file at imagePath into a Bitmap, compresses it to JPEG at quality 100 and
     * Base64-encodes the bytes with DEFAULT flags. decodeFile returns null for a missing or
     * undecodable file, and compress then throws NullPointerException to the caller.
     */
    private String convertToBase64(String imagePath) {
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        System.out.println("checkstatusfather1010=" + bm);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        System.out.println("checkstatusfather1011=" + bm);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); // bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();
        System.out.println("checkstatusfather1012=" + bm);
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        System.out.println("checkstatusfather1013=" + bm);
        return encodedImage;
    }

}
