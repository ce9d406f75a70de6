/*
 * Sends a digital-platform catalogue search through BaseInteractor. The setters hold query,
 * platform and page, and fillJSONToPostRequestItem writes them with a fixed page size of 25. The
 * answer is decrypted and parsed into a PlatformResponse, which is posted on the default EventBus.
 * On failure it posts a PlatformResponse with status code "-3" instead.
 */
package game.spa.dev.ui.buydigital.interactor;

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
import game.spa.dev.ui.buydigital.responses.PlatformResponse;

/**
 * Searches one page of a digital platform's catalogue and posts a PlatformResponse.
 */
public class PostPlatformInteractor extends BaseInteractor {

    private static final int MAX_RESULTS = 25;

    private String query;
    private String platformId;
    private int page;

    public PostPlatformInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        // Call the setters before execute. An unset query or platform is written as JSON null, and
        // an unset page is sent as 0.
        jsonObject.addProperty("Query", query);
        jsonObject.addProperty("PlatformID", platformId);
        jsonObject.addProperty("maxResults", MAX_RESULTS);
        jsonObject.addProperty("page", page);
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.searchDigitalPlatforms(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                // The cast expects the decrypted text to be a JSON object. Any other answer throws
                // ClassCastException, which BaseInteractor routes to failure.
                PlatformResponse response = gson.fromJson((JsonObject) o, PlatformResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable t) {
                PlatformResponse response = new PlatformResponse();
                // Code "-3" with an empty message tells the presenter the call or parse failed,
                // since no StatusNode came from the backend.
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
