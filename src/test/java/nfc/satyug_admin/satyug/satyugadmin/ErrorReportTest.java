package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A fault the code catches reaches the server as an Error_Report. */
public class ErrorReportTest extends AppTestBase {

    @Test
    public void tagIntentWithoutTagOnCardDetailIsReported() {
        ActivityController<CardDetail> scan = Robolectric.buildActivity(CardDetail.class).setup();
        // A tag-discovered intent that carries no tag: resolveIntent fails on the missing Tag.
        scan.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        assertEquals("ERROR Something went wrong! Please contact to the School Authortyhh", banner(scan.get()));

        // The report is sent asynchronously; wait until the server has recorded it and return that
        // line.
        String report = waitFor(() -> server.reports().stream()
                .filter(line -> line.contains("screenname=CardDetail, resolve intent;")).findFirst().orElse(null));
        assertTrue(report, report.contains("exception=java.lang.NullPointerException"));
        // getTelephony ran with READ_PHONE_STATE granted: the app's versionName is in the report.
        assertTrue(report, report.contains("softwareVersion=" + Build.VERSION.RELEASE + ", 1.0;"));
    }
}
