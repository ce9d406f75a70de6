/*
 * Backend stand-in (see Backend): the wallet top-up through the payment provider and the system
 * status. The top-up switch and minimum are "walletTopUp"; each order number made is a "walletOrders"
 * row (InvoiceNumber, CustomerNumber, then the provider's answer and whether it was credited); the
 * member's balance is its "Wallet" (a decimal with a dot) and "WalletEnabled" its switch. The system
 * is offline while the clock is before "systemStatus".OfflineUntil (epoch milliseconds).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

class WalletEndpoints {

    static void registerAll() {
        Backend.register("PreValidationPayment", WalletEndpoints::preValidation);
        Backend.register("GetMobileOrderNumber", WalletEndpoints::orderNumber);
        Backend.register("ResponseWalletValidation", WalletEndpoints::validation);
        Backend.register("EnsurePaypalJson", WalletEndpoints::ensure);
        Backend.register("GetMobileSystemStatus", WalletEndpoints::systemStatus);
        // while offline the banners answer the "SYSTEM OFFLINE" status the app recognises
        Backend.register("GetAdvertisement", (backend, request) -> offline(backend)
                ? Backend.status("-1", "SYSTEM OFFLINE") : MemberEndpoints.advertisement(backend, request));
        // the members' card data belongs to the card part; served here only while nothing else serves it
        if (!registered("GetCustomerInfo")) {
            Backend.register("GetCustomerInfo", WalletEndpoints::customerInfo);
        }
    }

    /** Whether an endpoint of that name is already served (by another part of the stand-in). */
    @SuppressWarnings("unchecked")
    private static boolean registered(String name) {
        try {
            Field endpoints = Backend.class.getDeclaredField("ENDPOINTS");
            endpoints.setAccessible(true);
            return ((Map<String, Backend.Endpoint>) endpoints.get(null)).containsKey(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether top-up is on (for members with the wallet on), its minimum, or why it is off. */
    static JsonObject preValidation(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject topUp = Backend.object(backend.data, "walletTopUp");
        boolean active = topUp.has("Active") && topUp.get("Active").getAsBoolean()
                && member.has("WalletEnabled") && member.get("WalletEnabled").getAsBoolean();
        JsonObject answer = Backend.ok();
        answer.addProperty("Active", String.valueOf(active));
        answer.addProperty("CreditcardActive", topUp.has("CreditcardActive") && topUp.get("CreditcardActive").getAsBoolean());
        answer.add("PaypalMinAmount", topUp.get("PaypalMinAmount"));
        if (!active) {
            answer.add("Message", topUp.get("Message"));
        }
        return answer;
    }

    /** A new invoice number for the member's payment. */
    static JsonObject orderNumber(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String number = "W7" + (100000 + backend.list("walletOrders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("InvoiceNumber", number);
        order.add("CustomerNumber", member.get("CustomerNumber"));
        order.addProperty("Credited", false);
        backend.list("walletOrders").add(order);
        JsonObject answer = Backend.ok();
        answer.addProperty("invoiceNumber", number);
        return answer;
    }

    /**
     * Checks the provider's answer for one of the member's invoice numbers (approved, a positive
     * amount) and adds the amount to the wallet, once per invoice number (a repeat is a success).
     */
    static JsonObject validation(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject order = order(backend, member, request.get("invoiceNumber"));
        JsonObject answer;
        if (order == null) {
            answer = Backend.status("-2", "Unknown invoice number");
            answer.addProperty("Success", false);
            return answer;
        }
        answer = Backend.ok();
        if (order.get("Credited").getAsBoolean()) {
            answer.addProperty("Success", true);
            return answer;
        }
        JsonObject response = request.item.has("response") && request.item.get("response").isJsonObject()
                ? request.item.getAsJsonObject("response") : new JsonObject();
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("amount"));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        boolean approved = "approved".equals(Backend.string(response, "state")) && amount.signum() > 0;
        if (approved) {
            String balance = Backend.string(member, "Wallet");
            member.addProperty("Wallet", (balance == null ? BigDecimal.ZERO : new BigDecimal(balance.replace(",", "."))).add(amount)
                    .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            order.addProperty("Credited", true);
            order.addProperty("Amount", amount.toPlainString());
        }
        answer.addProperty("Success", approved);
        return answer;
    }

    /** Keeps the provider's raw answer with the member's invoice number. */
    static JsonObject ensure(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject order = order(backend, member, request.get("invoiceNumber"));
        String raw = request.get("RawPaypalResponse");
        JsonObject answer;
        if (order == null || raw == null) {
            answer = Backend.status("-2", "Unknown invoice number");
            answer.addProperty("Success", false);
            return answer;
        }
        order.add("RawPaypalResponse", JsonParser.parseString(raw));
        answer = Backend.ok();
        answer.addProperty("Success", true);
        return answer;
    }

    /** "0" when online; while offline "-1" with the message to show. */
    static JsonObject systemStatus(Backend backend, Backend.Request request) {
        if (!offline(backend)) {
            return Backend.ok();
        }
        JsonObject answer = Backend.status("-1", "SYSTEM OFFLINE");
        answer.add("Message", Backend.object(backend.data, "systemStatus").get("Message"));
        return answer;
    }

    /** The member's card: name, points and wallet (balance and switch). */
    static JsonObject customerInfo(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject answer = Backend.ok();
        answer.add("CustomerName", member.get("UserName"));
        answer.addProperty("Points", member.has("Points") ? Backend.string(member, "Points") : "0");
        answer.addProperty("Wallet", member.has("Wallet") ? Backend.string(member, "Wallet") : "0.00");
        answer.addProperty("WalletEnabled", member.has("WalletEnabled") && member.get("WalletEnabled").getAsBoolean());
        return answer;
    }

    static boolean offline(Backend backend) {
        JsonElement until = Backend.object(backend.data, "systemStatus").get("OfflineUntil");
        return until != null && System.currentTimeMillis() < until.getAsLong();
    }

    private static JsonObject order(Backend backend, JsonObject member, String invoiceNumber) {
        JsonObject order = backend.find("walletOrders", "InvoiceNumber", invoiceNumber);
        return order != null && Backend.string(member, "CustomerNumber").equals(Backend.string(order, "CustomerNumber"))
                ? order : null;
    }
}
