package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil. The stand-ins in this tree need no
 * Google Play services, so they are always available: the check reports SUCCESS. For an error
 * code the user can fix, the error dialog tells what is wrong (Spanish, as the app).
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /** A dialog explaining the error, or null when there is nothing to explain (SUCCESS or an unknown code). */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        String message;
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                message = "Esta aplicación necesita los servicios de Google Play, que no están instalados.";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                message = "Esta aplicación necesita una versión más reciente de los servicios de Google Play.";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                message = "Los servicios de Google Play están desactivados.";
                break;
            case ConnectionResult.SERVICE_INVALID:
                message = "Los servicios de Google Play instalados no son válidos.";
                break;
            default:
                return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Servicios de Google Play")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
