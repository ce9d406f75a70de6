/*
 * Runs the profile's screens, reached from the menu's profile entry, under Robolectric against a
 * freshly started backend, with member ana's session set up before each test. Activities are built
 * by hand: start pauses the screen below and keeps the new controller in a map, and returnTo
 * pauses the child, hands its result to the parent and resumes the parent, so screens see the
 * calls a device's activity stack would make. Tests act through options-menu items, row popup
 * menus, spinners and MaterialDialog confirm buttons, wait by idling the main looper, and check
 * what the screens show as well as the backend's JSON records.
 */
package game.spa.dev.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.toolbarTitleColor;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.texts;
import static game.spa.dev.support.Screens.text;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.login.activities.LoginActivity;
import game.spa.dev.ui.profile.activity.EditAddressActivity;
import game.spa.dev.ui.profile.activity.EditProfileActivity;
import game.spa.dev.ui.profile.activity.MapActivity;
import game.spa.dev.ui.profile.activity.ProfileActivity;
import game.spa.dev.ui.profile.activity.UpdatePasswordActivity;
import game.spa.dev.ui.profile.fragment.DeliveryFragment;
import game.spa.dev.ui.profile.fragment.FavShopFragment;
import game.spa.dev.ui.profile.fragment.UserDataFragment;
import game.spa.dev.util.Preferences;

/**
 * The profile's jobs from the menu's profile entry, against the backend stand-in: view the profile,
 * edit personal data, change the password (then log out and in again), delivery addresses, the
 * favourite shop; then the error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private Backend backend;
    /**
     * Ana's member record; the tests read from it the password, token and default store the app
     * changes, and edit it to set up a case.
     */
    private JsonObject ana;
    /**
     * The menu built by the latest profileFromMenu, kept so a test can hand the profile's result
     * back to it.
     */
    private MenuActivity menu;
    /**
     * Controllers by activity, so start and returnTo can pause and resume the right screen; every
     * activity passed to them must have been put here first.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // the loading dialog manager is one per process: a dialog left by an earlier test would block new ones
        Field singleton = LoadingDialogManager.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Ana must carry the same token as the session written below, or the backend refuses the
        // profile's requests.
        ana = backend.find("members", "Email", "ana@example.com");
        ana.addProperty("Token", "T0KEN");
        TestBackend.session("T0KEN", "ANA GARCIA", "100001", "ana@example.com");
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void viewTheProfileWithCodedValuesAsLabels() throws Exception {
        // openProfile returns only when the pager has its adapter and the user-data tab has a
        // view.
        ProfileActivity profile = openProfile();

        // The pager's tabs are user data at 0, delivery at 1 and the favourite shop at 2.
        UserDataFragment user = page(profile, 0, UserDataFragment.class);
        assertEquals("Ana García López", text(user, R.id.nameTextView));
        assertEquals("ana@example.com", text(user, R.id.emailTextView));
        // rows lays the list out tall enough for every row before reading; the list's texts become
        // the assertion message when a value is missing.
        List<String> rows = rows(user.getView().findViewById(R.id.dataRecyclerView));
        assertTrue(rows.toString(), rows.contains("14-03-1990"));
        assertTrue(rows.contains("anagamer"));
        // Sex, nationality and document type show as labels, not as the codes the backend stores.
        assertTrue(rows.contains("Mujer"));
        assertTrue(rows.contains("España"));
        assertTrue(rows.contains("DNI"));
        assertTrue(rows.contains("12345678Z"));

        DeliveryFragment delivery = page(profile, 1, DeliveryFragment.class);
        // addressNames reads each row's title, in list order.
        assertEquals(List.of("Casa", "Trabajo"), addressNames(delivery));

        FavShopFragment shop = page(profile, 2, FavShopFragment.class);
        assertEquals("GAME Madrid Preciados", text(shop, R.id.nameShopTextView));
        assertEquals("Calle Preciados 12", text(shop, R.id.addressTextView));
        assertEquals("Madrid", text(shop, R.id.cityAddress));
    }

    @Test
    public void editPersonalDataChangesOnlyTheEditableFields() throws Exception {
        ProfileActivity profile = openProfile();
        page(profile, 0, UserDataFragment.class);
        // next picks the options-menu entry and builds the screen it starts for a result, pausing
        // the profile.
        EditProfileActivity edit = next(profile, R.id.action_edit, EditProfileActivity.class);

        assertEquals(Color.WHITE, toolbarTitleColor(edit));
        // Name and document type cannot be edited while the nickname can; the stored name is
        // checked to be unchanged below.
        assertFalse(edit.nameEditText.isEnabled());
        assertFalse(edit.findViewById(R.id.documentSpinner).isEnabled());
        assertTrue(edit.nickEditText.isEnabled());
        // The spinners open on the labels matching the profile's stored codes.
        assertEquals("Mujer", ((Spinner) edit.findViewById(R.id.sexSpinner)).getSelectedItem());
        assertEquals("España", ((Spinner) edit.findViewById(R.id.nationalitySpinner)).getSelectedItem());
        assertEquals("España", ((Spinner) edit.findViewById(R.id.documentNationalitySpinner)).getSelectedItem());
        assertEquals("DNI", ((Spinner) edit.findViewById(R.id.documentSpinner)).getSelectedItem());

        edit.nickEditText.setText("anapro");
        edit.telephoneEditText.setText("611222333");
        // select fails the test when the label is not among the spinner's items.
        select(edit.findViewById(R.id.sexSpinner), "Hombre");
        select(edit.findViewById(R.id.nationalitySpinner), "Argentina");
        // the birth date from the picker, day and month in two digits as the profile keeps them
        edit.birthEditText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March: the profile stores 5 March 1990 as
        // "05-03-1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback, which writes the picked date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // Done asks for confirmation first; positive presses it and waits until the edit screen
        // finishes.
        positive(edit, () -> edit.isFinishing());

        // The stored record holds codes for the picked labels; the document nationality and type
        // keep their earlier values and the name stays "Ana".
        JsonObject stored = backend.find("profiles", "CustomerNumber", "100001");
        assertEquals("anapro", stored.get("Nickname").getAsString());
        assertEquals("611222333", stored.get("Telephone").getAsString());
        assertEquals("H", stored.get("Genre").getAsString());
        assertEquals("54", stored.get("Nationality").getAsString());
        assertEquals("34", stored.get("NationalityDocument").getAsString());
        assertEquals("1", stored.get("DocumentType").getAsString());
        assertEquals("05-03-1990", stored.get("BirthDate").getAsString());
        assertEquals("Ana", stored.get("Name").getAsString());

        // back on the profile, which loads again
        returnTo(profile, edit);
        // The profile reloads on its return, so the wait looks the fragment up again on each check
        // rather than keeping one instance.
        await(() -> {
            UserDataFragment user = shown(profile, UserDataFragment.class);
            return user != null && rows(user.getView().findViewById(R.id.dataRecyclerView)).contains("anapro");
        });
        // The fragment is looked up once more after the wait, for the same reason.
        List<String> rows = rows(shown(profile, UserDataFragment.class).getView().findViewById(R.id.dataRecyclerView));
        assertTrue(rows.contains("Hombre"));
        assertTrue(rows.contains("Argentina"));
        assertTrue(rows.contains("611222333"));
    }

    @Test
    public void changePasswordLogsOutAndTheNewPasswordLogsIn() throws Exception {
        ProfileActivity profile = openProfile();
        page(profile, 0, UserDataFragment.class);
        UpdatePasswordActivity update = next(profile, R.id.action_update_password, UpdatePasswordActivity.class);
        ((EditText) update.findViewById(R.id.oldPasswordEditText)).setText("clave1234");
        ((EditText) update.findViewById(R.id.newPasswordEditText)).setText("nueva5678");
        click(update.findViewById(R.id.updatePasswordButton));
        // The new password is in the member record once the screen has finished.
        positive(update, () -> update.isFinishing());
        assertEquals("nueva5678", ana.get("Password").getAsString());

        // the profile hands 102 "logout" to the menu, which ends the session
        returnTo(profile, update);
        assertTrue(profile.isFinishing());
        // The menu's result handler clears the token and starts the login screen.
        returnTo(menu, profile);
        Preferences preferences = Preferences.getInstance(menu);
        assertEquals("", preferences.getUserToken());
        Intent toLogin = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("nueva5678");
        click(login.findViewById(R.id.loginButton));
        // The login with the new password stores a token, which must be the one the backend now
        // holds for the member.
        await(() -> !"".equals(preferences.getUserToken()));
        assertEquals(ana.get("Token").getAsString(), preferences.getUserToken());
    }

    @Test
    public void addEditDeleteAndSetTheDefaultDeliveryAddress() throws Exception {
        ProfileActivity profile = openProfile();
        DeliveryFragment delivery = page(profile, 1, DeliveryFragment.class);

        // add: the postal code brings province and towns
        EditAddressActivity add = next(profile, R.id.action_add, EditAddressActivity.class);
        ((EditText) add.findViewById(R.id.nameEditText)).setText("Padres");
        ((EditText) add.findViewById(R.id.addressEditText)).setText("Calle Real 3");
        ((EditText) add.findViewById(R.id.postalCodeEditText)).setText("46100");
        // The postal code lookup answers asynchronously; the town spinner holds three places once
        // it has.
        final Spinner towns = add.findViewById(R.id.townSpinner);
        await(() -> towns.getCount() == 3);
        // The province is filled by the same lookup, so it is read only after the towns arrive.
        assertEquals("Valencia", text(add, R.id.provinceEditText));
        select(towns, "Godella");
        shadowOf(add).clickMenuItem(R.id.action_done);
        positive(add, () -> add.isFinishing());
        returnTo(profile, add);
        // The new address is listed last once the profile has received the add screen's result.
        assertEquals(List.of("Casa", "Trabajo", "Padres"), addressNames(delivery));
        JsonObject added = backend.find("deliveryAddresses", "Name", "Padres");
        assertEquals("Godella", added.get("Locality").getAsString());
        // The stored record keeps the chosen town and the province's code.
        assertEquals("46", added.get("ProvinceCode").getAsString());

        // edit: the stored values come in, the changed street goes back
        rowAction(delivery, "Trabajo", R.id.action_edit);
        // The row's edit entry has already started the screen, so only the started intent is built
        // here.
        EditAddressActivity edit = next(profile, EditAddressActivity.class);
        assertEquals("Avenida Diagonal 100", text(edit, R.id.addressEditText));
        // The street shows at once from the stored address, while the province comes from a lookup
        // and is awaited.
        await(() -> "Barcelona".equals(text(edit, R.id.provinceEditText)));
        ((EditText) edit.findViewById(R.id.addressEditText)).setText("Avenida Diagonal 200");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        positive(edit, () -> edit.isFinishing());
        returnTo(profile, edit);
        assertEquals("Avenida Diagonal 200", backend.find("deliveryAddresses", "ID", "202").get("Address").getAsString());
        // The list shows the changed street after the profile's reload.
        assertTrue(rows(delivery.getView().findViewById(R.id.addressRecyclerView)).contains("Avenida Diagonal 200"));

        // delete
        rowAction(delivery, "Padres", R.id.action_delete);
        // Deleting asks for confirmation; the list then shrinks from three rows to two.
        positive(profile, () -> addressNames(delivery).size() == 2);
        assertNull(backend.find("deliveryAddresses", "Name", "Padres"));

        // set as default: it comes first
        rowAction(delivery, "Trabajo", R.id.action_fav);
        // Setting the default moves the row to the top once the confirmed change is applied.
        positive(profile, () -> addressNames(delivery).get(0).equals("Trabajo"));
        // Only one address is the default: 202 becomes "true" and 201 turns "false".
        assertEquals("true", backend.find("deliveryAddresses", "ID", "202").get("IsFavourite").getAsString());
        assertEquals("false", backend.find("deliveryAddresses", "ID", "201").get("IsFavourite").getAsString());
        assertEquals(List.of("Trabajo", "Casa"), addressNames(delivery));
    }

    @Test
    public void chooseTheFavouriteShopOnTheMap() throws Exception {
        ProfileActivity profile = openProfile();
        FavShopFragment shop = page(profile, 2, FavShopFragment.class);
        MapActivity map = next(profile, R.id.action_select_shop, MapActivity.class);

        // A one-element array lets the map callback's lambda hand the map out.
        final GoogleMap[] googleMap = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.mapView)).getMapAsync(m -> googleMap[0] = m);
        // Markers are placed from the backend's shops after the map is ready, so the wait checks
        // for the marker at these coordinates.
        await(() -> googleMap[0] != null && markerAt(googleMap[0], 39.4702, -0.3708) != null);
        // Clicking the marker fills the shop panel with that shop's name.
        googleMap[0].clickMarker(markerAt(googleMap[0], 39.4702, -0.3708));
        assertEquals("GAME Valencia Colón", text(map, R.id.titleShopTextView));
        // The button keeps the chosen shop and finishes the map screen.
        click(map.findViewById(R.id.fab));
        assertTrue(map.isFinishing());

        returnTo(profile, map);
        // The shop tab reloads on return, so the new name is awaited.
        await(() -> "GAME Valencia Colón".equals(text(shop, R.id.nameShopTextView)));
        assertEquals("Valencia", text(shop, R.id.cityAddress));
        // The member's default store now holds the chosen shop's id.
        assertEquals("6003", ana.get("DefaultStore").getAsString());
    }

    // ---- error paths ----

    @Test
    public void unknownPostalCodeLeavesNoProvinceAndTheAddressIsNotSent() throws Exception {
        ProfileActivity profile = openProfile();
        page(profile, 1, DeliveryFragment.class);
        EditAddressActivity add = next(profile, R.id.action_add, EditAddressActivity.class);
        ((EditText) add.findViewById(R.id.nameEditText)).setText("Playa");
        ((EditText) add.findViewById(R.id.addressEditText)).setText("Paseo Marítimo 1");
        ((EditText) add.findViewById(R.id.postalCodeEditText)).setText("99999");
        // The lookup's dialog closing marks its answer, which for this code leaves province and
        // towns empty.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(add, R.id.provinceEditText));
        assertEquals(0, ((Spinner) add.findViewById(R.id.townSpinner)).getCount());

        shadowOf(add).clickMenuItem(R.id.action_done);
        // With no province the done action sets the hint as the province field's error and sends
        // nothing.
        assertEquals(add.getString(R.string.postal_code_input_hint),
                String.valueOf(((EditText) add.findViewById(R.id.provinceEditText)).getError()));
        assertFalse(add.isFinishing());
        assertNull(backend.find("deliveryAddresses", "Name", "Playa"));
    }

    @Test
    public void aFifthAddressIsRefused() throws Exception {
        // Two copies of address 202, each given a new ID and name, bring the member to four
        // addresses.
        for (String id : new String[]{"203", "204"}) {
            JsonObject extra = backend.find("deliveryAddresses", "ID", "202").deepCopy();
            extra.addProperty("ID", id);
            extra.addProperty("Name", "Extra " + id);
            backend.list("deliveryAddresses").add(extra);
        }
        // with no default address each one is listed once, in the stand-in's order
        backend.find("deliveryAddresses", "ID", "201").addProperty("IsFavourite", "false");
        ProfileActivity profile = openProfile();
        DeliveryFragment delivery = page(profile, 1, DeliveryFragment.class);
        // With four listed, the add entry below is refused.
        assertEquals(List.of("Casa", "Trabajo", "Extra 203", "Extra 204"), addressNames(delivery));

        shadowOf(profile).clickMenuItem(R.id.action_add);
        // No screen is started; the refusal shows only as a snackbar.
        assertNull(shadowOf(profile).peekNextStartedActivityForResult());
        await(() -> profile.getString(R.string.error_no_more_addres).equals(snackbar(profile)));
    }

    @Test
    public void deletingAnAddressGoneFromTheServerShowsTheErrorAndKeepsTheList() throws Exception {
        ProfileActivity profile = openProfile();
        DeliveryFragment delivery = page(profile, 1, DeliveryFragment.class);
        // Removing the record on the server makes the app's delete request fail, while the list on
        // screen still shows the row.
        backend.list("deliveryAddresses").remove(backend.find("deliveryAddresses", "ID", "202"));
        rowAction(delivery, "Trabajo", R.id.action_delete);
        positive(profile, () -> profile.getString(R.string.error_generic).equals(snackbar(profile)));
        // The failed delete leaves both rows in place.
        assertEquals(List.of("Casa", "Trabajo"), addressNames(delivery));
    }

    @Test
    public void wrongOldPasswordKeepsThePasswordAndTheSession() throws Exception {
        ProfileActivity profile = openProfile();
        page(profile, 0, UserDataFragment.class);
        UpdatePasswordActivity update = next(profile, R.id.action_update_password, UpdatePasswordActivity.class);
        ((EditText) update.findViewById(R.id.oldPasswordEditText)).setText("otraclave");
        ((EditText) update.findViewById(R.id.newPasswordEditText)).setText("nueva5678");
        click(update.findViewById(R.id.updatePasswordButton));
        // A wrong old password shows the error snackbar and the screen stays open.
        await(() -> update.getString(R.string.error_update_password).equals(snackbar(update)));
        assertFalse(update.isFinishing());
        assertEquals("clave1234", ana.get("Password").getAsString());
        // The password on the server and the token in Preferences both stay as they were.
        assertEquals("T0KEN", Preferences.getInstance(update).getUserToken());
    }

    @Test
    public void anEndedSessionShowsTheErrorInsteadOfTheProfile() throws Exception {
        // Without a token on the member the backend refuses the session, so the profile cannot
        // load.
        ana.remove("Token");
        // profileFromMenu is used because openProfile would wait for an adapter that never comes.
        ProfileActivity profile = profileFromMenu();
        TextView empty = profile.findViewById(android.R.id.empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(profile.getString(R.string.error_generic), empty.getText().toString());
        // The pager gets no adapter, so no tab is built.
        assertNull(((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter());
    }

    // ---- helpers ----

    /** The menu's profile entry, as the app opens it, with the profile loaded. */
    private ProfileActivity openProfile() throws InterruptedException {
        // The wait needs both the adapter and the user-data fragment with its view before any tab
        // is read.
        ProfileActivity profile = profileFromMenu();
        final ViewPager pager = profile.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && shown(profile, UserDataFragment.class) != null);
        return profile;
    }

    private ProfileActivity profileFromMenu() {
        // The menu's controller goes into the map so start can pause the menu and returnTo can
        // resume it.
        ActivityController<MenuActivity> menuController = Robolectric.buildActivity(MenuActivity.class).setup();
        menu = menuController.get();
        controllers.put(menu, menuController);
        ShadowActivity shadow = shadowOf(menu);
        shadow.clickMenuItem(R.id.action_profile);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), started.intent.getComponent().getClassName());
        // start pauses the menu and builds the profile from the intent it started.
        return start(menu, ProfileActivity.class, started.intent);
    }

    /** Turns the profile's pager to a tab and gives the fragment shown there. */
    private static <T extends Fragment> T page(ProfileActivity profile, int position, Class<T> type) throws InterruptedException {
        ((ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // The pager marks only the current page's fragment as visible to the user, so neighbouring
        // tabs it has already created do not count.
        await(() -> shown(profile, type) != null && shown(profile, type).getUserVisibleHint());
        return shown(profile, type);
    }

    /**
     * Returns the last fragment of the type that is added and has a view, or null when there is
     * none.
     */
    private static <T extends Fragment> T shown(ProfileActivity profile, Class<T> type) {
        T found = null;
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    /** Picks an options-menu entry of the profile and builds the screen it starts. */
    private <T extends Activity> T next(ProfileActivity profile, int menuItem, Class<T> type) {
        // The menu click records the started intent, which the other next then builds.
        shadowOf(profile).clickMenuItem(menuItem);
        return next(profile, type);
    }

    private <T extends Activity> T next(ProfileActivity profile, Class<T> type) {
        // Idling lets a start posted to the looper be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the intent removes it from the shadow's queue; when nothing was started the
        // result is null and .intent throws.
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(profile, type, intent);
    }

    /** The started screen comes to the front: the one below pauses, as on a device. */
    private <T extends Activity> T start(Activity parent, Class<T> type, Intent intent) {
        // The parent is paused before the new screen runs create, start and resume, in the order a
        // device uses.
        controllers.get(parent).pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Hands the finished child's result back to the activity that started it, which resumes. */
    private void returnTo(Activity parent, Activity child) {
        // The child is paused, its result delivered, then the parent resumed, so the parent sees
        // the result before its resume, as on a device.
        controllers.get(child).pause();
        // Result code and data come from the child's shadow, where the child's setResult left
        // them.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controllers.get(parent).resume();
        // Idling runs the work the parent posted on getting the result, such as a reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a confirmation dialog (not a loading one), presses its positive button, then waits for the outcome. */
    private static void positive(Activity activity, BooleanSupplier outcome) throws InterruptedException {
        // A progress bar marks a loading dialog, so waiting past those finds the confirmation with
        // a positive button.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getProgressBar() == null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The confirmed action goes to the backend, so its outcome is awaited.
        await(outcome);
    }

    /** Opens a delivery row's options and picks one. */
    private static void rowAction(DeliveryFragment delivery, String name, int action) {
        RecyclerView list = delivery.getView().findViewById(R.id.addressRecyclerView);
        // Laying the list out makes every row a child that the loop can find.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.titleTextView)).getText().toString())) {
                // The options button opens a popup menu, which idling shows.
                row.findViewById(R.id.optionsButton).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The popup's entries sit in a ListView inside its content view, with MenuItems as
                // adapter items.
                ListView items = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
                for (int j = 0; j < items.getAdapter().getCount(); j++) {
                    if (((MenuItem) items.getAdapter().getItem(j)).getItemId() == action) {
                        // The entry is clicked with its position also given as its id.
                        items.performItemClick(null, j, j);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
                throw new AssertionError("no such entry in the row's options");
            }
        }
        // Reached when no row has this title.
        throw new AssertionError("no address row " + name);
    }

    /** The texts of all a list's rows, laid out on a screen tall enough to hold them. */
    private static List<String> rows(RecyclerView list) {
        // An exact 1080 by 5000 size leaves room for the few rows these tests use; rows beyond
        // that height would not be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return texts(list);
    }

    /**
     * Depth-first search that returns the first view of the type, the given view included, or
     * null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> addressNames(DeliveryFragment delivery) {
        RecyclerView list = delivery.getView().findViewById(R.id.addressRecyclerView);
        // Called only to lay the list out; its texts are not used here.
        rows(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        }
        return names;
    }

    private static Marker markerAt(GoogleMap map, double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            // Positions are doubles, so they are compared within a millionth of a degree.
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - longitude) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with equals against the label, so only spinners holding strings
            // match.
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the spinner");
    }

    /**
     * Returns the snackbar's text, or null when no snackbar is showing.
     */
    private static String snackbar(Activity activity) {
        TextView message = activity.findViewById(R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }
}
