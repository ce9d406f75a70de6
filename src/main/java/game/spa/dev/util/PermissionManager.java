/*
 * Decides for each runtime permission whether it is granted, must be requested, or needs an
 * explanation first, and then acts on that. shouldRequestPermission classifies one permission
 * against the hosting activity. The check methods switch on that state: plain requests are batched
 * through requestPermissions, and rationale cases go to manageRationaleRequest, whose dialog
 * requests the permission again once it is dismissed. Fragments and activities share the private
 * and request helpers by passing Object, which is cast by an instanceof Fragment test, so any
 * other object must be an Activity. Every request uses code 100, so results reach the caller's
 * onRequestPermissionsResult and cannot be told apart by code.
 */
package game.spa.dev.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import game.spa.dev.R;
import game.spa.dev.common.dialogs.options.OptionsDialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

    /***************************************CheckPermissions***************************************/
    public static boolean checkPermission( final @NonNull Fragment fragment, final String permission ){

        // Stays true only for AlreadyGranted or NotMarshmallow, which reach the default branch. In
        // the other two cases a request or dialog is started and its answer arrives later, so
        // false means not granted yet rather than denied.
        boolean alreadyGranted = true;

        switch( shouldRequestPermission(fragment, permission) ){
            case ShouldRequest:
                alreadyGranted = false;
                requestPermission( fragment, permission );
            break;

            case ShouldRequestRationale:
                alreadyGranted = false;
                manageRationaleRequest( fragment, permission );
            break;

            case AlreadyGranted:
            default:
        }

        return alreadyGranted;
    }

    /**
     * Returns false when at least one permission goes into the batched request or needs a rationale. A permission
     * needing a rationale gets its own dialog and a separate request after that dialog closes.
     */
    public static boolean checkPermissions( final @NonNull Fragment fragment, final String... permissions ){

        // States come back in the same order as permissions, so index i in both arrays refers to
        // the same permission.
        RequestPermissionState[] states = shouldRequestPermissions(fragment, permissions);

        List<String> permissionsToRequest = new ArrayList<>();
        boolean rationaleRequested = false;

        for( int i=0; i<states.length; i++ ){
            switch( states[i] ){
                case ShouldRequest:
                    permissionsToRequest.add( permissions[i] );
                break;

                case ShouldRequestRationale:
                    manageRationaleRequest( fragment, permissions[i] );
                    rationaleRequested = true;
                break;

                case AlreadyGranted:
                default:
            }
        }

        // Example: CAMERA granted, ACCESS_FINE_LOCATION in ShouldRequest and READ_EXTERNAL_STORAGE
        // needing a rationale give one request for location plus a storage dialog, and false is
        // returned here.
        if( !permissionsToRequest.isEmpty() ){
            requestPermissions(fragment, permissionsToRequest);
            return false;
        }

        // Reached with nothing to batch: true when every state was AlreadyGranted or
        // NotMarshmallow, false when at least one rationale dialog was opened.
        return !rationaleRequested;
    }

    public static boolean checkPermission( final @NonNull Activity activity, final String permission ){

        // Same logic as the Fragment overload; only the object handed to the request helpers
        // differs.
        boolean alreadyGranted = true;

        switch( shouldRequestPermission(activity, permission) ){
            case ShouldRequest:
                alreadyGranted = false;
                requestPermission( activity, permission );
                break;

            case ShouldRequestRationale:
                alreadyGranted = false;
                manageRationaleRequest( activity, permission );
                break;

            case AlreadyGranted:
            default:
        }

        return alreadyGranted;
    }

    public static boolean checkPermissions( final @NonNull Activity activity, final String... permissions ){

        // Mirrors the Fragment overload, including its return rules and one rationale dialog per
        // permission.
        RequestPermissionState[] states = shouldRequestPermissions(activity, permissions);

        List<String> permissionsToRequest = new ArrayList<>();
        boolean rationaleRequested = false;

        for( int i=0; i<states.length; i++ ){
            switch( states[i] ){
                case ShouldRequest:
                    permissionsToRequest.add( permissions[i] );
                    break;

                case ShouldRequestRationale:
                    manageRationaleRequest( activity, permissions[i] );
                    rationaleRequested = true;
                    break;

                case AlreadyGranted:
                default:
            }
        }

        if( !permissionsToRequest.isEmpty() ){
            requestPermissions(activity, permissionsToRequest);
            return false;
        }

        return !rationaleRequested;
    }

    /******************************************ShowRequest*****************************************/
    private static void manageRationaleRequest( final Object object, final String permission ){

        // A Fragment only supplies the Context here and stays the request target, so the later
        // request still goes through the Fragment and its result reaches the Fragment's callback.
        Context context = object instanceof Fragment ? ((Fragment)object).getContext() : (Activity)object;
        OptionsDialogManager dialogFragment = new OptionsDialogManager(context, null);

        // Only READ_EXTERNAL_STORAGE, CAMERA and ACCESS_FINE_LOCATION have a dialog; for any other
        // permission nothing is shown or requested, while the check methods still return false.
        switch( permission ){
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                dialogFragment.showErrorDialog(
                        R.string.title_permission_storage, R.string.permission_storage,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Requesting on dismiss rather than at once keeps the system
                                // prompt from appearing over the explanation.
                                requestPermission(object, permission);
                            }
                        }
                );
            break;

            case Manifest.permission.CAMERA:
                dialogFragment.showErrorDialog(
                        R.string.title_permission_camera, R.string.permission_camera,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                requestPermission(object, permission);
                            }
                        }
                );
            break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                dialogFragment.showErrorDialog(
                        R.string.title_permission_location, R.string.permission_location,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                requestPermission(object, permission);
                            }
                        }
                );
            break;
        }
    }

    /***********************************CheckIfRequestPermission***********************************/
    public static RequestPermissionState[] shouldRequestPermissions( final Object object,
                                                                     final String[] permissions ){
        List<RequestPermissionState> states = new ArrayList<>();

        for( String permission : permissions ){
            // Each permission is checked on its own; the result array length equals
            // permissions.length.
            states.add(shouldRequestPermission(object, permission));
        }

        return states.toArray( new RequestPermissionState[states.size()] );
    }

    public static RequestPermissionState shouldRequestPermission( final Object object,
                                                                  final String permission ){

        // Both grant state and rationale are read from the Activity, even when a Fragment is
        // passed.
        Activity activity = object instanceof Fragment ? ((Fragment)object).getActivity() : (Activity)object;

        // Below API 23 permissions are granted at install, so NotMarshmallow is returned and the
        // check methods count it as granted.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){

            RequestPermissionState state = RequestPermissionState.AlreadyGranted;

            if( ContextCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED ){

                state = RequestPermissionState.ShouldRequest;
            }

            // Checked after the grant test, so a true rationale flag replaces ShouldRequest.
            if( ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ){
                state = RequestPermissionState.ShouldRequestRationale;
            }

            return state;
        }

        return RequestPermissionState.NotMarshmallow;
    }

    /**************************************RequestPermission***************************************/
    public static void requestPermission( final Object object, String permission ){

        // Wraps the single permission in a one-element list so that it takes the batched path.
        List<String> permissions = Arrays.asList(new String[]{permission});

        requestPermissions( object, permissions );
    }

    public static void requestPermissions( final Object object, List<String> permissions ){

        // An empty list sends no request.
        if( permissions.size() > 0 ){
            int requestCode = 100;

            if( object instanceof Fragment ) {
                ((Fragment) object).requestPermissions(
                        permissions.toArray( new String[permissions.size()] ), requestCode);
            }
            else{
                ActivityCompat.requestPermissions(
                        (Activity)object, permissions.toArray( new String[permissions.size()] ), 100);
            }
        }
    }

    /**
     * NotMarshmallow is never matched by name in the check methods; it falls to the default branch
     * and counts as granted.
     */
    public enum RequestPermissionState{
        NotMarshmallow,
        AlreadyGranted,
        ShouldRequest,
        ShouldRequestRationale
    }
}
