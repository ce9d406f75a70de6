/*
 * Builds the view holder for each item class in the product detail lists: a Screenshots item gets
 * a ScreenshotViewHolder and a Goody item gets a GoodyViewHolder, both made with the factory's
 * context and the parent group.
 */
package game.spa.dev.ui.productdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.carlosdelachica.easyrecycleradapters.adapter.BaseEasyViewHolderFactory;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.ui.home.model.Goody;
import game.spa.dev.ui.home.model.Screenshots;
import game.spa.dev.ui.productdetail.views.GoodyViewHolder;
import game.spa.dev.ui.productdetail.views.ScreenshotViewHolder;

public class CustomViewHolderFactory extends BaseEasyViewHolderFactory {

    /**
     * Instantiates a new custom view holder factory.
     *
     * @param context the context
     */
    public CustomViewHolderFactory(Context context) {
        super(context);
    }

    @Override
    public EasyViewHolder create(Class clazz, ViewGroup viewGroup) {
        // Classes are compared by identity, so a subclass of either model, or any other class,
        // gets null.
        if(clazz == Screenshots.class){
            return new ScreenshotViewHolder(context, viewGroup);
        } else if(clazz == Goody.class){
            return new GoodyViewHolder(context,viewGroup);
        }
        return null;
    }
}
