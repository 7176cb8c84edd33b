/*
 * Checks the photo viewer activity. Changing the page fades the title to that car and back
 * finishes the viewer. When an image cannot be downloaded, the page shows a message in place of
 * the photo. pagesWith counts the pager's created pages whose view has a given visibility, and the
 * cars list test uses it too.
 */
package sk.obdevex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import sk.obdevex.AppTestCase;
import sk.obdevex.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest extends AppTestCase {

    /** How many of the viewer's pages have the view in that visibility. */
    public static int pagesWith(ImageDetailActivity detail, int id, int visibility) {
        // Only pages the pager has created as children are counted, and each one must contain the
        // id, or findViewById returns null.
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewpager);
        int count = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            count += pager.getChildAt(i).findViewById(id).getVisibility() == visibility ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pageChangeFadesTitleToThatCar() {
        // ARG_POS picks the first page, and the pager is then moved to page 2.
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent().putExtra("ARG_POS", 0)).setup().get();
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);

        View window = detail.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty 16 ms frames, about one second, each advancing the looper and drawing the window,
        // give the title fade time to finish before the title is read.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        assertEquals(detail.getResources().getStringArray(R.array.cars_title)[2],
                ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void photoThatFailsToLoadShowsReason() throws Exception {
        ImageLoader.getInstance().destroy();
        // The loader is rebuilt with a downloader that always throws IOException, so every page
        // fails to load.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .imageDownloader((uri, extra) -> {
                    throw new IOException("unreadable " + uri);
                })
                .build());
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class).setup().get();

        // Loading reports back from a background thread, so waitFor idles the looper until some
        // page shows its message.
        assertTrue(waitFor(() -> pagesWith(detail, R.id.txtMessage, View.VISIBLE) > 0));
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.viewpager)).getChildAt(0);
        // An I/O failure shows this fixed text and hides the progress wheel.
        assertEquals("Input/Output chyba", ((TextView) page.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.progressWheel).getVisibility());
    }
}
