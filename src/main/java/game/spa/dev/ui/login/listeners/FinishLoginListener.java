package game.spa.dev.ui.login.listeners;

import game.spa.dev.ui.login.responses.LoginResponse;

/**
 * Listener notified about the result of the login process.
 */
public interface FinishLoginListener {

    /**
     * Sets the data received in the login process.
     *
     * @param loginResponse The login response data.
     */
    void onFinishGetLoginData(LoginResponse loginResponse);

    /**
     * Notifies an error in the login process.
     *
     * @param errorCode Integer parameter which specifies the error type.
     */
    void onError(int errorCode);

}
