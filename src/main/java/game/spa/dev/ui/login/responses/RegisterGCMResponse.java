package game.spa.dev.ui.login.responses;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to the push token registration; only its StatusNode is read.
 */
public class RegisterGCMResponse extends BaseResponse {
}
