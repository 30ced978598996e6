// Stand-in for Fabric's SDK entry point: there is no crash-reporting service here, so starting
// the kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
