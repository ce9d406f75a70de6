// Stand-in for EasyViewHolder of the EasyRecyclerAdapters library (com.carlosdelachica), which
// is not served by Maven Central. Written from the app's holders and fragments.
package com.carlosdelachica.easyrecycleradapters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row: inflates its layout into itemView and binds one item with bindTo. Row clicks
 * and long clicks go to the listeners the adapter hands over, with the row's adapter position.
 */
public abstract class EasyViewHolder<V> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    /** Receives a click on a whole row. */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /** Receives a long click on a whole row; returns true when it consumed it. */
    public interface OnItemLongClickListener {
        boolean onLongItemClicked(int position, View view);
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;

    public EasyViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /** Shows the given item in this row's views. */
    public abstract void bindTo(V value);

    void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // Rows are clickable only while someone listens.
        itemView.setOnClickListener(listener != null ? this : null);
        if (listener == null) {
            itemView.setClickable(false);
        }
    }

    void setLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
        itemView.setOnLongClickListener(listener != null ? this : null);
        if (listener == null) {
            itemView.setLongClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(position, view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = getAdapterPosition();
        if (longClickListener != null && position != RecyclerView.NO_POSITION) {
            return longClickListener.onLongItemClicked(position, view);
        }
        return false;
    }
}
