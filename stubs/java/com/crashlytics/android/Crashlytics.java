// Stand-in for the Crashlytics kit: a plain class handed to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
