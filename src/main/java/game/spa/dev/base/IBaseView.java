package game.spa.dev.base;

/**
 * A screen that a presenter drives: loading indicator, error messages and the response itself.
 */
public interface IBaseView<T extends BaseResponse> {

    void showLoading();

    void showLoading(int title, int message);

    void hideLoading();

    void showErrorMessage(int errorId);

    void getResponse(T response);
}
