/*
 * Creates ReservationHolder rows for an EasyViewHolder-based adapter and gives each one the
 * context and the OptionsListener supplied at construction.
 */
package game.spa.dev.ui.home.adapter.holderfactory;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.ui.home.adapter.holders.ReservationHolder;
import game.spa.dev.ui.home.commons.OptionsListener;

public class ReservationHolderFactory extends BaseEasyViewHolderFactory {

    private OptionsListener listener;

    public ReservationHolderFactory(Context context, OptionsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public EasyViewHolder create(Class aClass, ViewGroup viewGroup) {
        // The class argument is ignored and every call returns a ReservationHolder, so register
        // this factory only for the item type that holder binds.
        return new ReservationHolder(context, viewGroup, listener);
    }


}
