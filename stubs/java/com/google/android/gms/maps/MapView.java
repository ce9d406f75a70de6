/*
 * Holds the GoogleMap and redraws whenever the map reports a change through onMapChanged or
 * onInfoWindowOpened; the info window view is rebuilt only when the open marker differs from the
 * one shown, or when a window is reopened. Every screen position comes from the camera: a point
 * goes to world pixels on a square of 256 dp × 2^zoom, then is shifted so the camera target sits
 * at the view centre. Taps and drags are mapped back the same way. Touches count only between
 * onResume and onPause, and never after onDestroy.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Maps' MapView (play-services-maps): a view showing a {@link GoogleMap}
 * without Google's tiles. It paints a plain background and each marker's icon where it falls in
 * the camera (Web Mercator projection), shows the info window of the marker whose window is open
 * (from the map's InfoWindowAdapter, or title and snippet), pans the camera on drag, and passes
 * taps to the map: on a marker {@link GoogleMap#clickMarker}, on the info window
 * {@link GoogleMap#clickInfoWindow}, elsewhere {@link GoogleMap#clickMap}. The owner forwards the
 * lifecycle (onCreate, onResume, onPause, onDestroy, onSaveInstanceState).
 */
public class MapView extends FrameLayout {

    private static final String STATE_LATITUDE = "com.google.android.gms.maps.camera_latitude";
    private static final String STATE_LONGITUDE = "com.google.android.gms.maps.camera_longitude";
    private static final String STATE_ZOOM = "com.google.android.gms.maps.camera_zoom";
    private static final int TILE_SIZE_DP = 256;

    private final GoogleMap map = new GoogleMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WeakHashMap<BitmapDescriptor, Bitmap> iconCache = new WeakHashMap<>();
    private final float density;
    private final int touchSlop;

    private boolean resumed;
    private boolean destroyed;
    private Marker infoWindowShownFor;
    private View infoWindowView;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    /** Restores the camera saved by {@link #onSaveInstanceState}, if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.moveCameraTo(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE),
                    savedInstanceState.getDouble(STATE_LONGITUDE)), savedInstanceState.getFloat(STATE_ZOOM));
        }
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    /** While paused the map takes no touches. */
    public void onPause() {
        resumed = false;
    }

    /** Ends the map: pending callbacks are dropped and the info window goes away. */
    public void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        map.destroy();
        removeAllViews();
        infoWindowView = null;
        infoWindowShownFor = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(STATE_LATITUDE, map.getCameraPosition().target.latitude);
        outState.putDouble(STATE_LONGITUDE, map.getCameraPosition().target.longitude);
        outState.putFloat(STATE_ZOOM, map.getCameraPosition().zoom);
    }

    /** Hands the map to the callback on the main thread (unless the view is destroyed first). */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /** The map at once, for SupportMapFragment.getMap. */
    GoogleMap getMapNow() {
        return map;
    }

    /** Called by the map whenever what is shown changes. */
    void onMapChanged() {
        if (map.getInfoWindowMarker() != infoWindowShownFor) {
            rebuildInfoWindow();
        }
        requestLayout();
        invalidate();
    }

    /** Called by the map when a marker's info window is (re)opened: its view is built anew. */
    void onInfoWindowOpened() {
        rebuildInfoWindow();
        requestLayout();
        invalidate();
    }

    private void rebuildInfoWindow() {
        if (infoWindowView != null) {
            removeView(infoWindowView);
            infoWindowView = null;
        }
        final Marker marker = map.getInfoWindowMarker();
        infoWindowShownFor = marker;
        if (marker == null) {
            return;
        }
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View window = adapter != null ? adapter.getInfoWindow(marker) : null;
        InfoWindowFrame frame = new InfoWindowFrame(getContext());
        if (window != null) {
            frame.addView(window);
        } else {
            View contents = adapter != null ? adapter.getInfoContents(marker) : null;
            if (contents == null) {
                contents = defaultContents(marker);
            }
            if (contents == null) {
                // Nothing to show (no adapter view and no title): the window stays closed.
                infoWindowShownFor = null;
                marker.hideInfoWindow();
                return;
            }
            int padding = Math.round(8 * density);
            frame.setPadding(padding, padding, padding, padding);
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(contents);
        }
        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickInfoWindow(marker);
            }
        });
        infoWindowView = frame;
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View defaultContents(Marker marker) {
        if (marker.getTitle() == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(marker.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            layout.addView(snippet);
        }
        return layout;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindowView != null && infoWindowShownFor != null) {
            float[] point = toScreen(infoWindowShownFor.getPosition());
            int width = infoWindowView.getMeasuredWidth();
            int height = infoWindowView.getMeasuredHeight();
            int x = Math.round(point[0]) - width / 2;
            int y = Math.round(point[1]) - iconHeight(infoWindowShownFor) - height;
            infoWindowView.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : map.getMarkers()) {
            float[] point = toScreen(marker.getPosition());
            Bitmap icon = icon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, point[0] - icon.getWidth() / 2f, point[1] - icon.getHeight(), markerPaint);
            } else {
                markerPaint.setColor(Color.RED);
                // With no icon a marker is drawn as a red circle 12 dp above its point, not as the
                // real map's default pin.
                canvas.drawCircle(point[0], point[1] - 12 * density, 8 * density, markerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!resumed || destroyed) {
            return false;
        }
        // Only a one-finger drag pans and a still tap clicks; unlike the real map there is no
        // pinch or double-tap zoom, fling or rotation.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    tapAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tapAt(float x, float y) {
        List<Marker> markers = map.getMarkers();
        // The marker drawn last is on top, so it is hit first.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = toScreen(marker.getPosition());
            Bitmap icon = icon(marker);
            float halfWidth = icon != null ? icon.getWidth() / 2f : 8 * density;
            float height = iconHeight(marker);
            if (x >= point[0] - halfWidth && x <= point[0] + halfWidth && y >= point[1] - height && y <= point[1]) {
                map.clickMarker(marker);
                return;
            }
        }
        map.clickMap(fromScreen(x, y));
    }

    private void panBy(float dx, float dy) {
        double[] center = toWorld(map.getCameraPosition().target, map.getCameraPosition().zoom);
        map.moveCameraTo(fromWorld(center[0] - dx, center[1] - dy, map.getCameraPosition().zoom), map.getCameraPosition().zoom);
    }

    private Bitmap icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        if (descriptor == null) {
            return null;
        }
        Bitmap bitmap = iconCache.get(descriptor);
        if (bitmap == null) {
            bitmap = descriptor.getBitmap(getContext());
            if (bitmap != null) {
                iconCache.put(descriptor, bitmap);
            }
        }
        return bitmap;
    }

    private int iconHeight(Marker marker) {
        Bitmap icon = icon(marker);
        return icon != null ? icon.getHeight() : Math.round(20 * density);
    }

    /** Screen position (x, y) of a point under the current camera. */
    private float[] toScreen(LatLng point) {
        float zoom = map.getCameraPosition().zoom;
        double[] world = toWorld(point, zoom);
        double[] center = toWorld(map.getCameraPosition().target, zoom);
        return new float[]{(float) (world[0] - center[0] + getWidth() / 2.0), (float) (world[1] - center[1] + getHeight() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        float zoom = map.getCameraPosition().zoom;
        double[] center = toWorld(map.getCameraPosition().target, zoom);
        return fromWorld(center[0] + x - getWidth() / 2.0, center[1] + y - getHeight() / 2.0, zoom);
    }

    private double worldSize(float zoom) {
        return TILE_SIZE_DP * density * Math.pow(2, zoom);
    }

    private double[] toWorld(LatLng point, float zoom) {
        double size = worldSize(zoom);
        // Capping the sine at 0.9999 lets the projection reach about 89.19° of latitude, so points
        // beyond the real map's Web Mercator edge near 85.05° still get drawn.
        double sinLatitude = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        double x = (point.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /** The info window frame takes every touch itself: the window is one tappable piece, as on the real map. */
    private static final class InfoWindowFrame extends FrameLayout {
        InfoWindowFrame(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
