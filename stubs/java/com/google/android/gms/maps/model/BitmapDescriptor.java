package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps): the image of a marker, either a
 * resource id or a bitmap. {@link #getBitmap(Context)} is the stand-in's own accessor, used by the
 * stand-in MapView to draw the marker (and by tests to look at it).
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource this descriptor was made from, or 0 when it was made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * The image to draw: the bitmap given, or the resource decoded (drawables that are not bitmaps,
     * such as XML shapes, are drawn into a bitmap of their intrinsic size). Null if it can't be had.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null || resourceId == 0) {
            return bitmap;
        }
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (decoded != null) {
            return decoded;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resourceId, null);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(drawn));
        return drawn;
    }
}
