package game.spa.dev.ui.home.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.home.model.FileDigital;

/**
 * A Gson model that maps the "Results" JSON array onto FileDigital objects. The array is written
 * through setFilesDigitalItems, read through getFilesDigitals, and null when the key is absent.
 */
public class FilesDigitalResponse extends BaseResponse {
	@SerializedName("Results")
	private FileDigital[] filesDigitals;

	public void setFilesDigitalItems(FileDigital[] filesDigitals) {
		this.filesDigitals = filesDigitals;
	}

	public FileDigital[] getFilesDigitals() {
		return filesDigitals;
	}
}
