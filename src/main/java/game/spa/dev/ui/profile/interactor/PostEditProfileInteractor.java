/*
 * Sends the user's edited personal data to the SaveUserProfile call and reports the outcome on the
 * default EventBus. Callers first store each value through the setters; fillJSONToPostRequestItem
 * then copies those fields into the request body, and callApisMethod runs the call asynchronously.
 * On success the encrypted body is decrypted, parsed and mapped into an EditProfileResponse; on
 * failure a response is built locally instead. Both paths post the same type, so subscribers tell
 * them apart only by its status node.
 */
package game.spa.dev.ui.profile.interactor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import game.spa.dev.base.BaseInteractor;
import game.spa.dev.network.Apis;
import game.spa.dev.network.Callback;
import game.spa.dev.network.GenericResponse;
import game.spa.dev.network.StatusNode;
import game.spa.dev.ui.profile.response.EditProfileResponse;

/**
 * Saves the edited personal data (SaveUserProfile) and posts an EditProfileResponse on the default
 * EventBus for both outcomes.
 */
public class PostEditProfileInteractor extends BaseInteractor {

    /**
     * Request values, null until their setter runs. Gson's JsonObject.addProperty writes a JSON
     * null for a null String, so unset fields still go out under their keys.
     */
    private String customerID;
    private String firstName;
    private String surname;
    private String nickname;
    private String birthDate;
    private String dni;
    private String telephone;
    private String genre;
    private String nationality;
    private String documentType;
    private String nationalityDocument;

    public PostEditProfileInteractor(Context context) {
        super(context);
    }

    @Override
    protected JsonObject fillJSONToPostRequestItem(JsonObject jsonpost) {
        // Each field goes out under the server key written here: surname becomes "SurName" and
        // genre becomes "Genre".
        jsonpost.addProperty("CustomerID", customerID);
        jsonpost.addProperty("FirstName", firstName);
        jsonpost.addProperty("SurName", surname);
        jsonpost.addProperty("Nickname", nickname);
        jsonpost.addProperty("BirthDate", birthDate);
        jsonpost.addProperty("DNI", dni);
        jsonpost.addProperty("Telephone", telephone);
        jsonpost.addProperty("Genre", genre);
        jsonpost.addProperty("Nationality", nationality);
        jsonpost.addProperty("DocumentType", documentType);
        jsonpost.addProperty("NationalityDocument", nationalityDocument);
        return jsonpost;
    }

    @Override
    protected void callApisMethod(Apis apis, JsonObject jsonpost) {
        // The call does not block. The result reaches the screen only through the EventBus posts
        // in these callbacks, not as a return value.
        executeAsynchronously(apis.saveUserProfile(jsonpost), new Callback<GenericResponse>() {
            @Override
            public void success(GenericResponse genericResponse) {
                // The body's D field holds encrypted text. It is decrypted with the inherited
                // cryptography wrapper before it can be parsed as JSON.
                String netData = androidCryptographyWrapper.decrypt(genericResponse.getD());
                JsonParser parser = new JsonParser();
                JsonObject jsonObject;
                Gson gson = new Gson();
                // The cast assumes the decrypted payload is a JSON object.
                jsonObject = (JsonObject) parser.parse(netData);
                // The status and any other fields are read from the decrypted JSON, so a
                // server-side error also arrives through this success path.
                EditProfileResponse response = gson.fromJson(jsonObject, EditProfileResponse.class);
                EventBus.getDefault().post(response);
            }

            @Override
            public void failure(Throwable error) {
                // Failure posts an EditProfileResponse with status "-3".
                EditProfileResponse response = new EditProfileResponse();
                // The message is empty because no server text exists when the call itself fails.
                response.setStatusNode(new StatusNode("-3", ""));
                EventBus.getDefault().post(response);
            }
        });

    }

    /**
     * The setters only store values. They affect the request only if they run before the body is
     * filled.
     */
    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setNationalityDocument(String nationalityDocument) {
        this.nationalityDocument = nationalityDocument;
    }
}
