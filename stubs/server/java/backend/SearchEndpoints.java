/*
 * Backend stand-in (see Backend): product search (name suggestions and paged results) and the
 * trade-in valuation of a product, all computed from the "products" list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class SearchEndpoints {

    static void registerAll() {
        Backend.register("FastSearchMI", SearchEndpoints::fastSearch);
        Backend.register("SimpleSearchMI", SearchEndpoints::simpleSearch);
        Backend.register("GetProductBuyInfo", SearchEndpoints::buyInfo);
    }

    /** Lower case, no accents and no apostrophes, so "Assassin's" and "assassins" compare equal. */
    static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replace("'", "").toLowerCase(Locale.ROOT).trim();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The products whose name contains the query (all of them for an empty query), in catalogue order. */
    static List<JsonObject> matches(Backend backend, String query) {
        String q = normalize(query);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.list("products")) {
            JsonObject product = e.getAsJsonObject();
            String name = Backend.string(product, "Name");
            if (name != null && normalize(name).contains(q)) {
                found.add(product);
            }
        }
        return found;
    }

    /** Names starting with the query first, then those containing it; at most maxResults, no repeats. */
    static JsonObject fastSearch(Backend backend, Backend.Request request) {
        String q = normalize(request.get("query"));
        int max = number(request.get("maxResults"), 5);
        Set<String> names = new LinkedHashSet<>();
        List<JsonObject> found = matches(backend, q);
        for (JsonObject product : found) {
            if (normalize(Backend.string(product, "Name")).startsWith(q)) {
                names.add(Backend.string(product, "Name"));
            }
        }
        for (JsonObject product : found) {
            names.add(Backend.string(product, "Name"));
        }
        JsonArray results = new JsonArray();
        for (String name : names) {
            if (results.size() >= max) {
                break;
            }
            results.add(name);
        }
        JsonObject answer = Backend.ok();
        answer.add("results", results);
        return answer;
    }

    /**
     * Results of page "page" (from 0) with maxResults regular products each; the hot (highlighted)
     * matches come apart in HotProducts, on the first page only. No match gives empty lists.
     */
    static JsonObject simpleSearch(Backend backend, Backend.Request request) {
        int page = Math.max(number(request.get("page"), 0), 0);
        int max = Math.max(number(request.get("maxResults"), 25), 1);
        JsonArray hot = new JsonArray();
        List<JsonObject> regular = new ArrayList<>();
        for (JsonObject product : matches(backend, request.get("Query"))) {
            boolean isHot = product.has("Hot") && product.get("Hot").getAsBoolean();
            if (isHot) {
                if (page == 0) {
                    hot.add(searchItem(product));
                }
            } else {
                regular.add(product);
            }
        }
        JsonArray products = new JsonArray();
        for (int i = page * max; i < Math.min(regular.size(), (page + 1) * max); i++) {
            products.add(searchItem(regular.get(i)));
        }
        JsonObject results = new JsonObject();
        results.add("HotProducts", hot);
        results.add("Products", products);
        JsonObject answer = Backend.ok();
        answer.add("Results", results);
        return answer;
    }

    private static JsonObject searchItem(JsonObject product) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"SKU", "Name", "ImageUrl", "Platform"}) {
            if (product.has(key)) {
                item.add(key, product.get(key));
            }
        }
        return item;
    }

    /** The trade-in value of the product with this barcode or SKU; "-2" when unknown or not bought. */
    static JsonObject buyInfo(Backend backend, Backend.Request request) {
        String code = request.get("BarCode");
        JsonObject product = backend.find("products", "BarCode", code);
        if (product == null) {
            product = backend.find("products", "SKU", code);
        }
        if (product == null || Backend.string(product, "PCSN") == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("CoverUrl", Backend.string(product, "ImageUrl"));
        answer.addProperty("Name", Backend.string(product, "Name"));
        answer.addProperty("Family", Backend.string(product, "Family"));
        answer.addProperty("PCSN", Backend.string(product, "PCSN"));
        return answer;
    }
}
