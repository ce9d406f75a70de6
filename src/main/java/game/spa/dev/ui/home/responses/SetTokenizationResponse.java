package game.spa.dev.ui.home.responses;

import game.spa.dev.base.BaseResponse;

/**
 * Answer to paying a purchase with a stored card. It has no fields of its own: the status tells
 * the outcome.
 */
public class SetTokenizationResponse extends BaseResponse {
}
