/*
 * Checks whether the CALL_PHONE runtime permission is granted and can ask the user for it. Below
 * API level M, permissions are granted at install, so the check reports success.
 * getMissingPermissions returns null there and is only consulted from M upward.
 */
package sk.obdevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Permission helper Class
 */
public class PermissionHelper {
    /**
     * Request permissions
     */
    public static boolean requestCallPermission(Activity activity, boolean doit) {
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
            ArrayList<String> missingPermissions = getMissingPermissions(activity);
            if (missingPermissions != null && !missingPermissions.isEmpty()) {

                // With doit false this is only a check; with true the system permission prompt is
                // shown.
                if (doit) {
                    // The user's answer arrives later in the activity's onRequestPermissionsResult
                    // under request code 24, not through this method's return value.
                    ActivityCompat.requestPermissions(
                        activity,
                        missingPermissions.toArray(new String[missingPermissions.size()]),
                        24);
                }
                // Still false after a request, because the grant is not known yet.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Empty list when CALL_PHONE is granted, a one-entry list when it is not, and null below M.
     */
    private static ArrayList<String> getMissingPermissions(Context context) {
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
            ArrayList<String> permissions = new ArrayList<>();
            if (context.checkSelfPermission(android.Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.CALL_PHONE);
            }
            return permissions;
        } else {
            return null;
        }
    }
}
