/*
 * Creates ProductViewHolder rows for search results and gives each one the context and the
 * SearchOptionListener supplied at construction.
 */
package game.spa.dev.ui.home.adapter.holderfactory;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.ui.home.adapter.holders.ProductViewHolder;
import game.spa.dev.ui.home.commons.SearchOptionListener;

public class SearchHolderFactory extends BaseEasyViewHolderFactory {

    private SearchOptionListener listener;

    public SearchHolderFactory(Context context, SearchOptionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public EasyViewHolder create(Class aClass, ViewGroup viewGroup) {

        // The class argument is ignored and every call returns a ProductViewHolder, so register
        // this factory only for the item type that holder binds.
        return new ProductViewHolder(context, viewGroup,listener);
    }
}
