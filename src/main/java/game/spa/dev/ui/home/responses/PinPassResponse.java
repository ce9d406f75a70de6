/*
 * Carries only what BaseResponse holds and adds no payload of its own.
 */
package game.spa.dev.ui.home.responses;

import game.spa.dev.base.BaseResponse;

public class PinPassResponse extends BaseResponse {

	public PinPassResponse(){

	}
}
