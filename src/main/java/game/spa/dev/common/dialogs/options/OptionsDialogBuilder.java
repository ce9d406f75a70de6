/*
 * Contract for a two-button confirmation dialog built from string resource ids, and for closing
 * it.
 */
package game.spa.dev.common.dialogs.options;

public interface OptionsDialogBuilder {

    void showDialog(int title, int content, int positiveText, int negativeText);
    void hideDialog();

}
