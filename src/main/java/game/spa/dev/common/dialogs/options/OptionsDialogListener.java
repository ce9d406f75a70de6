/*
 * Receives which of the two buttons of an options dialog was pressed.
 */
package game.spa.dev.common.dialogs.options;

public interface OptionsDialogListener {

    void onNegative();
    void onPositive();
}
