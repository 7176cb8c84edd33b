/*
 * Drives the drawer activity through Robolectric. The tests check that each drawer row opens its
 * screen with its title, how the menu key and back presses behave, and that the contact rows dial
 * and share. They also check that the chosen row survives saved state and a new intent, that a row
 * picked just before the activity stops or is destroyed causes no crash, and when the rating
 * prompt appears. After each action, settle runs the posted fragment swap and the drawer animation
 * before anything is checked.
 */
package sk.obdevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import sk.obdevex.adapters.MenuAdapter;
import sk.obdevex.fragments.CarsFragment;
import sk.obdevex.fragments.ContactFragment;
import sk.obdevex.fragments.OrderFragment;
import sk.obdevex.fragments.PriceListFragment;
import sk.obdevex.fragments.ProfileFragment;
import sk.obdevex.fragments.ServicesFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends AppTestCase {

    @Test
    public void drawerRowsOpenTheirScreens() {
        MenuFragment menu = openMenu();
        // Screen classes in drawer-row order, matched by index to the menu_title array.
        Class<?>[] screens = {OrderFragment.class, ProfileFragment.class, ServicesFragment.class,
                PriceListFragment.class, CarsFragment.class, ContactFragment.class};
        String[] titles = menu.getResources().getStringArray(R.array.menu_title);
        ListView list = (ListView) menu.findViewById(R.id.listMenu);
        assertEquals(6, list.getAdapter().getCount());
        // Walking from the last row back to the first makes each click, including row 0, switch
        // away from the screen the previous iteration opened.
        for (int i = screens.length - 1; i >= 0; i--) {
            list.performItemClick(null, i, i);
            settle(menu);
            assertEquals(screens[i], shown(menu).getClass());
            assertEquals(titles[i], ((Toolbar) menu.findViewById(R.id.myToolbar)).getTitle().toString());
        }
    }

    @Test
    public void drawerBackPositionAndContactRules() {
        ActivityController<MenuFragment> controller = Robolectric.buildActivity(MenuFragment.class).setup();
        MenuFragment menu = controller.get();
        settle(menu);
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) menu.findViewById(R.id.drawer_layout);
        View drawerMenu = menu.findViewById(R.id.left_drawer);

        // The menu key opens the drawer, and the first back press closes it without finishing the
        // activity.
        menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(menu);
        assertTrue(drawer.isDrawerOpen(drawerMenu));
        menu.onBackPressed();
        settle(menu);
        assertFalse(drawer.isDrawerOpen(drawerMenu));
        assertFalse(menu.isFinishing());

        // With the drawer closed, one back press only shows the confirmation text. A press 2100 ms
        // later counts as a new first press, while one 500 ms after that finishes the activity.
        menu.onBackPressed();
        assertTrue(showsText(menu, menu.getString(R.string.vypnut_aplikaciu)));
        assertFalse(menu.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        // The call row starts a dial intent for the configured number, and the author row starts a
        // chooser.
        menu.findViewById(R.id.ltCall1).performClick();
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + menu.getString(R.string.menu_call_1), dial.getDataString());
        menu.findViewById(R.id.txtAuthor).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).getNextStartedActivity().getAction());

        // A separate activity selects row 4 and saves its state. Rebuilding from that bundle must
        // restore the cars screen, its title and the adapter's selected row.
        MenuFragment kept = Robolectric.buildActivity(MenuFragment.class).setup().get();
        kept.selectItem(4);
        settle(kept);
        Bundle state = new Bundle();
        kept.onSaveInstanceState(state);
        MenuFragment recreated = Robolectric.buildActivity(MenuFragment.class).setup(state).get();
        settle(recreated);
        assertEquals(CarsFragment.class, shown(recreated).getClass());
        assertEquals(recreated.getResources().getStringArray(R.array.menu_title)[4], ((Toolbar) recreated.findViewById(R.id.myToolbar)).getTitle().toString());
        assertEquals(4, ((MenuAdapter) ((ListView) recreated.findViewById(R.id.listMenu)).getAdapter()).getSelectedPosition());

        // A new intent carrying STATE_POSITION 5 switches a running menu to the contact screen.
        ActivityController<MenuFragment> renewed = Robolectric.buildActivity(MenuFragment.class).setup();
        renewed.newIntent(new Intent().putExtra("STATE_POSITION", 5));
        settle(renewed.get());
        assertEquals(ContactFragment.class, shown(renewed.get()).getClass());
    }

    @Test
    public void rowPickedJustBeforeLeavingDoesNotCrash() {
        ActivityController<MenuFragment> stopped = Robolectric.buildActivity(MenuFragment.class).setup();
        settle(stopped.get());
        stopped.get().selectItem(3);
        // Row 3 is picked and the activity is then paused, saved and stopped before the swap runs,
        // yet the price list still has to end up shown.
        stopped.pause().saveInstanceState(new Bundle()).stop();
        settle(stopped.get());
        assertEquals(PriceListFragment.class, shown(stopped.get()).getClass());

        ActivityController<MenuFragment> destroyed = Robolectric.buildActivity(MenuFragment.class).setup();
        settle(destroyed.get());
        destroyed.get().selectItem(3);
        // Here the activity is destroyed before settling, and the test passes as long as nothing
        // throws.
        destroyed.pause().stop().destroy();
        settle(destroyed.get());
    }

    @Test
    public void everyTenthStartAsksForRatingUntilAnswered() {
        // With RATE seeded at 8, the next start shows no dialog and the one after it, the tenth,
        // asks for a rating.
        App.getPreferences().edit().putInt("RATE", 8).apply();
        openMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MenuFragment tenth = openMenu();
        // Pressing OK in the dialog starts a view intent for the app's store page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
        Intent store = shadowOf(tenth).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=sk.obdevex", store.getDataString());

        // The shadow remembers the last dialog across activities, so it is reset before the next
        // no-dialog check.
        ShadowAlertDialog.reset();
        // After OK has been answered, even the start that would be the twentieth shows no dialog.
        App.getPreferences().edit().putInt("RATE", 19).apply();
        openMenu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
