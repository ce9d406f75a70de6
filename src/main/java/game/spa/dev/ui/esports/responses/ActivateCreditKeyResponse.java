package game.spa.dev.ui.esports.responses;

import game.spa.dev.base.BaseResponse;

/**
 * Reply of ActivateCreditKey: only the status tells whether the key added its credits; the new
 * balance is fetched again afterwards.
 */
public class ActivateCreditKeyResponse extends BaseResponse {
}
