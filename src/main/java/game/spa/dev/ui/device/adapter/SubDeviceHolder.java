/*
 * List row for one sub-device that inflates item_subdevice, injects its text view and shows the
 * item's description in it.
 */
package game.spa.dev.ui.device.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.device.models.SubDeviceItem;

public class SubDeviceHolder extends EasyViewHolder<SubDeviceItem> {

    TextView subdeviceTextView;

    public SubDeviceHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_subdevice);
        // Injection must happen before bindTo, which writes to subdeviceTextView.
        ButterKnife.inject(this, itemView);
    }

    @Override
    public void bindTo(SubDeviceItem item) {
        subdeviceTextView.setText(item.getDescription());
    }
}
