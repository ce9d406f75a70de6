/*
 * Runs a quick name search for a query string and posts the NamesResponse on the default EventBus.
 * setQuery must be called before the request body is built, since fillJSONToPostRequestItem reads
 * the field. On success the d payload is decrypted, parsed as a JSON object and mapped by Gson. On
 * failure a response with status "-3" is posted.
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.responses.NamesResponse;

public class PostFastSearchInteractor extends BaseInteractor {
    private String query;

    public PostFastSearchInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        jsonObject.addProperty("query",query);
        // Paging is fixed: every query asks for page 0 with maxResults 5, both sent as JSON
        // numbers, so only the first page is ever requested.
        jsonObject.addProperty("maxResults",5);
        jsonObject.addProperty("page",0);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.makeFastSearchMI(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                NamesResponse response = gson.fromJson((JsonObject) o,NamesResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                // The failure response carries only status "-3".
                NamesResponse response = new NamesResponse();
                response.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
