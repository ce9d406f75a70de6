package game.spa.dev.ui.productdetail.common;

/**
 * Listener for notify which price is selected
 */
public interface PriceSelectionDialogListener {
    /**
     * position is 0 for the first price option and 1 for the second.
     */
    void onPriceSelected(int position);
}
