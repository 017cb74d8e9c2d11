/*
 * Stand-in for the Fabric crash reporting service, which cannot be had here (see README.md,
 * stubs/): it starts no kit and sends nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
