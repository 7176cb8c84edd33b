/*
 * Stand-in for the Crashlytics kit, which no registry serves: an empty kit for the
 * Fabric stand-in to take; it collects nothing.
 */
package com.crashlytics.android;

/**
 * This class extends nothing, unlike the real Crashlytics, which is a Fabric Kit.
 */
public class Crashlytics {
}
