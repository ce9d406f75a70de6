/*
 * Amount picker row: minus and plus image buttons move an integer amount between minAmount and
 * maxAmount, an edit field shows it, and a second line shows the amount times a conversion rate.
 * Holding a button starts one ExponentialCountRunnable on a single-use executor thread. Its
 * messages reach a Handler on the UI thread, which clamps each step and calls setAmountFieldText.
 * That method rewrites the field and the resume text and reports to the AmountChangeListener. Set
 * the rate, resume string and limits before setMinAmount.
 */
package game.spa.dev.ui.esports.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import game.spa.dev.R;
import game.spa.dev.ui.esports.runnable.ExponentialCountRunnable;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class EsportsItem2 extends LinearLayout {

    @InjectView(R.id.star_count_intro)
    TextView starCount;
    @InjectView(R.id.button_less)
    ImageButton buttonLess;
    @InjectView(R.id.amount_field)
    EditText amountField;
    @InjectView(R.id.button_more)
    ImageButton buttonMore;
    @InjectView(R.id.star_count_resume)
    TextView starResume;
    @InjectView(R.id.okButton)
    Button okButton;

    /**
     * Shared by both buttons: while one is held the other cannot start a second task, and
     * releasing either button cancels it.
     */
    private Future exponentialCountTask;
    /**
     * Only the button handlers and setMinAmount change this; typing into amountField leaves it as
     * it was.
     */
    private int amount;
    private int minAmount;
    /**
     * Stays 0 until setMaxAmount is called, so the plus button does nothing for an amount of 0 or
     * more before then.
     */
    private int maxAmount;
    /**
     * Only a Double or an Integer updates the resume text; null or any other type leaves that text
     * as it is.
     */
    private Object conversionRate;
    private int starResumeStringRes;
    private AmountChangeListener listener;

    public EsportsItem2(Context context) {
        super(context);
        init();
    }

    public EsportsItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsportsItem2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Resets amount to the new minimum and redraws through setAmountFieldText, so the resume text
     * and the listener fire now, using whatever rate, string resource and listener are already
     * set.
     */
    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
        this.amount = minAmount;
        setAmountFieldText(Integer.toString(minAmount));
    }

    public void setAmountChangeListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setStarResumeStringRes(int starResumeStringRes) {
        this.starResumeStringRes = starResumeStringRes;
    }

    public void setConversionRate(Object conversionRate) {
        this.conversionRate = conversionRate;
    }

    private void init() {
        inflate(getContext(), R.layout.esports_item_2, this);
        ButterKnife.inject(this);

        // Shows the starting 0 directly, because no rate or listener can exist yet.
        amountField.setText(Integer.toString(amount));

        buttonLess.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(exponentialCountTask == null) {
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            // new Handler() binds to the looper of the thread running onTouch, the
                            // UI thread, so handleMessage can change amount and views without
                            // locking.
                            exponentialCountTask = executor.submit(new ExponentialCountRunnable( new Handler(){

                                @Override
                                public void handleMessage(Message inputMessage) {
                                    if (amount > minAmount) {
                                        // Example: amount 25, minAmount 20 and step 10 give
                                        // max(15, 20) = 20, and later messages are then ignored.
                                        amount = Math.max(amount - inputMessage.what, minAmount);
                                        setAmountFieldText(Integer.toString(amount));
                                    }
                                }
                            }));
                            // shutdown lets the submitted task keep running but accepts no new
                            // work, so the worker thread ends once the task is cancelled.
                            executor.shutdown();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(exponentialCountTask != null) {
                            // cancel(true) interrupts the worker, but a message already queued can
                            // still arrive once after release.
                            exponentialCountTask.cancel(true);
                            exponentialCountTask = null;
                        }

                        if(listener != null) {
                            // Nothing is reported when the field text does not parse as an int. The
                            // more button's release does not report, but every step already reports
                            // through setAmountFieldText.
                            int fieldAmount;
                            try {
                                fieldAmount = Integer.parseInt(amountField.getText().toString());
                            } catch (NumberFormatException e) {
                                break;
                            }
                            listener.onAmountChanged(fieldAmount, okButton);
                        }
                        break;
                }
                // Returning true consumes the whole gesture, so the button's own click handling
                // never receives it.
                return true;
            }
        });

        buttonMore.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(exponentialCountTask == null) {
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            exponentialCountTask = executor.submit(new ExponentialCountRunnable(new Handler() {

                                @Override
                                public void handleMessage(Message inputMessage) {
                                    if (amount < maxAmount) {
                                        // Example: amount 95, maxAmount 100 and step 110 give
                                        // min(205, 100) = 100.
                                        amount = Math.min(amount + inputMessage.what, maxAmount);
                                        setAmountFieldText(Integer.toString(amount));
                                    }
                                }
                            }));
                            executor.shutdown();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(exponentialCountTask != null) {
                            exponentialCountTask.cancel(true);
                            exponentialCountTask = null;
                        }
                        break;
                }
                return true;
            }
        });
    }

    public EditText getAmountField() {
        return amountField;
    }

    public Button getOkButton() { return okButton; }

    public void setHtmlStarCountText(int htmlStringRes, String... args) {
        starCount.setText(getFormattedHtmlText(htmlStringRes, args));
    }

    /**
     * amount must be decimal integer text whenever a rate or a listener is set, because
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    public void setAmountFieldText(String amount) {
        amountField.setText(amount);
        if(conversionRate != null) {
            if(conversionRate instanceof Double) {
                // Example: amount "30" with rate 0.5 gives 15.00, written with the default
                // locale's decimal separator, so some locales show 15,00.
                setHtmlStarResumeText(starResumeStringRes, String.format(Locale.getDefault(), "%.2f",(Integer.parseInt(amount) * (Double)conversionRate)));
            } else if(conversionRate instanceof Integer) {
                // Example: amount "30" with rate 2 gives "60".
                setHtmlStarResumeText(starResumeStringRes, Integer.toString(Integer.parseInt(amount) * (Integer)conversionRate));
            }
        }

        if(listener != null) {
            // This fires on every step while a button is held, not only on release.
            listener.onAmountChanged(Integer.parseInt(amountField.getText().toString()), okButton);
        }
    }

    public void setHtmlStarResumeText(int htmlStringRes, String arg) {
        starResume.setText(getFormattedHtmlText(htmlStringRes, arg));
    }

    /**
     * Fills the string resource's format placeholders with args, then parses the result as HTML.
     * Each img tag's src must name a bitmap drawable in this package, because the getter looks it
     * up by name and casts the result to BitmapDrawable.
     */
    private Spanned getFormattedHtmlText(int htmlStringRes, String... args) {
        return Html.fromHtml(getResources().getString(htmlStringRes, (Object[]) args), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String name) {
                int drawableResourceId = getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
                BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(drawableResourceId);
                // Adds 5 px to the image height, so the icon, pinned to the top of its bounds, has
                // that space left below it.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + 5);
                drawable.setGravity(Gravity.TOP);
                return drawable;
            }
        }, null);
    }
}
