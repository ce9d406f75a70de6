/*
 * Receives the delete, edit and make-favourite choices from a delivery address row's options menu.
 */
package game.spa.dev.ui.profile.adapter;

import game.spa.dev.ui.profile.model.DeliveryModel;

public interface DeliveryOptionListener {
    void onDeleteAction(int id);

    void onEditAction(DeliveryModel model);

    void onFavAction(int id);
}
