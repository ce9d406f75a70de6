// Stand-in for com.google.android.maps.MyLocationOverlay (the old Google Maps add-on for Android,
// not served by Maven Central). The app only declares a field of this type and never builds one.
package com.google.android.maps;

/**
 * Map overlay showing the device's own location; only the type is needed here.
 */
public class MyLocationOverlay {
}
