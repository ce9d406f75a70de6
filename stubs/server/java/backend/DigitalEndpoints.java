/*
 * Backend stand-in (see Backend): digital platforms, their catalogue search and the member's
 * purchased digital files. Platforms come from "digitalPlatforms"; their products are the "products"
 * (and, for the wallet platform, "walletProducts") whose PlatformID is the platform's LuceneId; the
 * member's purchases are the "digitalPurchases" rows with the member's CustomerNumber (a digital buy
 * adds one: CustomerNumber, SKU, Key, OrderNumber, InsertDate, Status "F" available / "P" in progress).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class DigitalEndpoints {

    static void registerAll() {
        Backend.register("GetDigitalPlatforms", DigitalEndpoints::platforms);
        Backend.register("SearchDigitalPlatforms", DigitalEndpoints::search);
        Backend.register("GetActiveDigitalPlatforms", DigitalEndpoints::purchasedPlatforms);
        Backend.register("GetBuyedDigitalProducts", DigitalEndpoints::purchasedFiles);
    }

    /** The platforms, as kept; "-2" when there are none. */
    static JsonObject platforms(Backend backend, Backend.Request request) {
        if (backend.member(request) == null) {
            return Backend.noSession();
        }
        JsonArray items = backend.list("digitalPlatforms").deepCopy();
        if (items.size() == 0) {
            return Backend.status("-2", "No data");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /**
     * One page (0-based "page" of "maxResults") of the platform's products whose name holds the
     * query; "-2" with no products past the last page or when nothing matches.
     */
    static JsonObject search(Backend backend, Backend.Request request) {
        if (backend.member(request) == null) {
            return Backend.noSession();
        }
        String platform = request.get("PlatformID");
        String query = request.get("Query") == null ? "" : request.get("Query").trim().toLowerCase(Locale.ROOT);
        int max = request.get("maxResults") == null ? 25 : Integer.parseInt(request.get("maxResults"));
        int page = request.get("page") == null ? 0 : Integer.parseInt(request.get("page"));
        List<JsonObject> found = new ArrayList<>();
        for (String list : new String[]{"products", "walletProducts"}) {
            for (JsonElement e : backend.list(list)) {
                JsonObject p = e.getAsJsonObject();
                String name = Backend.string(p, "Name");
                if (platform != null && platform.equals(Backend.string(p, "PlatformID"))
                        && name != null && name.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(p);
                }
            }
        }
        JsonArray products = new JsonArray();
        for (int i = page * max; i < found.size() && i < (page + 1) * max; i++) {
            JsonObject p = found.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"Name", "Price", "ImageUrl", "SKU"}) {
                item.add(key, p.get(key));
            }
            products.add(item);
        }
        if (products.size() == 0) {
            return Backend.status("-2", "No data");
        }
        JsonObject answer = Backend.ok();
        answer.add("Products", products);
        return answer;
    }

    /** The platforms the member has bought on, each with the number of its purchases. */
    static JsonObject purchasedPlatforms(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : backend.list("digitalPlatforms")) {
            JsonObject platform = e.getAsJsonObject();
            int count = purchases(backend, member, platform).size();
            if (count > 0) {
                JsonObject file = new JsonObject();
                file.add("Id", platform.get("Id"));
                file.add("Name", platform.get("Name"));
                file.add("ImageUrl", platform.get("ImageUrl"));
                file.addProperty("Count", String.valueOf(count));
                results.add(file);
            }
        }
        if (results.size() == 0) {
            return Backend.status("-2", "No data");
        }
        JsonObject answer = Backend.ok();
        answer.add("Results", results);
        return answer;
    }

    /** The member's purchases on the platform "PlatformID" (its Id), available ones first. */
    static JsonObject purchasedFiles(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject platform = backend.find("digitalPlatforms", "Id", request.get("PlatformID"));
        List<JsonObject> rows = platform == null ? new ArrayList<>() : purchases(backend, member, platform);
        if (rows.isEmpty()) {
            return Backend.status("-2", "No data");
        }
        JsonArray results = new JsonArray();
        for (boolean available : new boolean[]{true, false}) {
            for (JsonObject row : rows) {
                if (available == "F".equalsIgnoreCase(Backend.string(row, "Status"))) {
                    JsonObject product = backend.find("products", "SKU", Backend.string(row, "SKU"));
                    JsonObject item = new JsonObject();
                    JsonObject info = new JsonObject();
                    info.add("SKU", product.get("SKU"));
                    info.add("Name", product.get("Name"));
                    info.add("ImageUrl", product.get("ImageUrl"));
                    info.add("Platform", platform.get("Name"));
                    item.add("Product", info);
                    for (String key : new String[]{"InsertDate", "Status", "Key", "OrderNumber"}) {
                        item.add(key, row.get(key));
                    }
                    results.add(item);
                }
            }
        }
        JsonObject answer = Backend.ok();
        answer.add("Results", results);
        return answer;
    }

    /** The member's purchase rows of products of the platform. */
    private static List<JsonObject> purchases(Backend backend, JsonObject member, JsonObject platform) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.list("digitalPurchases")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject product = backend.find("products", "SKU", Backend.string(row, "SKU"));
            if (product != null && Backend.string(member, "CustomerNumber").equals(Backend.string(row, "CustomerNumber"))
                    && Backend.string(platform, "LuceneId").equals(Backend.string(product, "PlatformID"))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
