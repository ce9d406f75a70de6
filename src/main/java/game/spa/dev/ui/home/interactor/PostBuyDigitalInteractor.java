/*
 * Loads the digital platform list, makes sure a wallet entry named "GAME Monedero" is in it, and
 * posts the BuyDigitalResponse on the inherited eventBus. The request body goes out unchanged. On
 * success the payload is decrypted, parsed and mapped by Gson. The platform array is then copied
 * into a list and searched, and it is replaced only when the wallet entry had to be inserted at
 * the front. A transport failure posts a response with status "-3" instead.
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.home.model.DigitalPlatform;
import game.spa.dev.ui.home.responses.BuyDigitalResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class PostBuyDigitalInteractor extends BaseInteractor {

    public PostBuyDigitalInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getDigitalPlatforms(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                BuyDigitalResponse response = gson.fromJson((JsonObject) o,BuyDigitalResponse.class);
                try {
                    // Make sure the wallet platform is listed, placing it first when missing
                    ArrayList<DigitalPlatform> digitalPlatforms = new ArrayList<>(Arrays.asList(response.getDigitalPlatforms()));
                    boolean exist = false;
                    for (DigitalPlatform dp: digitalPlatforms) {
                        // Names are compared upper-cased, so a server entry named "Game Monedero"
                        // counts as present and no second wallet entry is added.
                        if(dp.getName().toUpperCase().equals("GAME MONEDERO")){
                            exist = true;
                            break;
                        }
                    }
                    if(!exist){
                        // The entry is built locally rather than taken from the server. Its id and
                        // LuceneId are both "-1", and it has a fixed image URL, colour and empty
                        // description and category.
                        DigitalPlatform monederoDP = new DigitalPlatform();
                        monederoDP.setId("-1");
                        monederoDP.setName("GAME Monedero");
                        monederoDP.setDescription("");
                        monederoDP.setImageUrl("https://media.shop.example/appmobil/digitalPlatform/monedero.png");
                        monederoDP.setRgbColor("#A70084");
                        monederoDP.setCategoryName("");
                        monederoDP.setLuceneId("-1");
                        // Index 0 puts the wallet first. The list is then turned back into an
                        // array because the response stores an array, not the list.
                        digitalPlatforms.add(0,monederoDP);

                        response.setDigitalPlatforms(digitalPlatforms.toArray(new DigitalPlatform[digitalPlatforms.size()]));
                    }
                }catch (Exception e){
                    // The response is posted unchanged
                }
                // This runs whether or not the try block threw. setDigitalPlatforms is the last
                // step in the try, so an exception, such as a null platform array or a platform
                // with a null name, leaves the decoded array untouched.
                eventBus.post(response);
            }

            @Override
            public void failure(Throwable t) {
                BuyDigitalResponse response = new BuyDigitalResponse();
                response.setStatusNode(new StatusNode("-3",""));
                eventBus.post(response);
            }
        });
    }

}
