/*
 * Feeds the screenshot dialog's pager one ScreenShotGalleryFragment per image URL, in the order
 * the URLs were added.
 */
package game.spa.dev.ui.productdetail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import game.spa.dev.ui.productdetail.fragments.ScreenShotGalleryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Screenshot adapter for viewPager used on screenshot dialog
 */

public class ScreenshotViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> imageURLs = new ArrayList<>();

    public ScreenshotViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below the list size, else get throws IndexOutOfBoundsException.
        return ScreenShotGalleryFragment.newInstance(imageURLs.get(position));
    }

    @Override
    public int getCount() {
        return imageURLs.size();
    }

    public void addAll(List<String> aImageURLs){
        // Appends, so repeated calls keep earlier URLs and any duplicates.
        imageURLs.addAll(aImageURLs);
    }
}
