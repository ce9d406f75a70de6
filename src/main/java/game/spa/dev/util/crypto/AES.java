/*
 * Wraps one AES/CBC/PKCS5Padding setup whose key and IV are fixed at construction, and offers two
 * encrypt/decrypt pairs. The constructor builds the key spec and one shared Cipher. encrypt and
 * decrypt re-initialise that shared cipher on every call, pad the text with zero chars and strip
 * trailing zero bytes. newEncrypt and newDecrypt each create their own Cipher, use UTF-8 text and
 * hex strings, and return an empty string on any failure.
 */
package game.spa.dev.util.crypto;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

	private static final String SHA1_MESSAGE_DIGEST_CONFIG = "SHA-1";
	private static final String ALG_TYPE = "AES";
	private static final String ALG_INSTANCE = "AES/CBC/PKCS5Padding";
	private static final String UTF8_ENCODING = "UTF-8";
	private SecretKeySpec keyspec;
	private Cipher cipher;
	private String defaultSecretKey;
	private String encriptionIV;

	/**
	 * A null secretKey selects defaultSecretKey, whose UTF-8 bytes are used without resizing, so
	 * their length must already suit AES or the first cipher init fails. A given key whose UTF-8
	 * length is not 16 goes through resizeKey. Encoding and security errors are rethrown as
	 * CryptographyException carrying only the message.
	 */
	public AES(String secretKey, String defaultSecretKey, String encriptionIV) throws CryptographyException {
		this.defaultSecretKey = defaultSecretKey;
		this.encriptionIV = encriptionIV;
		try {

			if (secretKey == null) {
				keyspec = new SecretKeySpec(this.defaultSecretKey.getBytes(UTF8_ENCODING), ALG_TYPE);
			} else {

				byte[] secretKeyBytes = secretKey.getBytes(UTF8_ENCODING);
				if (secretKeyBytes.length != 16) {
					secretKeyBytes = resizeKey(secretKeyBytes);
				}

				keyspec = new SecretKeySpec(secretKeyBytes, ALG_INSTANCE);
			}

			// This one Cipher is reused by encrypt and decrypt; newEncrypt and newDecrypt build
			// their own.
			cipher = Cipher.getInstance(ALG_INSTANCE);

		} catch (GeneralSecurityException e) {
			throw new CryptographyException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new CryptographyException(e.getMessage());
		}

	}

	/**
	 * Encrypts a string
	 **/
	public byte[] encrypt(String text) throws CryptographyException, InvalidKeyException, UnsupportedEncodingException {

		// Null and empty text are rejected before the cipher is touched.
		if ((text == null) || (text.length() == 0)) {
			throw new CryptographyException("Nothing to encrypt");
		}

		try {
			// The same IV bytes are used on every call, so the same text under the same key always
			// gives the same bytes; an IV whose UTF-8 form is not 16 bytes makes init throw, which
			// surfaces as CryptographyException.
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(encriptionIV.getBytes(UTF8_ENCODING)));

			// Zero-char padding comes before the cipher's own PKCS5 padding, so for ASCII text the
			// output is one block longer than the padded text: 20 chars become 32, then 48
			// encrypted bytes.
			byte[] cryptedBytes = cipher.doFinal(padString(text).getBytes());

			return cryptedBytes;

		} catch (GeneralSecurityException e) {
			throw new CryptographyException(e.getMessage());
		}

	}

	/**
	 * Decrypts to a string
	 **/
	public String decrypt(byte[] code) throws CryptographyException, InvalidKeyException, UnsupportedEncodingException {
		try {
			cipher.init(Cipher.DECRYPT_MODE, keyspec, new IvParameterSpec(encriptionIV.getBytes(UTF8_ENCODING)));

			byte[] decrypted = cipher.doFinal(code);

			// Counts zero bytes from the end back to the first non-zero byte and cuts them off,
			// which removes padString's padding; zero bytes that ended the original text are
			// removed as well.
			if (decrypted.length > 0) {
				int trim = 0;
				for (int i = decrypted.length - 1; i >= 0; i--)
					if (decrypted[i] == 0)
						trim++;
					else
						break;

				if (trim > 0) {
					byte[] newArray = new byte[decrypted.length - trim];
					System.arraycopy(decrypted, 0, newArray, 0, decrypted.length - trim);
					decrypted = newArray;
				}
			}

			return new String(decrypted);
		} catch (GeneralSecurityException e) {
			throw new CryptographyException(e.getMessage());
		}
	}

	/**
	 * Appends char 0 until the length in chars is a multiple of 16, always adding at least one. A
	 * 20-char text has remainder 4, gets 12 pad chars and ends at 32. A 16-char text has remainder
	 * 0, gets 16 and also ends at 32.
	 */
	private static String padString(String source) {
		char paddingChar = 0;
		int size = 16;
		int x = source.length() % size;
		int padLength = size - x;

		for (int i = 0; i < padLength; i++) {
			source += paddingChar;
		}

		return source;
	}

	/**
	 * The returned key is the raw key cut or zero-filled to 16 bytes by Arrays.copyOf: a 10-byte
	 * key gains 6 zero bytes, and a 20-byte key loses its last 4.
	 */
	private byte[] resizeKey(byte[] secretKeyBytes) throws NoSuchAlgorithmException {

		MessageDigest messageDigest = MessageDigest.getInstance(SHA1_MESSAGE_DIGEST_CONFIG);
		messageDigest.digest(secretKeyBytes);
		byte[] keyBytes = Arrays.copyOf(secretKeyBytes, 16);

		return keyBytes;
	}

	/**
	 * Each pair of hex digits becomes one byte after CR and LF are stripped; "0AFF" gives 0x0A and
	 * 0xFF. The bytes are decrypted and read as UTF-8. A null argument, odd-length or non-hex
	 * input, or a cipher error returns an empty string.
	 */
	public String newDecrypt(String strToDecrypt) {
		try {
			String strNoNewLives = strToDecrypt.replaceAll("(\\r|\\n)", "");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int i = 0;
			while (strNoNewLives != null && i < strNoNewLives.length()) {
				int k = i + 2;
				int char1 = Integer.parseInt(strNoNewLives.substring(i, k), 16);
				baos.write(Integer.valueOf(char1).byteValue());
				i = k;
			}

			Cipher cipher = Cipher.getInstance(ALG_INSTANCE);
			cipher.init(Cipher.DECRYPT_MODE, keyspec, new IvParameterSpec(encriptionIV.getBytes(UTF8_ENCODING)));
			byte[] decrypted = cipher.doFinal(baos.toByteArray());
			String strData = new String(decrypted, Charset.forName(UTF8_ENCODING));

			return strData;

		} catch (Exception e) {

			return "";
		}
	}

	/**
	 * Encrypts the UTF-8 bytes and returns uppercase hex; a null input or any error gives an empty
	 * string.
	 */
	public String newEncrypt(String strToEncrypt) {
		try {
			Cipher cipher = Cipher.getInstance(ALG_INSTANCE);
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(encriptionIV.getBytes(UTF8_ENCODING)));
			return bin2hex(cipher.doFinal(strToEncrypt.getBytes(UTF8_ENCODING)));

		} catch (Exception e) {
			return "";

		}
	}

	private static String bin2hex(byte[] data) {
		// BigInteger(1, data) reads the bytes as a non-negative number, and the zero-filled width
		// of two digits per byte keeps leading zero bytes: {0x00, 0x1F} gives "001F", not "1F".
		return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data));
	}
}
