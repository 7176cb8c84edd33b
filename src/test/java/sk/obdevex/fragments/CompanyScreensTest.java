/*
 * Checks the profile, services and contact screens reached from the drawer. The profile and
 * services screens show their texts. The contact rows start dial, email chooser and web intents,
 * and when no app can take the intent they show the error text instead. open selects a row and
 * settles the menu so the new fragment's views can be found.
 */
package sk.obdevex.fragments;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.obdevex.AppTestCase;
import sk.obdevex.MenuFragment;
import sk.obdevex.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, services and contact screens of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest extends AppTestCase {

    /**
     * Rows 1, 2 and 5 are profile, services and contact.
     */
    private static MenuFragment open(int position) {
        MenuFragment menu = openMenu();
        menu.selectItem(position);
        settle(menu);
        return menu;
    }

    @Test
    public void profileAndServicesShowCompanyTexts() {
        MenuFragment menu = open(1);
        assertTrue(showsText(menu, menu.getString(R.string.profile_text)));
        menu.selectItem(2);
        settle(menu);
        assertTrue(showsText(menu, menu.getString(R.string.services_text)));
    }

    @Test
    public void contactRowsCallWriteAndOpenSite() {
        MenuFragment menu = open(5);
        // The phone row dials the same number as the drawer's call row.
        menu.findViewById(R.id.ltPhone).performClick();
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + menu.getString(R.string.menu_call_1), dial.getDataString());

        menu.findViewById(R.id.ltEmail).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, whose recipient list holds only contact_value_2.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{menu.getString(R.string.contact_value_2)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The web row starts a view intent for the company site.
        menu.findViewById(R.id.ltWeb).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://cab-service.example/", web.getDataString());
    }

    @Test
    public void rowsWithoutTheirAppShowError() {
        // checkActivities(true) makes the shadow refuse intents that no activity can handle, so
        // none of these rows finds an app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int row : new int[]{R.id.ltWeb, R.id.ltPhone, R.id.ltCall1}) {
            // A fresh menu for each row keeps an earlier error text from satisfying the next
            // check.
            MenuFragment menu = open(5);
            menu.findViewById(row).performClick();
            assertNull(shadowOf(menu).getNextStartedActivity());
            assertTrue(showsText(menu, menu.getString(R.string.error)));
        }
    }
}
