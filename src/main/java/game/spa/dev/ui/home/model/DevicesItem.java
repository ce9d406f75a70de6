/*
 * Gson model for a device entry holding a family code, a title and an icon source, read from the
 * keys "FamilyCode", "Title" and "SrcImgIcon". It does no validation, so a missing key leaves its
 * field null.
 */
package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

public class DevicesItem {
	@SerializedName("FamilyCode")
	private String familyCode;

	@SerializedName("Title")
	private String title;

	@SerializedName("SrcImgIcon")
	private String srcImgIcon;


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFamilyCode() {
		return familyCode;
	}

	public void setFamilyCode(String familyCode) {
		this.familyCode = familyCode;
	}

	public String getSrcImgIcon() {
		return srcImgIcon;
	}

	public void setSrcImgIcon(String srcImgIcon) {
		this.srcImgIcon = srcImgIcon;
	}
}
