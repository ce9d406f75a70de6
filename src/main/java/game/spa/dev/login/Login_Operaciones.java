package game.spa.dev.login;

import android.app.Activity;
import android.content.SharedPreferences;

import game.spa.dev.R;

public class Login_Operaciones {
	/**
	 * Clears every key in the preferences file, not just login data. Returns TRUE whenever no
	 * exception is thrown, whatever commit() itself returns.
	 */
	public static Boolean Logout(Activity actividad)
	{
		boolean Exito = false;
		try
		{
			/* Recuperamos el archivo de Preferencias */
			SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			/* Creamos las variables para modificar el contenido del archivo de preferencias */
			SharedPreferences.Editor edit = settings.edit();
			/* Borramos los datos del fichero */
			edit.clear();
			/* Guardamos los cambios */
			edit.commit();
			Exito = Boolean.TRUE;
		}
		catch(Exception ex)
		{
			Exito = Boolean.FALSE;
		}
		return Exito;
	}
}
