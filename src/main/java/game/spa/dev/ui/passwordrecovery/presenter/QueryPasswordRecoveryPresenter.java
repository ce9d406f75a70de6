package game.spa.dev.ui.passwordrecovery.presenter;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.passwordrecovery.interactor.QueryPasswordRecoveryInteractor;

/**
 * Presentador para solicitar la recuperación de contraseña por email.
 */

public class QueryPasswordRecoveryPresenter extends BasePresenter {

    private QueryPasswordRecoveryInteractor queryInteractor;

    /**
     * Constructor com parametros.
     *
     * @param activity el contexto, que también actúa como vista.
     */
    public QueryPasswordRecoveryPresenter(final Context activity) {
        // The context must also implement IBaseView, or this cast throws ClassCastException.
        super(activity, (IBaseView) activity);
        queryInteractor = new QueryPasswordRecoveryInteractor(activity);
    }

    /**
     * Solicita al servidor la recuperación de contraseña para el email indicado.
     *
     * @param email identificador.
     * @throws Throwable
     */
    public void recoverPassword(final String email) throws Throwable {
        baseView.showLoading();
        // The email must be set before execute(), because the request body reads it from the
        // interactor.
        queryInteractor.setEmail(email);
        queryInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse baseResponse) {
        // Code 0 passes the response to the view, and any other integer, such as -3, is shown as
        // an error. A non-numeric code throws NumberFormatException.
        if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0) {
            baseView.getResponse(baseResponse);
        } else {
            baseView.showErrorMessage(Integer.parseInt(baseResponse.getStatusNode().getCode()));
        }
    }
}
