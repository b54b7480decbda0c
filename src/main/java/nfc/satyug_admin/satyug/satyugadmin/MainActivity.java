package nfc.satyug_admin.satyug.satyugadmin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: one entry per feature. Each entry opens its screen and closes this one; every
 * feature's back opens a new MainActivity, so only one home is ever on the back stack.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    View card_scan, card_bustracking, card_loggedin, card_blockcard, card_changepassword;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);

            card_scan = findViewById(R.id.card_scan);
            card_bustracking = findViewById(R.id.card_bustracking);
            card_loggedin = findViewById(R.id.card_loggedin);
            card_blockcard = findViewById(R.id.card_blockcard);
            card_changepassword = findViewById(R.id.card_changepassword);

            card_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScreen(CardDetail.class);
                }
            });
            card_bustracking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScreen(BusTracking.class);
                }
            });
            card_loggedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScreen(LogoutFeature.class);
                }
            });
            card_blockcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScreen(ShowBlockStudentActivity.class);
                }
            });
            card_changepassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "0" tells ChangePassword it was opened from home, so its back returns here.
                    // commit() writes before ChangePassword reads it in onCreate.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("statuspassword", "0");
                    editor.commit();
                    openScreen(ChangePassword.class);
                }
            });

        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext(), e.toString(), TAG + ",  onCreate Method");
                    deviceInfo.getTelephony();
                    deviceInfo.sendData();
                }
            });
        }
    }

    private void openScreen(Class<?> screen) {
        startActivity(new Intent(MainActivity.this, screen));
        finish();
    }

    // Same exit question as LogIn: Yes goes to the launcher.
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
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
}
