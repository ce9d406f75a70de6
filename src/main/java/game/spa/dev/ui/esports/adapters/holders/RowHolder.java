/*
 * Renders one credits movement into a recycled list row. Bind sets the reason and balance text,
 * then uses the movement type to choose the amount colours, the balance colour and the balance
 * icon. The layout's original balance colours are kept at construction so that a row reused for an
 * unmatched type can restore them.
 */
package game.spa.dev.ui.esports.adapters.holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import game.spa.dev.R;
import game.spa.dev.ui.esports.models.CreditsMovementInfo;

public class RowHolder extends RecyclerView.ViewHolder{

    public LinearLayout container;
    public TextView resumeTextView;
    public TextView amountTextView;
    public View amountBaseView;
    public TextView balanceTextView;
    public ImageView starIcon;
    public View totalBaseView;
    private ColorStateList defaultBalanceColors;

    public RowHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
        // Must run after injection, because balanceTextView is null until then; the captured list
        // is what the default case of bind restores.
        defaultBalanceColors = balanceTextView.getTextColors();
    }

    /**
     * Every branch sets the amount text, balance colour and icon, so a reused holder shows none of
     * its previous movement's styling.
     */
    public void bind(Context context, CreditsMovementInfo move) {
        resumeTextView.setText(move.getReason());
        balanceTextView.setText(Integer.toString(move.getBalance()));
        // A movement type matching neither case clears the amount and icon and restores the
        // layout's balance color, so nothing from a previous row remains.
        switch (move.getMovementType()) {
            // Type "1" shows negative amounts in red and others in green, with a silver balance
            // and icon.
            case "1":
                colorAmount(Integer.toString(move.getAmount()), context.getResources().getColor(R.color.rojo), context.getResources().getColor(R.color.verde));
                balanceTextView.setTextColor(context.getResources().getColor(R.color.plata));
                starIcon.setImageResource(R.drawable.ico_saldo_plata);
                break;
            // Types "3" and "4" share a style: negative amounts in red, others in blue, with a
            // gold balance and icon.
            case "3":
            case "4":
                colorAmount(Integer.toString(move.getAmount()), context.getResources().getColor(R.color.rojo), context.getResources().getColor(R.color.azul));
                balanceTextView.setTextColor(context.getResources().getColor(R.color.oro));
                starIcon.setImageResource(R.drawable.ico_saldo_oro);
                break;
            default:
                amountTextView.setText("");
                balanceTextView.setTextColor(defaultBalanceColors);
                starIcon.setImageDrawable(null);
                break;
        }
    }

    /**
     * Picks the colour from the leading minus sign of the text: "-50" stays as is in the negative
     * colour, while 20 becomes "+20" and 0 becomes "+0" in the positive colour.
     */
    private void colorAmount(String amountText, int negativeColor, int positiveColor) {
        if(amountText.startsWith("-")){
            amountTextView.setTextColor(negativeColor);
        } else {
            amountText = "+" + amountText;
            amountTextView.setTextColor(positiveColor);
        }
        amountTextView.setText(amountText);
    }

    /**
     * Stops any animation running on the row container, so a recycled row does not carry one over.
     */
    public void clearAnimation(){
        container.clearAnimation();
    }
}
