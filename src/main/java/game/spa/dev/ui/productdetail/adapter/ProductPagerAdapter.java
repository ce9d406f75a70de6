/*
 * Supplies the pages of the product detail pager: the product sheet is always page 0, and
 * screenshot and goodies pages are added by bit flags passed in tabs. Every page gets the same
 * bundle, which holds the data string under DATA.
 */
package game.spa.dev.ui.productdetail.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import game.spa.dev.ui.productdetail.fragments.GoodiesFragment;
import game.spa.dev.ui.productdetail.fragments.ProductSheetFragment;
import game.spa.dev.ui.productdetail.fragments.ScreenShotFragment;

public class ProductPagerAdapter extends FragmentPagerAdapter {

    public static final int TAB_SCREENSHOTS = 1;
    public static final int TAB_GOODIES = 2;


    public static final String DATA = "data";
    private Bundle bundle;
    private ProductSheetFragment.ProductSheetFragmentListener listener;

    // Counter
    private int PAGE_COUNT = 1;
    private boolean hasScreenshots;


    public ProductPagerAdapter(FragmentManager fm, ProductSheetFragment.ProductSheetFragmentListener listener, String data, int tabs) {
        super(fm);
        // tabs is a bit mask: 3 sets both flags and gives 3 pages, 2 gives 2 pages (sheet and
        // goodies), and 0 leaves only the sheet.
        if((tabs & TAB_SCREENSHOTS) == TAB_SCREENSHOTS){
            PAGE_COUNT++;
            hasScreenshots = true;
        }
        if((tabs & TAB_GOODIES) == TAB_GOODIES){
            PAGE_COUNT++;
        }
        bundle = new Bundle();
        bundle.putString(DATA, data);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ProductSheetFragment.newInstance(bundle, listener);
            // Without screenshots this case falls through to default, so position 1 then shows
            // goodies; any position past 1 also shows goodies.
            case 1:
                if (hasScreenshots)
                    return ScreenShotFragment.newInstance(bundle);
            default:
                return GoodiesFragment.newInstance(bundle);
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
