/*
 * Stand-in for the Crashlytics kit of the Fabric crash reporting service, which cannot be had
 * here (see README.md, stubs/): it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
