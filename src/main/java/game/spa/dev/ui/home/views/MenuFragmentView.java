package game.spa.dev.ui.home.views;

import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.responses.AdvertisementResponse;

/**
 * Callbacks for the advertisement load: one on success, one on failure.
 */
public interface MenuFragmentView extends IBaseView {

    /**
     * Method called when the advertisement is loaded successfully.
     */
    void getAdvertisementResponse(AdvertisementResponse response);

    /**
     * Method called when the advertisement could not be loaded.
     */
    void errorAdvertisement();
}
