package game.spa.dev.ui.home.model;

/**
 * One social network link of the social section: icon, name and the page it opens.
 */
public class SocialNetwork {

    private int icon;
    private String name;
    private String url;

    public SocialNetwork(int icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
