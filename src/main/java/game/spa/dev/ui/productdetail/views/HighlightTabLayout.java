/*
 * TabLayout that gives each tab an icon-only custom view once it is linked to a ViewPager. After
 * the base class creates the tabs, setupWithViewPager inflates tab_custom for each tab and sets
 * the icon for that position from tabIcons. It then marks the first tab as selected. setTabIcons
 * must be called before setupWithViewPager for the new icons to be used.
 */
package game.spa.dev.ui.productdetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import game.spa.dev.R;

public class HighlightTabLayout extends TabLayout {

    /**
     * The defaults cover three tabs. Tab i reads tabIcons[i], so this array needs at least as many
     * entries as the pager has pages, or an ArrayIndexOutOfBoundsException follows.
     */
    private int[] tabIcons = {
            R.drawable.product_sheet_state,
            R.drawable.screenshot_state,
            R.drawable.present_state};

    public HighlightTabLayout(Context context) {
        super(context);
    }

    public HighlightTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabIcons(int[] tabIcons) {
        this.tabIcons = tabIcons;
    }

    /**
     * Has no bounds check: position must be a valid index into tabIcons.
     */
    public int getTabIcon(int position) {
        return tabIcons[position];
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);

        for (int i = 0; i < this.getTabCount(); i++) {

            // Inflating with a null root means the layout's root layout_ attributes are not
            // applied.
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_custom, null);
            ImageView tabImageView = (ImageView) tab.findViewById(R.id.tabImageView);
            tabImageView.setImageResource(tabIcons[i]);
            this.getTabAt(i).setCustomView(tab);

            // Both the custom view and the tab are selected, so with a pager of one or more pages,
            // tab 0 starts highlighted.
            if (i == 0) {
                this.getTabAt(i).getCustomView().setSelected(true);
                this.getTabAt(i).select();
            }
        }
    }
}
