/*
 * Describes one home grid cell. Only HomeDataBuilder can create or change it, because the
 * constructor and every setter are private. The builder constructor takes the icon value and
 * column span, and optional calls set the section name, wrap-content width, background colour and
 * icon tint. Unset values keep their defaults: empty section name, background -1, tint on,
 * wrap-content off.
 */
package game.spa.dev.ui.home.model;

public class HomeData {
    private int icon;
    private String sectionName = "";
    private int columnSpan;
    private boolean widthWrapContent;
    /**
     * Stays -1 unless backgroundColorRes is called on the builder.
     */
    private int backgroundColorRes = -1;
    /**
     * Defaults to true, so tint stays enabled unless iconTint(false) is called.
     */
    private boolean iconTint = true;

    private HomeData(int icon, int columnSpan) {
        setIcon(icon);
        setColumnSpan(columnSpan);
    }

    public int getIcon() {
        return icon;
    }

    private void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSectionName() {
        return sectionName;
    }

    private void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    private void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public boolean isWidthWrapContent() {
        return widthWrapContent;
    }

    private void setWidthWrapContent(boolean widthWrapContent) {
        this.widthWrapContent = widthWrapContent;
    }

    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    private void setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    /**
     * Each fluent method changes the one HomeData it holds and returns the builder, so calls can
     * be chained in any order before build.
     */
    public static class HomeDataBuilder {

        private HomeData homeData;

        public HomeDataBuilder(int icon, int columnSpan) {
            homeData = new HomeData(icon, columnSpan);
        }

        public HomeDataBuilder sectionName(String sectionName) {
            homeData.setSectionName(sectionName);
            return this;
        }

        public HomeDataBuilder widthWrapContent(boolean widthWrapContent) {
            homeData.setWidthWrapContent(widthWrapContent);
            return this;
        }

        public HomeDataBuilder backgroundColorRes(int backgroundColorRes) {
            homeData.setBackgroundColorRes(backgroundColorRes);
            return this;
        }

        public HomeDataBuilder iconTint(boolean iconTint) {
            homeData.setTintIcon(iconTint);
            return this;
        }

        /**
         * Returns the held instance itself, not a copy. Any builder call made after build changes
         * the object already returned, so use one builder per cell.
         */
        public HomeData build() {
            return homeData;
        }
    }

    public boolean isTintIcon() {
        return iconTint;
    }

    private void setTintIcon(boolean iconTint) {
        this.iconTint = iconTint;
    }
}
