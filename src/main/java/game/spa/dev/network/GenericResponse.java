package game.spa.dev.network;

/**
 * Raw backend answer: "d" holds the encrypted JSON text of the real response.
 */
public class GenericResponse {

    private String d;

    public String getD() {
        return d;
    }
}
