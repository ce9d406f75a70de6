package game.spa.dev.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Typefaces for the customFont attribute of the custom font views, built once and kept. The app
 * ships no font files, so the attribute value is read as a style of the system sans-serif family
 * (0 normal, 1 bold, 2 italic, 3 bold italic); any other value gives the normal one.
 */
public class FontCache {

    private static final SparseArray<Typeface> cache = new SparseArray<>();

    public static synchronized Typeface getTypeface(int font, Context context) {
        int style = (font >= Typeface.NORMAL && font <= Typeface.BOLD_ITALIC) ? font : Typeface.NORMAL;
        Typeface typeface = cache.get(style);
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SANS_SERIF, style);
            cache.put(style, typeface);
        }
        return typeface;
    }
}
