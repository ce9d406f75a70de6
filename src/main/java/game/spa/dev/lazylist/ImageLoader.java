package game.spa.dev.lazylist;

import android.content.Context;
import android.widget.ImageView;

import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;

/**
 * The older screens' image loader: shows the image at a URL in an ImageView. It hands the work to
 * the program's ImageLoaderManager (Picasso); a missing URL shows the no-photo image.
 */
public class ImageLoader {

	private ImageLoaderManager manager;

	public ImageLoader(Context context) {
		// The older screens never asked how a load ended: nothing to report.
		manager = new ImageLoaderManager(context, new ImageLoaderListener() {
			@Override
			public void onImageError() {
			}

			@Override
			public void onImageLoaded() {
			}
		});
	}

	public void DisplayImage(String url, ImageView imageView) {
		manager.loadImage(url, imageView);
	}

}
