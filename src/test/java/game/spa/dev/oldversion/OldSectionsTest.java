/*
 * Checks each section screen by starting it directly for a member signed in through
 * OldDashboardTest.signIn, without going through the dashboard. A section is followed to the next
 * one by building an activity from the intent a click returned. Results are awaited with
 * TestBackend.await or Screens.await, because backend answers and downloaded pictures arrive off
 * the main thread. Assertions compare the views and also the backend records, so the counts, codes
 * and names they use come from the seeded data.
 */
package game.spa.dev.oldversion;

import static game.spa.dev.oldversion.OldDashboardTest.click;
import static game.spa.dev.oldversion.OldDashboardTest.prefs;
import static game.spa.dev.oldversion.OldDashboardTest.signIn;
import static game.spa.dev.oldversion.OldDashboardTest.start;
import static game.spa.dev.oldversion.OldDashboardTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import game.spa.dev.ActivityTarjetaSocio_perfil_3;
import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.infoparental.ActivityInfoParental;
import game.spa.dev.listas_familias.listas.Activity_FamilyList;
import game.spa.dev.listas_familias.listas.Activity_FamilySubLists;
import game.spa.dev.listas_familias.listas.Activity_ProductMinimalInfo_List;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.mensajes.ActivityMensajeMaximoEscaneos;
import game.spa.dev.parcelable_objects.TiendaParcelable;
import game.spa.dev.push.MyPushNotificationReceiver;
import game.spa.dev.support.Screens;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.v2.Alquiler.ActivityAlquilerCodigoScan;
import game.spa.dev.v2.Alquiler.ActivityProductFromAlquiler;
import game.spa.dev.v2.GAMEPass.GAMEPass;
import game.spa.dev.v2.Reservas.ActivityPreorderList;
import game.spa.dev.v2.ShopSelector.ActivityShopSelector;
import game.spa.dev.v2.promos.ActivityPromoList;
import game.spa.dev.v2.tiendas.ActivityTiendas;
import game.spa.dev.v2.valoracion.ActivityProductFromCode;
import game.spa.dev.v2.valoracion.ActivityValoracionCodigoScan;

/**
 * The older sections, each through its screen started by intent for a signed-in member, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSectionsTest {

    /**
     * Used to check and edit records after the screens act on them.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        signIn("100001", "ANA GARCIA");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static <T extends Activity> T startWith(Class<T> screen, Intent intent) {
        // Used when a screen needs the extras carried by an intent that an earlier screen
        // produced.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the picture downloaded from the media server (not a resource) in the view. */
    private static void awaitPicture(View view, int id) throws Exception {
        // A creation resource id of -1 means the drawable was not built from a resource, which
        // tells the downloaded picture apart from a placeholder.
        ImageView image = view.findViewById(id);
        // Picasso batches its deliveries after a delay: Screens.await lets the looper's clock move.
        Screens.await(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void memberCardShowsTheCard() throws Exception {
        ActivityTarjetaSocio_perfil_3 card = start(ActivityTarjetaSocio_perfil_3.class);
        // The card number arrives from the backend, so the test waits for it before reading the
        // other fields.
        TestBackend.await(() -> text(card, R.id.textViewNumeroTarjeta).equals("9100000000017"));
        assertEquals("ANA GARCIA", text(card, R.id.textViewNombreSocio));
        assertEquals("Saldo: 12.50 €", text(card, R.id.textViewSaldo));
    }

    @Test
    public void promotionsListTheMembersPromotions() throws Exception {
        ActivityPromoList promos = start(ActivityPromoList.class);
        ListView list = promos.findViewById(R.id.listViewPromos);
        TestBackend.await(() -> list.getAdapter() != null);
        // Member 100001 has two promotions, and the first item's text includes its code.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("ACC10"));

        // A member without promotions is told so.
        signIn("100002", "LUIS PEREZ");
        // signIn overwrites the stored member, and the new screen reads the new customer number
        // when it is built.
        ActivityPromoList none = start(ActivityPromoList.class);
        TestBackend.await(() -> text(none, R.id.textViewMensajePromos).equals("No tienes promociones activas"));
    }

    @Test
    public void gamePassSignsUpWithAPinThenShowsTheCode() throws Exception {
        // No PIN yet: the sign-up form.
        GAMEPass pass = start(GAMEPass.class);
        // The sign-up form shows only when the member record has no PIN yet.
        TestBackend.await(() -> pass.findViewById(R.id.LinearLayoutAltaFastPass).getVisibility() == View.VISIBLE);
        ((EditText) pass.findViewById(R.id.editTextAlta_pin)).setText("4321");
        ((EditText) pass.findViewById(R.id.editTextAlta_pin_confirma)).setText("4321");
        pass.findViewById(R.id.ButtonNuevoUsuario).performClick();
        TestBackend.await(() -> text(pass, R.id.textViewStatusCode).equals("Dado de alta correctamente"));
        // The confirmed PIN is stored on the member record in the backend.
        assertEquals("4321", Backend.string(backend.find("members", "CustomerNumber", "100001"), "Pin"));

        // Then the code, as text and QR.
        pass.findViewById(R.id.ButtonNuevoCodigo).performClick();
        TestBackend.await(() -> pass.findViewById(R.id.imageViewqr).getVisibility() == View.VISIBLE);
        // The code shown is the PassToken the backend generated, so the test reads it back from
        // the record instead of fixing a value.
        assertEquals(Backend.string(backend.find("members", "CustomerNumber", "100001"), "PassToken"),
                text(pass, R.id.textViewStatusCode));
    }

    @Test
    public void valuationCountsEachCodeOnceUpToTheDailyLimit() throws Exception {
        ActivityValoracionCodigoScan scan = start(ActivityValoracionCodigoScan.class);
        ((EditText) scan.findViewById(R.id.EditTextCodigo)).setText("8400000600011");
        // The click both starts the product screen and counts the valuation, so the counter is
        // already 1 before that screen is built.
        Intent product = click(scan, R.id.ButtonCodigo);
        assertEquals(ActivityProductFromCode.class.getName(), target(product));
        assertEquals(1, prefs().getInt("Numero_Valoraciones_Hoy", 0));

        ActivityProductFromCode valuation = startWith(ActivityProductFromCode.class, product);
        TestBackend.await(() -> text(valuation, R.id.textViewTituloProducto).equals("Aventura en la Isla (Switch)"));
        assertTrue(text(valuation, R.id.textViewPrecio).startsWith("18,50"));
        awaitPicture(valuation.getWindow().getDecorView(), R.id.imageViewProducto);
        // Showing the product does not count the scan a second time.
        assertEquals(1, prefs().getInt("Numero_Valoraciones_Hoy", 0));

        // The day's limit reached: the limit message, with what it shows.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The limit is read from a string resource. Storing today's date in the dd/MM/yyyy format
        // the screen compares, together with a count equal to the limit, makes the next scan
        // refused.
        int max = Integer.parseInt(scan.getString(R.string.maximo_valoraciones_por_dia));
        prefs().edit().putString("Dia_Ultima_Valoracion", today).putInt("Numero_Valoraciones_Hoy", max).commit();
        Intent limit = click(scan, R.id.ButtonCodigo);
        assertEquals(ActivityMensajeMaximoEscaneos.class.getName(), target(limit));
        // accionboton "menu" sets where the message screen's button goes, as
        // messageScreenShowsItsTextAndGoesBackToTheMenu shows.
        assertEquals("menu", limit.getStringExtra("accionboton"));
        ActivityMensajeMaximoEscaneos message = startWith(ActivityMensajeMaximoEscaneos.class, limit);
        assertEquals("Se ha alcanzado el máximo de escaneos diarios.", text(message, R.id.textViewTitulo));
    }

    @Test
    public void rentalTellsWhetherTheStoreHasTheProduct() throws Exception {
        ActivityAlquilerCodigoScan rental = start(ActivityAlquilerCodigoScan.class);
        // The store picker answers with the chosen store.
        TiendaParcelable store = new TiendaParcelable();
        store.setName("GAME Madrid Preciados");
        store.setStoreCode("6001");
        // The click opens the store picker, and receiveResult hands back result code 212 with the
        // store under "tienda", the same code and extra ActivityShopSelector sets in
        // storePickerReturnsTheTappedStore.
        Intent picked = click(rental, R.id.buttonSeleccionarTienda);
        shadowOf(rental).receiveResult(picked, 212, new Intent().putExtra("tienda", store));
        assertEquals("GAME Madrid Preciados", text(rental, R.id.textViewTiendaSeleccionada));

        ((EditText) rental.findViewById(R.id.EditTextCodigo)).setText("60001");
        // The product intent carries both the chosen store and the typed code.
        Intent product = click(rental, R.id.ButtonCodigo);
        assertEquals(ActivityProductFromAlquiler.class.getName(), target(product));
        ActivityProductFromAlquiler answer = startWith(ActivityProductFromAlquiler.class, product);
        TestBackend.await(() -> text(answer, R.id.textViewDisponibilidad).startsWith("Este producto se encuentra disponible"));

        // Another product, all its copies out: when it comes back.
        ActivityProductFromAlquiler other = startWith(ActivityProductFromAlquiler.class,
                new Intent(product).putExtra("code", "60002"));
        // A copy of the same intent with only "code" changed checks another product in the same
        // store.
        TestBackend.await(() -> text(other, R.id.textViewsubDisponibilidad).contains("22/12/2026"));
        // with its picture and its platform's icon
        awaitPicture(other.getWindow().getDecorView(), R.id.imageViewProducto);
        ImageView family = other.findViewById(R.id.imageViewFamilia);
        // The platform icon comes from a drawable resource, unlike the downloaded cover picture.
        assertEquals(R.drawable.ico32_ps4, shadowOf(family.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rentalTellsAnUnknownCodeItIsNotFound() throws Exception {
        TiendaParcelable store = new TiendaParcelable();
        store.setStoreCode("6001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProductFromAlquiler.class)
                .putExtra("tienda", store).putExtra("code", "99999");
        ActivityProductFromAlquiler answer = startWith(ActivityProductFromAlquiler.class, intent);
        // An unknown code makes the screen show a toast and finish itself.
        TestBackend.await(answer::isFinishing);
        assertEquals("Producto no encontrado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePickerReturnsTheTappedStore() throws Exception {
        // The map screen needs the location permission the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityShopSelector selector = start(ActivityShopSelector.class);
        // Markers appear only after the stores arrive from the backend, hence the wait for the
        // Madrid one.
        GoogleMap map = ((SupportMapFragment) selector.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        TestBackend.await(() -> madrid(map) != null);
        map.clickMarker(madrid(map));
        // Clicking a marker fills the info panel with that store's name.
        assertEquals("GAME Madrid Preciados", text(selector, R.id.textViewtitulo));

        selector.findViewById(R.id.RelativeLayoutShopInfoPanel).performClick();
        selector.findViewById(R.id.buttonLlevartienda).performClick();
        // Result code 212 and the "tienda" extra are what the rental screen receives back.
        assertEquals(212, shadowOf(selector).getResultCode());
        TiendaParcelable store = shadowOf(selector).getResultIntent().getParcelableExtra("tienda");
        assertEquals("6001", store.getStoreCode());
    }

    /** The Madrid store's marker, once the stores are on the map. */
    private static Marker madrid(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // The marker is matched by latitude to within 0.0005 degrees, because the marker has
            // no store code attached to match on.
            if (Math.abs(marker.getPosition().latitude - 40.4189) < 0.0005) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void storesAreShownOnTheMap() throws Exception {
        // The map's "my location" needs the location permission the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityTiendas stores = start(ActivityTiendas.class);
        // mClusterManager is private and is read by reflection; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field field = ActivityTiendas.class.getDeclaredField("mClusterManager");
        field.setAccessible(true);
        com.google.maps.android.clustering.ClusterManager<?> clusters =
                (com.google.maps.android.clustering.ClusterManager<?>) field.get(stores);
        // The stores are added to the cluster manager's marker collection, four of them in the
        // seeded data.
        TestBackend.await(() -> clusters.getMarkerCollection().getMarkers().size() == 4);
    }

    @Test
    public void reservationsCanBeConfirmedAndCancelled() throws Exception {
        ActivityPreorderList reservations = start(ActivityPreorderList.class);
        GridView grid = reservations.findViewById(R.id.gridView);
        // The member has two active reservations.
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // getView builds a fresh row from the adapter, and the picture is checked on that row.
        awaitPicture(grid.getAdapter().getView(0, null, grid), R.id.imageView1);

        // performItemClick(view, position, id) opens the options dialog for the reservation at
        // that position.
        grid.performItemClick(grid, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonConfirmar).performClick();
        TestBackend.await(() -> {
            JsonObject preorder = backend.find("preorders", "RecordId", "61");
            // Confirming the item at position 0 turns AllowConfirm off on record 61 in the
            // backend.
            return !preorder.get("AllowConfirm").getAsBoolean();
        });

        grid.performItemClick(grid, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonCancelar).performClick();
        // Cancelling removes the row, and record 62 is marked inactive.
        TestBackend.await(() -> grid.getAdapter().getCount() == 1);
        assertFalse(backend.find("preorders", "RecordId", "62").get("Active").getAsBoolean());
    }

    @Test
    public void reservationAnswersFindTheirOwnRowAndNoneShowsAfterBack() throws Exception {
        ActivityPreorderList reservations = start(ActivityPreorderList.class);
        GridView grid = reservations.findViewById(R.id.gridView);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // both are cancelled before either answer comes back
        grid.performItemClick(grid, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonCancelar).performClick();
        grid.performItemClick(grid, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonCancelar).performClick();
        // Both answers come back after both requests were sent, yet the list empties, so each
        // answer removed its own row. The latest dialog names the cancelled product.
        TestBackend.await(() -> grid.getAdapter().getCount() == 0);
        assertEquals("Mando inalámbrico negro cancelada.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TextViewInfo)).getText().toString());

        // Back while a confirmation is on its way: its answer opens nothing on the closed screen
        backend.find("preorders", "RecordId", "61").addProperty("Active", "true");
        // Record 61 is made active again, so the new screen lists it as its only row.
        ActivityPreorderList again = start(ActivityPreorderList.class);
        GridView list = again.findViewById(R.id.gridView);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list, 0, 0);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.buttonConfirmar).performClick();
        // The screen is closed while the confirmation request is still on its way.
        again.onBackPressed();
        AtomicBoolean answered = new AtomicBoolean();
        // The marker task runs after the work already queued on AsyncTask's serial executor, and
        // the idle that follows delivers anything that work posted.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        TestBackend.await(answered::get);
        Screens.idle();
        // The latest dialog is still the options dialog, so the late answer opened nothing.
        assertSame(options, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listsGoFromFamilyToListToProducts() throws Exception {
        Activity_FamilyList families = start(Activity_FamilyList.class);
        GridView grid = families.findViewById(R.id.gridView);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View first = grid.getAdapter().getView(0, null, grid);
        // The click target is the vista_juego view inside the row, not the grid item itself.
        first.findViewById(R.id.vista_juego).performClick();
        Intent lists = shadowOf(families).getNextStartedActivity();
        assertEquals(Activity_FamilySubLists.class.getName(), target(lists));

        Activity_FamilySubLists subLists = startWith(Activity_FamilySubLists.class, lists);
        GridView subGrid = subLists.findViewById(R.id.gridView);
        TestBackend.await(() -> subGrid.getAdapter() != null && subGrid.getAdapter().getCount() == 1);
        subGrid.getAdapter().getView(0, null, subGrid).findViewById(R.id.vista_juego).performClick();
        Intent products = shadowOf(subLists).getNextStartedActivity();
        assertEquals(Activity_ProductMinimalInfo_List.class.getName(), target(products));

        Activity_ProductMinimalInfo_List list = startWith(Activity_ProductMinimalInfo_List.class, products);
        GridView productGrid = list.findViewById(R.id.gridView);
        TestBackend.await(() -> productGrid.getAdapter() != null && productGrid.getAdapter().getCount() == 2);
        View product = productGrid.getAdapter().getView(0, null, productGrid);
        assertEquals("Aventura en la Isla (Switch)", ((TextView) product.findViewById(R.id.labelNombre)).getText().toString());
        awaitPicture(product, R.id.imageViewCaratula);
    }

    @Test
    public void parentalInfoLoadsItsPage() {
        ActivityInfoParental info = start(ActivityInfoParental.class);
        WebView page = info.findViewById(R.id.webView1);
        // Robolectric's WebView shadow records the last URL loaded, which should be the
        // url_parental resource.
        assertEquals(info.getString(R.string.url_parental), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void messageScreenShowsItsTextAndGoesBackToTheMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMensajeINFO.class)
                .putExtra("tipo", "error").putExtra("titulo", "Error al obtener datos.")
                .putExtra("subtitulo", "¿Deseas volver al menú?").putExtra("texto_boton", "Volver")
                .putExtra("accionboton", "menu");
        ActivityMensajeINFO message = startWith(ActivityMensajeINFO.class, intent);
        assertEquals("Error al obtener datos.", text(message, R.id.textViewTitulo));
        assertEquals("Volver", text(message, R.id.button));
        // With accionboton set to "menu", the button starts InicioMenuActivity.
        assertEquals(InicioMenuActivity.class.getName(), target(click(message, R.id.button)));
    }

    @Test
    public void pushMessagePostsANotificationOpeningTheNotifications() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the C2DM receive action and no extras.
        new MyPushNotificationReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting can happen after onReceive returns, so the test waits for it.
        TestBackend.await(() -> shadowOf(manager).size() == 1);
        // a tap clears it, and a later post doesn't alert again
        int flags = shadowOf(manager).getNotification(0).flags;
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE,
                flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE));
        // getSavedIntents returns the whole stack the PendingIntent launches, and the last intent
        // is the screen shown on top.
        Intent[] stack = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntents();
        assertNotNull(stack);
        Intent opens = stack[stack.length - 1];
        assertEquals(MenuActivity.class.getName(), target(opens));
    }
}
