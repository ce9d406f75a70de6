/*
 * Checks that Google Play services are usable on the device. If they are not, it shows the
 * platform's repair dialog when the error can be fixed by the user.
 */
package game.spa.dev.utils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class Utils {

	//Verificacion de que google esta actualizado en el dispositivo
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public static boolean checkPlayServices(Activity actividad) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(actividad);
		boolean salida = false;
		// Returns true only for SUCCESS. Any other code returns false, whether or not a dialog was
		// shown.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, actividad,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
		} else {
			salida = true;
		}
		return salida;
	}
}
