package game.spa.dev.util.mobilesystemstatus;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Creating the QR code from data by {@link AsyncTask}, and at the end returning {@link Bitmap} to listener.
 */
public class GenerateQRAT extends AsyncTask<String, Void, Bitmap> {

    private GenerateQRATCallback callback ;
    private int size;

    /**
     * Sending the size of creating QR Code.
     * @param size the QR code size
     * @param callback the listener
     */
    public GenerateQRAT(int size, GenerateQRATCallback callback) {
        this.size = size;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... data) {

        Bitmap bitmapImage = null;

        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // Only data[0] is encoded. The same size is used for width and height, and null hints
            // mean the writer's defaults.
            final BitMatrix result = writer.encode(data[0], BarcodeFormat.QR_CODE, size, size, null);
            // create the color map based on bit matrix
            final int[] colorArray = new int[size * size];

            // Fills colorArray row by row: pixel (x, y) goes to y * size + x. For example, with
            // size 200, pixel (5, 2) is at index 405.
            for (int y = 0; y < size; y++) {
                final int offset = y * size;
                for (int x = 0; x < size; x++) {
                    // Set modules become opaque black and unset ones opaque white.
                    colorArray[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;

                }
            }

            // create bitmap
            bitmapImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            // The stride equals size because each row of colorArray is exactly size entries long.
            bitmapImage.setPixels(colorArray, 0, size, 0, 0, size, size);

        } catch (WriterException e) {
            // When encoding fails, bitmapImage stays null and the callback receives null.
            e.printStackTrace();
        } finally {
            // Returning here drops any exception thrown in the try block, so the result may be
            // null.
            return bitmapImage;
        }
    }

    /**
     * Runs on the main thread. callback must not be null.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // send to listener the created bitmap
        callback.bitmapGenerated(bitmap);
    }

    /**
     * Listener for sending back the created QR code to view.
     */
    public interface GenerateQRATCallback{
        /**
         * Return the created QR code the result.
         * @param resultBitmap the created QR code bitmap, or null if it could not be created
         */
        void bitmapGenerated(Bitmap resultBitmap);
    }
}
