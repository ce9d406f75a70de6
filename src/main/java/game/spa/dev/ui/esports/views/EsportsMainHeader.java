/*
 * Expandable section header that inflates esports_main_header and shows a title set from a
 * resource id, a plain string or a styled string. It keeps an expanded flag that starts false.
 * toggleState flips the flag and turns the indicator arrow half a turn, then swaps the arrow's
 * image so it rests pointing the new way.
 */
package game.spa.dev.ui.esports.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import game.spa.dev.R;

public class EsportsMainHeader extends LinearLayout {

    @InjectView(R.id.header_title)
    TextView title;
    @InjectView(R.id.header_indicator)
    ImageView indicator;
    /**
     * Only toggleState changes this, and nothing syncs it with the indicator image the layout
     * starts with.
     */
    private boolean isExpanded = false;

    public EsportsMainHeader(Context context) {
        super(context);
        init();
    }

    public EsportsMainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsportsMainHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.esports_main_header, this);
        ButterKnife.inject(this);
    }

    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    public void setTitle(String titleString) {
        title.setText(titleString);
    }

    public void setTitle(SpannableString titleString) {
        title.setText(titleString);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * The flag changes at once, before the 200 ms animation ends, so isExpanded already reports
     * the new state during the turn.
     */
    public void toggleState() {
        isExpanded = !isExpanded;
        if(isExpanded) {
            // A pivot of 0.5, 0.5 relative to the view turns the arrow about its centre, from 0 to
            // 180 degrees when expanding.
            RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The rotation is not kept after it ends, so clearing it and switching to the
                    // up-arrow image leaves the picture the turn ended on.
                    indicator.clearAnimation();
                    indicator.setImageResource(R.drawable.ico_dropup);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            indicator.startAnimation(animation);
        } else {
            // Collapsing turns the other way, from 0 to -180 degrees, so the arrow goes back along
            // the path it came.
            RotateAnimation animation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    indicator.clearAnimation();
                    // The same swap in reverse: the down-arrow image replaces the turned up arrow.
                    indicator.setImageResource(R.drawable.ico_dropdown);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            indicator.startAnimation(animation);
        }
    }

}
