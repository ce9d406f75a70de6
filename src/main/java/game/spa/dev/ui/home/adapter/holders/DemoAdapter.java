/*
 * A ListAdapter over HomeData items that can either replace its whole item list or append new
 * items to it.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.widget.ListAdapter;

import game.spa.dev.ui.home.model.HomeData;

import java.util.List;

public interface DemoAdapter extends ListAdapter {
    void appendItems(List<HomeData> newItems);

    void setItems(List<HomeData> newItems);
}
