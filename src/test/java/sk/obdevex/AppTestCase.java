package sk.obdevex;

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

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
