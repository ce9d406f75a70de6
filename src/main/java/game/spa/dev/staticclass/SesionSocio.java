package game.spa.dev.staticclass;

import android.app.Activity;
import android.content.SharedPreferences;

import game.spa.dev.R;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;

/**
 * Builds the RequesterItem and RequesterInfo of the older backend calls from the app's resources
 * and the member's stored session, as InicioMenuActivity does inline. Call on the UI thread.
 */
public class SesionSocio {

	public static JSON_Requester requester(Activity actividad) {
		SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
		return new JSON_Requester(actividad.getString(R.string.Code), actividad.getString(R.string.Type),
				actividad.getString(R.string.Token), settings.getString("username", ""),
				settings.getString("customernumber", ""));
	}

	public static JSON_Requester_Info info(Activity actividad) {
		SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
		return new JSON_Requester_Info(settings.getString("AppVersion", ""), actividad.getString(R.string.SO),
				settings.getString("SoVersion", ""), settings.getString("DeviceID", ""));
	}
}
