package game.spa.dev.ui.profile.model;

/**
 * One row of the profile data list: title, value and icon.
 */
public class DataModelItem {

    private String title;
    private String data;
    private int drawableId;

    public DataModelItem(String title, String data, int drawableId) {
        this.title = title;
        this.data = data;
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
