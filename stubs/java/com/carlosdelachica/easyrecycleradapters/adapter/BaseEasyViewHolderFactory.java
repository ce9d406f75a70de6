// Stand-in for BaseEasyViewHolderFactory of the EasyRecyclerAdapters library (com.carlosdelachica),
// which is not served by Maven Central. Written from the app's holder factories.
package com.carlosdelachica.easyrecycleradapters.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the holder of an item class. By default it finds the holder class bound to the item
 * class and calls its (Context, ViewGroup) constructor; subclasses override create to pass extra
 * arguments (listeners) to their holders.
 */
public class BaseEasyViewHolderFactory {

    protected Context context;
    private final Map<Class, Class<? extends EasyViewHolder>> boundViewHolders = new HashMap<>();

    public BaseEasyViewHolderFactory(Context context) {
        this.context = context;
    }

    /** Rows whose item is of valueClass are drawn by viewHolderClass. */
    public void bind(Class valueClass, Class<? extends EasyViewHolder> viewHolderClass) {
        boundViewHolders.put(valueClass, viewHolderClass);
    }

    /** Makes a holder for rows of the item class valueClass inside parent. */
    public EasyViewHolder create(Class valueClass, ViewGroup parent) {
        Class<? extends EasyViewHolder> viewHolderClass = boundViewHolders.get(valueClass);
        if (viewHolderClass == null) {
            throw new IllegalArgumentException("No view holder bound to " + valueClass);
        }
        try {
            Constructor<? extends EasyViewHolder> constructor =
                    viewHolderClass.getDeclaredConstructor(Context.class, ViewGroup.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + viewHolderClass.getName()
                    + " with a (Context, ViewGroup) constructor", e);
        }
    }
}
