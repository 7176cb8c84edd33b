package sk.obdevex;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sk.obdevex.database.DatabaseHelper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The app keeps its image loader, preferences and DAO in static fields, which outlive a test in Robolectric's shared sandbox: clear them after each one. */
public abstract class AppTestCase {

    /**
     * Destroys the loader before the fields that refer to it are nulled.
     */
    @After
    public void clearStatics() throws Exception {
        ImageLoader.getInstance().destroy();
        clear(App.class, "imageLoader", "displayOptions", "preferences");
        clear(DatabaseHelper.class, "favoriteDao");
    }

    protected static MenuFragment openMenu() {
        MenuFragment menu = Robolectric.buildActivity(MenuFragment.class).setup().get();
        settle(menu);
        return menu;
    }

    /** Runs the posted fragment swap and the drawer's slide to their end. */
    protected static void settle(MenuFragment menu) {
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        // 40 frames of 16 ms is about 640 ms. Calling computeScroll per frame drives the drawer
        // slide, since nothing draws in the test.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    protected static Fragment shown(MenuFragment menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lets background work (image loading, sending) post back to the main looper until done, five seconds at most. */
    protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms cap the wait at about 5 s. Sleeping lets background threads finish,
        // and idle then runs what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Checks once more, so a timeout returns the final state.
        return done.getAsBoolean();
    }

    /** Whether a view under the activity's window shows the text, e.g. a snackbar's message. */
    protected static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Walks the tree depth-first, needs the whole text to match exactly, and does not check
     * visibility.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The fields are static, so they are set with a null receiver.
     */
    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
