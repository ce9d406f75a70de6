/*
 * Supplies the three profile pages from one profile JSON string: user data, delivery addresses and
 * favourite shop. The constructor parses the string once and re-serializes each part into its own
 * Bundle under the DATA key. getItem then hands the matching bundle to the page it creates. The
 * favourite shop page reports a newly chosen store through newFavouriteShop, which replaces the
 * shop bundle for pages built later.
 */
package game.spa.dev.ui.profile.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import game.spa.dev.ui.profile.fragment.DeliveryFragment;
import game.spa.dev.ui.profile.fragment.FavShopFragment;
import game.spa.dev.ui.profile.fragment.UserDataFragment;
import game.spa.dev.ui.profile.model.FavStore;
import game.spa.dev.ui.profile.response.ProfileResponse;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter implements FavShopFragment.ICallBack {
    private static final int PAGE_COUNT = 3;
    public static final String DATA = "data";
    private Bundle profileBundle;
    private Bundle homeBundle;
    private Bundle shopBundle;

    public ProfilePagerAdapter(FragmentManager fragmentManager, String json) {

        super(fragmentManager);
        Gson gson = new Gson();
        // Gson maps the JSON onto ProfileResponse. The three parts are then written back to JSON
        // strings, so each page parses only its own slice.
        ProfileResponse response = gson.fromJson(json, ProfileResponse.class);

        String gsonP = gson.toJson(response.getData());
        makeProfileDataBundle(gsonP);
        String gsonH = gson.toJson(response.getData().getDeliveryModels());
        makeHomeBundle(gsonH);
        String gsonS = gson.toJson(response.getData().getFavoriteStore());
        makeShopBundle(gsonS);


    }


    private void makeShopBundle(String json) {
        shopBundle = new Bundle();
        shopBundle.putString(DATA, json);
    }

    private void makeHomeBundle(String json) {
        homeBundle = new Bundle();
        homeBundle.putString(DATA, json);
    }

    private void makeProfileDataBundle(String json) {
        profileBundle = new Bundle();
        profileBundle.putString(DATA, json);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return UserDataFragment.newInstance(profileBundle);
            case 1:
                return DeliveryFragment.newInstance(homeBundle);
            case 2:
                return FavShopFragment.newInstance(shopBundle, (FavShopFragment.ICallBack) this);
            default:
                // Positions outside 0 to 2 give null; getCount keeps the pager within that range.
                return null;

        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The user data page is reported at position 0, which keeps it in place; other pages get
        // the default answer.
        if (object instanceof UserDataFragment)
            return 0;

        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public void newFavouriteShop(FavStore favStore) {
        // A new Bundle replaces the old one instead of changing it. Only pages created by a later
        // getItem(2) call see the new store.
        shopBundle = new Bundle();
        Gson gson = new Gson();
        String jsonShop = gson.toJson(favStore);
        shopBundle.putString(DATA, jsonShop);
    }
}
