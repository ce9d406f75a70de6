/*
 * Gson model for one screenshot entry, holding a normal and a large image URL read from
 * "UrlScreenShot" and "UrlScreenShotLarge". The two fields are filled independently, so either can
 * be null when its key is absent.
 */
package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

public class Screenshots {
	@SerializedName("UrlScreenShot")
	private String urlScreenShot;

	@SerializedName("UrlScreenShotLarge")
	private String urlScreenShotLarge;


	public String getUrlScreenShot() {
		return urlScreenShot;
	}

	public void setUrlScreenShot(String urlScreenShot) {
		this.urlScreenShot = urlScreenShot;
	}

	public String getUrlScreenShotLarge() {
		return urlScreenShotLarge;
	}

	public void setUrlScreenShotLarge(String urlScreenShotLarge) {
		this.urlScreenShotLarge = urlScreenShotLarge;
	}

}
