/*
 * Drives the order form, the first screen the menu shows, against a local OrderServer. A complete
 * order is posted with fixed field names in a fixed order, and its start and finish places are
 * saved as favourites. A path the server refuses and a stopped server both show the error text and
 * never the success text. Form validation is covered too: required fields, email format, the date
 * and time pickers, dates in the past, and drafts that persist into a new menu. ORDER_URL in
 * preferences tells the form where to send.
 */
package sk.obdevex.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import orderserver.OrderServer;
import sk.obdevex.App;
import sk.obdevex.AppTestCase;
import sk.obdevex.MenuFragment;
import sk.obdevex.R;
import sk.obdevex.database.DatabaseHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends AppTestCase {

    private static EditText field(MenuFragment menu, int id) {
        return (EditText) menu.findViewById(id);
    }

    private static void fill(MenuFragment menu, int id, String text) {
        field(menu, id).setText(text);
    }

    @Test
    public void validOrderIsSentAndPlacesBecomeFavourites() throws Exception {
        // Port 0 lets the server pick a free port, and its URL is stored in ORDER_URL before the
        // menu opens.
        OrderServer server = new OrderServer(0);
        try {
            App.getPreferences().edit().putString("ORDER_URL", server.url()).apply();
            MenuFragment menu = openMenu();
            fill(menu, R.id.editFirm, "Obdevex s.r.o.");
            fill(menu, R.id.editContactPerson, "Ján Novák");
            fill(menu, R.id.editEmail, "jan@firma.example");
            fill(menu, R.id.editTelMobile, "0900123456");
            fill(menu, R.id.editAmountPerson, "2");
            fill(menu, R.id.editStart, "Obchodná 12");
            // Time and date share one field and reach the server as the single dencas value.
            fill(menu, R.id.editDate, "10:00, 01.06.2030");
            fill(menu, R.id.editFinish, "Letisko M. R. Štefánika, Ivanská cesta");
            fill(menu, R.id.editLuggage, "kufor");
            fill(menu, R.id.editNote, "pri vchode");
            menu.findViewById(R.id.fabBtn).performClick();

            String success = menu.getString(R.string.toast_order_success);
            // Sending runs in the background, so waitFor idles the looper until the success text
            // appears.
            assertTrue(waitFor(() -> showsText(menu, success)));
            assertEquals(1, server.orders.size());
            Map<String, String> order = server.orders.get(0);
            // The key list fixes both the field names and the order in which they are sent.
            assertEquals("[firma, meno, emf, telf, pocet, batozina, start, dencas, ciel, info]", order.keySet().toString());
            assertEquals("[Obdevex s.r.o., Ján Novák, jan@firma.example, 0900123456, 2, kufor, Obchodná 12, 10:00, 01.06.2030, "
                    + "Letisko M. R. Štefánika, Ivanská cesta, pri vchode]", order.values().toString());
            // The start place is stored as a start favourite, and the finish place as a finish
            // favourite.
            assertTrue(new DatabaseHelper(menu).getFavoriteDao().exists(true, "Obchodná 12"));
            assertEquals(1, new DatabaseHelper(menu).getFavoriteDao().getFavorites(false, "Letisko").size());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it listening.
            server.stop();
        }
    }

    @Test
    public void refusedOrUnsentOrderIsNotReportedSent() throws Exception {
        OrderServer server = new OrderServer(0);
        // Replacing OrderServer.PATH points the form at a path the server does not accept, so no
        // order is recorded.
        App.getPreferences().edit().putString("ORDER_URL", server.url().replace(OrderServer.PATH, "/android/")).apply();
        MenuFragment refused = openMenu();
        sendRequired(refused);
        assertTrue(waitFor(() -> showsText(refused, refused.getString(R.string.error))));
        assertFalse(showsText(refused, refused.getString(R.string.toast_order_success)));
        assertTrue(server.orders.isEmpty());

        // With the server stopped, the request cannot be delivered, and this case must also show
        // only the error.
        server.stop();
        App.getPreferences().edit().putString("ORDER_URL", server.url()).apply();
        MenuFragment unsent = openMenu();
        sendRequired(unsent);
        assertTrue(waitFor(() -> showsText(unsent, unsent.getString(R.string.error))));
        assertFalse(showsText(unsent, unsent.getString(R.string.toast_order_success)));
    }

    /**
     * Fills only the required fields, leaving firm, amount, luggage and note empty, then presses
     * send.
     */
    private static void sendRequired(MenuFragment menu) {
        fill(menu, R.id.editContactPerson, "Ján Novák");
        fill(menu, R.id.editEmail, "jan@firma.example");
        fill(menu, R.id.editTelMobile, "0900123456");
        fill(menu, R.id.editStart, "Obchodná 12");
        fill(menu, R.id.editDate, "10:00, 01.06.2030");
        fill(menu, R.id.editFinish, "Letisko");
        menu.findViewById(R.id.fabBtn).performClick();
    }

    @Test
    public void formRules() {
        MenuFragment menu = openMenu();
        // Sending an empty form marks each of the six required fields with the empty error and
        // leaves the firm field without one.
        menu.findViewById(R.id.fabBtn).performClick();
        String empty = menu.getString(R.string.order_error_empty);
        for (int id : new int[]{R.id.editContactPerson, R.id.editEmail, R.id.editTelMobile, R.id.editStart, R.id.editDate, R.id.editFinish}) {
            assertEquals(empty, field(menu, id).getError().toString());
        }
        assertNull(field(menu, R.id.editFirm).getError());

        fill(menu, R.id.editEmail, "jan.firma.example");
        // Focusing the date field opens a date picker, and confirming it opens a time picker.
        // Idling after each confirmation lets the result post.
        field(menu, R.id.editDate).requestFocus();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2020, 0, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The picks are written as time then date, 9:30 on 15 January 2020 giving 09:30,
        // 15.01.2020, and sending then rejects it as an old date.
        assertEquals("09:30, 15.01.2020", field(menu, R.id.editDate).getText().toString());
        menu.findViewById(R.id.fabBtn).performClick();
        assertEquals(menu.getString(R.string.order_error_wrong_format), field(menu, R.id.editEmail).getError().toString());
        assertEquals(menu.getString(R.string.order_error_old_date), field(menu, R.id.editDate).getError().toString());

        fill(menu, R.id.editFirm, "Obdevex s.r.o.");
        field(menu, R.id.editFirm).requestFocus();
        // Moving focus off the firm field keeps its text, so a newly opened menu shows it filled
        // in.
        field(menu, R.id.editEmail).requestFocus();
        assertEquals("Obdevex s.r.o.", field(openMenu(), R.id.editFirm).getText().toString());

        // A past date stored as the ORDER_DATE draft is loaded into a new form and rejected the
        // same way.
        App.getPreferences().edit().putString("ORDER_DATE", "09:30, 15.01.2020").apply();
        MenuFragment reopened = openMenu();
        reopened.findViewById(R.id.fabBtn).performClick();
        assertEquals(menu.getString(R.string.order_error_old_date), field(reopened, R.id.editDate).getError().toString());
    }
}
