/*
 * Fetches calendar data, styles each module's date text for display, and posts the
 * CalendarResponse on the default EventBus. The request body is sent unchanged. When the decoded
 * status code parses to 0, createSpannablesDates attaches a SpannableString to every module before
 * the post, so subscribers read ready-made styled text. For any other code the modules are posted
 * without it. A transport failure posts a response carrying only status "-3".
 */
package game.spa.dev.ui.home.interactor;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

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
import game.spa.dev.ui.home.model.Modules;
import game.spa.dev.ui.home.responses.CalendarResponse;

public class PostCalendarInteractor extends BaseInteractor {
    public PostCalendarInteractor(Context context){
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonObject) {
        return jsonObject;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonObject) {
        executeAsynchronously(apis.getCalendarData(jsonObject), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                JsonParser jsonParser = new JsonParser();
                JsonElement o = jsonParser.parse(androidCryptographyWrapper.decrypt(genericResponse.getD()));

                Gson gson = new Gson();
                CalendarResponse calendarResponse = gson.fromJson((JsonObject) o,CalendarResponse.class);
                // The status code is a string parsed as an integer, so both "0" and "00" turn on
                // the styling.
                if(Integer.parseInt(calendarResponse.getStatusNode().getCode()) == 0){
                    createSpannablesDates(calendarResponse);
                }
                EventBus.getDefault().post(calendarResponse);
            }

            @Override
            public void failure(Throwable t) {
                CalendarResponse calendarResponse = new CalendarResponse();
                calendarResponse.setStatusNode(new StatusNode("-3",""));
                EventBus.getDefault().post(calendarResponse);
            }
        });
    }

    // Enlarges the first line of each module's date text
    private void createSpannablesDates(CalendarResponse calendarResponse) {
        // The loop walks the modules array in place and stores the styled text on each module
        // through setSpanText.
        for (int i = 0;i < calendarResponse.getCalendarModel().getModules().length;i++){
            Modules module = calendarResponse.getCalendarModel().getModules()[i];
            String date = module.getDateText();
            SpannableString spannableString = new SpannableString(date);
            // 3f + 1f gives a size factor of 4, applied from index 0 up to the first line break:
            // for "12\nMARZO" the span covers "12". Every date text must contain a line break for
            // this range to be valid.
            spannableString.setSpan(new RelativeSizeSpan(3f + 1f), 0, date.indexOf("\n"), 0);
            module.setSpanText(spannableString);
            calendarResponse.getCalendarModel().getModules()[i] = module;
        }
    }
}
