/*
 * Creates NotificationHolder rows for an EasyViewHolder-based adapter and gives each one the
 * context and the DeleteListener supplied at construction.
 */
package game.spa.dev.ui.home.adapter.holderfactory;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.ui.home.adapter.holders.NotificationHolder;
import game.spa.dev.ui.home.commons.DeleteListener;

public class NotificationHolderFactory extends BaseEasyViewHolderFactory {

    private DeleteListener listener;

    public NotificationHolderFactory(Context context, DeleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public EasyViewHolder create(Class aClass, ViewGroup viewGroup) {
        // The class argument is ignored and every call returns a NotificationHolder, so register
        // this factory only for the item type that holder binds.
        return new NotificationHolder(context, viewGroup, listener);
    }

}
