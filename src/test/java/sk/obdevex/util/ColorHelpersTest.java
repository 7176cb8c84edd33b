/*
 * Checks the colour and theme helpers: blending two colours by a ratio, scaling alpha, converting
 * dp to pixels, and reading theme colours with a fallback.
 */
package sk.obdevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.obdevex.AppTestCase;
import sk.obdevex.activities.SplashActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorHelpersTest extends AppTestCase {

    @Test
    public void blendsTwoColoursAtRatioAndScalesAlpha() {
        // At ratio 0.5, each channel goes halfway from 0 to 255, giving 127.5, which must come out
        // as 0x80. Ratios 0 and 1 return the end colours unchanged.
        assertEquals(0xFF808080, ColorUtil.getMiddleColor(Color.BLACK, Color.WHITE, 0.5f));
        assertEquals(Color.BLACK, ColorUtil.getMiddleColor(Color.BLACK, Color.WHITE, 0f));
        assertEquals(Color.WHITE, ColorUtil.getMiddleColor(Color.BLACK, Color.WHITE, 1f));
        // Only alpha is scaled: 0xFF × 0.5 gives 0x80, while the RGB bits 0x123456 stay as they
        // are.
        assertEquals(0x80123456, ColorUtil.getColor(0xFF123456, 0.5f));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsDpToPixels() {
        // xhdpi has density 2, so 10 dp becomes 20 px.
        assertEquals(20, ThemeUtil.dpToPx(RuntimeEnvironment.getApplication(), 10));
    }

    @Test
    public void readsThemeColoursFallingBackToDefault() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).get();
        activity.setTheme(sk.obdevex.R.style.AppTheme);
        assertEquals(0xFFFFC107, ThemeUtil.colorPrimary(activity, Color.RED));
        assertEquals(0xFF212121, ThemeUtil.colorAccent(activity, Color.RED));

        // A fresh theme from newTheme() has no style applied, so colorPrimary does not resolve and
        // the default Color.RED must come back.
        Context noTheme = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources.Theme getTheme() {
                return getResources().newTheme();
            }
        };
        assertEquals(Color.RED, ThemeUtil.colorPrimary(noTheme, Color.RED));
    }
}
