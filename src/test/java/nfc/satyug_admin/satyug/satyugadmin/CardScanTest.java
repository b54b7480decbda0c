/*
 * Drives NFC card scans on CardDetail in Robolectric. cardDetail brings up the screen on a device
 * with an NFC feature, and scan feeds it a tag-discovered Intent built from the PendingIntent that
 * CardDetail registered for foreground dispatch. BlockCardTest reuses both helpers. The tests
 * check that an active card opens its student and that blocked, unissued and unknown cards show
 * the server's text. They also check that an answer arriving after the screen is paused is
 * dropped, and that a disabled or missing reader shows its own dialog.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/** A card held to the phone on CardDetail is looked up by its UID. */
public class CardScanTest extends AppTestBase {

    /** Opens CardDetail on a phone with an NFC reader. */
    static ActivityController<CardDetail> cardDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // The NFC feature must be declared before the Activity is built, or
        // NfcAdapter.getDefaultAdapter would find no adapter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // setup() runs create, start and resume, and foreground dispatch is switched on during
        // these steps.
        return Robolectric.buildActivity(CardDetail.class).setup();
    }

    /**
     * Holds the card (UID as "04 a1 b2 c3") to the phone: the system fills the intent that
     * CardDetail gave foreground dispatch with the tag and delivers it to the running screen.
     */
    static void scan(ActivityController<CardDetail> controller, String uid) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(controller.get());
        // This check fails if the screen has not enabled foreground dispatch, for example when it
        // is paused, because no registered Intent would exist to fill.
        assertSame("foreground dispatch on", controller.get(), shadowOf(adapter).getEnabledActivity());
        String[] hex = uid.split(" ");
        byte[] id = new byte[hex.length];
        for (int i = 0; i < hex.length; i++) {
            // Each hex pair becomes one byte. For example, "04 a1 b2 c5" gives {0x04, 0xa1, 0xb2,
            // 0xc5}, and the cast wraps 0xa1 (161) to -95.
            id[i] = (byte) Integer.parseInt(hex[i], 16);
        }
        // Starts from the Intent saved inside the registered PendingIntent, so that extras and
        // targets set by CardDetail survive, then adds the action and a mock Tag with no tech
        // lists.
        Intent intent = new Intent(shadowOf(shadowOf(adapter).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, new int[0], new Bundle[0], 0L));
        // Delivers the Intent as onNewIntent to the running screen, as the system does under
        // foreground dispatch.
        controller.newIntent(intent);
    }

    @Test
    public void activeCardOpensItsStudent() {
        ActivityController<CardDetail> controller = cardDetail();
        scan(controller, "04 a1 b2 c5");
        Intent detail = nextStarted(controller.get());
        assertEquals(Cardstudentdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Aarav Sharma", detail.getStringExtra("name"));
        // The lookup's result is passed on as Intent extras; issueto arrives as a String, while id
        // is an int extra.
        assertEquals("2", detail.getStringExtra("issueto"));
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals("9827011112", detail.getStringExtra("motherphoneno"));
    }

    @Test
    public void leavingDuringLookupDropsItsAnswerAndScanningResumes() {
        ActivityController<CardDetail> controller = cardDetail();
        synchronized (server) { // the server answers only after the screen was left
            scan(controller, "04 a1 b2 c5");
            controller.pause();
        }
        // Once the held server answers, the paused screen must start nothing.
        settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        // Counted after resume, so a second scan that built a new request queue would change the
        // count.
        long queues = dispatchers();
        scan(controller, "04 a1 b2 c5");
        assertEquals(Cardstudentdetail.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        assertEquals("no request queue started per scan", queues, dispatchers());
    }

    @Test
    public void blockedFreeAndUnknownCardsShowTheServersText() {
        String[][] cases = {
                {"04 a1 b2 c7", "This card (Guardian 2 of Aarav Sharma, SCH1001) has been blocked"},
                {"04 de ad 01", "This card is not issued to anyone"},
                {"04 00 00 99", "UnAuthorized Access! Please contact to the School Authority"}};
        for (String[] c : cases) {
            // A fresh CardDetail is opened per case, because OK on each dialog leaves the current
            // screen.
            ActivityController<CardDetail> controller = cardDetail();
            scan(controller, c[0]);
            AlertDialog dialog = dialogWith(c[1]);
            assertNotNull(c[0], dialog);
            click(dialog, AlertDialog.BUTTON_POSITIVE);
            // OK gives a fresh CardDetail for the next card.
            assertEquals(CardDetail.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
        }
    }

    @Test
    public void readerSwitchedOffOrMissingShowsItsDialog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The reader exists but is switched off, which gives the nfc_disabled dialog rather than
        // no_nfc.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        cardDetail();
        assertNotNull(dialogWith(app.getString(R.string.nfc_disabled)));

        // With no NFC hardware at all, the no_nfc dialog is shown instead.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        cardDetail();
        assertNotNull(dialogWith(app.getString(R.string.no_nfc)));
    }
}
