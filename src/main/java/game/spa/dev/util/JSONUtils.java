/*
 * Holds the JSON key names used in request and response bodies, and builds outgoing request bodies
 * with Gson. createBodyJson assembles an envelope with an empty RequestItem, a RequesterInfo
 * describing the app and device, and a RequesterItem with credentials from string resources plus
 * optional user fields from Preferences. cryptedJSONObject turns any JsonObject into its JSON
 * text, encrypts it with an AndroidCryptographyWrapper built from string resources, and returns a
 * new object holding only the ciphertext. The body from createBodyJson is itself a JsonObject, so
 * it can be passed straight to cryptedJSONObject.
 */
package game.spa.dev.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

import game.spa.dev.R;
import game.spa.dev.util.crypto.AndroidCryptographyWrapper;

import org.json.JSONException;

public class JSONUtils {
    /**
     * Key of the credentials object that createBodyJson adds to every body.
     */
    public static final String REQUESTER_ITEM = "RequesterItem";

    /**
     * CODE, TYPE and USER_NAME are keys inside RequesterItem, filled by createBodyJson.
     */
    public static final String CODE = "Code";
    public static final String USER_NAME = "UserName";
    public static final String PASSWORD = "Password";
    public static final String DEVICE_ID = "DeviceID";
    public static final String TYPE = "Type";
    public static final String CHASH = "CHash";
    public static final String DHASH = "DHash";
    public static final String EHASH = "EHash";
    /**
     * JSON keys are case-sensitive, so "platform" here and "Platform" in PLATFORM are different
     * keys.
     */
    public static final String PLATFORM_MIN = "platform";
    /**
     * Private, so it is used only by createBodyJson, and only when a user token is stored.
     */
    private static final String USER_TOKEN = "UserToken";

    /**
     * createBodyJson adds an empty object under this key; the method puts no fields in it.
     */
    public static final String REQUEST_ITEM = "RequestItem";

    public static final String KEYCODE = "KeyCode";
    public static final String RESULT = "Result";
    public static final String IS_RESERVE_ENABLED = "isReserveEnabled";
    /**
     * ID, ID_UPPER and ID_UPPER_FIRST hold "id", "ID" and "Id", three distinct keys that cannot be
     * swapped.
     */
    public static final String ID = "id";
    public static final String DATA = "Data";
    public static final String DICT = "dict";
    public static final String CLIENT = "client";
    public static final String ENVIRONMENT = "environment";
    public static final String KEY = "Key";
    public static final String KEY_JSON = "key";
    public static final String ID_UPPER = "ID";
    public static final String AMOUNT = "amount";
    public static final String INVOICE_NUMBER = "invoiceNumber";
    public static final String SKU = "SKU";
    public static final String CAMPAIGN_ID = "CampaignID";
    public static final String ADDRESS = "Address";
    public static final String COMPLETED = "Completed";
    public static final String PROFILE = "Profile";
    public static final String GENRE = "Genre";
    public static final String GENRES = "Genres";
    public static final String BIRTH_DATE = "BirthDate";
    public static final String FAMILY = "Family";
    public static final String NAME = "Name";
    public static final String FIRST_NAME = "FirstName";
    public static final String SURNAME = "Surname";
    /**
     * Holds "SurName", which differs in case from SURNAME's "Surname", so the two match different
     * fields.
     */
    public static final String SURNAME_EDIT = "SurName";
    public static final String CITY = "City";
    public static final String ID_TOWN = "idTown";
    public static final String NAME_TOWN = "nameTown";
    public static final String TELEPHONE = "Telephone";
    public static final String TOKENIZATION_UID = "TokenizationUID";
    public static final String TOKEN_EXPIRATION_DATE = "TokenExpirationDate";
    public static final String CUSTOMER_NAME = "CustomerName";
    public static final String GIFT_COVER_URL = "GiftCoverUrl";
    public static final String MESSAGE = "Message";
    public static final String MODULE_ID = "ModuleID";
    public static final String COUNTRY = "Country";
    public static final String LOCATION = "Location";
    public static final String GPS_LATITUDE = "GPS_Latitude";
    public static final String GPS_LONGITUDE = "GPS_Longitude";
    public static final String LOCALITY = "Locality";
    public static final String POSTAL_CODE = "PostalCode";
    public static final String SCREENSHOTS = "Screeshots";
    public static final String DESCRIPTION = "Description";
    /**
     * APPVERSION, SO_VERSION, MODEL and SO, together with DEVICE_ID, are the keys createBodyJson
     * writes into RequesterInfo.
     */
    public static final String GCM_ID = "GcmID";
    public static final String MOBILE_NUMBER = "MobileNumber";
    /**
     * Added to RequesterItem only when Preferences holds a non-empty customer number.
     */
    public static final String CUSTOMER_NUMBER = "CustomerNumber";
    public static final String APPVERSION = "AppVersion";
    public static final String SO_VERSION = "SoVersion";
    public static final String MODEL = "Model";
    public static final String SO = "SO";
    public static final String LOCATOR_NUMBER = "LocatorNumber";
    public static final String AVAILABLE_COLOR = "AvailableColor";
    public static final String AVAILABLE_TEXT = "AvailableText";
    public static final String ICON_COLOR = "IconColor";
    public static final String BG_COLOR = "BgColor";
    public static final String CHARACTERISTICS = "Characteristics";
    public static final String CREATE_TIME = "createTime";
    /**
     * ARRAY, INTEGER and STRING are lowercase type words, not capitalised field names like most
     * keys here.
     */
    public static final String ARRAY = "array";
    public static final String INTEGER = "integer";
    public static final String STRING = "string";

    /**
     * RAWPAYPALRESPONSE and RAW_PAYPAL_RESPONSE hold the same string, so either one reads and
     * writes the same field.
     */
    public static final String RAWPAYPALRESPONSE = "RawPaypalResponse";
    public static final String RAW_PAYPAL_RESPONSE = "RawPaypalResponse";
    public static final String POINTS_TO_EUROS = "PointsToEuros";
    public static final String TOKEN = "Token";
    public static final String BARCODE = "BarCode";
    public static final String STORE = "Store";
    public static final String DEFAULT_STORE = "DefaultStore";
    public static final String FAVORITE_STORE = "FavoriteStore";

    /**
     * Each place level has two constants: the _NORMAL one holds the camel-case key, for example
     * "CountryCode", and the plain one holds the upper-case key, for example "COUNTRY_CODE".
     */
    public static final String COUNTRY_CODE_NORMAL = "CountryCode";

    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String PROVINCE = "Province";
    public static final String PROVINCE_CODE_NORMAL = "ProvinceCode";

    public static final String PROVINCE_CODE = "PROVINCE_CODE";
    public static final String CITY_CODE_NORMAL = "CityCode";

    public static final String CITY_CODE = "CITY_CODE";

    public static final String CUSTOMER_CARD = "CustomerCard";
    public static final String VIRTUAL_CARD_ACTIVE = "VirtualCardActive";
    /**
     * The name is spelled as it stands; its value is the only key in the object cryptedJSONObject
     * returns.
     */
    public static final String ECNRYPTED_DATA_VALUE = "EncryptedDataValue";
    public static final String STATUS_NODE = "StatusNode";
    public static final String WALLET = "Wallet";
    public static final String WALLET_ENABLED = "WalletEnabled";
    public static final String PIN = "Pin";
    public static final String CARD_NUMBER = "CardNumber";
    public static final String MODULES = "Modules";
    /**
     * Key of the device and app description that createBodyJson adds to every body.
     */
    public static final String REQUESTER_INFO = "RequesterInfo";
    public static final String ITEMS = "Items";
    public static final String TOTAL = "Total";
    public static final String BIRTH_DATE_EDITABLE = "BirthDateEditable";

    /**
     * MAX_RESULTS and PAGE are lowercase paging keys, while PAGE_INDEX and ELEMENTS_PAGE below are
     * capitalised ones, so each must go with the request that expects it.
     */
    public static final String MAX_RESULTS = "maxResults";
    public static final String PAGE = "page";
    public static final String RESPONSE = "response";
    public static final String RESPONSE_TYPE = "responseType";
    public static final String CP = "cp";

    public static final String STATE = "state";
    public static final String PLATFORM_ID = "PlatformID";
    public static final String GENRE_EDITABLE = "GenreEditable";
    public static final String NAME_EDITABLE = "NameEditable";
    public static final String SURNAME_EDITABLE = "SurnameEditable";
    /**
     * DNI holds the key "NIF", while the key "DNI" is DNI_REAL; pick the constant by the string
     * the JSON uses, not by its name.
     */
    public static final String DNI = "NIF";
    public static final String DNI_REAL = "DNI";
    public static final String DNI_EDITABLE = "DNIEditable";
    public static final String NATIONALITY_EDITABLE = "NationalityEditable";
    public static final String DOCUMENT_TYPE = "DocumentType";
    public static final String DOCUMENT_TYPE_EDITABLE = "DocumentTypeEditable";
    public static final String NATIONALITY_DOCUMENT = "NationalityDocument";
    public static final String NATIONALITY_DOCUMENT_EDITABLE = "NationalityDocumentEditable";
    public static final String PCSN = "PCSN";

    public static final String RECORD_ID = "RecordID";
    public static final String INTENT = "intent";
    public static final String PAYPAL_SDK_VERSION = "paypalSdkVersion";

    public static final String IMAGE_URL = "ImageUrl";
    public static final String CUSTOMER_ID = "CustomerID";
    public static final String MEMBERSHIP_NAME = "membershipName";
    public static final String POINTS = "Points";
    /**
     * Holds the key "Prizes", so it matches fields by that spelling.
     */
    public static final String PRICES = "Prizes";

    public static final String BUY_CONDITIONS = "buyConditions";
    public static final String NICKNAME = "Nickname";
    public static final String NINTENDO_ZONE = "NintendoZone";
    public static final String EMAIL = "Email";
    public static final String TELEPHONE_EDITABLE = "TelephoneEditable";
    public static final String ERROR_MESSAGE = "ErrorMessage";
    public static final String NATIONALITY = "Nationality";
    public static final String NICKNAME_EDITABLE = "NicknameEditable";
    public static final String EMAIL_EDITABLE = "EmailEditable";
    public static final String RELEASE_DATE = "ReleaseDate";
    public static final String PREORDER_ID = "PreorderID";

    public static final String MONEY_TYPE = "MoneyType";
    /**
     * Capitalised paging keys, separate from the lowercase "page" and "maxResults" keys above.
     */
    public static final String PAGE_INDEX = "PageIndex";
    public static final String ELEMENTS_PAGE = "ElementsPerPage";

    public static final String PLATFORM = "Platform";

    public static final String COVER = "Cover";
    public static final String PEGI = "Pegi";
    public static final String COVER_URL = "CoverUrl";
    public static final String HAS_GOODIES_ESD = "HasGoodiesESD";
    public static final String HAS_GOODIES_NEW = "HasGoodiesNew";
    public static final String CALENDAR = "Calendar";
    public static final String IS_SOON = "IsSoon";
    public static final String MONTH_ID = "MonthID";
    public static final String MONTHS = "Months";
    public static final String SEASON_ID = "SeasonID";
    public static final String SEASONS = "Seasons";
    public static final String CENTER = "center";
    public static final String DATE_TEXT = "DateText";

    public static final String PURCHASE_UID = "PurchaseUID";

    public static final String PROVINCES = "provinces";
    public static final String TOWNS = "towns";
    public static final String ID_LIST = "IdList";

    public static final String ID_PROVINCE = "idProvince";
    public static final String NAME_PROVINCE = "nameProvince";

    /**
     * Query and results each come in a capitalised and a lowercase form, and each form matches
     * only the field with that exact case.
     */
    public static final String QUERY = "Query";
    public static final String QUERY_LOWER = "query";
    public static final String RESULTS = "Results";
    public static final String RESULTS_LOWER = "results";

    /**
     * "StoreCode" and "storeCode" are different keys because JSON keys are case-sensitive.
     */
    public static final String STORE_CODE = "StoreCode";
    public static final String STORE_CODE_FIRST_LOWER = "storeCode";

    public static final String ID_UPPER_FIRST = "Id";

    public static final String IS_FAVOURITE = "IsFavourite";

    public static final String URL_COVER = "urlCover";

    public static final String PRODUCTS = "Products";
    public static final String NOTIFICATION_ID = "notificationID";

    public static final String PRODUCT_NAME = "productName";
    public static final String DELIVERY = "Delivery";

    public static final String PRODUCT = "Product";

    /**
     * Reads Preferences and resources on each call, so every body reflects the stored values at
     * that moment; the result is a new object that the caller may change.
     */
    public static JsonObject createBodyJson(Context context) throws JSONException {
        JsonObject body = new JsonObject();

        // A placeholder object, so the key is present even before the caller adds anything.
        body.add(REQUEST_ITEM, new JsonObject());

        JsonObject member_info = new JsonObject();

        Preferences preferences = Preferences.getInstance(context);

        member_info.addProperty(APPVERSION, preferences.getAppVersion());
        // A device id missing from Preferences is still written: Gson's addProperty stores a null
        // String as JSON null instead of leaving the key out.
        member_info.addProperty(DEVICE_ID, preferences.getDeviceId());
        member_info.addProperty(SO, context.getResources().getString(R.string.SO));
        member_info.addProperty(SO_VERSION, preferences.getSoVersion());
        // Manufacturer and model are joined by one space, built from the platform's Build fields
        // and not from Preferences.
        member_info.addProperty(MODEL, Build.MANUFACTURER + " " + Build.MODEL);

        body.add(REQUESTER_INFO, member_info);

        JsonObject member_data = new JsonObject();

        // These three values come from string resources, so they stay the same for the whole
        // build.
        member_data.addProperty(CODE, context.getResources().getString(R.string.CODE));
        member_data.addProperty(TOKEN, context.getResources().getString(R.string.Token));
        member_data.addProperty(TYPE, context.getResources().getString(R.string.Type));

        // Check CustomerNumber
        if(preferences.getCustomerNumber() != null && !preferences.getCustomerNumber().equalsIgnoreCase("")) {
            // An empty customer number is treated like null and the key is left out;
            // equalsIgnoreCase("") is true only for the empty string.
            member_data.addProperty(CUSTOMER_NUMBER, preferences.getCustomerNumber());
        }
        if((preferences.getUsername() != null) && !preferences.getUsername().equalsIgnoreCase("")){
            // The user name and the user token are each added only when present and non-empty, so
            // a body may carry neither, one or both.
            member_data.addProperty(USER_NAME, preferences.getUsername());
        }
        if((preferences.getUserToken() != null) && !preferences.getUserToken().equalsIgnoreCase("")){
            member_data.addProperty(USER_TOKEN, preferences.getUserToken());
        }

        // Added after all optional fields are set; the order of keys in the output follows the
        // order they were added.
        body.add(REQUESTER_ITEM, member_data);

        return body;
    }


    /**
     * Wraps any JsonObject, not only bodies from createBodyJson; the input object is left
     * unchanged.
     */
    public static JsonObject cryptedJSONObject(Context context,
                                               AndroidCryptographyWrapper encryptionTool,
                                               JsonObject object) {
        // A new wrapper is built on every call from three string resources, so the key material
        // comes from the build's resources.
        AndroidCryptographyWrapper encryptionTool2 = new AndroidCryptographyWrapper(context.getResources().getString(R.string.string_a),
                context.getResources().getString(R.string.string_b), context.getResources().getString(R.string.message_a));

        String encryptedObject;
        // Gson's toString gives compact JSON text, and that text is what gets encrypted.
        encryptedObject = encryptionTool2.encrypt(object.toString());


        JsonObject jsonObject = new JsonObject();
        // The returned object has this one property and nothing else, so the plain fields travel
        // only inside the ciphertext.
        jsonObject.addProperty(ECNRYPTED_DATA_VALUE, encryptedObject);

        return jsonObject;
    }

}
