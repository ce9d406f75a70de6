/*
 * A TextView that reparses its XML-supplied text as HTML once when inflated; text set later is
 * shown as plain text.
 */
package game.spa.dev.common.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTMLTextView extends TextView {

    public HTMLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText(Html.fromHtml(getText().toString()));
    }
}
