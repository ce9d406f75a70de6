// Stand-in for EasyRecyclerAdapter of the EasyRecyclerAdapters library (com.carlosdelachica), which
// is not served by Maven Central. Written from the app's fragments.
package com.carlosdelachica.easyrecycleradapters.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of one or more classes. Each item class is bound to a
 * holder class; holders are made by the factory and fill their row with bindTo(item).
 * addAll replaces the content, so screens can refresh by calling it alone.
 */
public class EasyRecyclerAdapter extends RecyclerView.Adapter<EasyViewHolder> {

    private final List<Object> dataList = new ArrayList<>();
    private final List<Class> valueClassTypes = new ArrayList<>();
    private final BaseEasyViewHolderFactory viewHolderFactory;
    private EasyViewHolder.OnItemClickListener itemClickListener;
    private EasyViewHolder.OnItemLongClickListener longClickListener;

    public EasyRecyclerAdapter(BaseEasyViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    public EasyRecyclerAdapter(Context context, Class valueClass,
                               Class<? extends EasyViewHolder> easyViewHolderClass) {
        this(new BaseEasyViewHolderFactory(context));
        bind(valueClass, easyViewHolderClass);
    }

    /** Items of valueClass (or of its subclasses) are drawn by viewHolderClass. */
    public void bind(Class valueClass, Class<? extends EasyViewHolder> viewHolderClass) {
        if (!valueClassTypes.contains(valueClass)) {
            valueClassTypes.add(valueClass);
        }
        viewHolderFactory.bind(valueClass, viewHolderClass);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the index of the item's bound class.
        Class itemClass = dataList.get(position).getClass();
        for (Class c = itemClass; c != null; c = c.getSuperclass()) {
            int index = valueClassTypes.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        // Unbound class: the factory's own create decides what to do with it.
        valueClassTypes.add(itemClass);
        return valueClassTypes.size() - 1;
    }

    @Override
    public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EasyViewHolder holder = viewHolderFactory.create(valueClassTypes.get(viewType), parent);
        if (holder == null) {
            throw new IllegalStateException("The factory gave no view holder for "
                    + valueClassTypes.get(viewType));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(EasyViewHolder holder, int position) {
        holder.setItemClickListener(itemClickListener);
        holder.setLongClickListener(longClickListener);
        holder.bindTo(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnClickListener(EasyViewHolder.OnItemClickListener listener) {
        itemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnLongClickListener(EasyViewHolder.OnItemLongClickListener listener) {
        longClickListener = listener;
        notifyDataSetChanged();
    }

    /** Replaces the content with a copy of items. */
    public void addAll(Collection<?> items) {
        dataList.clear();
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    /** Appends one item. */
    public void add(Object item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    /** Inserts one item at position (0 to getItemCount()). */
    public void add(Object item, int position) {
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    public Object get(int position) {
        return dataList.get(position);
    }

    /** Position of item, -1 when it is not in the list. */
    public int getIndex(Object item) {
        return dataList.indexOf(item);
    }

    /** Removes item; does nothing when it is not in the list. */
    public void remove(Object item) {
        int position = dataList.indexOf(item);
        if (position >= 0) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
