/*
 * Backend stand-in (see Backend): the endpoints only the older version's sections call
 * (webservice/JSON_callWebService) - promotions, GAMEPass status and PIN change, trade-in
 * valuation, the product lists - on the same data as the rest of the
 * stand-in (members' "Pin" and "PassToken", "products", and data.json "memberPromotions", "tradeIns",
 * "families", "familyLists"). The card, rental, stores and reservations the older screens show come
 * from CardEndpoints, StoreEndpoints and ReservationEndpoints, whose answers carry the older keys.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


public class OldDashEndpoints {

    /** The older screens' answers of the endpoints the program's screens also call. */
    public static void registerAll() {
        Backend.registerOlder("ActivePromotions", OldDashEndpoints::activePromotions);
        Backend.register("FastPassGetStatus", OldDashEndpoints::fastPassStatus);
        Backend.register("FastPassChangePin", OldDashEndpoints::fastPassChangePin);
        Backend.registerOlder("GetProductBuyInfo", OldDashEndpoints::productBuyInfo);
        Backend.registerOlder("GetDynamicFamily", OldDashEndpoints::families);
        Backend.registerOlder("GetDynamicListFamily", OldDashEndpoints::familyLists);
        Backend.registerOlder("GetDynamicProductListFamily", OldDashEndpoints::familyListProducts);
    }

    /** The member's promotions; "-2" when there are none. */
    static JsonObject activePromotions(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("memberPromotions")) {
            JsonObject promo = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(promo, "CustomerNumber"))) {
                items.add(promo);
            }
        }
        if (items.size() == 0) {
            return Backend.status("-2", "No hay promociones");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** Result "0" when the member has a GAMEPass PIN, "-2" when not yet. */
    static JsonObject fastPassStatus(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String result = Backend.string(member, "Pin") != null ? "0" : "-2";
        JsonObject answer = Backend.status(result, result.equals("0") ? "OK" : "Sin PIN");
        answer.addProperty("Result", result);
        return answer;
    }


    /** "0" the old PIN matched and the new one (4 to 8 characters, as FastPassNewUser) replaces it; else "-1". */
    static JsonObject fastPassChangePin(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String newPin = request.get("NewPin");
        boolean ok = request.get("OldPin") != null && request.get("OldPin").equals(Backend.string(member, "Pin"))
                && newPin != null && newPin.length() >= 4 && newPin.length() <= 8;
        if (ok) {
            member.addProperty("Pin", newPin);
        }
        JsonObject answer = Backend.status(ok ? "0" : "-1", ok ? "OK" : "PIN incorrecto");
        answer.addProperty("Result", ok ? "0" : "-1");
        return answer;
    }

    /**
     * Valuation: what the store pays for a product (its "tradeIns" PCSN) found by bar code (EAN) or
     * SKU; "-2" for an unknown product or one the stores don't buy.
     */
    static JsonObject productBuyInfo(Backend backend, Backend.Request request) {
        String code = request.get("BarCode");
        JsonObject product = backend.find("products", "EAN", code);
        if (product == null) {
            product = backend.find("products", "SKU", code);
        }
        JsonObject tradeIn = product == null ? null : backend.find("tradeIns", "SKU", Backend.string(product, "SKU"));
        if (tradeIn == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("SKU", Backend.string(product, "SKU"));
        answer.addProperty("Family", Backend.string(product, "Family"));
        answer.addProperty("Name", Backend.string(product, "Description"));
        answer.addProperty("PCSN", Backend.string(tradeIn, "PCSN"));
        answer.addProperty("Store", value(request.item, "StoreCode", ""));
        return answer;
    }

    /** The product families of the lists. */
    static JsonObject families(Backend backend, Backend.Request request) {
        JsonObject answer = Backend.ok();
        answer.add("Items", backend.list("families").deepCopy());
        return answer;
    }

    /** The lists of one family; "-2" when it has none. */
    static JsonObject familyLists(Backend backend, Backend.Request request) {
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("familyLists")) {
            JsonObject list = e.getAsJsonObject();
            if (String.valueOf(request.get("Family")).equalsIgnoreCase(Backend.string(list, "Family"))) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", Backend.string(list, "Id"));
                item.addProperty("Description", Backend.string(list, "Description"));
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return Backend.status("-2", "No hay listas");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** The products of one list; "-2" for an unknown list. */
    static JsonObject familyListProducts(Backend backend, Backend.Request request) {
        JsonObject list = backend.find("familyLists", "Id", request.get("IdList"));
        if (list == null) {
            return Backend.status("-2", "Lista no encontrada");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", list.getAsJsonArray("Items").deepCopy());
        return answer;
    }

    private static String value(JsonObject o, String key, String fallback) {
        String value = Backend.string(o, key);
        return value == null ? fallback : value;
    }
}
