/*
 * Turns a product family code into a small platform icon shown in an ImageView. It has one static
 * method and keeps no state between calls. The code is upper-cased once, then checked against a
 * fixed list of codes in an if-else chain. The first exact match picks the drawable named ico32_
 * plus the lower-case code. Any code outside the list, including the empty string, leaves the view
 * with no image.
 */
package game.spa.dev.staticclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.ImageView;

import java.util.Locale;

import game.spa.dev.R;

/**
 * Clase para carga las imagenes a las plataformas del juego
 *
 */
public class ImagenesFamilias {


    private static String TAG = "OpcionesMenu";
    private static SharedPreferences settings;
    private static Dialog mDialog;



    /**
     * Shows in the given ImageView the 32-pixel icon for a family code, such as "PS4" giving
     * ico32_ps4. The match ignores case because the code goes through toUpperCase with the root
     * locale, so "wiiu" also selects ico32_wiiu. A null familia throws NullPointerException before
     * any image is set.
     */
    public static void setImagenesFamilias (Activity actividad, String familia, ImageView plataforma) {

        // Upper-cases with Locale.ROOT so the result does not depend on the device language. Under
        // a Turkish locale, for example, "wii" would otherwise become "WİI" with a dotted capital
        // and miss the "WII" branch. Reassigning the parameter means every branch below sees the
        // normalized text.
        familia = familia.toUpperCase(Locale.ROOT);
        // Each branch upper-cases again, which leaves already upper-case text unchanged, and
        // compares with equals, so only whole codes match. "ENVIO" reaches its own branch and not
        // the "ENVI" one before it, and " PS4" with a leading space falls through to the final
        // else.
        if(familia.toUpperCase().equals("3DS")) {
            // Looks the drawable up through the activity's resources on every call; nothing is
            // cached here between calls.
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_3ds));
        } else if(familia.toUpperCase().equals("BRV")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_brv));
        } else if(familia.toUpperCase().equals("CAB")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_cab));
        } else if(familia.toUpperCase().equals("CART")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_cart));
        } else if(familia.toUpperCase().equals("CDR")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_cdr));
        } else if(familia.toUpperCase().equals("CONV")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_conv));
        } else if(familia.toUpperCase().equals("DCP")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_dcp));
        } else if(familia.toUpperCase().equals("DLC")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_dlc));
        } else if(familia.toUpperCase().equals("DVD")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_dvd));
        } else if(familia.toUpperCase().equals("DVDV")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_dvdv));
        } else if(familia.toUpperCase().equals("ELEC")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_elec));
        } else if(familia.toUpperCase().equals("ENVI")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_envi));
        } else if(familia.toUpperCase().equals("ENVIO")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_envio));
        } else if(familia.toUpperCase().equals("FIG")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_fig));
        } else if(familia.toUpperCase().equals("FILMS")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_films));
        } else if(familia.toUpperCase().equals("GAST")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_gast));
        } else if(familia.toUpperCase().equals("HWPC")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_hwpc));
        } else if(familia.toUpperCase().equals("IPOD")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_ipod));
        } else if(familia.toUpperCase().equals("LIBR")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_libr));
        } else if(familia.toUpperCase().equals("LIVE")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_live));
        } else if(familia.toUpperCase().equals("MERC")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_merc));
        } else if(familia.toUpperCase().equals("MPR")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_mpr));
        } else if(familia.toUpperCase().equals("MULT")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_mult));
        } else if(familia.toUpperCase().equals("NDS")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_nds));
        } else if(familia.toUpperCase().equals("PC")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_pc));
        } else if(familia.toUpperCase().equals("PELI")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_peli));
        } else if(familia.toUpperCase().equals("PREP")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_prep));
        } else if(familia.toUpperCase().equals("PROM")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_prom));
        } else if(familia.toUpperCase().equals("PS2")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_ps2));
        } else if(familia.toUpperCase().equals("PS3")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_ps3));
        } else if(familia.toUpperCase().equals("PS4")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_ps4));
        } else if(familia.toUpperCase().equals("PSP")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_psp));
        } else if(familia.toUpperCase().equals("PSV")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_psv));
        } else if(familia.toUpperCase().equals("REV")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_rev));
        } else if(familia.toUpperCase().equals("TBLT")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_tblt));
        } else if(familia.toUpperCase().equals("TEL")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_tel));
        } else if(familia.toUpperCase().equals("UMDV")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_umdv));
        } else if(familia.toUpperCase().equals("VAR")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_var));
        } else if(familia.toUpperCase().equals("WII")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_wii));
        } else if(familia.toUpperCase().equals("WIIU")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_wiiu));
        } else if(familia.toUpperCase().equals("X360")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_x360));
        } else if(familia.toUpperCase().equals("XONE")) {
            plataforma.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ico32_xone));
        } else {
            // An unknown or empty code clears the view rather than leaving it as it was, so an
            // icon set earlier on the same ImageView does not stay visible.
            plataforma.setImageDrawable(null);
        }


    }

}
