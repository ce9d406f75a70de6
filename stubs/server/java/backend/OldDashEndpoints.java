/*
 * Backend stand-in (see Backend): the endpoints of the older version's dashboard, side menu and
 * sections (webservice/JSON_callWebService) - the member card, promotions, GAMEPass, valuation,
 * rental, stores, reservations and the product lists - on the same data as the rest of the
 * stand-in (data.json "members", "stores", "products", "promotions", "preorders", "families",
 * "familyLists"). Answers carry the keys the older parsers read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public class OldDashEndpoints {

    public static void registerAll() {
        Backend.register("GetCustomerInfo", OldDashEndpoints::customerInfo);
        Backend.register("ActivePromotions", OldDashEndpoints::activePromotions);
        Backend.register("FastPassGetStatus", OldDashEndpoints::fastPassStatus);
        Backend.register("FastPassGetToken", OldDashEndpoints::fastPassToken);
        Backend.register("FastPassNewUser", OldDashEndpoints::fastPassNewUser);
        Backend.register("FastPassChangePin", OldDashEndpoints::fastPassChangePin);
        Backend.register("GetProductBuyInfo", OldDashEndpoints::productBuyInfo);
        Backend.register("GetProductRentInfo", OldDashEndpoints::productRentInfo);
        Backend.register("GetStoresByProvince", OldDashEndpoints::stores);
        Backend.register("GetCustomerPreorders", OldDashEndpoints::preorders);
        Backend.register("ConfirmPreorder", OldDashEndpoints::confirmPreorder);
        Backend.register("CancelPreorder", OldDashEndpoints::cancelPreorder);
        Backend.register("GetDynamicFamily", OldDashEndpoints::families);
        Backend.register("GetDynamicListFamily", OldDashEndpoints::familyLists);
        Backend.register("GetDynamicProductListFamily", OldDashEndpoints::familyListProducts);
    }

    private static JsonObject notSignedIn() {
        return Backend.status("-4", "Sesión no válida");
    }

    /** Points are worth a cent each; the balance is the wallet plus the points in euros. */
    static JsonObject customerInfo(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return notSignedIn();
        }
        int points = member.has("Points") ? member.get("Points").getAsInt() : 0;
        double wallet = Double.parseDouble(value(member, "Wallet", "0"));
        JsonObject answer = Backend.ok();
        answer.addProperty("CustomerName", Backend.string(member, "UserName"));
        answer.addProperty("Cardnumber", Backend.string(member, "CardNumber"));
        answer.addProperty("CardNumber", Backend.string(member, "CardNumber"));
        answer.addProperty("Points", String.valueOf(points));
        answer.addProperty("PointsToEuros", money(points / 100.0));
        answer.addProperty("Wallet", money(wallet));
        answer.addProperty("Total", money(wallet + points / 100.0));
        answer.addProperty("MoneyType", "EUR");
        answer.addProperty("WalletEnabled", String.valueOf(wallet > 0));
        answer.addProperty("VirtualCardActive", "true");
        answer.addProperty("DefaultStore", value(member, "DefaultStore", ""));
        return answer;
    }

    /** The member's promotions; "-2" when there are none. */
    static JsonObject activePromotions(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return notSignedIn();
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("promotions")) {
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
            return notSignedIn();
        }
        String result = member.has("GamePassPin") ? "0" : "-2";
        JsonObject answer = Backend.status(result, result.equals("0") ? "OK" : "Sin PIN");
        answer.addProperty("Result", result);
        return answer;
    }

    /**
     * A fresh six-character code valid for ten minutes; "-2" (Result and StatusNode) when the member
     * has no PIN yet, so the app offers the sign-up.
     */
    static JsonObject fastPassToken(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return notSignedIn();
        }
        if (!member.has("GamePassPin")) {
            JsonObject answer = Backend.status("-2", "Sin PIN");
            answer.addProperty("Result", "-2");
            answer.addProperty("Token", "");
            answer.addProperty("TokenExpirationDate", "");
            return answer;
        }
        String token = Backend.newToken().substring(0, 6);
        member.addProperty("GamePassToken", token);
        JsonObject answer = Backend.ok();
        answer.addProperty("Result", "0");
        answer.addProperty("Token", token);
        answer.addProperty("TokenExpirationDate",
                new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
                        .format(new java.util.Date(System.currentTimeMillis() + 10 * 60 * 1000)));
        return answer;
    }

    /** "0" the PIN (four digits) is set; "-1" a wrong PIN; "-6" the member already has one. */
    static JsonObject fastPassNewUser(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return notSignedIn();
        }
        String pin = request.get("Pin");
        String result;
        if (member.has("GamePassPin")) {
            result = "-6";
        } else if (pin == null || !pin.matches("\\d{4}")) {
            result = "-1";
        } else {
            member.addProperty("GamePassPin", pin);
            result = "0";
        }
        JsonObject answer = Backend.status(result, result.equals("0") ? "OK" : "PIN no válido");
        answer.addProperty("Result", result);
        return answer;
    }

    /** "0" the old PIN matched and the new one (four digits) replaces it; else "-1". */
    static JsonObject fastPassChangePin(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return notSignedIn();
        }
        String newPin = request.get("NewPin");
        boolean ok = request.get("OldPin") != null && request.get("OldPin").equals(Backend.string(member, "GamePassPin"))
                && newPin != null && newPin.matches("\\d{4}");
        if (ok) {
            member.addProperty("GamePassPin", newPin);
        }
        JsonObject answer = Backend.status(ok ? "0" : "-1", ok ? "OK" : "PIN incorrecto");
        answer.addProperty("Result", ok ? "0" : "-1");
        return answer;
    }

    private static JsonObject productByCode(Backend backend, String code) {
        JsonObject product = backend.find("products", "BarCode", code);
        return product != null ? product : backend.find("products", "SKU", code);
    }

    /** Valuation: what the store pays for the product (PCSN) by its bar code or SKU; "-2" unknown. */
    static JsonObject productBuyInfo(Backend backend, Backend.Request request) {
        JsonObject product = productByCode(backend, request.get("BarCode"));
        if (product == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("SKU", Backend.string(product, "SKU"));
        answer.addProperty("Family", Backend.string(product, "Family"));
        answer.addProperty("Name", Backend.string(product, "Title"));
        answer.addProperty("PCSN", Backend.string(product, "PCSN"));
        answer.addProperty("Store", value(request.item, "StoreCode", ""));
        return answer;
    }

    /** Rental: whether the product (SKU or bar code) can be rented at the store, else when it returns. */
    static JsonObject productRentInfo(Backend backend, Backend.Request request) {
        JsonObject product = productByCode(backend, request.get("SKU"));
        if (product == null || backend.find("stores", "StoreCode", request.get("StoreCode")) == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonObject rent = Backend.object(Backend.object(product, "Rent"), request.get("StoreCode"));
        JsonObject answer = Backend.ok();
        answer.addProperty("SKU", Backend.string(product, "SKU"));
        answer.addProperty("Family", Backend.string(product, "Family"));
        answer.addProperty("Description", Backend.string(product, "Title"));
        answer.addProperty("Available", rent.has("Available") && rent.get("Available").getAsBoolean() ? "true" : "false");
        answer.addProperty("ReturnDate", value(rent, "ReturnDate", ""));
        return answer;
    }

    /** Every store with its coordinates. */
    static JsonObject stores(Backend backend, Backend.Request request) {
        JsonObject answer = Backend.ok();
        answer.add("Items", backend.list("stores").deepCopy());
        return answer;
    }

    /** The member's active reservations; "-2" when there are none. */
    static JsonObject preorders(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return notSignedIn();
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("preorders")) {
            JsonObject preorder = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(preorder, "CustomerNumber"))
                    && preorder.get("Active").getAsBoolean()) {
                items.add(preorder);
            }
        }
        if (items.size() == 0) {
            return Backend.status("-2", "No hay reservas");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    private static JsonObject preorder(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return null;
        }
        for (JsonElement e : backend.list("preorders")) {
            JsonObject preorder = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(preorder, "CustomerNumber"))
                    && String.valueOf(request.get("RecordID")).equals(Backend.string(preorder, "RecordId"))
                    && preorder.get("Active").getAsBoolean()) {
                return preorder;
            }
        }
        return null;
    }

    /** Confirms a reservation that allows it (it can't be confirmed again); "-2" unknown. */
    static JsonObject confirmPreorder(Backend backend, Backend.Request request) {
        JsonObject preorder = preorder(backend, request);
        if (preorder == null) {
            return Backend.status("-2", "Reserva no encontrada");
        }
        if (!preorder.get("AllowConfirm").getAsBoolean()) {
            return preorderAnswer(Backend.status("-1", "La reserva ya está confirmada"), "-1", preorder, "La reserva ya está confirmada");
        }
        preorder.addProperty("AllowConfirm", false);
        return preorderAnswer(Backend.ok(), "0", preorder, "Reserva confirmada");
    }

    /** Cancels a reservation that allows it: it leaves the member's list; "-2" unknown. */
    static JsonObject cancelPreorder(Backend backend, Backend.Request request) {
        JsonObject preorder = preorder(backend, request);
        if (preorder == null) {
            return Backend.status("-2", "Reserva no encontrada");
        }
        if (!preorder.get("AllowCancel").getAsBoolean()) {
            return preorderAnswer(Backend.status("-1", "La reserva no se puede cancelar"), "-1", preorder, "La reserva no se puede cancelar");
        }
        preorder.addProperty("Active", false);
        return preorderAnswer(Backend.ok(), "0", preorder, "Reserva cancelada");
    }

    private static JsonObject preorderAnswer(JsonObject answer, String result, JsonObject preorder, String description) {
        answer.addProperty("Result", result);
        answer.addProperty("ExpirationDate", Backend.string(preorder, "ExpirationDate"));
        answer.addProperty("ResultDescription", description);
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
        JsonArray items = new JsonArray();
        for (JsonElement sku : list.getAsJsonArray("Items")) {
            JsonObject product = backend.find("products", "SKU", sku.getAsString());
            if (product != null) {
                JsonObject item = product.deepCopy();
                item.remove("Rent");
                items.add(item);
            }
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    private static String value(JsonObject o, String key, String fallback) {
        String value = Backend.string(o, key);
        return value == null ? fallback : value;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
