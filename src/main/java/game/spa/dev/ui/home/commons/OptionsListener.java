/*
 * Callbacks for the options on a store entry: see its map, cancel a reservation or
 * click-and-collect, or see more.
 */
package game.spa.dev.ui.home.commons;

public interface OptionsListener {
    void onOptionSeeMap(String storeCode);
    void onOptionCancelReserve(String storeCode, String reservationCode, String qr);
    void onOptionMoreReservation(String storeCode, String reservationCode, String title);
    void onOptionCancelClickAndCollect(String storeCode, String reservationCode, String qr);
}
