package game.spa.dev.ui.register.responses;

import game.spa.dev.base.BaseResponse;

/**
 * Answer of RecoverPassword (the "forgot" button of the register e-mail step). Only the status node
 * comes from the reply; the interactor attaches the request email on code 0.
 */
public class RecoverAccountResponse extends BaseResponse {

    private transient String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
