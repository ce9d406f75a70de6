/*
 * Turns two parallel Gson-filled arrays, key and string, into a HashMap from each key to the
 * string at the same index. buildHashMap must run before getHashMap, which otherwise returns null.
 */
package game.spa.dev.ui.profile.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class KeyStringModel {

    @SerializedName("key")
    private String[] keys;
    @SerializedName("string")
    private String[] strings;
    HashMap<String, String> hashMap;

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getStrings() {
        return strings;
    }

    public void setStrings(String[] docs) {
        this.strings = docs;
    }

    public void buildHashMap() {
        hashMap = new HashMap();
        // The keys array drives the loop, so a shorter strings array throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last string.
        for (int i = 0; i < this.keys.length; i++) {
            hashMap.put(keys[i], this.strings[i]);
        }
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }
}
