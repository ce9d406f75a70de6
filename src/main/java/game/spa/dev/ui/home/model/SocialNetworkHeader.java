package game.spa.dev.ui.home.model;

/**
 * Section title row of the social list, naming the brand whose networks follow.
 */
public class SocialNetworkHeader {

    private String title;

    public SocialNetworkHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
