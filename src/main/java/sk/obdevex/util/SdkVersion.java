package sk.obdevex.util;

import android.os.Build;

/**
 * Class for checking sdk version
 */
public class SdkVersion {

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }
}
