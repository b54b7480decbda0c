/*
 * Each test scans a card uid with CardScanTest's helpers on CardDetail and opens the intent
 * CardDetail then starts, as the app would. The detail screen's output is checked from several
 * angles: the texts shown, the holder row highlighted yellow while other rows stay white, and call
 * icons hidden where a number is missing. Calling asks for confirmation before ACTION_CALL fires.
 * In the photo viewer dialog, a TouchImageView zooms on a pinch and pans on a drag. A last test
 * reuses the same scan intent to open the older ViewStudentData screen.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The student detail screen that a scanned active card opens. */
public class StudentDetailTest extends AppTestBase {

    /** Scans the card on CardDetail and opens the detail screen it starts. */
    static Cardstudentdetail scanned(String uid) {
        ActivityController<CardDetail> cardDetail = CardScanTest.cardDetail();
        CardScanTest.scan(cardDetail, uid);
        return open(nextStarted(cardDetail.get()), Cardstudentdetail.class);
    }

    /**
     * Throws ClassCastException if the row's background is anything other than a plain
     * ColorDrawable.
     */
    static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void fatherCardShowsFamilyCallsFatherAndBackReturnsToScan() {
        Cardstudentdetail detail = scanned("04 a1 b2 c4");
        // The texts of the whole content view are joined, so each value is only proved present
        // somewhere, not in a given field.
        String shown = texts(detail.findViewById(android.R.id.content));
        for (String value : new String[] {"Aarav Sharma", "Class 5-A", "SCH1001", "Vikas Sharma",
                "12 MG Road, Indore", "9827011111", "9827011112", "9827011113", "9827011114",
                "Day Scholar"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }
        // The scanned card belongs to the father, so his row gets the highlight and the student's
        // row stays white.
        assertEquals(Color.parseColor("#ffffcc"), background(detail.findViewById(R.id.fatherlinearlayout)));
        assertEquals(Color.WHITE, background(detail.findViewById(R.id.studentlinearlayout)));

        detail.findViewById(R.id.dialtonefather).performClick();
        // The call icon only asks first; the positive button is what starts the call to the
        // father's number shown above.
        click(dialogWith("Call the Student's Father"), AlertDialog.BUTTON_POSITIVE);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9827011111", call.getDataString());

        // Back returns to CardDetail, ready for the next scan.
        detail.findViewById(R.id.updatebback).performClick();
        assertEquals(CardDetail.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void holderRowTypesAndEmptyNumbersFollowTheCard() {
        // Diya's second guardian's card: a boarder with no first guardian.
        Cardstudentdetail detail = scanned("04 5e 0a 93");
        // The card's holder is the second guardian here, so the highlight moves to that row and
        // the father's is plain.
        assertEquals(Color.parseColor("#ffffcc"), background(detail.findViewById(R.id.guradian2linearlayout)));
        assertEquals(Color.WHITE, background(detail.findViewById(R.id.fatherlinearlayout)));
        assertEquals("Hosteller", ((TextView) detail.findViewById(R.id.txt_studenttype)).getText().toString());
        TextView boarding = detail.findViewById(R.id.txt_studenttypedesc);
        assertEquals(View.VISIBLE, boarding.getVisibility());
        assertEquals("Weekly Boarder", boarding.getText().toString());
        // Missing numbers make their icons INVISIBLE, which keeps their space, not GONE. Here that
        // is the first guardian and the student, while the second guardian's icon stays visible.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.dialtoneguardian).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dialtoneguardian1).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.dialtonestudent).getVisibility());

        // Kabir's own card: a student with no photo still shows his details.
        String shown = texts(scanned("04 7f 10 0b").findViewById(android.R.id.content));
        for (String value : new String[] {"Kabir Khan", "Class 3-C", "Imran Khan"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }
    }

    @Test
    public void photoViewerZoomsPansAndCloses() {
        Cardstudentdetail detail = scanned("04 a1 b2 c3");
        detail.findViewById(R.id.imgview_father).performClick();
        // The viewer dialog may not exist yet right after the click, so the latest dialog is
        // waited for.
        Dialog viewer = waitFor(() -> ShadowDialog.getLatestDialog());
        assertTrue(viewer.isShowing());
        TouchImageView image = viewer.findViewById(R.id.fstimagee);
        TextView zoom = viewer.findViewById(R.id.current_zoom);
        TextView rectText = viewer.findViewById(R.id.zoomed_rect);
        TextView position = viewer.findViewById(R.id.scroll_position);
        // Touches are only meaningful once the view has a size, so layout is checked before the
        // gestures.
        assertTrue("laid out", image.getWidth() > 0);
        assertEquals(1f, image.getCurrentZoom(), 0f);

        // Pinch: two fingers spread apart.
        long t = SystemClock.uptimeMillis();
        // ACTION_POINTER_INDEX_SHIFT is 8, so second is 256 and ACTION_POINTER_DOWN (5) | 256
        // gives 261, the action for the finger at index 1 going down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100));
        // The fingers start at 100 and 200 on both axes, about 141 px apart. After the moves to
        // 50/250 and 0/300 they are about 424 px apart, a threefold spread; the assertion below
        // only needs a zoom above 1.2.
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | second, 100, 200));
        image.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, 50, 250));
        image.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_MOVE, 0, 300));
        image.dispatchTouchEvent(touch(t + 60, MotionEvent.ACTION_POINTER_UP | second, 0, 300));
        // The second finger lifts before the first, so each event matches the pointers still down.
        image.dispatchTouchEvent(touch(t + 60, MotionEvent.ACTION_UP, 0));
        assertTrue("zoom " + image.getCurrentZoom(), image.getCurrentZoom() > 1.2f);
        RectF zoomed = image.getZoomedRect();
        // A zoomed-rect width under 1 means only part of the image is in view.
        assertTrue(zoomed.toString(), zoomed.width() < 1f);
        assertTrue(zoom.getText().toString(), zoom.getText().toString().contains("isZoomed(): true"));
        String rectBefore = rectText.getText().toString();
        String positionBefore = position.getText().toString();

        // Drag with one finger pans the zoomed picture.
        image.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_DOWN, 90));
        image.dispatchTouchEvent(touch(t + 120, MotionEvent.ACTION_MOVE, 150));
        image.dispatchTouchEvent(touch(t + 140, MotionEvent.ACTION_UP, 150));
        assertNotEquals(zoomed, image.getZoomedRect());
        assertNotEquals(rectBefore, rectText.getText().toString());
        assertNotEquals(positionBefore, position.getText().toString());

        viewer.findViewById(R.id.closee).performClick();
        assertFalse(viewer.isShowing());
    }

    /** A touch event: one finger at (x, x), or two at (x, x) and (y, y). */
    static MotionEvent touch(long time, int action, float... xy) {
        // Any count other than one is treated as two fingers and only the first two values are
        // read; an empty array fails with an index error.
        int count = xy.length == 1 ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids 0 and 1 match the pointer index encoded in the test's POINTER_DOWN and
            // POINTER_UP actions.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i];
            // y is set equal to x, so every finger moves along the diagonal.
            coords[i].y = xy[i];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time and event time are both the given time. The remaining arguments are
        // metaState 0, buttonState 0, x and y precision 1, then deviceId, edgeFlags, source and
        // flags all 0.
        return MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void olderTwinViewStudentDataOpens() {
        ActivityController<CardDetail> cardDetail = CardScanTest.cardDetail();
        CardScanTest.scan(cardDetail, "04 7f 10 0b");
        // ViewStudentData takes the student photo as Base64 (here none), the rest as the scan gives.
        Intent intent = new Intent(nextStarted(cardDetail.get())).setClass(cardDetail.get(), ViewStudentData.class)
                .putExtra("student_image", "");
        ViewStudentData twin = open(intent, ViewStudentData.class);
        assertEquals("Kabir Khan", ((TextView) twin.findViewById(R.id.txt_studentName)).getText().toString());
        assertEquals(View.INVISIBLE, twin.findViewById(R.id.dialtonemoher).getVisibility());
        // On this older screen, the icon for the missing number is INVISIBLE and the upload
        // control is GONE entirely.
        assertEquals(View.GONE, twin.findViewById(R.id.uploaddata).getVisibility());
    }
}
