/*
 * Status reply from the server, adding an optional message text to what BaseResponse holds.
 */
package game.spa.dev.util.mobilesystemstatus;

import game.spa.dev.base.BaseResponse;

public class MobileSystemStatusResponse extends BaseResponse{

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }


}
