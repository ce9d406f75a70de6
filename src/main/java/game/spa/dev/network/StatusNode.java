package game.spa.dev.network;

import com.google.gson.annotations.SerializedName;

/**
 * Status of every backend answer: "0" ok, any other code an error the screen maps to a message.
 */
public class StatusNode {

    @SerializedName("Code")
    private String code;

    @SerializedName("Message")
    private String message;

    public StatusNode() {
    }

    public StatusNode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
