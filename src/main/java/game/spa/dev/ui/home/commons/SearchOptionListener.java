/*
 * Callbacks that take a store code to show its valoration or rent disponibulity.
 */
package game.spa.dev.ui.home.commons;

public interface SearchOptionListener {
    void seeValoration(String storeCode);
    void seeDisponibulityRent(String storeCode);
}
