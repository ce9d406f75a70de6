/*
 * Callbacks a search screen uses to request another page of results or to refresh.
 */
package game.spa.dev.ui.search.listener;

public interface SearchListener {
    void requestMoreResults(String query);

    void onSwipeRefresh();
}
