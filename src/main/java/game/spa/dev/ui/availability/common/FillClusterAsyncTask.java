package game.spa.dev.ui.availability.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import game.spa.dev.R;
import game.spa.dev.ui.availability.model.Availability;

import java.util.List;

/**
 * Asynctask para tratar la carga de los markers de los items cercanos.
 * <p>
 * La clase {@link FillClusterAsyncTask} se encarga de generar los markers (ítems) de manera
 * asíncrona, con un icono coloreado según el código de disponibilidad.
 * </p>
 * <p>
 * Los iconos generados los utiliza {@link AvailabilityIconRendered} al pintar cada ítem.
 * </p>
 * <p>
 * La activity que contiene el mapa recibirá dos eventos desde la resolución del task, esos eventos
 * son los comunicados en la interfaz {@link FillClusterAsyncTaskListener}
 * </p>
 */
public class FillClusterAsyncTask extends AsyncTask<List<Availability>, Availability, Void> {

    private FillClusterAsyncTaskListener listener;
    private Context context;
    private Bitmap marker;

    /**
     * Bind data
     */
    public FillClusterAsyncTask(Context context, FillClusterAsyncTaskListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // Decoded once on the constructing thread and reused as the template for every item.
        marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_game_marker);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Void doInBackground(List<Availability>... params) {
        // Only the first list passed to execute is processed.
        for (Availability availability : params[0]) {

            // Canvas needs a mutable bitmap. Copying also leaves the shared template untouched for
            // the next item.
            Bitmap tempBitmap = marker.copy(Bitmap.Config.ARGB_8888, true);
            Canvas tempCanvas = new Canvas(tempBitmap);

            int colorResource;

            final String availabilityCode = availability.getAvailabilityCode();

            // "0" is red, "2" is yellow and any other code is green. A null code throws
            // NullPointerException in the switch.
            switch (availabilityCode) {
                case "0":
                    colorResource = context.getResources().getColor(R.color.red_marker);
                    break;
                case "2":
                    colorResource = context.getResources().getColor(R.color.yellow_marker);
                    break;
                default:
                    colorResource = context.getResources().getColor(R.color.green_marker);
                    break;
            }

            int baseColor = colorResource;

            Paint p = new Paint();
            p.setColor(baseColor);
            // SRC_ATOP tints only the opaque pixels, so the marker keeps its shape and
            // transparency.
            p.setColorFilter(new PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP));

            tempCanvas.drawBitmap(marker, 0, 0, p);

            availability.setIcon(BitmapDescriptorFactory.fromBitmap(tempBitmap));
            // Each item is published as soon as its icon is ready, so the listener adds markers
            // one by one on the UI thread.
            publishProgress(availability);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onProgressUpdate(Availability... progress) {
        listener.onAvailabilityLoaded(progress[0]);
    }

    /**
     * Método que se ejecuta cuando la actividad se ha resuelto.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs after every item has been published.
        listener.onFillClusterFinished();
    }

    /**
     * Interfaz generada para generar los eventos necesarios de cara a la activity que mantiene el
     * mapa.
     */
    public interface FillClusterAsyncTaskListener {

        /**
         * Refrescar el cluster con el nuevo ítem generado
         *
         * @param availability - Este parámetro equivale al ítem que es necesario refrescar.
         */
        void onAvailabilityLoaded(Availability availability);

        /**
         * Finaliza la generación del cluster.
         */
        void onFillClusterFinished();

    }
}
