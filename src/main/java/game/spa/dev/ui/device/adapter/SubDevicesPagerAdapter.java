/*
 * Feeds one product page per sub-device to a ViewPager: addAll replaces the list, getCount and
 * getPageTitle read it, and getItem builds a ProductDeviceFragment whose arguments carry the
 * sub-device.
 */
package game.spa.dev.ui.device.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.gson.Gson;

import game.spa.dev.ui.device.fragments.ProductDeviceFragment;
import game.spa.dev.ui.device.models.SubDeviceItem;

import java.util.ArrayList;
import java.util.List;

public class SubDevicesPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<SubDeviceItem> subDevices = new ArrayList<>();

    public SubDevicesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addAll(List<SubDeviceItem> subDeviceItems) {
        // Clearing first makes this a replace, so calling it twice with the same items leaves no
        // duplicates.
        subDevices.clear();
        subDevices.addAll(subDeviceItems);
        notifyDataSetChanged();
    }

    public SubDeviceItem getSubDeviceItem(int pos) {
        return subDevices.get(pos);
    }

    @Override
    public Fragment getItem(int position) {
        SubDeviceItem subDeviceItem = subDevices.get(position);

        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("title", subDeviceItem.getDescription());
        // The fragment gets the description under "title" and the whole sub-device serialized to
        // JSON under "data".
        bundle.putString("data",gson.toJson(subDeviceItem));

        return ProductDeviceFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return subDevices.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subDevices.get(position).getDescription();
    }
}
