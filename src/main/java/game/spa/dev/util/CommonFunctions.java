/*
 * Static helpers for an Android app: a support-email chooser, QR code bitmaps produced off the
 * caller's thread by GenerateQRAT and handed back through a callback, dp-to-pixel conversion,
 * salted SHA-512 hash checking, a one-week staleness test on a time kept in Preferences, display
 * size, drawable-to-bitmap conversion and hiding the soft keyboard. For hash checking, VerifyHash
 * decodes the stored hex with hex2bin, splits off the salt and passes it to SetSalt, which
 * re-hashes and encodes through bytesToHex, and the two hex strings are compared. The only shared
 * state is the constant table hexArray, which bytesToHex reads.
 */
package game.spa.dev.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import game.spa.dev.R;
import game.spa.dev.util.mobilesystemstatus.GenerateQRAT;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class CommonFunctions {


    public static void sendEmailToSupport(Context context) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email; the
        // address comes from a string resource and the subject is fixed.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", context.getString(R.string.support_email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contacto ExampleStore");
        context.startActivity(Intent.createChooser(emailIntent,
                context.getString(R.string.send_email)));
    }

    /**
     * Returns before the QR code exists; the bitmap arrives later through the callback, px being
     * passed to GenerateQRAT as the size.
     */
    public static void createQRCode(String code, int px, GenerateQRAT.GenerateQRATCallback callback) {
        new GenerateQRAT(px, callback).execute(code);
    }

    public static void createQRCode(String decrypted, ImageView resultImageView, int px) {

        GenerateQRAT gener = new GenerateQRAT(px, new GenerateQRAT.GenerateQRATCallback() {
            @Override
            public void bitmapGenerated(Bitmap bm) {
                // A null bitmap leaves the view showing whatever it had before.
                if (bm != null) resultImageView.setImageBitmap(bm);
            }
        });
        gener.execute(decrypted);
    }

    public static int dp2px(Context context, int dp) {
        // The cast truncates toward zero, so 10 dp at a density of 2.75 gives 27.5 and then 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }


    private static final int Sha512Size = 64; // 512 bits, 64 bytes
    /**
     * storedHash is the hex of a 64-byte SHA-512 digest followed by the salt, so it must hold at
     * least 128 hex digits; a shorter one never matches. The comparison is case-sensitive and
     * bytesToHex emits uppercase, so a stored hash in lowercase never matches.
     */
    public static boolean VerifyHash(String storedHash, String rawString)
    {

        // Extract salt
        byte[] byteHashWithSalt = hex2bin(storedHash);
        // hex2bin gives an empty array for null input and keeps only the bytes before a bad pair
        // or a lone trailing digit, so malformed input comes back short; under 64 bytes there is
        // no whole digest to split off.
        if (byteHashWithSalt.length < Sha512Size)
            return false;
        // Everything after the 64-byte digest is salt, for example 160 hex digits decode to 80
        // bytes and leave a 16-byte salt; exactly 64 bytes gives an empty salt.
        byte[] salt = new byte[byteHashWithSalt.length - Sha512Size];
        for(int i = 0; i < salt.length; ++i)
        {
            salt[i] = byteHashWithSalt[i + Sha512Size];
        }

        // Set salt
        String newHexHashedValue = SetSalt(rawString, salt);

        // SetSalt returns null when UTF-8 or SHA-512 is unavailable, and equals(null) is false, so
        // such a failure reads as a mismatch.
        return (newHexHashedValue.equals(storedHash));
    }
    /**
     * Produces the same layout VerifyHash expects: uppercase hex of the 64-byte digest of the
     * input followed by the salt bytes themselves.
     */
    private static String SetSalt(String rawString, byte[] salt)
    {
        byte[] combinedHash = null;
        try {
            byte[] rawBytes = rawString.getBytes("UTF-8");

            // Combine raw value with salt
            byte[] rawBytesWithSalt = new byte[salt.length + rawBytes.length];
            // The raw bytes go first and the salt after them; swapping the order gives a different
            // digest, so no stored hash would match.
            for (int i = 0; i < rawBytes.length; ++i) {
                rawBytesWithSalt[i] = rawBytes[i];
            }

            for (int i = 0; i < salt.length; ++i) {
                rawBytesWithSalt[i + rawBytes.length] = salt[i];
            }

            // Generate the hash with SHA-512
            MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
            byte[] hash = sha512.digest(rawBytesWithSalt);

            // Final array with digested value and salt
            combinedHash = new byte[Sha512Size + salt.length];
            // A SHA-512 digest is always 64 bytes, so this copies all of it.
            for (int i = 0; i < Sha512Size; ++i) {
                combinedHash[i] = hash[i];
            }
            for (int i = 0; i < salt.length; ++i) {
                combinedHash[i + Sha512Size] = salt[i];
            }
        } catch(UnsupportedEncodingException e) {
            return null;
        } catch(NoSuchAlgorithmException e) {
            return null;
        }

        return bytesToHex(combinedHash);
    }

    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF undoes sign extension, for example byte -81 becomes 175, whose
            // high nibble 10 gives 'A' and low nibble 15 gives 'F'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    // HEX2BIN
    private static byte[] hex2bin(String hex)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            int loLen = 2;
            // Steps two characters per byte; with a null string the loop never runs and the result
            // is empty.
            for ( int j = 0; hex != null && j < hex.length(); )
            {
                // Parse out the next byte in the string
                String lo = hex.substring(j, j + loLen);
                // Radix 16 accepts both letter cases, so "ff" and "FF" both give 255; a non-hex
                // pair throws NumberFormatException.
                int valch = Integer.parseInt(lo,16);
                // Write that value to byte output, converting int. to byte.
                baos.write(Integer.valueOf(valch).byteValue());

                j += loLen;
            }
        }
        catch( Exception e )
        {
            System.err.println("Error converting hex string: "+e);
        }
        byte[] result = baos.toByteArray();
        return( result );
    }




    public static boolean checkDateTime(Context context){

        Calendar c1 = Calendar.getInstance();

        Calendar c2old = Calendar.getInstance();

        c2old.setTime(new Date(Preferences.getInstance(context).getShopsTime()));

        // The difference is in milliseconds; a stored time in the future makes it negative and the
        // result false.
        long diff = c1.getTime().getTime() - c2old.getTime().getTime();
        // 60*60*24*7*1000 is 604,800,000 ms, one week, which still fits in an int; exactly one
        // week returns false because the test is strict.
        if(diff > (60*60*24*7*1*1000)) return true;
        return false;
    }

    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        w.getDefaultDisplay().getSize(size);
        return size;
    }

    public static Bitmap drawableToBitmap (Drawable drawable) {

        // A BitmapDrawable that already holds a bitmap is returned as is, without copying.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // A drawable with no intrinsic size reports zero or a negative value, and createBitmap
        // rejects those, so a 1x1 bitmap is used.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The drawable paints within its bounds, so these are set to the full canvas before
        // drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void hideKeyboard(Activity a) {
        View view = a.getCurrentFocus();
        // With nothing focused in the activity there is no window token to use, so nothing
        // happens.
        if(view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context c, View v) {
        // Clearing focus first stops the focused view from bringing the keyboard back; flag 0
        // hides it whether it was shown explicitly or implicitly.
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
