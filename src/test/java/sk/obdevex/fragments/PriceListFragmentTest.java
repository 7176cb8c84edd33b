/*
 * Robolectric tests of the price list, driven through the menu helpers inherited from AppTestCase.
 * The first test uses the real screen: it picks menu item 3, clicks the second row, and checks
 * that the order form replaces the list with both addresses and the toolbar title filled in. The
 * second test builds a PricelistAdapter by hand, binds and clicks each of its four rows, and
 * records what reaches the callback. It then checks which row parts are shown, hidden or gone,
 * depending on the data each row carries.
 */
package sk.obdevex.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sk.obdevex.AppTestCase;
import sk.obdevex.MenuFragment;
import sk.obdevex.R;
import sk.obdevex.adapters.PricelistAdapter;
import sk.obdevex.callback.StringPairCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PriceListFragmentTest extends AppTestCase {

    @Test
    public void pricedRideOpensFilledOrderForm() {
        MenuFragment menu = openMenu();
        menu.selectItem(3);
        settle(menu);
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recyclerView);
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null,
        // hence settle(menu) first. Position 1 is the row that the second test shows with Letisko
        // M. R. Štefánika as its destination.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(menu);

        // The click's result is checked only after the second settle. The order form must be the
        // shown fragment and hold the picked pair as start and finish.
        assertEquals(OrderFragment.class, shown(menu).getClass());
        assertEquals("Centrum", ((EditText) menu.findViewById(R.id.editStart)).getText().toString());
        assertEquals("Letisko M. R. Štefánika", ((EditText) menu.findViewById(R.id.editFinish)).getText().toString());
        assertEquals(menu.getString(R.string.menu_order), ((android.support.v7.widget.Toolbar) menu.findViewById(R.id.myToolbar)).getTitle().toString());
    }

    @Test
    public void rowsShowDestinationDescriptionAndIconOnlyWhenGiven() {
        MenuFragment menu = openMenu();
        final List<String> picked = new ArrayList<>();
        PricelistAdapter adapter = new PricelistAdapter(menu, new StringPairCallback() {
            @Override
            public void onResult(String first, String second) {
                picked.add(first + " -> " + second);
            }
        });
        assertEquals(4, adapter.getItemCount());
        View[] rows = new View[4];
        for (int i = 0; i < rows.length; i++) {
            // A bare FrameLayout serves as the parent, so rows are built and bound without a
            // RecyclerView and all four can be inspected at once.
            PricelistAdapter.PricelistViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(menu), 0);
            adapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
            rows[i].performClick();
        }
        // Four clicks give two results, so at least two rows are not orderable. Row 3 has no
        // listener at all, as the last assertion checks.
        assertEquals("[Centrum -> Letisko M. R. Štefánika, Hlavná stanica -> Viedeň - letisko]", picked.toString());

        // Row 0 has no destination: its end marker stays INVISIBLE and keeps its space, while the
        // line is GONE.
        assertEquals(View.INVISIBLE, rows[0].findViewById(R.id.ltEnd).getVisibility());
        assertEquals(View.GONE, rows[0].findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.ltEnd).getVisibility());
        assertEquals("Letisko M. R. Štefánika", ((TextView) rows[1].findViewById(R.id.txtTo)).getText().toString());

        assertEquals("za km", ((TextView) rows[0].findViewById(R.id.txtDesc)).getText().toString());
        assertEquals(View.GONE, rows[1].findViewById(R.id.txtDesc).getVisibility());
        assertEquals(View.GONE, rows[0].findViewById(R.id.imgIcon).getVisibility());
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.imgIcon).getVisibility());
        assertEquals("45 €", ((TextView) rows[2].findViewById(R.id.txtPrice)).getText().toString());
        assertFalse(rows[3].hasOnClickListeners());
        assertTrue(rows[2].hasOnClickListeners());
    }
}
