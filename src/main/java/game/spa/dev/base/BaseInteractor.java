/*
 * Runs one backend call for a subclass. execute builds the shared request body and lets the
 * subclass fill its RequesterItem. It then encrypts the whole body, builds a Retrofit client for
 * the JSON service URL, and hands the subclass the Apis proxy with the encrypted body. The
 * subclass picks the endpoint and passes the Call to executeAsynchronously, which turns Retrofit's
 * outcomes into a single success or failure on the program's Callback.
 */
package game.spa.dev.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import game.spa.dev.R;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.util.JSONUtils;
import game.spa.dev.util.crypto.AndroidCryptographyWrapper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the encrypted request envelope, sends it with Retrofit and hands the raw answer to the
 * subclass, which decrypts it and posts the response on the EventBus.
 */
public abstract class BaseInteractor {

    protected Context context;
    protected EventBus eventBus;
    protected AndroidCryptographyWrapper androidCryptographyWrapper;

    public BaseInteractor(Context context) {
        this(context, EventBus.getDefault());
    }

    public BaseInteractor(Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
        // One wrapper is built per interactor from three string resources. Subclasses such as
        // PostPlatformInteractor use this same instance to decrypt the answer.
        this.androidCryptographyWrapper = new AndroidCryptographyWrapper(context.getString(R.string.string_a),
                context.getString(R.string.string_b), context.getString(R.string.message_a));
    }

    protected abstract JsonObject fillJSONToPostRequestItem(JsonObject jsonObject);

    protected abstract void callApisMethod(Apis apis, JsonObject jsonObject);

    public void execute() throws Throwable {
        JsonObject body = JSONUtils.createBodyJson(context);
        // The subclass's inputs must be set before execute, because they are written into the body
        // here, before it is encrypted.
        fillJSONToPostRequestItem(body.getAsJsonObject(JSONUtils.REQUEST_ITEM));
        JsonObject crypted = JSONUtils.cryptedJSONObject(context, androidCryptographyWrapper, body);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.urlWebService_Json))
                .addConverterFactory(GsonConverterFactory.create())
                // answers reach the callbacks on the main thread, as Retrofit does on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Retrofit only creates the Apis proxy here. The request goes out when the subclass's Call
        // is enqueued.
        callApisMethod(retrofit.create(Apis.class), crypted);
    }

    protected void executeAsynchronously(Call<GenericResponse> call, final Callback<GenericResponse> callback) {
        call.enqueue(new retrofit2.Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // A non-2xx status or an empty body goes to failure with the HTTP status message;
                // only a successful body with content reaches success.
                if (response.isSuccessful() && response.body() != null) {
                    // an answer that doesn't decrypt or parse is a failure like the transport's
                    try {
                        callback.success(response.body());
                    } catch (RuntimeException e) {
                        callback.failure(e);
                    }
                } else {
                    callback.failure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                callback.failure(t);
            }
        });
    }
}
