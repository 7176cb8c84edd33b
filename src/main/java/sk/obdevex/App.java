package sk.obdevex;

import a.a.a.a.c;

import android.app.Application;
import android.graphics.Bitmap;

import com.b.a.a.a.a.b;
import com.b.a.b.a.d;
import com.b.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d.a_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.c.e;
import com.crashlytics.android.Crashlytics;
import com.securepreferences.SecurePreferences;

import java.io.File;

public class App extends Application {

    private static d_2 imageLoader;
    private static c_2 displayOptions;
    private static SecurePreferences preferences;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();

        c.a(this, new Crashlytics());

        instance = this;
        File cacheDir = e.a(this);

        e_2 config = new e_2.a_2(this)
                .a(new b(cacheDir))
                .a(1024, 768, null)
                .a(1024, 768)
                .a(new com.b.a.a.b.a.a_2(2 * 1024 * 1024))
                .a(new a_2(this))
                .a(c_2.t())
                .b(3)
                .a(3)
                .a()
                .a(g.LIFO)
                .b();


        // Initialize ImageLoader with configuration.
        d_2.a().a(config);
    }

    public static d_2 getImageLoader() {
        if (imageLoader == null) {
            imageLoader = d_2.a();
        }

        return imageLoader;
    }

    public static c_2 getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new c_2.a_2()
                    .b(true)
                    .a(R.drawable.loader_image)
                    .b(R.drawable.loader_image)
                    .a(true)
                    .a(new com.b.a.b.c.b(300))
                    .a(Bitmap.Config.RGB_565)
                    .a(d.EXACTLY)
                    .a();
        }

        return displayOptions;
    }

    public static SecurePreferences getPreferences() {
        if (preferences == null) {
            preferences = new SecurePreferences(instance);
        }
        return preferences;
    }

}
