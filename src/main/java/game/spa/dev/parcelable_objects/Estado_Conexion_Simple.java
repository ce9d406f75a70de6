package game.spa.dev.parcelable_objects;

/**
 * The StatusNode of a web service answer: its Code ("0" ok, negative on error) and its Message.
 */
public class Estado_Conexion_Simple {

	private String StatusCode = "";
	private String StatusMessage = "";

	public Estado_Conexion_Simple(String statusCode, String statusMessage) {
		StatusCode = statusCode;
		StatusMessage = statusMessage;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public String getStatusMessage() {
		return StatusMessage;
	}

}
