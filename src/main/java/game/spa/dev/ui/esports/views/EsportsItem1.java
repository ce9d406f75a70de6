/*
 * Compound input row that inflates esports_item_1 into itself and binds a code text field and an
 * OK button. It exposes both views plus a click-listener setter, so the host screen reads the code
 * and handles submission.
 */
package game.spa.dev.ui.esports.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import game.spa.dev.R;

public class EsportsItem1 extends LinearLayout {

    @InjectView(R.id.codeInput)
    TextView codeInput;
    @InjectView(R.id.okButton)
    Button okButton;

    public EsportsItem1(Context context) {
        super(context);
        init();
    }

    public EsportsItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsportsItem1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.esports_item_1, this);
        // Must follow inflate, because the injector looks up codeInput and okButton among the
        // views just added; without it setInputType below would hit a null field.
        ButterKnife.inject(this);

        // This replaces whatever input type the layout gave, leaving plain text with the
        // no-suggestions flag set.
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public TextView getCodeInput() { return codeInput; }

    public Button getOkButton() {
        return okButton;
    }

    /**
     * Replaces any earlier listener; okButton is set once any of the three constructors has run.
     */
    public void setOkButtonOnClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
