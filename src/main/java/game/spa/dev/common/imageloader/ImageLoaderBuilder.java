/*
 * Contract for loading an image from a URL into an image view.
 */
package game.spa.dev.common.imageloader;

import android.widget.ImageView;

public interface ImageLoaderBuilder {

    void loadImage(String imageUrl, ImageView targetView);

}
