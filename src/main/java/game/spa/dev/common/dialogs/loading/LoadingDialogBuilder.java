/*
 * Contract for showing and hiding a progress dialog whose title and text come from resource ids.
 */
package game.spa.dev.common.dialogs.loading;

public interface LoadingDialogBuilder {
    void showDialog(int title, int content);
    void showDialog(int title, int content, boolean isCancel);
    void hideDialog();
}
