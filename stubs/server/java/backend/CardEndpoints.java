/*
 * Backend stand-in (see Backend): the members' card - balance (GetCustomerInfo), the pass token
 * and its PIN (FastPass*), wallet activation by SMS code - and paying a pending purchase with a
 * saved card (GetTokenization / SetTokenization). Card figures live on the member (data.json:
 * Points, Wallet, WalletEnabled, Pin); purchases and saved cards in data/card.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.Locale;

class CardEndpoints {

    /** Euros a card point is worth. */
    private static final double EUROS_PER_POINT = 0.01;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void registerAll() {
        Backend.register("GetCustomerInfo", CardEndpoints::customerInfo);
        Backend.register("FastPassGetToken", CardEndpoints::passToken);
        Backend.register("FastPassNewUser", CardEndpoints::newPin);
        Backend.register("FastPassRecoverPin", CardEndpoints::recoverPin);
        Backend.register("SendWalletSmsConfirmation", CardEndpoints::sendWalletSms);
        Backend.register("ActivateWallet", CardEndpoints::activateWallet);
        Backend.register("GetTokenization", CardEndpoints::getTokenization);
        Backend.register("SetTokenization", CardEndpoints::setTokenization);
    }

    private static double number(JsonObject o, String key) {
        String value = Backend.string(o, key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value.replace(",", "."));
    }

    private static String euros(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /** The card: points and their worth, wallet (when on) and the total of both. */
    static JsonObject customerInfo(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        double points = number(member, "Points");
        double pointsEuros = points * EUROS_PER_POINT;
        boolean walletEnabled = flag(member, "WalletEnabled");
        double wallet = walletEnabled ? number(member, "Wallet") : 0;
        JsonObject answer = Backend.ok();
        answer.addProperty("CustomerName", Backend.string(member, "UserName"));
        answer.addProperty("Cardnumber", Backend.string(member, "CardNumber"));
        answer.addProperty("Points", String.valueOf((long) points));
        answer.addProperty("PointsToEuros", euros(pointsEuros));
        answer.addProperty("Wallet", euros(wallet));
        answer.addProperty("Total", euros(pointsEuros + wallet));
        answer.addProperty("MoneyType", "EUR");
        answer.addProperty("WalletEnabled", walletEnabled);
        answer.addProperty("VirtualCardActive", Backend.string(member, "CardNumber") != null);
        answer.addProperty("DefaultStore", Backend.string(member, "DefaultStore") == null ? "" : Backend.string(member, "DefaultStore"));
        return answer;
    }

    /**
     * A fresh pass token each call (valid five minutes); "-2" while the member has no PIN, with
     * Token and its date empty, as the older screens' parser reads them on every answer.
     */
    static JsonObject passToken(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        if (Backend.string(member, "Pin") == null) {
            JsonObject answer = Backend.status("-2", "Sin PIN");
            answer.addProperty("Result", "-2");
            answer.addProperty("Token", "");
            answer.addProperty("TokenExpirationDate", "");
            return answer;
        }
        String token = Backend.newToken().substring(0, 16).toLowerCase(Locale.ROOT);
        member.addProperty("PassToken", token);
        JsonObject answer = Backend.ok();
        answer.addProperty("Result", "0");
        answer.addProperty("Token", token);
        answer.addProperty("TokenExpirationDate", java.time.LocalDateTime.now().plusMinutes(5).toString());
        return answer;
    }

    /** Sets the member's PIN: 4 to 8 characters, else "-1". */
    static JsonObject newPin(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String pin = request.get("Pin");
        if (pin == null || pin.length() < 4 || pin.length() > 8) {
            JsonObject answer = Backend.status("-1", "PIN no válido");
            answer.addProperty("Result", "-1");
            return answer;
        }
        member.addProperty("Pin", pin);
        JsonObject answer = Backend.ok();
        answer.addProperty("Result", "0");
        return answer;
    }

    /** Sends the PIN to the member's e-mail (a log line here); "-2" for an unknown e-mail or no PIN. */
    static JsonObject recoverPin(Backend backend, Backend.Request request) {
        JsonObject member = backend.find("members", "Email", request.get("Email"));
        if (member == null || Backend.string(member, "Pin") == null) {
            return Backend.status("-2", "Sin PIN");
        }
        System.out.println("backend stand-in: PIN e-mail to " + Backend.string(member, "Email"));
        member.addProperty("PinMailsSent", (int) number(member, "PinMailsSent") + 1);
        return Backend.ok();
    }

    /** Makes and keeps a six-digit code for the phone number (the SMS is a log line); "-1" for no number. */
    static JsonObject sendWalletSms(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String mobile = request.get("MobileNumber");
        if (mobile == null || !mobile.trim().matches("\\+?[0-9 ]{9,15}")) {
            return Backend.status("-1", "Teléfono no válido");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        member.addProperty("WalletMobile", mobile.trim());
        member.addProperty("WalletSmsCode", code);
        System.out.println("backend stand-in: SMS to " + mobile.trim() + ": " + code);
        JsonObject answer = Backend.ok();
        answer.addProperty("Code", code);
        return answer;
    }

    /** ResultCode "00" and the wallet on for the kept code and phone, "DT" for a wrong code. */
    static JsonObject activateWallet(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject answer = Backend.ok();
        String code = request.get("Code");
        String mobile = request.get("MobileNumber");
        if (code == null || !code.equals(Backend.string(member, "WalletSmsCode"))
                || mobile == null || !mobile.trim().equals(Backend.string(member, "WalletMobile"))) {
            answer.addProperty("ResultCode", "DT");
            answer.addProperty("Message", "Código incorrecto");
            return answer;
        }
        member.remove("WalletSmsCode");
        member.addProperty("WalletEnabled", true);
        member.addProperty("MobileNumber", mobile.trim());
        answer.addProperty("ResultCode", "00");
        answer.addProperty("Message", "Monedero activado");
        answer.addProperty("Amount", euros(number(member, "Wallet")));
        return answer;
    }

    /** The member's pending purchase, or null. */
    private static JsonObject pendingPurchase(Backend backend, JsonObject member) {
        for (JsonElement e : backend.list("pendingPurchases")) {
            JsonObject p = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(p, "CustomerNumber"))
                    && "PENDING".equals(Backend.string(p, "Status"))) {
                return p;
            }
        }
        return null;
    }

    /** A saved card is expired once its month ("MM/YYYY") is over. */
    private static boolean expired(JsonObject card) {
        String[] date = Backend.string(card, "ExpirationDate").split("/");
        return YearMonth.of(Integer.parseInt(date[1]), Integer.parseInt(date[0])).isBefore(YearMonth.now());
    }

    /** The pending purchase (amount, store) and the member's saved cards; "-2" when nothing is pending. */
    static JsonObject getTokenization(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject purchase = pendingPurchase(backend, member);
        if (purchase == null) {
            return Backend.status("-2", "Sin compras pendientes");
        }
        JsonArray tokens = new JsonArray();
        for (JsonElement e : backend.list("savedCards")) {
            JsonObject card = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(card, "CustomerNumber"))) {
                JsonObject token = new JsonObject();
                token.addProperty("TokenizationUID", Backend.string(card, "TokenizationUID"));
                token.addProperty("CardNumber", Backend.string(card, "CardNumber"));
                token.addProperty("ImgUrl", Backend.string(card, "ImgUrl"));
                token.addProperty("Expired", String.valueOf(expired(card)));
                tokens.add(token);
            }
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("PurchaseUID", Backend.string(purchase, "PurchaseUID"));
        answer.addProperty("Amount", Backend.string(purchase, "Amount"));
        answer.addProperty("StoreCode", Backend.string(purchase, "StoreCode"));
        answer.addProperty("Status", Backend.string(purchase, "Status"));
        answer.add("Tokens", tokens);
        return answer;
    }

    /**
     * Pays the member's pending purchase with one of the member's saved cards: "-2" for an unknown
     * or already paid purchase or card, "-1" for an expired card.
     */
    static JsonObject setTokenization(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject purchase = pendingPurchase(backend, member);
        JsonObject card = backend.find("savedCards", "TokenizationUID", request.get("TokenizationUID"));
        if (purchase == null || !Backend.string(purchase, "PurchaseUID").equals(request.get("PurchaseUID"))
                || card == null || !Backend.string(member, "CustomerNumber").equals(Backend.string(card, "CustomerNumber"))) {
            return Backend.status("-2", "Compra o tarjeta no encontrada");
        }
        if (expired(card)) {
            return Backend.status("-1", "Tarjeta caducada");
        }
        purchase.addProperty("Status", "PAID");
        purchase.addProperty("TokenizationUID", Backend.string(card, "TokenizationUID"));
        return Backend.ok();
    }
}
