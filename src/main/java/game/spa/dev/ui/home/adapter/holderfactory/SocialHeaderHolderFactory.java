/*
 * Creates SocialHeaderViewHolder rows, which need only the context and take no listener.
 */
package game.spa.dev.ui.home.adapter.holderfactory;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.ui.home.adapter.holders.SocialHeaderViewHolder;

public class SocialHeaderHolderFactory extends BaseEasyViewHolderFactory {
    public SocialHeaderHolderFactory(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder create(Class aClass, ViewGroup viewGroup) {
        // Every call returns a SocialHeaderViewHolder, whatever class is requested.
        return new SocialHeaderViewHolder(context, viewGroup);
    }
}
