/*
 * Stand-in for Fabric's entry point, which no registry serves:
 * it takes the kits App hands it and starts none of them, so no crash is reported.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * This returns void, whereas the real Fabric.with returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
