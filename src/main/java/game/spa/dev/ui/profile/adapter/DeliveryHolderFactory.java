/*
 * Creates row holders for the delivery address list and hands each one the listener given at
 * construction. The requested holder class is ignored, so every row is a DeliveryHolder.
 */
package game.spa.dev.ui.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

public class DeliveryHolderFactory extends BaseEasyViewHolderFactory{
    private DeliveryOptionListener listener;

    public DeliveryHolderFactory(Context context, DeliveryOptionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public EasyViewHolder create(Class viewHolderClass, ViewGroup parent) {
        return new DeliveryHolder(context,parent,listener);
    }


}
