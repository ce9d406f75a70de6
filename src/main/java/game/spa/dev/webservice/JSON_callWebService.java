/*
 * Builds the requests sent to a remote JSON web service and turns each reply into a response
 * object. Each public call wraps three parts into one JSON envelope: a RequesterItem from
 * Put_Requester, a RequesterInfo from Put_Requester_Info, and a call-specific RequestItem. It
 * encrypts the envelope's text with CryptoAES.ServiceEncrypt and posts it through Conectar as the
 * EncryptedDataValue of a small body, to the base url plus an operation suffix. Conectar returns
 * the string under the reply's d key; the caller decrypts it with CryptoAES.ServiceDecrypt, reads
 * StatusNode into an Estado_Conexion_Simple and copies the remaining keys into the matching
 * response type. Failures while decoding end in a null response, or false for the two boolean
 * calls, rather than a thrown exception. The only shared state is the log tag and the timeout.
 */
package game.spa.dev.webservice;

import android.util.Log;

import game.spa.dev.crypto.CryptoAES;
import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;
import game.spa.dev.parcelable_objects.ElementoSubFamiliaParcelable;
import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.Notifications.NotificationParcelable;
import game.spa.dev.parcelable_objects.PreorderParcelable;
import game.spa.dev.parcelable_objects.Product.Advertisment;
import game.spa.dev.parcelable_objects.Product.ProductCharacteristics;
import game.spa.dev.parcelable_objects.Product.ProductMinimalInfoNode;
import game.spa.dev.parcelable_objects.Product.ProductRatingData;
import game.spa.dev.parcelable_objects.Product.ProductSheet;
import game.spa.dev.parcelable_objects.Product.ProductSheetRelated;
import game.spa.dev.parcelable_objects.Product.ScreenShotData;
import game.spa.dev.parcelable_objects.Product.VideoData;
import game.spa.dev.parcelable_objects.PromocionParcelable;
import game.spa.dev.parcelable_objects.TiendaParcelable;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_BindUser_Response;
import game.spa.dev.webservice.Responses.JSON_CancelPreorder_Response;
import game.spa.dev.webservice.Responses.JSON_ConfirmPreorder_Response;
import game.spa.dev.webservice.Responses.JSON_FamilyList_Response;
import game.spa.dev.webservice.Responses.JSON_GAMEPassChangePin_Response;
import game.spa.dev.webservice.Responses.JSON_GAMEPassGetStatus_Response;
import game.spa.dev.webservice.Responses.JSON_GAMEPassGetToken_Response;
import game.spa.dev.webservice.Responses.JSON_GAMEPassNewUser_Response;
import game.spa.dev.webservice.Responses.JSON_GetAdvertismentList_Response;
import game.spa.dev.webservice.Responses.JSON_GetCustomerInfo_Response;
import game.spa.dev.webservice.Responses.JSON_GetCustomerPreorders_Response;
import game.spa.dev.webservice.Responses.JSON_GetNotifications_Response;
import game.spa.dev.webservice.Responses.JSON_GetProductBuyInfo_Response;
import game.spa.dev.webservice.Responses.JSON_GetProductRentInfo_Response;
import game.spa.dev.webservice.Responses.JSON_GetStores_Response;
import game.spa.dev.webservice.Responses.JSON_Login_Response;
import game.spa.dev.webservice.Responses.JSON_ProductMinimalInfoList_Response;
import game.spa.dev.webservice.Responses.JSON_ProductSheet_Response;
import game.spa.dev.webservice.Responses.JSON_PromotionList_Response;
import game.spa.dev.webservice.Responses.JSON_ReadNotification_Response;
import game.spa.dev.webservice.Responses.JSON_RegisterGCM_Response;
import game.spa.dev.webservice.Responses.JSON_SubFamilyList_Response;
import game.spa.dev.webservice.Responses.JSON_VerificarMail_Response;
import game.spa.dev.webservice.Responses.JSON_VerificarTarjeta_Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// Clase que genera las peticiones al Web Service y devuelve los datos
public final class JSON_callWebService {

    /**
     * Tag used by most Log calls in this class; Conectar writes its own status and body lines
     * under the tag JSON instead.
     */
    private static String TAG = "WebServices";
    /**
     * Milliseconds, used by Conectar for both the connect timeout and the socket read timeout.
     * Each wait is capped at 20 seconds separately, so one slow call can take longer than 20
     * seconds in total before it fails.
     */
    private static int timeout = 20000;

    /**
     * Only static helpers live here; the private constructor throws AssertionError, so even a
     * reflective instantiation fails.
     */
    private JSON_callWebService() {
        throw new AssertionError();
    }



    /**
     * Copies the caller identity fields of requester into a new JSONObject under the key names the
     * service expects. On JSONException it returns null. Callers then put that null under
     * RequesterItem, and org.json's put with a null value removes the key, so the request goes out
     * without a RequesterItem node instead of failing.
     */
    private static JSONObject Put_Requester(JSON_Requester requester) {

        // Crear un nuevo objeto JSON
        JSONObject json_requester = new JSONObject();

        // Almaceno el objeto JSON en el objeto formateado
        try {

            // The same null rule applies per field: a getter that returns null makes put drop that
            // key rather than send a JSON null, so an unset token leaves Token out of the node
            // entirely.
            json_requester.put("Code", requester.getCode());
            json_requester.put("Type", requester.getType());
            json_requester.put("Token", requester.getToken());
            json_requester.put("CustomerNumber", requester.getCustomerNumber());
            json_requester.put("UserName", requester.getUserName());

        } catch (JSONException e) {
            e.printStackTrace();
            json_requester = null;
        }

        return json_requester;
    }



    /**
     * Describes the calling app build and device under RequesterInfo. It follows the same
     * null-on-failure rule as Put_Requester, so a failure here silently omits RequesterInfo from
     * the envelope.
     */
    private static JSONObject Put_Requester_Info(JSON_Requester_Info requester_info) {

        // Crear un nuevo objeto JSON
        JSONObject json_requester = new JSONObject();

        // Almaceno el objeto JSON en el objeto formateado
        try {

            // Key names are matched by exact case, so SO and SoVersion must keep their differing
            // capitalisation.
            json_requester.put("AppVersion", requester_info.getAppVersion());
            json_requester.put("SO", requester_info.getSO());
            json_requester.put("SoVersion", requester_info.getSoVersion());
            json_requester.put("DeviceID", requester_info.getDeviceID());

        } catch (JSONException e) {
            e.printStackTrace();
            json_requester = null;
        }

        return json_requester;
    }



    // Método común para enviar una petición al Web Service pasado por parámetro y con el JSON pasado por parámetro
    public static String Conectar(String urlstr, String value) {

        // Posts value as the JSON body to urlstr. It returns the string found under key d of a 200
        // reply, or null on any other status, on a reply that isn't a JSON object with that key,
        // or on any I/O or protocol failure. A fresh DefaultHttpClient is created per call and its
        // connection manager is shut down in finally, so no connection is reused between calls.
        StringBuilder builder = null;
        String json_response = null;
        HttpClient client = null;

        try {

            builder = new StringBuilder();

            client = new DefaultHttpClient();
            // Both limits come from the shared timeout field: the first bounds opening the
            // connection, the second bounds each wait for response data.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
            HttpConnectionParams.setSoTimeout(client.getParams(), timeout);

            HttpPost httpPost = new HttpPost(urlstr);

            // StringEntity's constructor is what can throw UnsupportedEncodingException, handled
            // by the first catch below; the body is value unchanged.
            StringEntity se = new StringEntity(value);

            httpPost.setEntity(se);
            // Both headers declare application/json, for the request body and for the reply the
            // code expects to parse.
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse response = null;
            response = client.execute(httpPost);

            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Every status code is logged here, before the switch decides anything.
            Log.e("JSON", "statusCode: " + statusCode + " statusLine - " + statusLine);

            // Only 200 yields a result. 404, 500 and every other code leave json_response null, so
            // callers get the same null as for a network failure and cannot tell these cases
            // apart.
            switch (statusCode) {

                case 200:
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    // readLine strips line terminators, so a reply spread over several lines is
                    // joined into one string before parsing; JSON does not need whitespace between
                    // tokens.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    Log.e("JSON", builder.toString());

                    // The reply must be an object carrying a d key. getString coerces a non-string
                    // d to its text. A missing d or a body that isn't an object throws
                    // JSONException, which is logged and leaves json_response null.
                    JSONTokener jsonTokener = new JSONTokener(builder.toString());
                    JSONObject jsonObject = null;
                    try {

                        // Obtengo el NODO d el JSON
                        jsonObject = new JSONObject(jsonTokener);
                        json_response = jsonObject.getString("d");

                    } catch (JSONException e) {
                        Log.w(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                    break;

                // 404 and 500 do nothing here, so they are logged once by the line above, while
                // other non-200 codes are logged again by the default branch.
                case 404:
                    break;
                case 500:
                    break;

                default:

                    Log.e("JSON", "statusCode: " + statusCode + " statusLine - " + statusLine);

                    break;
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        } catch (ClientProtocolException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            // client stays null only if creating it threw; otherwise shutdown releases whatever
            // connections this call's client opened, on success and on failure alike.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }

        }


        // Null means no usable reply for any of the reasons above; each caller decides whether
        // null becomes a null response or false.
        return json_response;

    }



    // El contenido del JSON no se registra: incluye credenciales y tokens
    private static void LogJSONRequest(String metodo, JSONObject json) {

        // Writes a banner around metodo at warn level. Callers pass the full endpoint url as
        // metodo, so the log shows which operation was about to be called.
        Log.w(TAG, "----------------------------------------------");
        Log.w(TAG, "-------            " + metodo + "             ------");
        Log.w(TAG, "----------------------------------------------");

        Log.w(TAG, "----------------------------------------------");

    }



    // El contenido del JSON no se registra: incluye credenciales y tokens
    private static void LogJSONResponse(String metodo, JSONObject json) {

        // Same banner without the closing pair of separators. Callers invoke it only after the
        // decrypted reply parsed as a JSON object, so its presence in the log marks a reply that
        // got past decryption.
        Log.w(TAG, "----------------------------------------------");
        Log.w(TAG, "-------            " + metodo + "             ------");

        Log.w(TAG, "----------------------------------------------");

    }



    //////////////////////////////////////////////////////////////////////////
    ///////////////////    METODOS PARA LLAMADAS AL WEB SERVICE    ///////////
    //////////////////////////////////////////////////////////////////////////


    //
    // Metodo de Login
    public static JSON_Login_Response Login(

                                        JSON_Requester requester,
                                        JSON_Requester_Info requester_info,
                                        String url,
                                        String email,
                                        String pass

                                           ){

        // Sends the email and a password transformed by CryptoAES.Cinco20 to the Login operation.
        // It returns a JSON_Login_Response with the status plus Result, Profile, UserName, Token
        // and CustomerNumber. It returns null when the call fails or when any of those five keys,
        // or StatusNode's Code or Message, is missing, because getString throws on an absent key.
        JSON_Login_Response respuesta;

        // The operation name is appended directly to the base url: a base of X gives X/Login. A
        // url that already ends with a slash would therefore yield a double slash.
        String l_url = url + "/Login";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("Email", email);
            // Only the transformed value goes into the request; pass itself is never placed in the
            // JSON.
            json_request.put("Password", CryptoAES.Cinco20(pass));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // RequestItem carries this operation's own fields, while RequesterItem and RequesterInfo
        // have the same shape in every call. The whole envelope, not each part, is encrypted
        // below.
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        // The ciphertext is placed between single quotes after an unquoted key, so ciphertext ABC
        // becomes the body {EncryptedDataValue: 'ABC'}.
        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        // If Conectar returns null, any exception raised while decrypting or parsing that value is
        // caught below, and the method returns null.
        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            // Decryption is done before any parsing; a reply that doesn't decrypt to JSON text
            // fails at the next line and ends in the catch.
            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Arguments are positional and all strings, so their order must match
            // JSON_Login_Response's constructor; a swapped pair would compile and silently land in
            // the wrong fields.
            respuesta = new JSON_Login_Response(

                    conexion,
                    json_dectypt.getString("Result").toString(),
                    json_dectypt.getString("Profile").toString(),
                    json_dectypt.getString("UserName").toString(),
                    json_dectypt.getString("Token").toString(),
                    json_dectypt.getString("CustomerNumber").toString());


        } catch (Exception e) {

            // Every failure after the request is sent ends here, whether from a missing key, a
            // failed connection or an undecryptable reply; the caller only sees null.
            Log.e(TAG, "Error Login ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo de Validacion de EMAIL
    public static JSON_VerificarMail_Response ValidarEmail(

            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String url,
            String email,
            String carddata

    ){

        // Sends an email paired with card data to ValidateCustomerEmail and returns the status
        // with Profile, or null on any failure. Unlike Login, no field is transformed before being
        // put in the request.
        JSON_VerificarMail_Response respuesta;

        String l_url = url + "/ValidateCustomerEmail";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("Email", email);
            // carddata is sent unchanged under CustomerCard, the same key the bind and recovery
            // calls use for the card.
            json_request.put("CustomerCard", carddata);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);

        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Profile is the only body key read besides StatusNode; any other keys in the reply
            // are ignored, but a reply without Profile gives null.
            respuesta = new JSON_VerificarMail_Response(

                    conexion,
                    json_dectypt.getString("Profile").toString());


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo BindUser
    public static JSON_BindUser_Response BindUser(

            JSON_Requester requester,
            String url,
            JSON_Requester_Info requester_info,
            String dni,
            String card,
            String email,
            String pass

    ){

        // Links an account by sending NIF, card, email and the Cinco20-transformed password to
        // BindUser. It returns the status with Result, or null on failure. Here url is the second
        // parameter, not the third as in Login, so callers must follow this signature's order.
        JSON_BindUser_Response respuesta;

        String l_url = url + "/BindUser";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("NIF", dni);
            json_request.put("CustomerCard", card);
            json_request.put("Email", email);
            // The password gets the same Cinco20 transformation as in Login, so both operations
            // receive the same form of it.
            json_request.put("Password", CryptoAES.Cinco20(pass));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // A reply missing Result fails the whole call and gives null, even though StatusNode
            // was already read successfully.
            respuesta = new JSON_BindUser_Response(
                    conexion,
                    json_dectypt.getString("Result").toString());


        } catch (Exception e) {

            Log.e(TAG, "Error al linkar usuario");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para recuperar la cuenta
    public static boolean RecoverAccount(

            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String url,
            String customer_number
    ){

        // Sends a customer card number to RecoverAccount and reduces the reply to a boolean. The
        // result is true only when the status code is "0". Any other code, a failed connection or
        // an unparsable reply all give false, so callers cannot tell a refused request from a
        // network error.
        boolean respuesta;

        String l_url = url + "/RecoverAccount";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            // The customer_number argument is sent under the CustomerCard key.
            json_request.put("CustomerCard", customer_number);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // The comparison is on text and must match exactly: "0" counts as success, while "00",
            // "-2" or any other value count as failure.
            if (conexion.getStatusCode().equals("0")){

                respuesta = true;

            } else {

                respuesta = false;

            }

        } catch (Exception e) {

            // An exception maps to false, the same result as a non-zero status.
            Log.e(TAG, "Error al linkar usuario");
            respuesta = false;

        }


        return respuesta;
    }



    //
    // Metodo para el Recover Password
    public static boolean RecoverPassword(

            JSON_Requester requester,
            String url,
            JSON_Requester_Info requester_info,
            String card,
            String email
    ){

        // Sends email and card to RecoverPassword and returns true only when the status code is
        // "0", otherwise false. It takes url second like BindUser and merges failures into false
        // in the same way as RecoverAccount.
        boolean respuesta;

        String l_url = url + "/RecoverPassword";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("Email", email);
            json_request.put("CustomerCard", card);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Only the status decides the result; the reply body carries nothing else this method
            // reads.
            if (conexion.getStatusCode().equals("0")){

                respuesta = true;

            } else {

                respuesta = false;

            }


        } catch (Exception e) {

            Log.e(TAG, "Error al linkar usuario");
            respuesta = false;

        }


        return respuesta;
    }



    //
    // Metodo de Validacion de Tarjeta
    public static JSON_VerificarTarjeta_Response ValidarTarjeta(

            JSON_Requester requester,
            String url,
            JSON_Requester_Info requester_info,
            String cardnumber

                                                         ){

        // Checks a card number against ValidateCustomerCard and returns the status with CHash,
        // DHash, EHash, State and StateMsg, or null. It is the only method here that tests
        // Conectar's result for null first, so a failed connection writes its own distinct log
        // line before returning null.
        JSON_VerificarTarjeta_Response respuesta;

        String l_url = url + "/ValidateCustomerCard";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("CardNumber", cardnumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            // Per Conectar, null here covers network errors, a non-200 status and a reply without
            // the d key.
            if (cryped_response != null){

                String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

                JSONObject json_dectypt = new JSONObject(decryped_response);


                LogJSONResponse(l_url, json_dectypt);


                // Extraigo el StatusNode del JSON
                JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


                // Cargo la estdo del webService
                Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                        json_StatusNode.getString("Code").toString(),
                        json_StatusNode.getString("Message").toString());


                // All five body keys must be present. A reply rejecting the card that omits the
                // hash keys still ends as null, not as a response carrying the rejection status.
                respuesta = new JSON_VerificarTarjeta_Response(

                        conexion,
                        json_dectypt.getString("CHash").toString(),
                        json_dectypt.getString("DHash").toString(),
                        json_dectypt.getString("EHash").toString(),
                        json_dectypt.getString("State").toString(),
                        json_dectypt.getString("StateMsg").toString()
                                                             );


            } else {

                Log.e(TAG, "Error al Validar tarjeta respuesta NULL");
                respuesta = null;

            }


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo de Register GCM
    public static JSON_RegisterGCM_Response Register_GCM(

            JSON_Requester requester,
            String url,
            JSON_Requester_Info requester_info,
            String deviceToken,
            String membershipName,
            String customerNumber

    ){


        // Registers a push device token with RegisterGCM for a membership name and customer
        // number, and returns the status with Completed, or null.
        JSON_RegisterGCM_Response respuesta;

        String l_url = url + "/RegisterGCM";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            // Keys are case-sensitive: the token goes out as GcmID, and membershipName keeps its
            // lower-case first letter. The customer number is also sent here in RequestItem,
            // separately from the RequesterItem.
            json_request.put("GcmID", deviceToken);
            json_request.put("membershipName", membershipName);
            json_request.put("CustomerNumber", customerNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Completed is kept as text and not checked here; the caller must inspect its value
            // together with the status.
            respuesta = new JSON_RegisterGCM_Response(

                    conexion,
                    json_dectypt.getString("Completed").toString());


        } catch (Exception e) {

            Log.e(TAG, "Error Register_GCM ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo de UnRegister GCM
    public static JSON_RegisterGCM_Response Unregister_GCM(

            JSON_Requester requester,
            String url,
            JSON_Requester_Info requester_info,
            String deviceToken,
            String membershipName,
            String customerNumber

    ){


        // Does the same as Register_GCM but for UnregisterGCM, with the same three request keys.
        // It reuses JSON_RegisterGCM_Response for the reply, so callers read both calls the same
        // way.
        JSON_RegisterGCM_Response respuesta;

        String l_url = url + "/UnregisterGCM";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("GcmID", deviceToken);
            json_request.put("membershipName", membershipName);
            json_request.put("CustomerNumber", customerNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            respuesta = new JSON_RegisterGCM_Response(

                    conexion,
                    json_dectypt.getString("Completed").toString());


        } catch (Exception e) {

            // The log text is the same as in Register_GCM, so the log line alone doesn't show
            // which of the two calls failed.
            Log.e(TAG, "Error Register_GCM ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo de Pedir Familias
    public static JSON_FamilyList_Response Familias(

            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String url

                                                  ) {

        // Fetches the family list from GetDynamicFamily and returns it with the status, or null.
        // The request carries no call-specific fields.
        JSON_FamilyList_Response respuesta;

        String l_url = url + "/GetDynamicFamily";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        // The empty object is still put under RequestItem, so the envelope has the same three keys
        // as every other call.
        JSONObject json_request = new JSONObject();

        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            // Creo un Json con la respuesta formateada
            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());

            // Extraigo los Items de familia del No de Productos
            JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

            // Items is re-parsed from its text, so it may arrive as a nested array or as a string
            // holding one. Unlike most list calls here, items are read without their own try, so a
            // single item missing FamilyCode, Title or SrcImgIcon fails the whole call and returns
            // null.
            ArrayList<ElementoFamiliaParcelable> elementos = new ArrayList<ElementoFamiliaParcelable>();
            for (int i = 0; i < json_Items.length(); i++){

                // Each element is turned back into text and parsed as an object; an element that
                // isn't an object also throws and aborts the call.
                JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());

                ElementoFamiliaParcelable elemento = new ElementoFamiliaParcelable();
                elemento.setFamilyCode(json_elemento.getString("FamilyCode"));
                elemento.setTitle(json_elemento.getString("Title"));
                elemento.setSrcImgIcon(json_elemento.getString("SrcImgIcon"));

                elementos.add(elemento);
            }


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // StatusNode's Code and Message are read only after the items, so a reply whose items
            // parse but whose StatusNode lacks Code still ends as null.
            respuesta = new JSON_FamilyList_Response(conexion, elementos);


        } catch (Exception e) {

            Log.e(TAG, "Error al Familias ");
            respuesta = null;

        }

        return respuesta;

    }



    // Metodo de SubFamilias
    public static JSON_SubFamilyList_Response SubFamilias(

            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String url,
            String familia

                                                         ) {

        // Lists the sub-families of one family through GetDynamicListFamily and returns the status
        // and items, or null. Every request carries the fixed Platform value Android alongside the
        // family code.
        JSON_SubFamilyList_Response respuesta;

        String l_url = url + "/GetDynamicListFamily";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {

            json_request.put("Family", familia);
            json_request.put("Platform", "Android");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            // Creo un Json con la respuesta formateada
            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());

            // Extraigo los Items de familia del No de Productos
            JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

            ArrayList<ElementoSubFamiliaParcelable> elementos = new ArrayList<ElementoSubFamiliaParcelable>();
            for (int i = 0; i < json_Items.length(); i++){

                JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());

                // Each Id and Description is logged at info level with the label as tag. These
                // getString calls throw on a missing key, so an incomplete item fails the whole
                // call before anything of it is added.
                Log.i("Id = ", json_elemento.getString("Id"));
                Log.i("Description = ", json_elemento.getString("Description"));


                ElementoSubFamiliaParcelable elemento = new ElementoSubFamiliaParcelable();
                // The reply's Id is stored through setidSubList.
                elemento.setidSubList(json_elemento.getString("Id"));
                elemento.setDescription(json_elemento.getString("Description"));

                elementos.add(elemento);
            }


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            respuesta = new JSON_SubFamilyList_Response(conexion, elementos);


        } catch (Exception e) {

            Log.e(TAG, "Error al Familias ");
            respuesta = null;

        }

        return respuesta;

    }



    //
    // Metodo de Productos Filtrados
    public static JSON_ProductMinimalInfoList_Response ProductMinimalInfoList(

            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String url,
            String id_familia_preferida

    ) {

        // Fetches a product list for one list id through GetDynamicProductListFamily and returns
        // the status with the products that parsed, or null.
        JSON_ProductMinimalInfoList_Response respuesta;

        String l_url = url + "/GetDynamicProductListFamily";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {

            // The id_familia_preferida argument is sent under IdList.
            json_request.put("IdList", id_familia_preferida);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            // Creo un Json con la respuesta formateada
            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Extraigo los Items de familia del No de Productos
            JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

            ArrayList<ProductMinimalInfoNode> elementos = new ArrayList<ProductMinimalInfoNode>();

            for (int i = 0; i < json_Items.length(); i++){

                // The element-to-object parse sits outside the inner try, so an element that isn't
                // an object still aborts the whole call rather than being skipped.
                JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());


                // Each product is read in its own try, so a product missing any of the twelve keys
                // is skipped instead of failing the call. For example, five items where one lacks
                // Pegi give a list of four, and the list ends empty if every item fails.
                try {

                    ProductMinimalInfoNode product = new ProductMinimalInfoNode();
                    product.setSKU(json_elemento.getString("SKU"));
                    product.setTitle(json_elemento.getString("Title"));
                    product.setUrlCover(json_elemento.getString("UrlCover"));
                    product.setNewPrice(json_elemento.getString("NewPrice"));
                    product.setSoldPrice(json_elemento.getString("SoldPrice"));
                    product.setReleaseDate(json_elemento.getString("ReleaseDate"));
                    product.setPoints(json_elemento.getString("Points"));
                    product.setFamily(json_elemento.getString("Family"));
                    product.setEnabled(json_elemento.getString("Enabled"));
                    product.setExclusiveEdition(json_elemento.getString("ExclusiveEdition"));
                    product.setRating(json_elemento.getString("Rating"));
                    product.setPegi(json_elemento.getString("Pegi"));

                    elementos.add(product);


                } catch (Exception e) {

                    // continue just moves on to the next index; a skipped item leaves no
                    // placeholder, so list positions no longer match positions in Items.
                    continue;
                }
            }


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // The response is built even if the list is empty, so callers must allow for an empty
            // list as well as null.
            respuesta = new JSON_ProductMinimalInfoList_Response(conexion, elementos);


        } catch (Exception e) {

            Log.e(TAG, "Error al Familias ");
            respuesta = null;

        }

        return respuesta;


    }



    //
    // Metodo para obtener la ficha de producto
    public static JSON_ProductSheet_Response GetProductSheet(

            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String url,
            String sku

    ) {

        // Fetches one product sheet by SKU from GetProductSheetMobile. It returns the status with
        // a ProductSheet, or null if the reply, StatusNode or the Product node can't be read.
        // Failures inside the Product node are absorbed, so the sheet may come back only partly
        // filled.
        JSON_ProductSheet_Response respuesta;

        String l_url = url + "/GetProductSheetMobile";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {

            // The SKU is the only request field; the same key name is read back into the sheet
            // below.
            json_request.put("SKU", sku);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            // Creo un Json con la respuesta formateada
            JSONObject json_dectypt = new JSONObject(decryped_response);


            LogJSONResponse(l_url, json_dectypt);


            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Extraigo el nodo del Producto
            JSONObject json_ProductNode = new JSONObject(json_dectypt.getString("Product").toString());

            // The sheet is created before any field is read, so a partly filled object can still
            // be returned when the guarded block below stops early.
            ProductSheet product = new ProductSheet();

            ///////////////////////////////////////////////////////////////////
            ///////////////////////////////////////////////////////////////////
            try {

                // Each diagnostic log block has its own empty catch: a missing key just ends that
                // block's logging and has no effect on the sheet or the result.
                Log.w(TAG,"Enabled" + json_ProductNode.getString("Enabled"));
                Log.w(TAG,"TextoPrim" + json_ProductNode.getString("TextoPrim"));
                Log.w(TAG,"TextoSecun" + json_ProductNode.getString("TextoSecun"));
                Log.w(TAG,"SKU" + json_ProductNode.getString("SKU"));
                Log.w(TAG,"PegiInfo" + json_ProductNode.getString("PegiInfo"));
                Log.w(TAG,"ExclusiveEdition" + json_ProductNode.getString("ExclusiveEdition"));
                Log.w(TAG,"Enabled" + json_ProductNode.getString("Enabled"));

            } catch (Exception e) {}
            try {

                Log.w(TAG,"Title" + json_ProductNode.getString("Title"));
                Log.w(TAG,"UrlCover" + json_ProductNode.getString("UrlCover"));
                Log.w(TAG,"ReleaseDate" + json_ProductNode.getString("ReleaseDate"));
                Log.w(TAG,"Points" + json_ProductNode.getString("Points"));

            } catch (Exception e) {}
            try {

                Log.w(TAG,"Family" + json_ProductNode.getString("Family"));
                Log.w(TAG,"Enabled" + json_ProductNode.getString("Enabled"));
                Log.w(TAG,"Rating" + json_ProductNode.getString("Rating"));
                Log.w(TAG,"Pegi" + json_ProductNode.getString("Pegi"));
                Log.w(TAG,"Stars" + json_ProductNode.getString("Stars"));

            } catch (Exception e) {}
            try {

                Log.w(TAG,"TextoPrim" + json_ProductNode.getString("TextoPrim"));
                Log.w(TAG,"TextoSecun" + json_ProductNode.getString("TextoSecun"));
                Log.w(TAG,"PegiInfo" + json_ProductNode.getString("PegiInfo"));

            } catch (Exception e) {}
            ///////////////////////////////////////////////////////////////////
            ///////////////////////////////////////////////////////////////////

            try {

                // One guarded block fills every scalar field, then the five lists in this order:
                // Characteristics, Relateds, Video, ScreenShots, ProductRating. The first missing
                // scalar key or unparsable list array ends the block, so everything after it stays
                // unset. For example, a sheet without ListPrice gets no lists at all, while one
                // without a Video array still has its characteristics and relateds.
                product.setEnabled(json_ProductNode.getString("Enabled"));
                product.setTextoPrim(json_ProductNode.getString("TextoPrim"));
                product.setTextoSecun(json_ProductNode.getString("TextoSecun"));
                product.setSKU(json_ProductNode.getString("SKU"));
                product.setPegiInfo(json_ProductNode.getString("PegiInfo"));
                product.setExclusiveEdition(json_ProductNode.getString("ExclusiveEdition"));
                product.setEnabled(json_ProductNode.getString("Enabled"));
                product.setTitle(json_ProductNode.getString("Title"));
                product.setUrlCover(json_ProductNode.getString("UrlCover"));
                product.setReleaseDate(json_ProductNode.getString("ReleaseDate"));
                product.setFamily(json_ProductNode.getString("Family"));
                product.setEnabled(json_ProductNode.getString("Enabled"));
                product.setRating(json_ProductNode.getString("Rating"));
                product.setPegi(json_ProductNode.getString("Pegi"));
                product.setStars(json_ProductNode.getString("Stars"));
                product.setTextoPrim(json_ProductNode.getString("TextoPrim"));
                product.setTextoSecun(json_ProductNode.getString("TextoSecun"));
                product.setPegiInfo(json_ProductNode.getString("PegiInfo"));
                product.setComments(json_ProductNode.getString("Comments"));
                product.setScore(json_ProductNode.getString("Score"));
                product.setPreSale(json_ProductNode.getString("PreSale"));
                product.setDigitalPlatform(json_ProductNode.getString("DigitalPlatform"));
                product.setVotes(json_ProductNode.getString("Votes"));
                product.setListPrice(json_ProductNode.getString("ListPrice"));


                // Extraigo los datos de Caracteristicas
                JSONArray json_CharacteristicsItems = new JSONArray(json_ProductNode.getString("Characteristics"));

                ArrayList<ProductCharacteristics> characteristics = new ArrayList<ProductCharacteristics>();
                // Within each list, items are read in their own try, so a bad item is skipped and
                // the rest are kept, as in ProductMinimalInfoList.
                for (int pos_Chars = 0; pos_Chars < json_CharacteristicsItems.length(); pos_Chars++){

                    // The element-to-object parse is outside the item try, so a non-object element
                    // ends the whole guarded block instead of being skipped, which also leaves the
                    // later lists unset.
                    JSONObject json_chars = new JSONObject(json_CharacteristicsItems.get(pos_Chars).toString());


                    try {

                        ProductCharacteristics chars = new ProductCharacteristics();
                        chars.setName(json_chars.getString("Name"));
                        chars.setKey(json_chars.getString("Key"));
                        chars.setValue(json_chars.getString("Value"));

                        characteristics.add(chars);

                    } catch (Exception e) {

                        continue;
                    }
                }


                // Each list is stored on the sheet as soon as it is built, so earlier lists
                // survive a failure in a later one.
                product.setCharacteristics(characteristics);


                // Extraigo los datos de Relacionados
                JSONArray json_RelatedsItems = new JSONArray(json_ProductNode.getString("Relateds"));

                ArrayList<ProductSheetRelated> relateds = new ArrayList<ProductSheetRelated>();
                for (int pos_Relateds = 0; pos_Relateds < json_RelatedsItems.length(); pos_Relateds++){

                    JSONObject json_related = new JSONObject(json_RelatedsItems.get(pos_Relateds).toString());


                    try {

                        // A related entry needs all fourteen keys, including IsService and
                        // RelationType, or it is dropped.
                        ProductSheetRelated related = new ProductSheetRelated();
                        related.setType(json_related.getString("Type"));
                        related.setIsService(json_related.getString("IsService"));
                        related.setSKU(json_related.getString("SKU"));
                        related.setImageUrl(json_related.getString("ImageUrl"));
                        related.setNavigation(json_related.getString("Navigation"));
                        related.setName(json_related.getString("Name"));
                        related.setRating(json_related.getString("Rating"));
                        related.setRootProductType(json_related.getString("RootProductType"));
                        related.setGenre(json_related.getString("Genre"));
                        related.setFamily(json_related.getString("Family"));
                        related.setRelationType(json_related.getString("RelationType"));
                        related.setPegi(json_related.getString("Pegi"));
                        related.setFamilyName(json_related.getString("FamilyName"));
                        related.setSellPrice(json_related.getString("SellPrice"));

                        relateds.add(related);

                    } catch (Exception e) {

                        continue;
                    }
                }

                product.setRelateds(relateds);


                // Extraigo los datos de Videos
                JSONArray json_VideoItems = new JSONArray(json_ProductNode.getString("Video"));

                // The array is read from the singular key Video. Each entry needs all eight
                // fields, from UrlImageRender to Size, to be kept.
                ArrayList<VideoData> videos = new ArrayList<VideoData>();
                for (int pos_Videos = 0; pos_Videos < json_VideoItems.length(); pos_Videos++){

                    JSONObject json_video = new JSONObject(json_VideoItems.get(pos_Videos).toString());


                    try {

                        VideoData video = new VideoData();
                        video.setUrlImageRender(json_video.getString("UrlImageRender"));
                        video.setUrlImageCover(json_video.getString("UrlImageCover"));
                        video.setSKU(json_video.getString("SKU"));
                        video.setId(json_video.getString("Id"));
                        video.setIsYoutube(json_video.getString("IsYoutube"));
                        video.setUrlImageVideo(json_video.getString("UrlImageVideo"));
                        video.setUrlVideo(json_video.getString("UrlVideo"));
                        video.setSize(json_video.getString("Size"));

                        videos.add(video);

                    } catch (Exception e) {

                        continue;
                    }
                }

                product.setVideo(videos);


                // Extraigo los datos de ScreenShots
                JSONArray json_ScreenShotsItems = new JSONArray(json_ProductNode.getString("ScreenShots"));

                ArrayList<ScreenShotData> screenshots = new ArrayList<ScreenShotData>();
                for (int pos_ScreenShots = 0; pos_ScreenShots < json_ScreenShotsItems.length(); pos_ScreenShots++){

                    JSONObject json_screenshot = new JSONObject(json_ScreenShotsItems.get(pos_ScreenShots).toString());


                    try {


                        ScreenShotData screenshot = new ScreenShotData();
                        screenshot.setUrlScreenShot(json_screenshot.getString("UrlScreenShot"));
                        // Keys are matched by exact case: the large image comes from
                        // URLScreenShotLarge, while the small one uses UrlScreenShot.
                        screenshot.setUrlScreenShotLarge(json_screenshot.getString("URLScreenShotLarge"));
                        screenshot.setSKU(json_screenshot.getString("SKU"));
                        screenshot.setId(json_screenshot.getString("Id"));

                        screenshots.add(screenshot);

                    } catch (Exception e) {

                        continue;
                    }
                }

                product.setScreenShots(screenshots);


                // Extraigo los datos de ProductRatingNode
                JSONArray json_ProductRatingItems = new JSONArray(json_ProductNode.getString("ProductRating"));

                ArrayList<ProductRatingData> ratings = new ArrayList<ProductRatingData>();
                for (int pos_ProductRatings = 0; pos_ProductRatings < json_ProductRatingItems.length(); pos_ProductRatings++){

                    JSONObject json_rating = new JSONObject(json_ProductRatingItems.get(pos_ProductRatings).toString());


                    try {

                        ProductRatingData rating = new ProductRatingData();
                        // The rating's author is read from key User and stored as the user id.
                        rating.setUserID(json_rating.getString("User"));
                        rating.setRatingDate(json_rating.getString("RatingDate"));
                        rating.setRating(json_rating.getString("Rating"));
                        rating.setBought(json_rating.getString("Bought"));
                        rating.setComment(json_rating.getString("Comment"));

                        ratings.add(rating);

                    } catch (Exception e) {

                        continue;
                    }
                }

                product.setRatings(ratings);


            } catch (Exception e) {}


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // This line is reached even when the guarded block stopped early, so callers must
            // allow for a ProductSheet with unset fields and lists.
            respuesta = new JSON_ProductSheet_Response(conexion, product);


        } catch (Exception e) {

            Log.e(TAG, "Error al Familias ");
            respuesta = null;

        }

        return respuesta;

    }



    //
    // Metodo de para pedir los Anuncios
    public static JSON_GetAdvertismentList_Response GetAdvertisment(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Fetches the advertisement list from GetAdvertisement and returns the status with the ads
        // that parsed, or null. It takes url first, then requester and requester_info.
        JSON_GetAdvertismentList_Response respuesta;

        String l_url = url + "/GetAdvertisement";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            // Here the reply is logged only after StatusNode is parsed, so a reply without
            // StatusNode fails before the response banner appears.
            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Extraigo los Items de anuncios
            JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

            ArrayList<Advertisment> elementos = new ArrayList<Advertisment>();
            for (int i = 0; i < json_Items.length(); i++){

                JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());


                // An ad missing any of Seccion, Link, Source or Img_Name is skipped; the others
                // are kept.
                try {

                    Advertisment advertisment = new Advertisment();
                    advertisment.setSeccion(json_elemento.getString("Seccion"));
                    advertisment.setLink(json_elemento.getString("Link"));
                    advertisment.setSource(json_elemento.getString("Source"));
                    advertisment.setImg_Name(json_elemento.getString("Img_Name"));

                    elementos.add(advertisment);

                } catch (Exception e) {

                    continue;
                }
            }

            // Unlike the promotion and preorder calls, the list is built whatever the status code
            // is. A reply with no Items key makes the whole call null.
            respuesta = new JSON_GetAdvertismentList_Response(conexion, elementos);


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo de GetProductRentInfo
    public static JSON_GetProductRentInfo_Response GetProductRentInfo(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String StoreCode,
            String SKU

    ){

        // Asks GetProductRentInfo about one SKU at one store. It returns the status with SKU,
        // Family, Description, Available and ReturnDate, or null when any of them is missing.
        JSON_GetProductRentInfo_Response respuesta;

        String l_url = url + "/GetProductRentInfo";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("StoreCode", StoreCode);
            json_request.put("SKU", SKU);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Available and ReturnDate are kept as text; interpreting them is left to the caller.
            respuesta = new JSON_GetProductRentInfo_Response(

                    conexion,
                    json_dectypt.getString("SKU").toString(),
                    json_dectypt.getString("Family").toString(),
                    json_dectypt.getString("Description").toString(),
                    json_dectypt.getString("Available").toString(),
                    json_dectypt.getString("ReturnDate").toString()
                                                            );


        } catch (Exception e) {

            Log.e(TAG, "Error al obtener JSON_GetProductRentInfo_Response");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo de GetProductBuyInfo
    public static JSON_GetProductBuyInfo_Response GetProductBuyInfo(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String StoreCode,
            String BarCode

    ){

        // Looks up a product by store code and barcode at GetProductBuyInfo. It returns the status
        // with SKU, Family, Name, PCSN and Store, or null.
        JSON_GetProductBuyInfo_Response respuesta;

        String l_url = url + "/GetProductBuyInfo";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("StoreCode", StoreCode);
            // The lookup key here is BarCode, where the rent call sends SKU.
            json_request.put("BarCode", BarCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            respuesta = new JSON_GetProductBuyInfo_Response(

                    conexion,
                    json_dectypt.getString("SKU").toString(),
                    json_dectypt.getString("Family").toString(),
                    json_dectypt.getString("Name").toString(),
                    json_dectypt.getString("PCSN").toString(),
                    json_dectypt.getString("Store").toString()
                    );


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener la informacion del cliente
    public static JSON_GetCustomerInfo_Response GetCustomerInfo(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Fetches the customer's account summary from GetCustomerInfo. The RequestItem is empty,
        // so the RequesterItem and RequesterInfo fields are the only data sent that could identify
        // the customer.
        JSON_GetCustomerInfo_Response respuesta;

        String l_url = url + "/GetCustomerInfo";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // All ten body keys must exist, including Cardnumber with a lower-case n. Numeric
            // values such as Points arrive as text through getString coercion.
            respuesta = new JSON_GetCustomerInfo_Response(

                    conexion,
                    json_dectypt.getString("CustomerName").toString(),
                    json_dectypt.getString("Cardnumber").toString(),
                    json_dectypt.getString("Points").toString(),
                    json_dectypt.getString("PointsToEuros").toString(),
                    json_dectypt.getString("Wallet").toString(),
                    json_dectypt.getString("Total").toString(),
                    json_dectypt.getString("MoneyType").toString(),
                    json_dectypt.getString("WalletEnabled").toString(),
                    json_dectypt.getString("VirtualCardActive").toString(),
                    json_dectypt.getString("DefaultStore").toString()
                                                            );


        } catch (Exception e) {

            Log.e(TAG, "Error GetCustomerInfo ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener las promociones
    public static JSON_PromotionList_Response ActivePromotions(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Fetches active promotions and picks one of three outcomes by status code. "0" gives the
        // status with the parsed promotions, "-2" gives the status with a null list, and any other
        // code gives null, the same as a failure.
        JSON_PromotionList_Response respuesta;

        String l_url = url + "/ActivePromotions";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Extraigo los Items de promociones
            if (conexion.getStatusCode().equals("0")) {

                // Items is read only on status "0"; a "0" reply without Items still fails the
                // whole call and returns null.
                JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

                if (json_Items != null) {

                    ArrayList<PromocionParcelable> elementos = new ArrayList<PromocionParcelable>();
                    for (int i = 0; i < json_Items.length(); i++) {

                        JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());


                        // Promotions missing Description, PromoCode or ExpDate are skipped; the
                        // rest are kept in reply order.
                        try {

                            PromocionParcelable promo = new PromocionParcelable();
                            promo.setDescription(json_elemento.getString("Description"));
                            promo.setPromoCode(json_elemento.getString("PromoCode"));
                            promo.setExpDate(json_elemento.getString("ExpDate"));

                            elementos.add(promo);

                        } catch (Exception e) {

                            continue;
                        }
                    }

                    respuesta = new JSON_PromotionList_Response(conexion, elementos);

                } else {

                    respuesta = new JSON_PromotionList_Response(conexion, null);

                }

            } else if (conexion.getStatusCode().equals("-2")) {

                // Callers must handle a non-null response whose list is null; this is how status
                // "-2" is told apart from a failure.
                respuesta = new JSON_PromotionList_Response(conexion, null);

            } else {

                respuesta = null;

            }


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para cancelar las preordenes
    public static JSON_CancelPreorder_Response CancelPreorder(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String TiendaCode,
            String LocatorNumber,
            String RecordID

    ){

        // Cancels one preorder, identified by store code, locator number and record id, at
        // CancelPreorder. It returns the status with Result, ExpirationDate and ResultDescription,
        // or null.
        JSON_CancelPreorder_Response respuesta;

        String l_url = url + "/CancelPreorder";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            // The TiendaCode argument is sent as StoreCode.
            json_request.put("StoreCode", TiendaCode);
            json_request.put("LocatorNumber", LocatorNumber);
            json_request.put("RecordID", RecordID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // All three body keys are needed; a reply carrying only a status still becomes null.
            respuesta = new JSON_CancelPreorder_Response(

                    conexion,
                    json_dectypt.getString("Result").toString(),
                    json_dectypt.getString("ExpirationDate").toString(),
                    json_dectypt.getString("ResultDescription").toString()
                                                             );


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para confirmar las preordenes
    public static JSON_ConfirmPreorder_Response ConfirmPreorder(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String TiendaCode,
            String LocatorNumber,
            String RecordID

    ){

        // Sends the same request shape as CancelPreorder to ConfirmPreorder and reads the same
        // three reply keys into its own response type, with the same null-on-failure rule.
        JSON_ConfirmPreorder_Response respuesta;

        String l_url = url + "/ConfirmPreorder";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            json_request.put("StoreCode", TiendaCode);
            json_request.put("LocatorNumber", LocatorNumber);
            json_request.put("RecordID", RecordID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            respuesta = new JSON_ConfirmPreorder_Response(

                    conexion,
                    json_dectypt.getString("Result").toString(),
                    json_dectypt.getString("ExpirationDate").toString(),
                    json_dectypt.getString("ResultDescription").toString()
                );


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener las preordenes del cliente
    public static JSON_GetCustomerPreorders_Response GetCustomerPreorders(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Lists the customer's preorders with the same three-way status handling as
        // ActivePromotions: the list on "0", a null list on "-2", and null otherwise. The
        // RequestItem is empty.
        JSON_GetCustomerPreorders_Response respuesta;

        String l_url = url + "/GetCustomerPreorders";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Extraigo los Items de preordenes
            if (conexion.getStatusCode().equals("0")) {

                JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

                if (json_Items != null) {

                    ArrayList<PreorderParcelable> elementos = new ArrayList<PreorderParcelable>();
                    for (int i = 0; i < json_Items.length(); i++) {

                        JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());


                        // A preorder needs all thirteen keys to be kept. The reply key is
                        // RecordId, while the cancel and confirm requests send RecordID, and keys
                        // are matched by exact case.
                        try {

                            PreorderParcelable preorder = new PreorderParcelable();
                            preorder.setLocatorNumber(json_elemento.getString("LocatorNumber"));
                            preorder.setExpirationDate(json_elemento.getString("ExpirationDate"));
                            preorder.setActive(json_elemento.getString("Active"));
                            preorder.setClickAndCollect(json_elemento.getString("ClickAndCollect"));
                            preorder.setRecordId(json_elemento.getString("RecordId"));
                            preorder.setFamilyCode(json_elemento.getString("FamilyCode"));
                            preorder.setDescription(json_elemento.getString("Description"));
                            preorder.setSKU(json_elemento.getString("SKU"));
                            preorder.setAllowCancel(json_elemento.getString("AllowCancel"));
                            preorder.setAllowConfirm(json_elemento.getString("AllowConfirm"));
                            preorder.setStoreName(json_elemento.getString("StoreName"));
                            preorder.setStoreCode(json_elemento.getString("StoreCode"));
                            preorder.setPreorderDate(json_elemento.getString("PreorderDate"));


                            elementos.add(preorder);

                        } catch (Exception e) {

                            continue;
                        }
                    }


                    respuesta = new JSON_GetCustomerPreorders_Response(conexion, elementos);

                } else {

                    respuesta = new JSON_GetCustomerPreorders_Response(conexion, null);

                }

            } else if (conexion.getStatusCode().equals("-2")) {

                respuesta = new JSON_GetCustomerPreorders_Response(conexion, null);

            } else {

                respuesta = null;

            }


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener las notificaciones
    public static JSON_GetNotifications_Response GetNotifications(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String CustomerNumber

    ){

        // Fetches notifications for a customer and applies the same "0" / "-2" / other status
        // split as ActivePromotions.
        JSON_GetNotifications_Response respuesta;

        String l_url = url + "/GetNotifications";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            // The CustomerNumber argument is sent under CustomerID, separately from the
            // CustomerNumber that Put_Requester places in the RequesterItem.
            json_request.put("CustomerID", CustomerNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Extraigo los Items de notificaciones
            if (conexion.getStatusCode().equals("0")) {

                JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

                if (json_Items != null) {

                    ArrayList<NotificationParcelable> elementos = new ArrayList<NotificationParcelable>();
                    for (int i = 0; i < json_Items.length(); i++) {

                        JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());


                        try {

                            NotificationParcelable notificacion = new NotificationParcelable();
                            notificacion.setID(json_elemento.getString("ID"));

                            // DataMessage holds a nested object or its JSON text; title and
                            // content are read from it separately. A DataMessage that doesn't
                            // parse, or lacks either key, drops just that notification.
                            JSONObject obj = new JSONObject(json_elemento.getString("DataMessage").toString());

                            notificacion.setDataMessage(obj.getString("title"));
                            notificacion.setDataChapu(obj.getString("content"));
                            notificacion.setImageLink(json_elemento.getString("ImageLink"));
                            notificacion.setEntryDate(json_elemento.getString("EntryDate"));
                            // The reply key NotificationType is stored through
                            // setNotificacionType.
                            notificacion.setNotificacionType(json_elemento.getString("NotificationType"));

                            elementos.add(notificacion);

                        } catch (Exception e) {

                            continue;
                        }
                    }


                    respuesta = new JSON_GetNotifications_Response(conexion, elementos);

                } else {

                    respuesta = new JSON_GetNotifications_Response(conexion, null);

                }

            } else if (conexion.getStatusCode().equals("-2")) {

                respuesta = new JSON_GetNotifications_Response(conexion, null);

            } else {

                respuesta = null;

            }


        } catch (Exception e) {

            Log.e(TAG, "Error al Obtener notificaciones ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para leer las notificaciones
    public static JSON_ReadNotification_Response ReadNotification(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String NotificacionID

    ){


        // Marks one notification as read by sending notificationID to ReadNotification, and
        // returns the status with Success, or null.
        JSON_ReadNotification_Response respuesta;

        String l_url = url + "/ReadNotification";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();

        try {
            // The key starts with a lower-case n, unlike the ID key read from notifications in
            // GetNotifications.
            json_request.put("notificationID", NotificacionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        // Here the request banner is logged after encryption; this order doesn't change what is
        // sent.
        LogJSONRequest(l_url, json);

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            respuesta = new JSON_ReadNotification_Response(

                    conexion,
                    json_dectypt.getString("Success").toString()

                                                          );


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener las Tiendas por provincia
    public static JSON_GetStores_Response GetStoresByProvince(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Fetches stores from GetStoresByProvince. The RequestItem is empty, so this call names no
        // province. The list is built whatever the status code is.
        JSON_GetStores_Response respuesta;

        String l_url = url + "/GetStoresByProvince";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LogJSONRequest(l_url, json);

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Extraigo los Items de tiendas
            JSONArray json_Items = new JSONArray(json_dectypt.getString("Items").toString());

            ArrayList<TiendaParcelable> tiendas = new ArrayList<TiendaParcelable>();
            for (int i = 0; i < json_Items.length(); i++){

                JSONObject json_elemento = new JSONObject(json_Items.get(i).toString());


                try {

                    // A store missing any of the nine keys is skipped. Latitude and longitude are
                    // kept as text in separate fields, so callers convert them before any numeric
                    // use.
                    TiendaParcelable tienda = new TiendaParcelable();
                    tienda.setName(json_elemento.getString("Name"));
                    tienda.setPostalCode(json_elemento.getString("PostalCode"));
                    tienda.setGPS_Latitude(json_elemento.getString("GPS_Latitude"));
                    tienda.setTelephone(json_elemento.getString("Telephone"));
                    tienda.setAddress(json_elemento.getString("Address"));
                    tienda.setStoreCode(json_elemento.getString("StoreCode"));
                    tienda.setNintendoZone(json_elemento.getString("NintendoZone"));
                    tienda.setGPS_Longitude(json_elemento.getString("GPS_Longitude"));
                    tienda.setCity(json_elemento.getString("City"));


                    tiendas.add(tienda);

                } catch (Exception e) {

                    continue;
                }
            }

            respuesta = new JSON_GetStores_Response(conexion, tiendas);


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener el status de GAMEPASS
    public static JSON_GAMEPassGetStatus_Response GAMEPass_GetStatus(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Queries FastPassGetStatus with an empty RequestItem and returns the status with Result,
        // or null. The GAMEPass methods all call operations whose names start with FastPass.
        JSON_GAMEPassGetStatus_Response respuesta;

        String l_url = url + "/FastPassGetStatus";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";


        LogJSONRequest(l_url, json);


        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Result is the only body key read; a reply without it gives null even when the status
            // was readable.
            respuesta = new JSON_GAMEPassGetStatus_Response(conexion, json_dectypt.getString("Result").toString());


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para obtener el Token de GAMEPASS
    public static JSON_GAMEPassGetToken_Response GAMEPass_GetTokenRequest(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info

    ){

        // Requests a token from FastPassGetToken and returns the status with Result, Token and
        // TokenExpirationDate. All three must be present, or the whole call returns null.
        JSON_GAMEPassGetToken_Response respuesta;

        String l_url = url + "/FastPassGetToken";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        JSONObject json_request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());

        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        LogJSONRequest(l_url, json);

        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // The token and its expiration date are returned as text; nothing here checks the
            // date.
            respuesta = new JSON_GAMEPassGetToken_Response(conexion,
                    json_dectypt.getString("Result").toString(),
                    json_dectypt.getString("Token").toString(),
                    json_dectypt.getString("TokenExpirationDate").toString()

                                                           );


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para el registro en GAMEPass
    public static JSON_GAMEPassNewUser_Response GAMEPass_NewUserRequest(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String codigo_pin
    ){

        // Registers with FastPassNewUser by sending the chosen pin, and returns the status with
        // Result, or null.
        JSON_GAMEPassNewUser_Response respuesta;

        String l_url = url + "/FastPassNewUser";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        // Creo el nodo de request
        JSONObject json_request = new JSONObject();
        try {
            // Unlike Login's password, the pin does not go through Cinco20; it enters the envelope
            // unchanged and is sent only as part of the encrypted whole.
            json_request.put("Pin", codigo_pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creo el Json final
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Codifico y envio el JSON
        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());
        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        LogJSONRequest(l_url, json);

        // Recibo el JSON encriptado
        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            // Decodifico el JSON de respuesta
            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            // Creo el JSON con la respuesta
            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            respuesta = new JSON_GAMEPassNewUser_Response(conexion, json_dectypt.getString("Result").toString());


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }



    //
    // Metodo para el cambio de PIN en GAMEPASS
    public static JSON_GAMEPassChangePin_Response GAMEPass_ChangePin(

            String url,
            JSON_Requester requester,
            JSON_Requester_Info requester_info,
            String old_pin,
            String new_pin
    ){

        // Sends OldPin and NewPin to FastPassChangePin and returns the status with Result, or
        // null. Neither pin is transformed before the envelope is encrypted.
        JSON_GAMEPassChangePin_Response respuesta;

        String l_url = url + "/FastPassChangePin";

        JSONObject json_requester = Put_Requester(requester);
        JSONObject json_requester_info = Put_Requester_Info(requester_info);

        // Creo el nodo de request
        JSONObject json_request = new JSONObject();
        try {
            // Both pins go into the same RequestItem, so a failure building it leaves both out
            // together.
            json_request.put("OldPin", old_pin);
            json_request.put("NewPin", new_pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creo el Json final
        JSONObject json = new JSONObject();
        try {
            json.put("RequesterItem", json_requester);
            json.put("RequesterInfo", json_requester_info);
            json.put("RequestItem", json_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Codifico y envio el JSON
        String cryped_value = CryptoAES.ServiceEncrypt(json.toString());
        String send_json = "{EncryptedDataValue: '" + cryped_value + "'}";

        LogJSONRequest(l_url, json);

        // Recibo el JSON encriptado
        String cryped_response = Conectar(l_url, send_json.toString());


        try {

            // Decodifico el JSON de respuesta
            String decryped_response = CryptoAES.ServiceDecrypt(cryped_response);

            // Creo el JSON con la respuesta
            JSONObject json_dectypt = new JSONObject(decryped_response);

            // Extraigo el StatusNode del JSON
            JSONObject json_StatusNode = new JSONObject(json_dectypt.getString("StatusNode").toString());


            LogJSONResponse(l_url, json_dectypt);


            // Cargo la estdo del webService
            Estado_Conexion_Simple conexion = new Estado_Conexion_Simple(
                    json_StatusNode.getString("Code").toString(),
                    json_StatusNode.getString("Message").toString());


            // Result is the only body key read besides StatusNode; the caller has to judge the
            // outcome from the status together with Result.
            respuesta = new JSON_GAMEPassChangePin_Response(conexion, json_dectypt.getString("Result").toString());


        } catch (Exception e) {

            Log.e(TAG, "Error al Validar tarjeta ");
            respuesta = null;

        }


        return respuesta;
    }




}
