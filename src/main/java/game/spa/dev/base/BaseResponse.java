package game.spa.dev.base;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.network.StatusNode;

/**
 * Base of every decrypted backend response: the StatusNode all of them carry.
 */
public class BaseResponse {

    @SerializedName("StatusNode")
    private StatusNode statusNode;

    public BaseResponse() {
    }

    public StatusNode getStatusNode() {
        return statusNode;
    }

    public void setStatusNode(StatusNode statusNode) {
        this.statusNode = statusNode;
    }
}
