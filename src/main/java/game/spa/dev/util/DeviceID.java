package game.spa.dev.util;

import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 *
 * A funcao getID vai procurar nas prefencias se existe um id guardado
 * Se nao houver procura nas definicoes do sistema o android_id
 * Se nao houver nada gera um ID.
 *
 *
 */
public class DeviceID {

    private static String ID;

    /**
     * Lookup order is a non-empty id from preferences, then ANDROID_ID, then a generated id only
     * when the value found so far is "0". The result is stored in the static ID field, which is
     * overwritten on every call.
     */
    public static String getID(Context c){

        ID = Preferences.getInstance(c).getDeviceId();

        if(ID == null || ID.equals("")){
            ID = Settings.Secure.getString(c.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        if(ID == null || ID.equals("0")){
            ID = generateID(c);
        }
        return ID;
    }

    private static String generateID(Context c){

        String ANDROID_ID = Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Fall back to a random value when ANDROID_ID is missing
        boolean generate = false;
        if("9774d56d682e549c".equals(ANDROID_ID)){
            generate = true;
        }
        // True when ANDROID_ID is null or the shared value. In that case a new random long is hashed, so every
        // call gives a different id.
        if(generate || ANDROID_ID == null){
            ANDROID_ID = String.valueOf(new Random().nextLong());
        }

        return getHash(ANDROID_ID);

    }

    /**
     * Returns 40 uppercase hex digits, since a SHA-1 digest is 20 bytes. %02X prints a negative
     * byte unsigned, so (byte)-1 becomes "FF".
     */
    public static String getHash(String string) {


        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("SHA-1");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] hash = null;
        try {
            hash = digester.digest(string.getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder hexString = new StringBuilder();
        for (byte b : hash) {
            hexString.append(String.format("%02X", b));
        }
        return hexString.toString();

    }

}
