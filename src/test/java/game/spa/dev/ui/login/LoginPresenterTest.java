/*
 * Tests LoginPresenter without any screen: a ContextWrapper implementing IBaseView takes the
 * view's place and records what the presenter hands it. The login helper resumes a presenter, asks
 * it to log in, runs the main looper until a response has been delivered, then pauses it. The last
 * test checks the request envelope: JSONUtils wraps and encrypts a body, and the backend's decrypt
 * must give back an equal body.
 */
package game.spa.dev.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import game.spa.dev.base.IBaseView;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.login.presenter.LoginPresenter;
import game.spa.dev.ui.login.responses.LoginResponse;
import game.spa.dev.util.JSONUtils;
import game.spa.dev.util.crypto.AndroidCryptographyWrapper;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /** The screen side of the presenter: a context that records what it is shown. */
    static class LoginView extends ContextWrapper implements IBaseView<LoginResponse> {
        /**
         * Set by getResponse; login waits for it, so a run in which the presenter only reports an
         * error times out after thirty seconds.
         */
        LoginResponse response;
        int error;

        LoginView() {
            // The view is also the presenter's context; it wraps the test application.
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Loading calls do nothing, as the tests only look at the response.
         */
        @Override public void showLoading() { }
        @Override public void showLoading(int title, int message) { }
        @Override public void hideLoading() { }
        @Override public void showErrorMessage(int errorId) { error = errorId; }
        @Override public void getResponse(LoginResponse response) { this.response = response; }
    }

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private LoginResponse login(String email, String password) throws Throwable {
        final LoginView view = new LoginView();
        LoginPresenter presenter = new LoginPresenter(view);
        // Resume comes before the request and pause after the response, as a screen would call
        // them.
        presenter.onResume();
        presenter.doLogin(email, password);
        // TestBackend.await idles the main looper between checks, which is where the response gets
        // delivered.
        TestBackend.await(() -> view.response != null);
        presenter.onPause();
        return view.response;
    }

    @Test
    public void rightPasswordOpensTheSession() throws Throwable {
        LoginResponse response = login("ana@example.com", "clave1234");
        // The envelope's status code and the login's result are separate fields; the refused
        // password below still has status "0".
        assertEquals("0", response.getStatusNode().getCode());
        assertEquals("0", response.getResult());
        assertEquals("100001", response.getCustomerNumber());
        assertEquals("ANA GARCIA", response.getUserName());
        assertNotNull(response.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Throwable {
        LoginResponse response = login("ana@example.com", "otra");
        assertEquals("0", response.getStatusNode().getCode());
        // A refused password comes back as a normal answer with result "-2", not as a failed
        // request.
        assertEquals("-2", response.getResult());
    }

    @Test
    public void backendDownGivesTransportFailure() throws Throwable {
        // With the server stopped the request cannot connect, yet the presenter still delivers a
        // response, with status "-3".
        TestBackend.stop();
        assertEquals("-3", login("ana@example.com", "clave1234").getStatusNode().getCode());
    }

    @Test
    public void envelopeRoundTrip() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The password is wrapped with crypto520 inside the body, then the whole body is
        // encrypted; decrypt and unwrap520 undo the two layers in turn.
        JsonObject body = JSONUtils.createBodyJson(context);
        // The non-ASCII "ñ" checks that the text survives both encryption layers unchanged.
        body.getAsJsonObject(JSONUtils.REQUEST_ITEM).addProperty("Password", AndroidCryptographyWrapper.crypto520("señal"));
        JsonObject crypted = JSONUtils.cryptedJSONObject(context, null, body);
        JsonObject back = JsonParser.parseString(backend.decrypt(crypted.get(JSONUtils.ECNRYPTED_DATA_VALUE).getAsString()))
                .getAsJsonObject();
        // Equal JSON shows that encryption and decryption lose no field of the envelope.
        assertEquals(body, back);
        // The requester code comes from createBodyJson, not from anything the test put in.
        assertEquals("APPGAME", back.getAsJsonObject(JSONUtils.REQUESTER_ITEM).get(JSONUtils.CODE).getAsString());
        assertEquals("señal", Backend.unwrap520(back.getAsJsonObject(JSONUtils.REQUEST_ITEM).get("Password").getAsString()));
    }
}
