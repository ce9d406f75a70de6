/*
 * Notified when a Picasso load into a view succeeds or fails.
 */
package game.spa.dev.common.imageloader;

public interface ImageLoaderListener {

    void onImageError();
    void onImageLoaded();
}
