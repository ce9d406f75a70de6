/*
 * Declares the app's server calls as a Retrofit service interface. Every method is a POST with a
 * JSON content type, takes a Gson JsonObject as the request body and returns a
 * Call<GenericResponse>. Retrofit builds the implementation at runtime and resolves each path,
 * such as Login, against the base URL it was configured with. The converter registered on that
 * Retrofit instance turns the JsonObject into the body and the reply into GenericResponse. Nothing
 * is sent until the returned Call is executed or enqueued. The interface fixes routes only, so
 * callers build each request's fields themselves and read the shared response envelope.
 */
package game.spa.dev.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path; Retrofit requires
 * that base URL to end in a slash. A Call can be executed only once, so clone it to send the same
 * request again.
 */
public interface Apis {

    // region LOGIN

    @Headers({"Content-Type:application/json"}) @POST("Login")
    Call<GenericResponse> doLogin(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("DirectRecoverPassword")
    Call<GenericResponse> directRecoverPassword(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("QueryRecoverPassword")
    Call<GenericResponse> queryRecoverPassword(@Body JsonObject json);

    /**
     * recoverAccount posts to RecoverPassword. The route string, not the Java method name, decides
     * what the server does, so renaming a method leaves its route unchanged.
     */
    @Headers({"Content-Type:application/json"}) @POST("RecoverPassword")
    Call<GenericResponse> recoverAccount(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("ChangeUserPassword")
    Call<GenericResponse> changeUserPassword(@Body JsonObject json);

    // endregion

    // region HOME

    @Headers({"Content-Type:application/json"}) @POST("SimpleSearchMI")
    Call<GenericResponse> doSimpleSearch(@Body JsonObject json);

    /**
     * FastSearchMI is a separate route from SimpleSearchMI. Both use the same body and response
     * types, so only the fields the caller puts in the JsonObject and reads back tell them apart.
     */
    @Headers({"Content-Type:application/json"}) @POST("FastSearchMI")
    Call<GenericResponse> makeFastSearchMI(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetDynamicFamily")
    Call<GenericResponse> getLists(@Body JsonObject json);

    /**
     * getProductsForFamily maps to GetDynamicProductListFamily, and getLists above maps to
     * GetDynamicFamily. Keep the pairing in mind when looking up a route by method name.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetDynamicProductListFamily")
    Call<GenericResponse> getProductsForFamily(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetStoresByProvince")
    Call<GenericResponse> getStores(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("SetDefaultStore")
    Call<GenericResponse> setDefaultStore(@Body JsonObject json);

    /**
     * The ByStore variant and GetStoreAvailabilityData below are distinct routes that share
     * request and response types. Which one is called depends only on the method chosen.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetStoreAvailabilityDataByStore")
    Call<GenericResponse> getStoreAvailabilityByStore(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetStoreAvailabilityData")
    Call<GenericResponse> getStoreAvailability(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetAdvertisement")
    Call<GenericResponse> getAdvertisement(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("ActivePromotions")
    Call<GenericResponse> getPromotions(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetMobileSystemStatus")
    Call<GenericResponse> getMobileSystemStatus(@Body JsonObject json);

    /**
     * deleteNotifications posts to ReadNotification, so the server acts on the notification the
     * way that route defines, whatever the method name says.
     */
    @Headers({"Content-Type:application/json"}) @POST("ReadNotification")
    Call<GenericResponse> deleteNotifications(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetNotifications")
    Call<GenericResponse> getNotifications(@Body JsonObject json);

    /**
     * getSubLists maps to GetDynamicListFamily, not GetDynamicFamily; the two differ by one word
     * in the path.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetDynamicListFamily")
    Call<GenericResponse> getSubLists(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetProductSheetMobile")
    Call<GenericResponse> getProductSheet(@Body JsonObject json);

    /**
     * getValoration sends its body to GetProductBuyInfo.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetProductBuyInfo")
    Call<GenericResponse> getValoration(@Body JsonObject json);

    /**
     * UnregisterGCM and RegisterGCM below form a pair of routes with the same JSON-in,
     * GenericResponse-out shape.
     */
    @Headers({"Content-Type:application/json"}) @POST("UnregisterGCM")
    Call<GenericResponse> unregisterGCM(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("RegisterGCM")
    Call<GenericResponse> registerGCM(@Body JsonObject json);

    // endregion

    // region GAMEPASS

    @Headers({"Content-Type:application/json"}) @POST("FastPassGetToken")
    Call<GenericResponse> gamePassCode(@Body JsonObject json);

    /**
     * gamePassCode above posts to FastPassGetToken, and recoverPin here posts to
     * FastPassRecoverPin.
     */
    @Headers({"Content-Type:application/json"}) @POST("FastPassRecoverPin")
    Call<GenericResponse> recoverPin(@Body JsonObject json);

    /**
     * setPinGamePass maps to FastPassNewUser.
     */
    @Headers({"Content-Type:application/json"}) @POST("FastPassNewUser")
    Call<GenericResponse> setPinGamePass(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("ActivateEsportUser")
    Call<GenericResponse> activateEsportUser(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("BindUser")
    Call<GenericResponse> bindUser(@Body JsonObject json);

    // endregion

    // region RESERVS

    @Headers({"Content-Type:application/json"}) @POST("GetMobileOrderNumber")
    Call<GenericResponse> getMobileOrderNumber(@Body JsonObject json);

    /**
     * moreReservation posts to ConfirmPreorder.
     */
    @Headers({"Content-Type:application/json"}) @POST("ConfirmPreorder")
    Call<GenericResponse> moreReservation(@Body JsonObject json);

    /**
     * cancelClickAndCollect posts to CancelPreorder, while confirmClickAndCollect below posts to
     * ClickAndCollect, so cancel and confirm use differently named routes.
     */
    @Headers({"Content-Type:application/json"}) @POST("CancelPreorder")
    Call<GenericResponse> cancelClickAndCollect(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("ClickAndCollect")
    Call<GenericResponse> confirmClickAndCollect(@Body JsonObject json);

    /**
     * getReservations reads from GetCustomerPreorders.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetCustomerPreorders")
    Call<GenericResponse> getReservations(@Body JsonObject json);

    // endregion

    // region ACCOUNT

    @Headers({"Content-Type:application/json"}) @POST("GetCustomerInfo")
    Call<GenericResponse> gameCardData(@Body JsonObject json);

    /**
     * gameCardData above posts to GetCustomerInfo. This call and CreditsGetMovements below are
     * separate routes with the same signature.
     */
    @Headers({"Content-Type:application/json"}) @POST("CreditsGetBalanceStatus")
    Call<GenericResponse> creditsGetBalanceStatus(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("CreditsGetMovements")
    Call<GenericResponse> creditsGetMovements(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetUserProfile")
    Call<GenericResponse> getUserProfile(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("SaveUserProfile")
    Call<GenericResponse> saveUserProfile(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("SetDefaultDelivery")
    Call<GenericResponse> setDefaultDelivery(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetLocations")
    Call<GenericResponse> getLocations(@Body JsonObject json);

    /**
     * UpdateDeliveryAddress, AddNewDeliveryAddress and DeleteDeliveryAddress are three separate
     * routes that all take a JsonObject body.
     */
    @Headers({"Content-Type:application/json"}) @POST("UpdateDeliveryAddress")
    Call<GenericResponse> updateDeliveryAddress(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("AddNewDeliveryAddress")
    Call<GenericResponse> addNewDeliveryAddress(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("DeleteDeliveryAddress")
    Call<GenericResponse> deleteDeliveryAddress(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("ValidateCustomerCard")
    Call<GenericResponse> validateCustomerCard(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("ValidateCustomerEmail")
    Call<GenericResponse> validateCustomerEmail(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("GetBuyedDigitalProducts")
    Call<GenericResponse> getBuyedDigitalProducts(@Body JsonObject json);

    /**
     * getRentInfo maps to GetProductRentInfo.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetProductRentInfo")
    Call<GenericResponse> getRentInfo(@Body JsonObject json);

    // endregion

    // region PAGOCHEQUE
    @Headers({"Content-Type:application/json"}) @POST("ActivateCreditKey")
    Call<GenericResponse> activateCreditKey(@Body JsonObject json);
    // endregion

    // region BUY

    @Headers({"Content-Type:application/json"}) @POST("BuyProduct")
    Call<GenericResponse> doBuyProduct(@Body JsonObject json);

    /**
     * GetTokenization here and SetTokenization further down are separate routes for reading and
     * writing.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetTokenization")
    Call<GenericResponse> getTokenization(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("BuyReservation")
    Call<GenericResponse> buyReservation(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("CancelReservation")
    Call<GenericResponse> cancelReservation(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("SetTokenization")
    Call<GenericResponse> setTokenization(@Body JsonObject json);

    @Headers({"Content-Type:application/json"}) @POST("PreValidationPayment")
    Call<GenericResponse> preValidationPayment(@Body JsonObject json);

    /**
     * confirmPayment posts to ResponseWalletValidation.
     */
    @Headers({"Content-Type:application/json"}) @POST("ResponseWalletValidation")
    Call<GenericResponse> confirmPayment(@Body JsonObject json);

    /**
     * ensurePayPalJson maps to EnsurePaypalJson; only the Java name differs in capitalisation.
     */
    @Headers({"Content-Type:application/json"}) @POST("EnsurePaypalJson")
    Call<GenericResponse> ensurePayPalJson(@Body JsonObject json);

    // endregion

    /* region WALLET*/

    @Headers({"Content-Type:application/json"}) @POST("SendWalletSmsConfirmation")
    Call<GenericResponse> sendWalletSMSConfirmation(@Body JsonObject json);

    /**
     * activateWalletRequest posts to ActivateWallet, and sendWalletSMSConfirmation above posts to
     * SendWalletSmsConfirmation.
     */
    @Headers({"Content-Type:application/json"}) @POST("ActivateWallet")
    Call<GenericResponse> activateWalletRequest(@Body JsonObject json);

    /*endregion*/

    // region TV
    @Headers({"Content-Type:application/json"}) @POST("GetDigitalPlatforms")
    Call<GenericResponse> getDigitalPlatforms(@Body JsonObject jsonObject);

    /**
     * getDigitalFiles maps to GetActiveDigitalPlatforms, not to a files route.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetActiveDigitalPlatforms")
    Call<GenericResponse> getDigitalFiles(@Body JsonObject jsonObject);

    @Headers({"Content-Type:application/json"}) @POST("SearchDigitalPlatforms")
    Call<GenericResponse> searchDigitalPlatforms(@Body JsonObject jsonObject);

    /**
     * isServiceActive posts to EsportsServiceActive.
     */
    @Headers({"Content-Type:application/json"}) @POST("EsportsServiceActive")
    Call<GenericResponse> isServiceActive(@Body JsonObject jsonObject);

    // endregion

    /* region CALENDAR */
    @Headers({"Content-Type:application/json"}) @POST("GetCalendarData") Call<GenericResponse> getCalendarData(@Body JsonObject jsonObject);
    /**
     * Each calendar declaration sits on one line, but each is still a separate POST route, the
     * same as the multi-line ones above.
     */
    @Headers({"Content-Type:application/json"}) @POST("GetCalendarPlatformData") Call<GenericResponse> getCalendarPlatformData(@Body JsonObject jsonObject);
    /* endregion */

}
