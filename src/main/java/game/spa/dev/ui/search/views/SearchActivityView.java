/*
 * Callbacks through which the search presenter hands back name suggestions, or a results list that
 * either replaces the current one or is appended to it.
 */
package game.spa.dev.ui.search.views;

import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.home.responses.NamesResponse;
import game.spa.dev.ui.home.responses.SearchResponse;

public interface SearchActivityView extends IBaseView {
    void getNamesResponse(NamesResponse namesResponse);

    void getSearchResponse(SearchResponse searchResponse);

    void addSearchResponse(SearchResponse response);
}
