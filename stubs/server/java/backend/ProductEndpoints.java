/*
 * Backend stand-in (see Backend): the product sheet and the direct buy of a digital product with
 * the member's wallet (its "WalletEnabled" and "Wallet" balance). A purchase goes to the
 * "digitalPurchases" list (CustomerNumber, SKU, Key, OrderNumber, InsertDate, Status).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ProductEndpoints {

    static void registerAll() {
        Backend.register("GetProductSheetMobile", ProductEndpoints::productSheet);
        Backend.register("BuyProduct", ProductEndpoints::buyProduct);
    }

    /** The sheet of the product with the SKU, its availability from the stock, and the member's store. */
    static JsonObject productSheet(Backend backend, Backend.Request request) {
        JsonObject product = backend.find("products", "SKU", request.get("SKU"));
        if (product == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonObject sheet = product.deepCopy();
        if (!sheet.has("Characteristics") || !sheet.get("Characteristics").isJsonObject()) {
            sheet.add("Characteristics", new JsonObject());
        }
        // products other parts of the data add may lack the sheet's keys: no PEGI, the list image as cover
        if (!sheet.has("Pegi")) {
            sheet.addProperty("Pegi", "-1");
        }
        if (!sheet.has("urlCover") && sheet.has("ImageUrl")) {
            sheet.add("urlCover", sheet.get("ImageUrl"));
        }
        boolean inStock = false;
        for (JsonElement e : backend.list("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (product.get("SKU").getAsString().equals(Backend.string(s, "Sku")) && s.get("Units").getAsInt() > 0) {
                inStock = true;
            }
        }
        sheet.addProperty("AvailableText", inStock ? "Disponible en tienda" : "Consultar disponibilidad");
        sheet.addProperty("AvailableColor", inStock ? "#2E7D32" : "#EF6C00");
        JsonObject answer = Backend.ok();
        answer.add("Product", sheet);
        JsonObject member = backend.member(request);
        if (member != null && Backend.string(member, "DefaultStore") != null) {
            answer.addProperty("PreferedStoreCode", Backend.string(member, "DefaultStore"));
        }
        return answer;
    }

    /**
     * Buys the digital product with the member's wallet: "-4" without a valid session, "-5" unless
     * the wallet is enabled, "-2" for an unknown SKU; result "001" when the balance does not reach and
     * "002" when the product has no direct-buy price; else "000" with a product key and an order.
     */
    static JsonObject buyProduct(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        if (!member.has("WalletEnabled") || !member.get("WalletEnabled").getAsBoolean()) {
            return Backend.status("-5", "Monedero no activado");
        }
        JsonObject product = backend.find("products", "SKU", request.get("SKU"));
        if (product == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonObject price = null;
        for (JsonElement e : product.has("Prizes") ? product.getAsJsonArray("Prizes") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if ("true".equalsIgnoreCase(Backend.string(p, "isDirectBuy"))) {
                price = p;
            }
        }
        JsonObject answer = Backend.ok();
        if (price == null) {
            answer.addProperty("ResultCode", "002");
            answer.addProperty("ResultMessage", "Este producto no se puede comprar en la aplicación");
            return answer;
        }
        // the balance is the member's "Wallet" (text, two decimals), as the card section keeps it
        double amount = Double.parseDouble(Backend.string(price, "Prize").replace(',', '.'));
        double balance = member.has("Wallet") ? Double.parseDouble(Backend.string(member, "Wallet").replace(',', '.')) : 0;
        if (balance < amount) {
            answer.addProperty("ResultCode", "001");
            answer.addProperty("ResultMessage", "Saldo insuficiente en el monedero");
            return answer;
        }
        member.addProperty("Wallet", String.format(Locale.ROOT, "%.2f", balance - amount));
        String key = Backend.newToken().substring(0, 16).replaceAll("(.{4})(?!$)", "$1-");
        String order = "W5" + String.format(Locale.ROOT, "%08d", backend.list("digitalPurchases").size() + 1);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"SKU", "Name", "urlCover"}) {
            info.add(k, product.get(k));
        }
        JsonObject purchase = new JsonObject();
        purchase.addProperty("CustomerNumber", Backend.string(member, "CustomerNumber"));
        purchase.addProperty("SKU", Backend.string(product, "SKU"));
        purchase.addProperty("InsertDate", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()));
        purchase.addProperty("Status", "F");
        purchase.addProperty("Key", key);
        purchase.addProperty("OrderNumber", order);
        backend.list("digitalPurchases").add(purchase);

        answer.addProperty("ResultCode", "000");
        answer.addProperty("ResultMessage", "OK");
        answer.addProperty("Status", "F");
        answer.add("ProductInfo", info);
        answer.addProperty("ProductCode", key);
        answer.addProperty("OrderNumber", order);
        return answer;
    }
}
