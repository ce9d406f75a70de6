/*
 * Offers a String-in, String-out front over AES through its hex-based newEncrypt and newDecrypt,
 * plus a static helper that hides text between random characters. The constructors only log a
 * CryptographyException and leave aes null, so a later encrypt or decrypt with non-null input then
 * throws NullPointerException.
 */
package game.spa.dev.util.crypto;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.Random;

public class AndroidCryptographyWrapper {

	private static final String TAG = AndroidCryptographyWrapper.class.getSimpleName();
	private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";
	private AES aes = null;

	public AndroidCryptographyWrapper(String defaultSecretKey, String encriptionIV) {

		try {
			// With no secret key given, AES uses the default key's bytes as they are.
			aes = new AES(null, defaultSecretKey, encriptionIV);
		} catch (CryptographyException e) {
			Log.e(TAG, "CryptographyException --> " + e.getMessage());
		}
	}

	public AndroidCryptographyWrapper(String secretKey, String defaultSecretKey, String encriptionIV) {

		try {
			aes = new AES(secretKey, defaultSecretKey, encriptionIV);

		} catch (CryptographyException e) {
			Log.e(TAG, "CryptographyException --> " + e.getMessage());
		}
	}

	/**
	 * Null maps to null; a failure inside AES comes back as an empty string.
	 */
	public String encrypt(String input) {
		if (input == null)
			return null;

		return aes.newEncrypt(input);
	}

	public String decrypt(String input) {
		if (input == null)
			return null;

		return aes.newDecrypt(input);

	}

	/**
	 * Surrounds the text with two random strings of 5 to 19 chars each and appends both lengths as
	 * two digits, so the last four chars tell how to cut the text back out. With lengths 7 and 12,
	 * "abc" becomes 7 random chars, "abc", 12 random chars, then "0712".
	 */
	public static String crypto520(String plainText) {

		try {
			int lengthText = new Random().nextInt(15) + 5;
			String leftRandom = generateRandomString(lengthText);
			String rightRandom = generateRandomString(new Random().nextInt(15) + 5);

			DecimalFormat decFormat = new DecimalFormat("00");

			String cryptoText = leftRandom + plainText + rightRandom + decFormat.format(leftRandom.length())
					+ decFormat.format(rightRandom.length());

			return cryptoText;
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Draws each char independently from ALLOWED_CHARACTERS, with a new Random for every call.
	 */
	private static String generateRandomString(int intLenghtText) {

		Random rand = new Random();
		StringBuilder randomString = new StringBuilder();

		for (int i = 0; i < intLenghtText; i++) {

			int randomIndex = rand.nextInt(ALLOWED_CHARACTERS.length());
			char randomChar = ALLOWED_CHARACTERS.charAt(randomIndex);
			randomString.append(randomChar);

		}

		return randomString.toString();
	}

}
