package game.spa.dev.ui.home.responses;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to the PIN recovery request. It has no fields of its own: the status says whether the PIN
 * was sent.
 */
public class RecoverPinResponse extends BaseResponse {
}
