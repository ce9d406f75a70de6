/*
 * A Button that applies a typeface chosen by an integer attribute in the layout XML, looked up
 * through FontCache. Only the constructors that receive attributes set the font; the code-only
 * constructor keeps the default typeface.
 */
package game.spa.dev.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import game.spa.dev.R;
import game.spa.dev.util.FontCache;

public class CustomFontButton extends Button {

    private int font;

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontButton);
        try {
            // Reads index 0 of the styleable and falls back to 0 when the attribute is absent.
            font = a.getInt(0, 0);
            setTypeface(FontCache.getTypeface(font, context));
        } finally {
            // Recycled in finally so the TypedArray is released even if the font lookup throws.
            a.recycle();
        }
    }
}
