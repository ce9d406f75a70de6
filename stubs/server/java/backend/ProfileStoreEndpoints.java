/*
 * Backend stand-in (see Backend): the stores list and the favourite store, as the profile's
 * favourite-shop screen needs them. StoreEndpoints (stores map) owns these two endpoints; this
 * class only serves them until that one is in, and may be dropped then.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ProfileStoreEndpoints {

    static void registerAll() {
        Backend.register("GetStoresByProvince", ProfileStoreEndpoints::getStores);
        Backend.register("SetDefaultStore", ProfileStoreEndpoints::setDefaultStore);
    }

    /** Every store, with its position, under "Items". */
    static JsonObject getStores(Backend backend, Backend.Request request) {
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("stores")) {
            items.add(e);
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** The store (by "storeCode") becomes the member's DefaultStore; the answer holds the profile. */
    static JsonObject setDefaultStore(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.status("-4", "Sesión no válida");
        }
        JsonObject store = backend.find("stores", "StoreCode", request.get("storeCode"));
        if (store == null) {
            return Backend.status("-2", "Tienda no encontrada");
        }
        member.addProperty("DefaultStore", Backend.string(store, "StoreCode"));
        return ProfileEndpoints.withProfile(backend, member);
    }
}
