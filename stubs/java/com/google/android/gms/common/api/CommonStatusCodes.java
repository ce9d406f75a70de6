package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' CommonStatusCodes: status codes shared by the Google APIs
 * (the app compares activity results with SUCCESS).
 */
public class CommonStatusCodes {

    public static final int SUCCESS = 0;

    protected CommonStatusCodes() {
    }
}
