/*
 * Checks the splash activity. On a first run the launcher activity from the manifest asks for a
 * password and then starts the menu. The tests also cover the permission request with code 24,
 * whose refusal finishes the activity, the errors for an empty or wrong password, and the verified
 * flag, which hides the password form on later starts. Preferences are cleared between tests by
 * the base class.
 */
package sk.obdevex.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import sk.obdevex.App;
import sk.obdevex.AppTestCase;
import sk.obdevex.MenuFragment;
import sk.obdevex.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestCase {

    @Test
    public void launcherAsksForPasswordThenOpensMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CALL_PHONE is granted first, so the splash goes past the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity under test is whichever one the manifest marks as the launcher, found
        // through the package manager rather than named.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ltPassword).getVisibility());
        ((MaterialEditText) activity.findViewById(R.id.editPassword)).setText("Corp.Example");
        // A correct password hides the password layout.
        activity.findViewById(R.id.btnPassword).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ltPassword).getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second on the looper, waitFor idles it until the splash has started the next
        // activity.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuFragment.class.getName(), next.getComponent().getClassName());
        // Completing the first run stores IS_FIRST_TIME as false.
        assertFalse(App.getPreferences().getBoolean("IS_FIRST_TIME", true));
    }

    @Test
    public void passwordRulesAndRefusedPermission() {
        ActivityController<SplashActivity> refused = Robolectric.buildActivity(SplashActivity.class).setup();
        // Without the permission, the splash requests it with code 24, and a denial for that code
        // finishes the activity.
        assertEquals(24, shadowOf(refused.get()).getLastRequestedPermission().requestCode);
        refused.get().onRequestPermissionsResult(24, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.get().isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MaterialEditText password = (MaterialEditText) activity.findViewById(R.id.editPassword);
        // An empty entry and a wrong entry get different errors, and the layout stays visible
        // after both.
        activity.findViewById(R.id.btnPassword).performClick();
        assertEquals(activity.getString(R.string.order_error_empty), password.getError().toString());
        password.setText("taxi");
        activity.findViewById(R.id.btnPassword).performClick();
        assertEquals(activity.getString(R.string.order_error_wrong_password), password.getError().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ltPassword).getVisibility());
        // This entry differs only in letter case from the one accepted in the launcher test, so
        // the check ignores case, and success stores IS_VERIFIED.
        password.setText("CORP.EXAMPLE");
        activity.findViewById(R.id.btnPassword).performClick();
        assertTrue(App.getPreferences().getBoolean("IS_VERIFIED", false));

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A later start with the verified flag set shows no password layout.
        assertEquals(View.GONE, again.findViewById(R.id.ltPassword).getVisibility());
    }
}
