/*
 * Backend stand-in (see Backend): the stores (map, favourite store) and the rental check.
 * Stores come from the list "stores" (StoreCode, Name, Address, City, Province, PostalCode,
 * Telephone, NintendoZone, GPS_Latitude, GPS_Longitude); rental stock from "rentals" (StoreCode,
 * SKU, Copies, Rented: [{ReturnDate}]); products from "products" (SKU, EAN, Description, Family).
 * A member's favourite store is kept on the member as "DefaultStore" (its StoreCode); the profile
 * answers it as Data.FavoriteStore.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StoreEndpoints {

    static void registerAll() {
        Backend.register("GetStoresByProvince", StoreEndpoints::storesByProvince);
        Backend.register("SetDefaultStore", StoreEndpoints::setDefaultStore);
        Backend.register("GetProductRentInfo", StoreEndpoints::productRentInfo);
        Backend.registerOlder("GetProductRentInfo", StoreEndpoints::olderProductRentInfo);
    }

    /** All the stores, or those of the province asked for; "-2" when none. */
    static JsonObject storesByProvince(Backend backend, Backend.Request request) {
        String province = request.get("Province");
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (province == null || province.isEmpty() || province.equalsIgnoreCase(Backend.string(store, "Province"))) {
                items.add(store);
            }
        }
        JsonObject answer = items.size() == 0 ? Backend.status("-2", "No hay tiendas") : Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** Sets the member's favourite store (DefaultStore); answers the profile, with Data.FavoriteStore. */
    static JsonObject setDefaultStore(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String code = request.get("storeCode") != null ? request.get("storeCode") : request.get("StoreCode");
        JsonObject store = backend.find("stores", "StoreCode", code);
        if (store == null) {
            return Backend.status("-2", "Tienda desconocida");
        }
        member.addProperty("DefaultStore", Backend.string(store, "StoreCode"));
        return ProfileEndpoints.withProfile(backend, member);
    }

    /**
     * The rental stock of one product (by SKU or EAN) in one store: available while some copy is
     * not rented; otherwise the earliest return date of the rented copies (empty when the store
     * has no copy to rent). "-2" for an unknown product code or store.
     */
    static JsonObject productRentInfo(Backend backend, Backend.Request request) {
        String code = request.get("SKU");
        JsonObject product = backend.find("products", "SKU", code);
        if (product == null) {
            product = backend.find("products", "EAN", code);
        }
        JsonObject store = backend.find("stores", "StoreCode", request.get("StoreCode"));
        if (product == null || store == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        String sku = Backend.string(product, "SKU");
        int copies = 0;
        JsonArray rented = new JsonArray();
        for (JsonElement e : backend.list("rentals")) {
            JsonObject rental = e.getAsJsonObject();
            if (sku.equals(Backend.string(rental, "SKU"))
                    && Backend.string(store, "StoreCode").equals(Backend.string(rental, "StoreCode"))) {
                copies += rental.has("Copies") ? rental.get("Copies").getAsInt() : 0;
                if (rental.has("Rented")) {
                    rented.addAll(rental.getAsJsonArray("Rented"));
                }
            }
        }
        boolean available = copies > rented.size();
        String returnDate = "";
        if (!available) {
            for (JsonElement e : rented) {
                String date = Backend.string(e.getAsJsonObject(), "ReturnDate");
                if (date != null && (returnDate.isEmpty() || dayOf(date).compareTo(dayOf(returnDate)) < 0)) {
                    returnDate = date;
                }
            }
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("SKU", sku);
        answer.addProperty("Family", Backend.string(product, "Family"));
        answer.addProperty("Description", Backend.string(product, "Description"));
        answer.addProperty("Available", available ? "true" : "false");
        answer.addProperty("ReturnDate", returnDate);
        return answer;
    }

    /** The same, for the older screens: their parser reads all five keys, so a "-2" carries them empty. */
    static JsonObject olderProductRentInfo(Backend backend, Backend.Request request) {
        return Backend.withKeys(productRentInfo(backend, request), "SKU", "Family", "Description", "Available", "ReturnDate");
    }

    /** dd/MM/yyyy as yyyyMMdd, to compare dates. */
    static String dayOf(String date) {
        String[] parts = date.split("/");
        return parts.length == 3 ? parts[2] + parts[1] + parts[0] : date;
    }
}
