/*
 * Walks two MenuActivity sections under Robolectric with TestBackend. The lists section opens
 * DeviceActivity with one ViewPager tab per sub-list, each a ProductDeviceFragment whose rows open
 * ProductDetailActivity. The calendar section's CalendarFragment holds child fragments for modules
 * and seasons, and these open CalendarActivity with products grouped under sticky platform
 * headers. Screens.next takes the Intent the previous screen started, and start builds that
 * activity, because Robolectric records started intents without launching them. Drawer actions,
 * activity creation and recreation run while holding backend's monitor. Pages are found by
 * fragment tag or by class among child fragments, waiting until they have a view.
 */
package game.spa.dev.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static game.spa.dev.support.Screens.await;
import static game.spa.dev.support.Screens.click;
import static game.spa.dev.support.Screens.idle;
import static game.spa.dev.support.Screens.next;
import static game.spa.dev.support.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import game.spa.dev.R;
import game.spa.dev.support.TestBackend;
import game.spa.dev.ui.calendar.activity.CalendarActivity;
import game.spa.dev.ui.calendar.holder.PlatformsHeadersAdapter;
import game.spa.dev.ui.device.activities.DeviceActivity;
import game.spa.dev.ui.device.fragments.ProductDeviceFragment;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.fragments.CalendarFragment;
import game.spa.dev.ui.home.fragments.ListsFragment;
import game.spa.dev.ui.home.fragments.MainCalendarFragment;
import game.spa.dev.ui.home.fragments.SeasonFragment;
import game.spa.dev.ui.productdetail.activities.ProductDetailActivity;

/**
 * Lists (drawer → families → one tab per sub-list → products → product sheet) and the release
 * calendar (drawer → tabs → module or season → products by platform) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsCalendarTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void listsFamilyOpensSubListTabsWithProducts() throws Exception {
        // Opens the lists section for the logged-in member; ListsFragment must be the one in
        // containerHome.
        MenuActivity menu = section(R.id.drawer_lists);
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.containerHome) instanceof ListsFragment);
        final RecyclerView families = menu.findViewById(R.id.listRecyclerView);
        // Three families are listed, and the first is "PlayStation 5".
        await(() -> families.getChildCount() == 3);
        assertEquals("PlayStation 5", text(families.getChildAt(0), R.id.deviceTextView));

        click(families.getChildAt(0));
        // The Intent started by the family click is built into a real DeviceActivity under the
        // monitor.
        DeviceActivity device = start(DeviceActivity.class, next(menu, DeviceActivity.class));
        assertEquals("PlayStation 5", device.getSupportActionBar().getTitle().toString());
        final TabLayout tabs = device.findViewById(R.id.subDevicesTabs);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("Novedades", tabs.getTabAt(0).getText().toString());
        assertEquals("Más vendidos", tabs.getTabAt(1).getText().toString());

        // Waits for the page fragment of tab 0 and reads its product list.
        final RecyclerView products = page(device, 0).getView().findViewById(R.id.productsRecylcerView);
        await(() -> products.getChildCount() == 3);
        View first = products.getChildAt(0);
        assertEquals("Dioses del Norte", text(first, R.id.productTitleTextView));
        assertEquals("09/11/2026", text(first, R.id.productDateTextView));
        assertEquals("74,95 €", text(first, R.id.productPriceTextView));
        click(first);
        // The click passes the product id to the detail screen as a String extra under
        // "product_info".
        assertEquals("40005", next(device, ProductDetailActivity.class).getStringExtra("product_info"));

        // the second tab lists its own products
        ((ViewPager) device.findViewById(R.id.subDevicesViewPager)).setCurrentItem(1);
        idle();
        final RecyclerView top = page(device, 1).getView().findViewById(R.id.productsRecylcerView);
        await(() -> top.getChildCount() == 2);
        assertEquals("Consola PS5 Slim", text(top.getChildAt(1), R.id.productTitleTextView));
    }

    @Test
    public void anEmptySubListSaysNoProducts() throws Exception {
        MenuActivity menu = section(R.id.drawer_lists);
        final RecyclerView families = menu.findViewById(R.id.listRecyclerView);
        await(() -> families.getChildCount() == 3);
        // The third family has one sub-list with no products.
        click(families.getChildAt(2));
        DeviceActivity device = start(DeviceActivity.class, next(menu, DeviceActivity.class));
        final TabLayout tabs = device.findViewById(R.id.subDevicesTabs);
        await(() -> tabs.getTabCount() == 1);
        final View page = page(device, 0).getView();
        final String none = device.getString(R.string.error_no_products_found);
        // The message appears in the page's android.R.id.empty view while the list stays empty.
        await(() -> none.equals(text(page, android.R.id.empty)));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.productsRecylcerView)).getChildCount());
    }

    @Test
    public void calendarTabsOpenModuleAndSeasonDetails() throws Exception {
        MenuActivity menu = section(R.id.drawer_calendar);
        final ViewPager pager = menu.findViewById(R.id.viewPager);
        // The pager opens on index 1, the "PRÓXIMAMENTE" tab of three, once its adapter is set.
        await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        TabLayout tabs = menu.findViewById(R.id.slidingTabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("PRÓXIMAMENTE", tabs.getTabAt(1).getText().toString());

        // coming soon: the modules by date; one opens its products by platform
        final RecyclerView modules = calendarPage(menu, MainCalendarFragment.class).getView().findViewById(R.id.listRecyclerView);
        await(() -> modules.getChildCount() == 3);
        assertEquals("Estrella Fugaz", text(modules.getChildAt(0), R.id.moduleNameTextView));
        // The date shows the day and the month abbreviation on two lines.
        assertEquals("20\nENE", text(modules.getChildAt(0), R.id.moduleDateTextView));
        click(modules.getChildAt(0));
        CalendarActivity calendar = start(CalendarActivity.class, next(menu, CalendarActivity.class));
        assertEquals("Estrella Fugaz", calendar.getSupportActionBar().getTitle().toString());
        final RecyclerView detail = calendar.findViewById(R.id.calendarRecyclerView);
        await(() -> detail.getAdapter() != null && detail.getChildCount() > 0);
        PlatformsHeadersAdapter platforms = (PlatformsHeadersAdapter) detail.getAdapter();
        // Three product items, with the first under the platform key PS5.
        assertEquals(3, platforms.getItemCount());
        assertEquals("PS5", platforms.getItem(0).getKey());
        // Child 1, the second item, carries the collector's edition title.
        assertEquals("Estrella Fugaz Edición Coleccionista", text(detail.getChildAt(1), R.id.titleTextView));
        assertPlatformHeaders(detail);

        // seasons: one season opens a tab per module
        pager.setCurrentItem(2);
        idle();
        final RecyclerView seasons = calendarPage(menu, SeasonFragment.class).getView().findViewById(R.id.listRecyclerView);
        await(() -> seasons.getChildCount() == 2);
        assertEquals("Invierno 2027", text(seasons.getChildAt(0), R.id.periodNameTextView));
        click(seasons.getChildAt(0));
        CalendarActivity season = start(CalendarActivity.class, next(menu, CalendarActivity.class));
        TabLayout moduleTabs = season.findViewById(R.id.modulesTabs);
        // The season opens with one tab per module, two in this case.
        assertEquals(2, moduleTabs.getTabCount());
        assertEquals("Ciudad de Neón", moduleTabs.getTabAt(1).getText().toString());
        final RecyclerView neon = season.findViewById(R.id.calendarRecyclerView);
        // the first module's products come first, then the second tab's replace them
        await(() -> neon.getAdapter() != null && neon.getAdapter().getItemCount() > 1);
        moduleTabs.getTabAt(1).select();
        idle();
        await(() -> neon.getAdapter() != null && neon.getAdapter().getItemCount() == 1);
        assertEquals("Switch", ((PlatformsHeadersAdapter) neon.getAdapter()).getItem(0).getKey());
        assertPlatformHeaders(neon);
    }

    @Test
    public void calendarKeepsItsDataWhenARefreshFails() throws Exception {
        MenuActivity menu = section(R.id.drawer_calendar);
        final ViewPager pager = menu.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        MainCalendarFragment upcoming = calendarPage(menu, MainCalendarFragment.class);
        final RecyclerView modules = upcoming.getView().findViewById(R.id.listRecyclerView);
        await(() -> modules.getChildCount() == 3);

        // With the backend stopped, the next request fails.
        TestBackend.stop();
        final SwipeRefreshLayout swipe = upcoming.getView().findViewById(R.id.swipeRefreshLayout);
        upcoming.onRefresh();
        // The refresh indicator is on right after onRefresh, and the test waits until the failure
        // turns it off.
        assertTrue(swipe.isRefreshing());
        await(() -> !swipe.isRefreshing());

        // A failed refresh neither swaps in the error layout nor clears the three modules or the
        // three tabs.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(3, modules.getAdapter().getItemCount());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void calendarTurnedStillRefreshesItsModules() throws Exception {
        final ActivityController<MenuActivity> screen = sectionScreen(R.id.drawer_calendar);
        // Waits for the first calendar page to have a view before recreating.
        calendarPage(screen.get(), MainCalendarFragment.class);
        // Recreates under the monitor, so the recreated screen's requests get the same protection
        // as the first start.
        synchronized (backend) {
            screen.recreate();
        }
        // Looks the page up again, because recreate replaces the fragments; the earlier instance
        // is not reused.
        MainCalendarFragment upcoming = calendarPage(screen.get(), MainCalendarFragment.class);
        final RecyclerView modules = upcoming.getView().findViewById(R.id.listRecyclerView);
        final SwipeRefreshLayout swipe = upcoming.getView().findViewById(R.id.swipeRefreshLayout);
        upcoming.onRefresh();
        // Both conditions must hold: the refresh ended and the list shows three modules, so the
        // recreated fragment still receives its answer.
        await(() -> !swipe.isRefreshing() && modules.getAdapter().getItemCount() == 3);
    }

    // ---- helpers ----

    /** A session for Ana and the drawer section opened (the stand-in held until it listens). */
    private MenuActivity section(int drawerId) {
        return sectionScreen(drawerId).get();
    }

    private ActivityController<MenuActivity> sectionScreen(int drawerId) {
        // Writes the token to the member and registers the same token as the session before the
        // activity is built.
        backend.find("members", "Email", "ana@example.com").addProperty("Token", "T0KEN");
        TestBackend.session("T0KEN", "ANA GARCIA", "100001", "ana@example.com");
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        // The drawer action and the following idle both run under the monitor, so the section's
        // first requests are covered.
        synchronized (backend) {
            screen.get().navigationSelector.doSelectedAction(drawerId);
            idle();
        }
        return screen;
    }

    /**
     * Starts a screen that asks the stand-in while it is created. Retrofit answers on its own
     * thread here (on a device: on the main thread, after onResume), so the stand-in is held until
     * the screen's presenters are listening.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        synchronized (backend) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    private static ProductDeviceFragment page(DeviceActivity device, int position) throws InterruptedException {
        final FragmentManager fragments = device.getSupportFragmentManager();
        final ViewPager pager = device.findViewById(R.id.subDevicesViewPager);
        // The tag follows the "android:switcher:<viewId>:<position>" form that
        // FragmentPagerAdapter gives its pages, using the position as the item id.
        final String tag = "android:switcher:" + pager.getId() + ":" + position;
        // Waits until the page exists and has a view, since pages are attached lazily after the
        // pager lays out.
        await(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return (ProductDeviceFragment) fragments.findFragmentByTag(tag);
    }

    private static <T extends Fragment> T calendarPage(MenuActivity menu, Class<T> type) throws InterruptedException {
        final CalendarFragment calendar = (CalendarFragment) menu.getSupportFragmentManager().findFragmentById(R.id.containerHome);
        // The one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        final Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment fragment : calendar.getChildFragmentManager().getFragments()) {
                // The first child fragment of the requested class that already has a view is
                // returned.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /**
     * Each platform's first product, and only it, has a header drawn above it (an id that is not
     * negative), and the header shows the platform's key in a colour unlike the one behind it.
     */
    private static void assertPlatformHeaders(RecyclerView list) throws InterruptedException {
        PlatformsHeadersAdapter platforms = (PlatformsHeadersAdapter) list.getAdapter();
        // Assumes the sticky headers decoration is the list's first item decoration.
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        for (int i = 0; i < platforms.getItemCount(); i++) {
            String key = platforms.getItem(i).getKey();
            // An item opens a group when its key differs from the previous item's. For keys PS5,
            // PS5, Switch, positions 0 and 2 are group starts and position 1 is not.
            boolean first = i == 0 || !key.equals(platforms.getItem(i - 1).getKey());
            final int position = i;
            // Each position is scrolled into view and waited for, because only bound view holders
            // have an itemView to measure.
            list.scrollToPosition(position);
            await(() -> list.findViewHolderForAdapterPosition(position) != null);
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            // A header takes space above an item exactly when that item starts a group.
            assertEquals(first, list.getLayoutManager().getTopDecorationHeight(item) > 0);
            if (first) {
                assertTrue(platforms.getHeaderId(i) >= 0);
                TextView keyView = headers.getHeaderView(list, i).findViewById(R.id.keyTextView);
                assertEquals(key, keyView.getText().toString());
                // The header's background color is read from its parent as a ColorDrawable and
                // must differ from the key's text color.
                int behind = ((ColorDrawable) ((View) keyView.getParent()).getBackground()).getColor();
                assertNotEquals(behind, keyView.getCurrentTextColor());
            }
        }
    }
}
