package sk.obdevex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;

import java.lang.reflect.Field;

import sk.obdevex.database.DatabaseHelper;

/** The app keeps its image loader, preferences and DAO in static fields, which outlive a test in Robolectric's shared sandbox: clear them after each one. */
public abstract class AppTestCase {

    @After
    public void clearStatics() throws Exception {
        ImageLoader.getInstance().destroy();
        clear(App.class, "imageLoader", "displayOptions", "preferences");
        clear(DatabaseHelper.class, "favoriteDao");
    }

    /** Whether a view under the activity's window shows the text, e.g. a snackbar's message. */
    protected static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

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

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
