/*
 * Follows the cars screen into the photo viewer. The list has one item per cars_title entry, and
 * tapping a car's overlay starts the viewer at that car. The test replays the captured intent into
 * a real viewer and waits for every photo to load before back finishes it.
 */
package sk.obdevex.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sk.obdevex.AppTestCase;
import sk.obdevex.MenuFragment;
import sk.obdevex.R;
import sk.obdevex.activities.ImageDetailActivity;
import sk.obdevex.activities.ImageDetailActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarsFragmentTest extends AppTestCase {

    @Test
    public void carsListOpensPhotoViewerAtTappedCar() throws Exception {
        MenuFragment menu = openMenu();
        menu.selectItem(4);
        settle(menu);
        String[] titles = menu.getResources().getStringArray(R.array.cars_title);
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recyclerView);
        // One list item for each entry of the cars_title array.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so row 1
        // has to be on screen.
        View car = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(titles[1], ((TextView) car.findViewById(R.id.txtTitle)).getText().toString());

        // The tap target is the overlay view, not the whole item.
        car.findViewById(R.id.overlay).performClick();
        Intent viewer = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The captured intent is built into a new viewer, which must open on page 1 with that
        // car's title.
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, viewer).setup().get();
        assertEquals(titles[1], ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(1, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
        // Loading is done only when the created pages whose wheel is hidden number titles.length,
        // so every page has to exist as a pager child.
        assertTrue(waitFor(() -> ImageDetailActivityTest.pagesWith(detail, R.id.progressWheel, View.GONE) == titles.length));
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(View.GONE, pager.getChildAt(i).findViewById(R.id.txtMessage).getVisibility());
            // Each page then shows a loaded bitmap and no error message.
            assertTrue(((ImageView) pager.getChildAt(i).findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        }

        // The ltBack view finishes the viewer.
        detail.findViewById(R.id.ltBack).performClick();
        assertTrue(detail.isFinishing());
    }
}
