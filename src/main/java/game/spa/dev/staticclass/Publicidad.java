/*
 * Shows an advertising banner in a given ImageView, refreshing it from a web service at most once
 * per configured number of hours and caching the image in the external cache directory.
 * getPublicidad sets the click to open the stored link, then either starts getPubliCacheTask or
 * shows the cached file, falling back to cargaPubliDefecto. getPubliCacheTask fetches the
 * advertisement list, stores the first element's name and link and the fetch time, then uses the
 * cached file or chains getImagePubliTask to download it. The preference keys fecha_publi,
 * ultimo_nombre_publi and ultimo_link_publi carry state between calls.
 */
package game.spa.dev.staticclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import game.spa.dev.R;
import game.spa.dev.parcelable_objects.Product.Advertisment;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GetAdvertismentList_Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Publicidad {

    private static Dialog mDialog;

    private static String TAG = "Publicidad";

    private static String link;

    /**
     * Resolves an image name inside dir and rejects any name whose canonical path leaves it; for
     * example "../x.png" throws IOException, which callers turn into the default image. The
     * trailing separator on base stops a sibling directory whose name starts with the same text
     * from matching.
     */
    private static File archivoEnCache(File dir, String nombre) throws IOException {
        File file = new File(dir, nombre);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Nombre de imagen no válido: " + nombre);
        }
        return file;
    }

    public static void getPublicidad(final Activity actividad, ImageView ImagePubli, ProgressBar progress) {
        SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
        try {

            // The link is captured once here, so a link saved later by the fetch task only takes
            // effect on the next call.
            final String link = settings.getString("ultimo_link_publi", "");
            ImagePubli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.w(TAG, "publi link : " + link);
                        Intent browserIntent;
                        if (!link.contains("http")) {
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "http://" + link));
                        } else {
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        }
                        actividad.startActivity(browserIntent);
                    } catch (Exception e) {
                        Log.w(TAG, "publi link ERROR: " + e.getMessage());
                    }
                }
            });

            String fecha_publi = settings.getString("fecha_publi", "");

            // An empty timestamp means no fetch has ever been recorded, so a fetch always starts.
            if (fecha_publi.equals("")) {
                Log.e("Publi", "Publi : comprobando publi. No hay fecha inicial.");
                new getPubliCacheTask(actividad, ImagePubli).execute();
            } else {

                Calendar currentDate = Calendar.getInstance(); //Get the current date
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentData = sdf.format(d);

                Log.e("Publi", "date_fecha_public : " + currentData);

                String dateNow = sdf.format(currentDate.getTime());

                // Parsed with the same minute-precision pattern used to write it. A value that
                // doesn't parse throws and is caught below, so neither a fetch nor an image update
                // happens.
                Date date_fecha_publi = sdf.parse(fecha_publi);


                Log.e("Publi", "date_fecha_public : " + fecha_publi);

                Log.e("Publi", "date_fecha_public : " + d);

                Log.e("Publi", "Publi : " + (date_fecha_publi.getTime() - d.getTime()));

                // Elapsed milliseconds since the last recorded fetch. If the stored time is in the
                // future this is negative, so no refresh happens while the configured hours are
                // positive.
                long diffInMs = (d.getTime() - date_fecha_publi.getTime());

                // seconds and minutes are only remainders used for logging; for example 90 minutes
                // elapsed gives minutes = 30.
                int seconds = (int) (diffInMs / 1000) % 60;

                Log.e("Publi", "Publi : comprobando publi. seconds:" + seconds);

                int minutes = (int) ((diffInMs / (1000 * 60)) % 60);

                Log.e("Publi", "Publi : comprobando publi. MINUTOS:" + minutes);

                // Total elapsed hours, so that a gap of more than a day still triggers a refresh
                int hours = (int) (diffInMs / (1000 * 60 * 60));

                Log.e("Publi", "Publi : comprobando publi. hours:" + hours);

                // The interval comes from a string resource; a non-numeric value throws into the
                // catch below.
                int horas_publi = Integer.valueOf(actividad.getString(R.string.Horas_Tiempo_Publicidad));

                Log.e("Publi", "Publi : comprobando publi. Hace " + minutes + " minutos que no se mira");


                // Example: fetch recorded at 10:00, now 13:30, so diffInMs is 3.5 h and hours = 3.
                // With horas_publi = 3 this refreshes; with 4 it shows the cached image.
                if (hours >= horas_publi) {

                    Log.e("Publi", "Publi : SE COMPRUEBA");

                    new getPubliCacheTask(actividad, ImagePubli).execute();
                } else {

                    Log.e("Publi", "Publi : NO SE COMPRUEBA");

                    // This path is built from the stored name without the archivoEnCache check.
                    File file = new File(actividad.getExternalCacheDir().getAbsolutePath() + "/" + settings.getString("ultimo_nombre_publi", ""));

                    if (file.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (myBitmap != null)
                            ImagePubli.setImageBitmap(myBitmap);
                        else {
                            cargaPubliDefecto(progress, actividad, ImagePubli);
                        }
                    } else {
                        cargaPubliDefecto(progress, actividad, ImagePubli);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Publi", "Error en publi : " + e.getMessage());
        }
    }

    /**
     * Picks a bundled banner by screen size and density. Width above 800 px gives the 1600
     * drawable. Otherwise the 800 drawable is used, then medium, high or low density switch to the
     * 1600 drawable and tv, xhigh or xxhigh keep the 800 one. Example: width 720 at DENSITY_HIGH
     * ends with the 1600 drawable. For densities not listed, the progress bar is left as it was.
     */
    public static void cargaPubliDefecto(ProgressBar progress, Activity actividad, ImageView ImagePubli) {

        // Set before the try, so a drawable is shown even if reading the display fails.
        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios1600_azul));

        try {

            Display display = actividad.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            DisplayMetrics metrics = new DisplayMetrics();
            actividad.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Log.w("SCREEN", "Densidad pantalla: " + metrics.densityDpi);
            Log.w("SCREEN", "Tamaño pantalla: " + width + "x" + height);

            if (width > 800) {
                ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios1600_azul));
                progress.setVisibility(View.GONE);
            } else {
                ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios800_azul));
                switch (metrics.densityDpi) {
                    case DisplayMetrics.DENSITY_TV:
                        Log.w("SCREEN", "Densidad pantalla: DENSITY_TV");
                        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios800_azul));
                        progress.setVisibility(View.GONE);

                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        Log.w("SCREEN", "Densidad pantalla: DENSITY_XHIGH");
                        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios800_azul));
                        progress.setVisibility(View.GONE);
                        break;
                    case DisplayMetrics.DENSITY_XXHIGH:
                        Log.w("SCREEN", "Densidad pantalla: DENSITY_XXHIGH");
                        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios800_azul));
                        progress.setVisibility(View.GONE);
                        break;

                    case DisplayMetrics.DENSITY_MEDIUM:
                        Log.w("SCREEN", "Densidad pantalla: DENSITY_MEDIUM");
                        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios1600_azul));
                        progress.setVisibility(View.GONE);
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        Log.w("SCREEN", "Densidad pantalla: DENSITY_HIGH");
                        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios1600_azul));
                        progress.setVisibility(View.GONE);
                        break;
                    case DisplayMetrics.DENSITY_LOW:
                        Log.w("SCREEN", "Densidad pantalla: DENSITY_LOW");
                        ImagePubli.setImageDrawable(actividad.getResources().getDrawable(R.drawable.ventajas_socios1600_azul));
                        progress.setVisibility(View.GONE);
                        break;
                }
            }

            Log.w("SCREEN", "Tamaño pantalla: " + width + "x" + height);
        } catch (Exception e) {
            Log.e("Screen", "Error al cargar publicidad por defecto: " + e.getMessage());
        }

    }

    /**
     * Fetches the advertisement list in the background and shows or downloads its first image. It
     * is created only through getPublicidad because the constructor is private.
     */
    public static class getPubliCacheTask extends AsyncTask<Void, Void, JSON_GetAdvertismentList_Response> {
        private Activity activ;
        private ImageView ImagePubli;
        JSON_GetAdvertismentList_Response publicidad;
        private String DeviceID = "", AppVersion = "", SO = "", SoVersion = "", dateNow = "";
        SharedPreferences.Editor editor;
        SharedPreferences settings;

        private getPubliCacheTask(Activity Actividad, ImageView imagePubli) {
            this.activ = Actividad;
            this.ImagePubli = imagePubli;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preferences and the editor are obtained on the main thread, and doInBackground
            // reuses the editor.
            this.settings = this.activ.getSharedPreferences(this.activ.getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
            this.editor = settings.edit();

            // doInBackground reads these keys again into locals that shadow these fields, so the
            // request is built from those locals.
            this.DeviceID = settings.getString("DeviceID", "");
            this.AppVersion = settings.getString("AppVersion", "");
            this.SO = settings.getString("SO", "");
            this.SoVersion = settings.getString("SoVersion", "");
        }

        @Override
        protected JSON_GetAdvertismentList_Response doInBackground(Void... params) {

            Calendar currentDate = Calendar.getInstance(); //Get the current date
            Date d = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentData = sdf.format(d);

            Log.e("Publi", "date_fecha_public : " + currentData);

            dateNow = sdf.format(currentDate.getTime());

            // The timestamp is saved before the request, so even a failed call postpones the next
            // check by the full interval.
            editor.putString("fecha_publi", dateNow);
            editor.commit();


            String Code = activ.getResources().getString(R.string.Code);
            String Type = activ.getResources().getString(R.string.Type);
            String Token = activ.getResources().getString(R.string.Token);
            // The SO value sent comes from a string resource, not from the preference read in
            // onPreExecute.
            String SO = activ.getResources().getString(R.string.SO);
            String DeviceID = this.settings.getString("DeviceID", "");
            String AppVersion = this.settings.getString("AppVersion", "");
            String SoVersion = this.settings.getString("SoVersion", "");
            String customernumber = this.settings.getString("customernumber", "");
            String username = this.settings.getString("username", "");

            JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
            JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);


            // The network call runs here, off the main thread; onPostExecute receives its result
            // on the main thread.
            this.publicidad = JSON_callWebService.GetAdvertisment(this.activ.getResources().getString(R.string.urlWebService_Json), requester, requester_info);


            try {
                return this.publicidad;

            } catch (Exception e) {
                Log.e("InicioMenuActivity", "ERROR PUBLI= " + e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(JSON_GetAdvertismentList_Response publi) {

            // A null response falls back to the bundled banner.
            if (publi != null) {

                SharedPreferences settings = activ.getSharedPreferences(activ.getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                Calendar currentDate = Calendar.getInstance(); //Get the current date
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String currentData = sdf.format(d);

                Log.e("Publi", "date_fecha_public : " + currentData);

                dateNow = sdf.format(currentDate.getTime());

                // The timestamp is written again after a successful response, moving the next
                // check to the current minute.
                editor.putString("fecha_publi", dateNow);
                editor.commit();

                Bitmap primera_imagen;
                try {

                    // Only the first advertisement is used. An empty list throws here and ends in
                    // the catch, which shows the default banner.
                    File file = archivoEnCache(this.activ.getExternalCacheDir(), publi.getElementos().get(0).getImg_Name());

                    if (file.exists()) {

                        Log.e("InicioMenuActivity", "YA EXISTE");

                        primera_imagen = BitmapFactory.decodeFile(file.getAbsolutePath());

                        // Name and link are saved in both branches, so a later call within the
                        // interval shows this file and opens this link.
                        editor.putString("ultimo_nombre_publi", publi.getElementos().get(0).getImg_Name());
                        editor.putString("ultimo_link_publi", publi.getElementos().get(0).getLink());
                        editor.commit();

                        if (primera_imagen != null)
                            this.ImagePubli.setImageBitmap(primera_imagen);
                        else
                            cargaPubliDefecto(null, this.activ, this.ImagePubli);
                    } else {

                        editor.putString("ultimo_nombre_publi", publi.getElementos().get(0).getImg_Name());
                        editor.putString("ultimo_link_publi", publi.getElementos().get(0).getLink());
                        editor.commit();

                        Log.e("InicioMenuActivity", "DESCARGA Y GUARDO NOMBRE");

                        // The download runs as its own task; the stored name already points at the
                        // file it will write.
                        new getImagePubliTask(this.activ, this.ImagePubli, (publi.getElementos().get(0))).execute();
                    }
                } catch (Exception e) {
                    Log.e("Screen", "Error al obtener la imagen : " + e.getMessage());
                    cargaPubliDefecto(null, this.activ, this.ImagePubli);
                }
            } else {
                cargaPubliDefecto(null, this.activ, this.ImagePubli);
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Downloads one advertisement image into the cache directory and shows it, or shows the
     * default banner on any failure.
     */
    public static class getImagePubliTask extends AsyncTask<Void, Void, Bitmap> {

        private Activity activ;
        private ImageView ImagePubli;
        private Advertisment pub;
        private String dateNow = "";

        private getImagePubliTask(Activity Actividad, ImageView imagePubli, Advertisment publi) {
            this.activ = Actividad;
            this.ImagePubli = imagePubli;
            this.pub = publi;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {

                // The cache file is resolved and checked before any network access, so a rejected
                // name never opens a connection.
                File file = archivoEnCache(activ.getExternalCacheDir(), pub.getImg_Name());

                // Always requests the "1600/" variant. This works only if getSource ends with a
                // path separator, because the strings are joined directly.
                URL url = new URL(pub.getSource() + "1600/" + pub.getImg_Name());

                InputStream input = url.openStream();
                try {
                    // Save the downloaded image in the cache directory
                    OutputStream output = new FileOutputStream(file);
                    // completo becomes true only after the whole stream is copied. A failed or
                    // partial copy deletes the file, so the exists check in later runs never picks
                    // up a truncated image.
                    boolean completo = false;
                    try {
                        byte[] buffer = new byte[1024];
                        int bytesRead = 0;
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                            output.write(buffer, 0, bytesRead);
                        }
                        completo = true;
                    } finally {
                        output.close();
                        if (!completo) {
                            file.delete();
                        }
                    }
                    // The stream is already consumed, so decode the saved file
                    return (BitmapFactory.decodeFile(file.getAbsolutePath()));

                } finally {
                    input.close();
                }
            } catch (Exception e) {

                // Any failure, including a rejected name or an undecodable file, yields null, and
                // onPostExecute then shows the default banner.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap imagen) {
            // Runs on the main thread, so the ImageView can be updated directly.
            if (imagen != null) {
                this.ImagePubli.setImageBitmap(imagen);
            } else {
                cargaPubliDefecto(null, this.activ, this.ImagePubli);
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
