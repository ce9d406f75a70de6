/*
 * Lists saved card tokenizations in a RecyclerView, with one row per AppTokenDetailInfo showing an
 * image, the card number and an expired label. In a row that is not expired, a tap on the
 * container or on the radio button goes to the OnItemClickListener, together with the purchaseUID
 * given at construction.
 */
package game.spa.dev.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;
import game.spa.dev.ui.home.adapter.holders.GetTokenizationViewHolder;
import game.spa.dev.ui.home.model.AppTokenDetailInfo;

import java.util.List;

public class GetTokenizationAdapter extends RecyclerView.Adapter<GetTokenizationViewHolder>  {

    private List<AppTokenDetailInfo>  tokenizations;

    private OnItemClickListener onItemClickListener;


    private Context context;


    /**
     * Passed unchanged to every click callback, so the listener knows which purchase the chosen
     * card belongs to.
     */
    private String purchaseUID;


    public interface OnItemClickListener {
        void onItemClick(View view, String purchaseUID, AppTokenDetailInfo tokenization);
    }

    public GetTokenizationAdapter(Context context, String purchaseUID, List<AppTokenDetailInfo>  tokenizations, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.purchaseUID = purchaseUID;
        this.tokenizations = tokenizations;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GetTokenizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tokenization, parent, false);

        // The holder gets the context passed to the adapter, not the parent view's context.
        GetTokenizationViewHolder vh = new GetTokenizationViewHolder(context, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(GetTokenizationViewHolder holder, final int position) {

        final AppTokenDetailInfo tokenization = tokenizations.get(position);

        holder.loadImage(tokenization.getImgUrl());


        holder.cardTextView.setText(tokenization.getCardNumber());

        // getExpired returns a string. Boolean.parseBoolean is true only for "true" in any letter
        // case, so null, "false" or "1" all count as not expired.
        if(Boolean.parseBoolean(tokenization.getExpired())){
            holder.expiredTextView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the label's space, so every row keeps the same
            // layout.
            holder.expiredTextView.setVisibility(View.INVISIBLE);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The container and the radio button report the same tokenization, so tapping
                    // either one selects the card.
                    onItemClickListener.onItemClick(v, purchaseUID, tokenization);
                }
            });
            holder.cardRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, purchaseUID, tokenization);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return tokenizations.size();
    }

}
