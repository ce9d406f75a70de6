/*
 * Encrypts and decrypts strings sent as hex text, using AES in CBC mode with PKCS5 padding and a
 * key and IV held by native code. It also builds and checks salted SHA-512 hashes, and wraps a
 * string in random padding. ServiceEncrypt and ServiceDecrypt first make sure a key and IV exist,
 * then strip CR and LF from the input. They then run the cipher and convert between bytes and
 * uppercase hex. Sha512 appends the native salt to the input and returns the digest in hex
 * followed by the salt in hex. VerifyHash reads that salt back, calls SetSalt with it, then
 * rehashes, so the key, IV and salt are shared native state.
 */
package game.spa.dev.crypto;

import android.content.Context;
import android.util.Log;

import game.spa.dev.R;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoAES {

	/**
	 * Alphabet used by Cadenarandom: ten digits and 26 lowercase letters, 36 characters in all.
	 */
	private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm";

	// The natives below live in the project's library game_spa_dev_ndk (src/main/c).
	static {
		// Runs once, when the class is first used, so the natives are bound before any method here
		// calls them.
		System.loadLibrary("game_spa_dev_ndk");
	}

	public static native void SetIV(String iv);

	public static native void SetKey(String key);

	private static native String GetIV();

	private static native String GetKey();

	/**
	 * Byte length of a SHA-512 digest: 512 bits / 8 = 64 bytes, which is 128 hex digits.
	 */
	private final static int Sha512Size = 512/8;

	/**
	 * Returns the ciphertext as uppercase hex, two digits per byte. Any failure, including a null
	 * argument, gives the empty string instead of an exception.
	 */
	public static String ServiceEncrypt(String data) {
		String ret;

		try {
			SetDefaultKeys();
			// CR and LF are removed first, so multi-line text encrypts as one line and comes back
			// without them.
			data = data.replaceAll("(\\r|\\n)", "");
			// The key and IV are used as their UTF-8 bytes, so for AES the key must be 16, 24 or
			// 32 bytes and the IV 16 bytes; otherwise init throws and the result is empty.
			byte[] encrypted = encrypt(data, GetKey(), GetIV());
			ret = bin2hex(encrypted);
		} catch (Exception e) {
			ret = "";
		}

		return ret;
	}

	/**
	 * Reverse of ServiceEncrypt: takes hex text and returns the plaintext. A wrong key, bad
	 * padding or bad hex gives the empty string.
	 */
	public static String ServiceDecrypt(String data) {
		String ret;

		try {
			SetDefaultKeys();
			data = data.replaceAll("(\\r|\\n)", "");
			// hex2bin stops at the first bad pair and keeps the bytes read so far. Malformed hex
			// therefore usually ends as a cipher error and an empty result.
			byte[] deHex = hex2bin(data);
			ret = decrypt(deHex, GetKey(), GetIV());
		} catch (Exception e) {
			ret = "";
		}

		return ret;
	}

	/**
	 * Screens that open before any SetKey/SetIV (started by intent, not through the login) use the
	 * app's own key and IV, the string resources string_a and message_a.
	 */
	private static void SetDefaultKeys() throws Exception {
		if (GetKey() == null || GetIV() == null) {
			// Gets the running Application through ActivityThread.currentApplication by
			// reflection, because this static class holds no Context. If that lookup fails, the
			// exception goes to the caller, which returns empty.
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			SetKey(app.getString(R.string.string_a));
			SetIV(app.getString(R.string.message_a));
		}
	}

	/**
	 * The output is the input length rounded up to the next multiple of 16, with a full extra
	 * block when the input is already aligned: 5 bytes give 16, 16 bytes give 32.
	 */
	private static byte[] encrypt(String plainText, String encryptionKey, String iv)
			throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec key = new SecretKeySpec(encryptionKey.getBytes("UTF8"),
				"AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key,
				new IvParameterSpec(iv.getBytes("UTF8")));
		byte[] txt = plainText.getBytes("UTF8");
		return cipher.doFinal(txt);
	}

	/**
	 * Throws if the ciphertext length is not a multiple of 16 or if the padding fails to check
	 * after decryption. ServiceDecrypt turns either case into an empty string.
	 */
	private static String decrypt(byte[] cipherText, String encryptionKey, String iv)
			throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec key = new SecretKeySpec(encryptionKey.getBytes("UTF8"),
				"AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key,
				new IvParameterSpec(iv.getBytes("UTF8")));

		return new String(cipher.doFinal(cipherText), "UTF8");
	}
	
	/**
	 * Reads the bytes as one positive number and zero-pads the hex to two digits per byte, so
	 * leading zero bytes survive. For example, 5 bytes give the format "%010X".
	 */
	private static String bin2hex(byte[] data) {
		return String.format("%0" + (data.length * 2) + "X",
						new BigInteger(1, data));
	}

	/**
	 * Turns each pair of hex digits, upper or lower case, into one byte. A null string gives an
	 * empty array. A bad pair or a trailing odd digit ends the loop with a message on stderr.
	 */
	private static byte[] hex2bin(String hex) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {

			for (int i = 0; hex != null && i < hex.length(); i += 2) {
				Integer intval = Integer.parseInt(hex.substring(i, i + 2), 16); // parse hex byte to a integer
				// byteValue keeps the low 8 bits, so "FF" parsed as 255 is written as the byte -1.
				baos.write(intval.byteValue()); // cast the int to a byte and
												// write it out.

			}

		} catch (Exception ex) {
			System.err.println("Error converting hex string: " + ex);
		}

		// always returns a non-null byte buffer, even if it has no content.
		byte[] bytes = baos.toByteArray();
		return bytes;
	}

	// Generate sha512
	public static String Sha512(String data) {
		// Returns 128 hex digits of digest followed by two hex digits per salt byte. An encoding
		// or algorithm failure returns the empty string, and a null input throws.
		String aux = "";
		try {

			data = data.replaceAll("(\\r|\\n)", "");

			byte[] bPw;

			bPw = data.getBytes("UTF-8");

			// The salt comes from native state, so the same input hashes differently once SetSalt
			// changes it; VerifyHash relies on this.
			byte[] bSalt = GetSaltBytes();

			// Input bytes come first and salt bytes after, so input "ab" with a 3-byte salt fills
			// a 5-byte buffer.
			byte[] bMix = new byte[bPw.length + bSalt.length];

			int i;
			for (i = 0; i < bPw.length; i++)
				bMix[i] = bPw[i];

			for (i = 0; i < bSalt.length; i++)
				bMix[bPw.length + i] = bSalt[i];

			MessageDigest md = MessageDigest.getInstance("SHA-512");

			md.reset();
			byte[] digest = md.digest(bMix);

			// The salt is stored in the result after the digest, which lets VerifyHash recover it
			// from byte 64 onward.
			aux = (bin2hex(digest) + bin2hex(bSalt));

		} catch (UnsupportedEncodingException e) {

		} catch (NoSuchAlgorithmException e) {
		}

		return aux;

	}

	/**
	 * The first 64 bytes of shaHash are the digest and the rest is the salt. A value shorter than
	 * 128 hex digits cannot hold a digest, so it returns false.
	 */
	public static boolean VerifyHash(String shaHash, String Data) {
		boolean bRet = false;

		try {
			// A null shaHash gives an empty array here, and so returns false.
			byte[] bMix = hex2bin(shaHash);

			if (bMix.length < Sha512Size)
				return false;

			// Every byte after the 64 digest bytes is salt; for example, 144 hex digits make 72
			// bytes and an 8-byte salt.
			byte[] bSalt = new byte[bMix.length - Sha512Size];

			for (int i = 0; i < bSalt.length; i++)
				bSalt[i] = bMix[i + Sha512Size];

			// Passes the recovered salt to native code so that the following Sha512 call uses it.
			SetSalt(new String(bSalt, "UTF-8"));

			String hash = Sha512(Data);

			// Compares the fresh hash, salt suffix included, with the whole stored value in
			// constant time. Sha512 emits uppercase hex, so a lowercase stored value never
			// matches.
			bRet = MessageDigest.isEqual(hash.getBytes("UTF-8"), shaHash.getBytes("UTF-8"));

		} catch (UnsupportedEncodingException e) {

		}

		return bRet;
	}

	private native static void SetSalt(String salt);

	private native static byte[] GetSaltBytes();
	
	/**
	 * Builds iTamano characters, each drawn uniformly from ALLOWED_CHARACTERS; zero gives the
	 * empty string.
	 */
	private static String Cadenarandom(int iTamano)
	{
	    Random random = new Random();
	    
	    StringBuilder result = new StringBuilder();
	    
	    for (int i = 0; i < iTamano; i++)
	    {
	        result.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
	    }
	    return result.toString();
	}
	
	/**
	 * Puts cadena between a random prefix and a random suffix of 5 to 19 characters each, then
	 * appends both lengths as two-digit numbers. For example, lengths 7 and 12 give prefix +
	 * cadena + suffix + "0712", so the last four characters locate cadena.
	 */
	public static String Cinco20(String cadena)
	{
		String aux = "";
		
		try
		{
			Random rnd = new Random();		    
		     
			int iLongitud = rnd.nextInt(15) + 5;		
			
			String csInicio = Cadenarandom(iLongitud);			
			String csFin = Cadenarandom(rnd.nextInt(15) + 5);
			
			// Two digits always suffice, because the lengths never exceed 19.
			DecimalFormat decimalFormatPosicion = new DecimalFormat("00");
			
			String csPosicionInicia =  String.valueOf(decimalFormatPosicion.format(csInicio.length()));
			String csPosicionFin = String.valueOf(decimalFormatPosicion.format(csFin.length()));

			aux =  csInicio + cadena + csFin + csPosicionInicia + csPosicionFin;			

		    Log.w("", "Cinco20 length " + aux.length());		
		}
		catch(Exception ex)
		{
			aux = "";
		}		
		
		return aux;
	}

}
