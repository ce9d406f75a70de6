package game.spa.dev.ui.home.responses;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to removing the push registration. It has no fields of its own.
 */
public class UnRegisterGCMResponse extends BaseResponse {
}
