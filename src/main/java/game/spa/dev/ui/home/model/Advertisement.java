/*
 * Gson model for one advertisement entry. It maps the JSON keys "Source", "Link", "Seccion" and
 * "Img_Name" onto its fields through @SerializedName; a key missing from the JSON leaves its field
 * null.
 */
package game.spa.dev.ui.home.model;

import com.google.gson.annotations.SerializedName;

public class Advertisement {

    @SerializedName("Source")
    private String Source;

    @SerializedName("Link")
    private String link;

    /**
     * The key "Seccion" fills the field named main, which getMain and setMain expose.
     */
    @SerializedName("Seccion")
    private String main;

    @SerializedName("Img_Name")
    private String imgName;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
}
