package game.spa.dev.ui.passwordrecovery.presenter;

import android.content.Context;

import game.spa.dev.base.BasePresenter;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.ui.passwordrecovery.interactor.DirectPasswordRecoveryInteractor;
import game.spa.dev.ui.passwordrecovery.interactor.QueryPasswordRecoveryInteractor;

/**
 * Presentador para recuperar la contraseña en una sola pantalla: solicitud por email y fijación de la nueva contraseña.
 */

public class OneScreenRecoverPasswordPresenter extends BasePresenter {

    /**
     * Holds both interactors, so one screen can first request recovery by email and then set the
     * new password.
     */
    private QueryPasswordRecoveryInteractor queryInteractor;
    private DirectPasswordRecoveryInteractor directInteractor;

    /**
     * Constructor com parametros.
     *
     * @param activity el contexto, que también actúa como vista.
     */
    public OneScreenRecoverPasswordPresenter(final Context activity) {
        // The context must also implement IBaseView, or this cast throws ClassCastException.
        super(activity, (IBaseView) activity);
        directInteractor = new DirectPasswordRecoveryInteractor(activity);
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
        // The email must be set before execute(), since the request body is read from the
        // interactor's field.
        queryInteractor.setEmail(email);
        queryInteractor.execute();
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
        // All three values must be set before execute(); the request body is built from them.
        directInteractor.setEmail(email);
        directInteractor.setCode(token);
        directInteractor.setPassword(password);
        directInteractor.execute();
    }

    @Override
    public void processEvent(BaseResponse baseResponse) {
        // Responses from both requests arrive here, and the view receives them as BaseResponse. A
        // code of 0 means success; any other parsed code, such as -3, goes to showErrorMessage.
        if (Integer.parseInt(baseResponse.getStatusNode().getCode()) == 0) {
            baseView.getResponse(baseResponse);
        } else {
            baseView.showErrorMessage(Integer.parseInt(baseResponse.getStatusNode().getCode()));
        }
    }
}
