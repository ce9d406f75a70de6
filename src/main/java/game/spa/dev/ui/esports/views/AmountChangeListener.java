/*
 * Called by EsportsItem2 with the new amount and its OK button.
 */
package game.spa.dev.ui.esports.views;

import android.widget.Button;

public interface AmountChangeListener {
    void onAmountChanged(int newAmount, Button button);
}
