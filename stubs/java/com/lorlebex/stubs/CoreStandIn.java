// Test-only window into the native drawing core stand-in (stubs/jni/lorlebexcore.c): what the app
// last handed the core. Only tests call these; the app never does.
package com.lorlebex.stubs;

public final class CoreStandIn {

    /** The last theme set since the core was reset, or "". */
    public static native String theme();

    /** The last presented message's drawing JSON, or null. */
    public static native String messageDrawing();

    public static native String messageSender();

    /** Whether the last presented message shows the reply button. */
    public static native boolean messageShowsReply();
}
