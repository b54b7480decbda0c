/*
 * Home screen that wires five cards to feature screens. onCreate inflates the layout, opens the
 * "Login" preferences and gives each card a listener. Every listener ends in openScreen, which
 * starts the chosen screen and finishes this one. The change-password card first writes a marker
 * into the preferences that the next screen reads. Any failure while finding views or setting
 * listeners is caught and reported through DeviceInfo, labelled with TAG and the method name.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import android.content.Context;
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
    /**
     * Used as the screen part of the DeviceInfo report label.
     */
    private static final String TAG = "MainActivity";
    /**
     * Looked up in onCreate. A missing id leaves null, and the first setOnClickListener on it
     * throws into the catch, so the cards after it stay without listeners.
     */
    View card_scan, card_bustracking, card_loggedin, card_blockcard, card_changepassword;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs outside the try, so a failure inflating the layout is not reported here and
        // propagates out of onCreate.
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
            // onCreate already runs on the main thread, so the Runnable runs at once.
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
        // finish() after startActivity removes home, so the new screen is not stacked above it.
        finish();
    }
}
