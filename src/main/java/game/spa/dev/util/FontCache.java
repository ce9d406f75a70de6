package game.spa.dev.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the customFont attribute (0 regular, 1 bold, 2 light), read once from
 * assets/fonts/ and kept for the whole process.
 */
public class FontCache {

    public static final int REGULAR = 0;
    public static final int BOLD = 1;
    public static final int LIGHT = 2;

    private static final String[] FONT_FILES = {"fonts/regular.ttf", "fonts/bold.ttf", "fonts/light.ttf"};

    private static final Map<Integer, Typeface> fontCache = new HashMap<>();

    /**
     * An unknown value gets the regular font; a font that can't be read gives the system default.
     */
    public static synchronized Typeface getTypeface(int font, Context context) {
        int index = font >= 0 && font < FONT_FILES.length ? font : REGULAR;
        Typeface typeface = fontCache.get(index);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILES[index]);
            } catch (RuntimeException e) {
                typeface = index == BOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            }
            fontCache.put(index, typeface);
        }
        return typeface;
    }
}
