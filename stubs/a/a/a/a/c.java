/*
 * Stand-in for Fabric's entry point (shortened a.a.a.a.c), which no registry serves:
 * it takes the kits App hands it and starts none of them, so no crash is reported.
 */
package a.a.a.a;

import android.content.Context;

public class c {
    public static void a(Context context, Object... kits) {
    }
}
