package game.spa.dev.standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aeat.valida.Validador;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cordon.customviews.NoGestureHorizontalPager;

/**
 * The stand-ins of outside libraries that the app's own code drives: tax id check, list adapter,
 * pager and capture screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    /** A one-line row showing the item's text. */
    public static class TextHolder extends EasyViewHolder<String> {
        public TextHolder(Context context, ViewGroup parent) {
            super(context, parent, android.R.layout.simple_list_item_1);
        }

        @Override
        public void bindTo(String value) {
            ((TextView) itemView).setText(value);
        }
    }

    @Test
    public void validadorChecksNifNieAndCif() {
        Validador validador = new Validador();
        assertTrue(validador.checkNif("12345678Z") > 0);
        assertTrue(validador.checkNif("12345678z") > 0);
        assertTrue(validador.checkNif("X1234567L") > 0);
        assertTrue(validador.checkNif("B12345674") > 0);
        assertTrue(validador.checkNif("Q1234567D") > 0);
        assertTrue(validador.checkNif("12345678A") <= 0);
        assertTrue(validador.checkNif("X1234567T") <= 0);
        assertTrue(validador.checkNif("B12345675") <= 0);
        assertTrue(validador.checkNif("hola") <= 0);
        assertTrue(validador.checkNif(null) <= 0);
    }

    @Test
    public void adapterReplacesOnAddAllAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        EasyRecyclerAdapter adapter = new EasyRecyclerAdapter(activity, String.class, TextHolder.class);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnClickListener(new EasyViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                clicked.add(position);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.addAll(Arrays.asList("uno", "dos"));
        adapter.addAll(Arrays.asList("tres", "cuatro", "cinco"));
        assertEquals(3, adapter.getItemCount());
        adapter.remove("cuatro");
        adapter.add("seis", 1);
        adapter.add("siete");
        assertEquals(Arrays.asList("tres", "seis", "cinco", "siete"),
                Arrays.asList(adapter.get(0), adapter.get(1), adapter.get(2), adapter.get(3)));
        assertEquals(2, adapter.getIndex("cinco"));

        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        assertEquals("seis", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void pagerOpensAndClosesTheMenu() {
        Context context = RuntimeEnvironment.getApplication();
        NoGestureHorizontalPager pager = new NoGestureHorizontalPager(context);
        pager.addView(new FrameLayout(context));
        pager.addView(new FrameLayout(context));
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        pager.setCurrentScreen(1, false);
        assertEquals(480, pager.getScrollX());
        pager.MuestraMenu();
        assertEquals(0, pager.getCurrentScreen());
        pager.MuestraMenu();
        assertEquals(1, pager.getCurrentScreen());
    }

    @Test
    public void captureScreenHandsBackAGivenScanOrCancels() {
        Intent withScan = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra("SCAN_RESULT", "8412345678905");
        Activity scanned = Robolectric.buildActivity(CaptureActivity.class, withScan).setup().get();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanned).getResultCode());
        Intent result = Shadows.shadowOf(scanned).getResultIntent();
        assertEquals("8412345678905", result.getStringExtra("SCAN_RESULT"));
        assertEquals("EAN_13", result.getStringExtra("SCAN_RESULT_FORMAT"));

        Activity cancelled = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }
}
