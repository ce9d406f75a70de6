package game.spa.dev.ui.passwordrecovery.presenter;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.passwordrecovery.interactor.DirectPasswordRecoveryInteractor;

/**
 * Presentador para fijar la nueva contraseña con el código recibido.
 */

public class DirectPasswordRecoveryPresenter extends BasePresenter {

    private DirectPasswordRecoveryInteractor directInteractor;

    /**
     * Constructor com parametros.
     *
     * @param activity el contexto, que también actúa como vista.
     */
    public DirectPasswordRecoveryPresenter(final Context activity) {
        // The context must also implement IBaseView; otherwise this cast throws
        // ClassCastException.
        super(activity, (IBaseView) activity);
        directInteractor = new DirectPasswordRecoveryInteractor(activity);
    }

    /**
     * Fija la nueva contraseña del usuario.
     *
     * @param email    identificador.
     * @param token    código de recuperación.
     * @param password nueva contraseña.
     * @throws Throwable
     */
    public void setNewPassword(final String email, final String token, final String password) throws Throwable {
        baseView.showLoading();
        // Email, code and password must all be set before execute(), because the request body is
        // filled from these interactor fields.
        directInteractor.setEmail(email);
        directInteractor.setCode(token);
        directInteractor.setPassword(password);
        directInteractor.execute();

    }

    @Override
    public void processEvent(BaseResponse baseResponse) {
        // The status code is parsed as an integer: 0 hands the response to the view, and anything
        // else goes to showErrorMessage. For example, "-3" from an empty payload becomes error -3.
        // A non-numeric code throws NumberFormatException.
        if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0) {
            baseView.getResponse(baseResponse);
        } else {
            baseView.showErrorMessage(Integer.parseInt(baseResponse.getStatusNode().getCode()));
        }
    }
}
