/*
 * Exercises card blocking end to end against the stub school server: open the list of students
 * with active cards, tap a student, block one card or the whole set, and confirm both the reloaded
 * list and later NFC scans. The static helpers chain together: openList waits for rows, tap
 * returns the Intent the tapped row starts, and block drives the confirm-then-answer dialog pair.
 * Because each block changes server state, the steps inside a test run in a fixed order, and later
 * assertions depend on the earlier blocks.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** Blocking cards from the list of students with active cards. */
public class BlockCardTest extends AppTestBase {

    /** Opens the block list from home, as the signed-in admin, and waits for its rows. */
    static ShowBlockStudentActivity openList() {
        ShowBlockStudentActivity list = openFromHome(R.id.card_blockcard, ShowBlockStudentActivity.class);
        // The rows arrive only after the server answers, so the test waits for at least one child;
        // without this wait, rows() and tap() would see an empty list.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_blockstudent)).getChildCount() > 0);
        return list;
    }

    /** The texts of the list's rows, one line each. */
    static String rows(ShowBlockStudentActivity list) {
        // Collapses every whitespace run, including line breaks between a row's fields, into one
        // space. For example, "Aarav Sharma\nClass: 5-A" becomes "Aarav Sharma Class: 5-A", so a
        // whole row can be matched as one string.
        return texts(list.findViewById(R.id.recycler_blockstudent)).replaceAll("\\s+", " ");
    }

    /** Taps the row of the named student and returns the screen it opens. */
    static Intent tap(ShowBlockStudentActivity list, String name) {
        RecyclerView recycler = list.findViewById(R.id.recycler_blockstudent);
        // Only attached children are searched, so the student's row must already be laid out on
        // screen. A name that matches no row clicks nothing.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (texts(recycler.getChildAt(i)).contains(name)) {
                recycler.getChildAt(i).performClick();
            }
        }
        // Returns the Intent that the click started, which callers pass to open() to get the
        // detail screen.
        return nextStarted(list);
    }

    /** Confirms the block with Yes and returns the server's answer dialog. */
    static AlertDialog block(BlockCardStudentActivity screen, int button, String question, String answer) {
        // The question and answer are matched as texts of dialogs, so a change in the app's
        // wording breaks these helpers.
        screen.findViewById(button).performClick();
        click(dialogWith(question), AlertDialog.BUTTON_POSITIVE);
        return dialogWith(answer);
    }

    /** Scans the card with this UID on a running CardDetail and returns the message shown. */
    static String scan(String uid) {
        CardScanTest.scan(CardScanTest.cardDetail(), uid);
        // Each call opens a fresh CardDetail. String.valueOf turns the dialog's CharSequence
        // message into a String for assertEquals.
        return String.valueOf(shadowOf(dialogWith("has been blocked")).getMessage());
    }

    @Test
    public void blockOneCardThenWholeSetAndScansShowBlocked() {
        ShowBlockStudentActivity list = openList();
        String before = rows(list);
        assertTrue(before, before.contains("Aarav Sharma Class: 5-A Scholar No: SCH1001 Father: Vikas Sharma 9827011111"));
        assertTrue(before, before.contains("Diya Patel") && before.contains("Kabir Khan"));
        // Meera has no cards, so her name must be missing from a list that shows only students
        // with active cards.
        assertFalse("no cards, not listed", before.contains("Meera"));

        BlockCardStudentActivity aarav = open(tap(list, "Aarav Sharma"), BlockCardStudentActivity.class);
        assertEquals("Aarav Sharma 5-A SCH1001", ((TextView) aarav.findViewById(R.id.blockcard_name)).getText()
                + " " + ((TextView) aarav.findViewById(R.id.blockcard_grade)).getText()
                + " " + ((TextView) aarav.findViewById(R.id.blockcard_scholarno)).getText());
        // Choosing the per-card option reveals one view per card that can still be blocked. A card
        // that is already blocked stays GONE.
        aarav.findViewById(R.id.particularcardblock).performClick();
        // guardian 2's card (c7) is already blocked, so only four cards are offered
        assertEquals(View.VISIBLE, aarav.findViewById(R.id.cardviewstudent).getVisibility());
        assertEquals(View.VISIBLE, aarav.findViewById(R.id.cardView_mother).getVisibility());
        assertEquals(View.VISIBLE, aarav.findViewById(R.id.cardView_guardian1).getVisibility());
        assertEquals(View.GONE, aarav.findViewById(R.id.cardView_guardian2).getVisibility());
        AlertDialog done = block(aarav, R.id.img_fathercard, "block the card of father",
                "The father card of Aarav Sharma has been blocked successfully");
        click(done, AlertDialog.BUTTON_POSITIVE);

        // OK on the success dialog starts the list again; reopening the student shows that the
        // server now reports the father card as blocked.
        list = open(nextStarted(aarav), ShowBlockStudentActivity.class);
        aarav = open(tap(list, "Aarav Sharma"), BlockCardStudentActivity.class);
        aarav.findViewById(R.id.particularcardblock).performClick();
        assertEquals("father's card no longer offered", View.GONE, aarav.findViewById(R.id.cardView_father).getVisibility());
        assertEquals(View.VISIBLE, aarav.findViewById(R.id.cardviewstudent).getVisibility());
        // Back on the detail screen returns to the list, which the next step reopens from the
        // started Intent.
        aarav.findViewById(R.id.bloackcarddetails_back).performClick();

        list = open(nextStarted(aarav), ShowBlockStudentActivity.class);
        BlockCardStudentActivity kabir = open(tap(list, "Kabir Khan"), BlockCardStudentActivity.class);
        kabir.findViewById(R.id.wholecardblock).performClick();
        // Kabir has a single active card, so the count shown is (1). Once it is blocked he has no
        // active card left and leaves the list.
        done = block(kabir, R.id.card_block, "Do you want to block the card?",
                "All cards (1) of Kabir Khan have been blocked successfully");
        click(done, AlertDialog.BUTTON_POSITIVE);
        list = open(nextStarted(kabir), ShowBlockStudentActivity.class);
        String after = rows(list);
        assertFalse(after, after.contains("Kabir"));
        assertTrue(after, after.contains("Aarav Sharma") && after.contains("Diya Patel"));

        // Scans confirm the server side: both blocked cards, one from each kind of block, are now
        // refused with their owner named.
        assertEquals("This card (Father of Aarav Sharma, SCH1001) has been blocked. Please contact to the School Authority",
                scan("04 a1 b2 c4"));
        assertEquals("This card (Student of Kabir Khan, SCH1003) has been blocked. Please contact to the School Authority",
                scan("04 7f 10 0b"));
    }

    @Test
    public void refusedBlockShowsServerMessageAndStays() {
        // two screens opened on the same student: the first blocks the whole set, the second
        // still offers the student's card
        Intent aarav = tap(openList(), "Aarav Sharma");
        BlockCardStudentActivity first = open(aarav, BlockCardStudentActivity.class);
        // Both screens are built from the same Intent, so they show the same student with the same
        // cards still offered.
        BlockCardStudentActivity second = open(aarav, BlockCardStudentActivity.class);

        // NO sends nothing: the card stays active for the whole-set block below
        second.findViewById(R.id.imgcardviewstudent).performClick();
        click(dialogWith("block the card of student"), AlertDialog.BUTTON_NEGATIVE);

        // The whole-set block on the first screen covers all four of Aarav's remaining active
        // cards.
        click(block(first, R.id.card_block, "Do you want to block the card?",
                "All cards (4) of Aarav Sharma have been blocked successfully"), AlertDialog.BUTTON_POSITIVE);
        assertNotNull(nextStarted(first));
        // Counted after the first screen's block, so the refused requests below must not add a
        // request dispatcher.
        long queues = dispatchers();

        // The second screen still offers the student card, but the server refuses because the
        // whole-set block already covered it.
        AlertDialog refused = block(second, R.id.imgcardviewstudent, "block the card of student",
                "This card is already blocked");
        click(refused, AlertDialog.BUTTON_POSITIVE);
        refused = block(second, R.id.card_block, "Do you want to block the card?",
                "No active card found for Aarav Sharma");
        click(refused, AlertDialog.BUTTON_POSITIVE);
        assertEquals("no request queue started per block", queues, dispatchers());
        // A refusal keeps the screen open with nothing started, unlike a success, whose OK moves
        // on to the list.
        assertFalse(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals("Aarav Sharma", ((TextView) second.findViewById(R.id.blockcard_name)).getText().toString());
    }
}
