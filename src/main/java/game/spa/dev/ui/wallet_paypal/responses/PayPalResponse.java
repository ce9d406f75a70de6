package game.spa.dev.ui.wallet_paypal.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The payment provider's confirmation JSON (snake_case, as the provider writes it), extended by
 * PayPalFragment with the payment and our invoice number. Read by PostWalletConfirmationInteractor
 * to pick out the fields the server wants.
 */
public class PayPalResponse {

    @SerializedName("client")
    private Client client;

    @SerializedName("response")
    private Response response;

    @SerializedName("response_type")
    private String responseType;

    @SerializedName("payment")
    private Payment payment;

    @SerializedName("invoiceNumber")
    private String invoiceNumber;

    public Client getClient() {
        return client;
    }

    public Response getResponse() {
        return response;
    }

    public String getResponseType() {
        return responseType;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Where the payment was made: provider environment, SDK version, platform and product.
     */
    public static class Client {

        @SerializedName("environment")
        private String environment;

        @SerializedName("paypal_sdk_version")
        private String paypalSdkVersion;

        @SerializedName("platform")
        private String platform;

        @SerializedName("product_name")
        private String productName;

        public String getEnvironment() {
            return environment;
        }

        public String getPaypalSdkVersion() {
            return paypalSdkVersion;
        }

        public String getPlatform() {
            return platform;
        }

        public String getProductName() {
            return productName;
        }
    }

    /**
     * The provider's record of the payment: when, its id, the intent and its state.
     */
    public static class Response {

        @SerializedName("create_time")
        private String createTime;

        @SerializedName("id")
        private String id;

        @SerializedName("intent")
        private String intent;

        @SerializedName("state")
        private String state;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getIntent() {
            return intent;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * The payment asked for; only its amount is sent on.
     */
    public static class Payment {

        @SerializedName("amount")
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
