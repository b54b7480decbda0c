package nfc.satyug_admin.satyug.satyugadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import schoolapi.SchoolApiServer;

/** J7: bus tracking, opened from home. */
public class BusTrackingTest extends AppTestBase {

    static final String BUS3 = "Ramesh Yadav / Bus 3|Route 3: Vijay Nagar - School|12/12/2025 8:05 AM|Palasia Square, Indore";

    /** Picks the spinner entry once the list is there; waits until the fields read expected. */
    private static String pick(BusTracking bus, int position, String expected) {
        Spinner spinner = bus.findViewById(R.id.conductor);
        waitFor(() -> spinner.getAdapter());
        settle();
        // Robolectric's setSelection(int) also calls the listener itself, so each pick would send
        // two requests, and a late answer to the first pick could overwrite the next one.
        spinner.setSelection(position, false);
        waitFor(() -> fields(bus).equals(expected));
        return fields(bus);
    }

    /** Name | route | date | location, as the screen shows them. */
    private static String fields(BusTracking bus) {
        List<String> all = new ArrayList<>();
        for (int id : new int[] {R.id.busrouteno, R.id.trackdetail, R.id.datedata, R.id.trackk}) {
            all.add(((TextView) bus.findViewById(id)).getText().toString());
        }
        return String.join("|", all);
    }

    @Test
    public void pickBusShowsItsLatestLocationAndBackGoesHome() {
        BusTracking bus = openFromHome(R.id.card_bustracking, BusTracking.class);
        assertEquals(BUS3, pick(bus, 1, BUS3));
        Spinner spinner = bus.findViewById(R.id.conductor);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Select Conductor / Bus", spinner.getAdapter().getItem(0));
        assertEquals("Suresh Patel / Bus 7", spinner.getAdapter().getItem(2));

        bus.findViewById(R.id.updatebback).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(bus).getComponent().getClassName());
    }

    @Test
    public void busWithoutLocationShowsNoDataAndPlaceholderClears() {
        BusTracking bus = openFromHome(R.id.card_bustracking, BusTracking.class);
        assertEquals(BUS3, pick(bus, 1, BUS3));
        // conductor2's bus has no location record: info banner, fields emptied.
        assertEquals("|||", pick(bus, 2, "|||"));
        assertEquals("INFO No Data found!", banner(bus));

        assertEquals(BUS3, pick(bus, 1, BUS3));
        assertEquals("|||", pick(bus, 0, "|||"));
    }

    @Test
    public void listFailureShowsServerMessageInDialogOnScreen() throws Exception {
        // The same school with no conductor on a bus: the server answers 404 {"message": ...}.
        Path data = Files.createTempFile("school-nobus", ".txt");
        data.toFile().deleteOnExit();
        Files.write(data, Files.readAllLines(Paths.get("stubs/server/school-data.txt")).stream()
                .filter(line -> !line.startsWith("bus|")).collect(Collectors.toList()));
        server.stop();
        server = SchoolApiServer.start(PORT, data);

        BusTracking bus = openFromHome(R.id.card_bustracking, BusTracking.class);
        // Shown over the slow-internet dialog, and built on the screen itself.
        AlertDialog dialog = dialogWith("No conductor / bus found");
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && owner != bus) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(bus, owner);
    }
}
