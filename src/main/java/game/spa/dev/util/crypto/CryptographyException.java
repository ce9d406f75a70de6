/*
 * Checked exception that carries only a message, thrown by AES.
 */
package game.spa.dev.util.crypto;

public class CryptographyException extends Exception {

	public CryptographyException(String description) {
		super(description);
	}
}
