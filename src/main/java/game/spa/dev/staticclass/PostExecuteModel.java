/*
 * Turns a login web-service response into either a screen change or a Spanish message for the
 * caller to show. The connection status code is checked first, and the login result code is read
 * only when that status is 0. Results 0 and -3 save the session in the app's private preferences,
 * start the next screen on a cleared task and finish the calling activity. Every other outcome,
 * including any exception, returns a message string.
 */
package game.spa.dev.staticclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.login.tuto.Activity_tuto_lincado;
import game.spa.dev.webservice.Responses.JSON_Login_Response;

public class PostExecuteModel {
    private static Dialog mDialog;
    private static SharedPreferences settings;
    private static String TAG = "OpcionesMenu";

    /**
     * Returns a single space when the login navigated away (result 0 or -3); every other outcome
     * returns an error text.
     */
    public static String LoginLogic(final Activity actividad, final JSON_Login_Response login, final String email, final String pass) {
        // Stays " " only on the two navigating branches, because every other branch assigns a
        // message.
        String Valoracion = " ";
        try {

            if (login != null) {

                // The empty-code check keeps Integer.valueOf from failing on "". A non-numeric
                // code still throws and ends in the outer catch as "Error de validación".
                if (login.getEstado_conexon() != null && !login.getEstado_conexon().getStatusCode().equals("")) {
                    final int conexion = Integer.valueOf(login.getEstado_conexon().getStatusCode());
                    switch (conexion) {

                        case -1:
                            Valoracion = "Error de conexión";
                            break;

                        case -2:
                            Valoracion = "No hay datos -2";
                            break;

                        case -3:
                            Valoracion = "Error de conexión";
                            break;

                        case 0:

                            // A null or non-numeric result throws here and is reported by the
                            // outer catch, not by the default case.
                            final int caso = Integer.valueOf(login.getResult());

                            switch (caso) {

                                case -1:
                                    Valoracion = "Login incorrecto " + caso;
                                    break;

                                case -2:
                                    Valoracion = "Login incorrecto " + caso;
                                    break;

                                case -3: // TUTO TARJETA LINCADA

                                    try {
                                        // This local shadows the static settings field. Failures
                                        // while saving are swallowed so that the tutorial screen
                                        // still opens.
                                        SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString("username", login.getUserName());
                                        editor.putString("token", login.getToken());
                                        editor.putString("email", email);
                                        // Drops any plain-text password kept under this key, so
                                        // only the token from the response remains after login.
                                        editor.remove("password_plano");
                                        editor.putString("perfil", login.getProfile());
                                        editor.commit();
                                    } catch (Exception e) {
                                    }


                                    Intent tuto = new Intent(actividad, Activity_tuto_lincado.class);
                                    // The two flags are distinct single bits, so adding them gives
                                    // the same value as OR-ing them.
                                    tuto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    actividad.startActivity(tuto);
                                    actividad.finish();

                                    break;

                                case -4:
                                    Valoracion = "No tienes tarjeta de socio " + caso;
                                    break;

                                case -10:
                                    Valoracion = "Error de validación " + caso;
                                    break;

                                case -20:
                                    Valoracion = "Error de validación " + caso;
                                    break;

                                case 0: // LOGIN OK

                                    SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("username", login.getUserName());
                                    editor.putString("token", login.getToken());
                                    editor.putString("email", email);
                                    editor.remove("password_plano");
                                    editor.putString("perfil", login.getProfile());
                                    // Only the OK path stores customernumber. The tutorial path
                                    // keeps whatever value was already saved.
                                    editor.putString("customernumber", login.getCustomerNumber());
                                    editor.commit();

                                    Intent menu = new Intent(actividad, InicioMenuActivity.class);
                                    menu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    actividad.startActivity(menu);
                                    actividad.finish();
                                    break;

                                default:
                                    Valoracion = "Error de validación " + caso;
                                    break;

                            }
                            break;

                        default:
                            Valoracion = "Error de validación " + conexion;
                            break;
                    }
                } else {
                    // Reached when the status object is missing or its code is the empty string.
                    Valoracion = "Error de conexión -25";
                }
            } else {
                Valoracion = "Error de conexión ";
            }
        } catch (Exception e) {
            Valoracion = "Error de validación";
        }

        return Valoracion;
    }

}
