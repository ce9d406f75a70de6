package me.dm7.barcodescanner.core;

public final class R {
    private R() {}
    public static final class color {
        private color() {

        }
        public static final int viewfinder_border = 2131034299;
        public static final int viewfinder_laser = 2131034300;
        public static final int viewfinder_mask = 2131034301;
    }
    public static final class integer {
        private integer() {

        }
        public static final int viewfinder_border_length = 2131296272;
        public static final int viewfinder_border_width = 2131296273;
    }
    public static final class id {
        private id() {

        }
        public static final int camera_preview = 2131230817;
        public static final int view_finder_view = 2131231357;
    }
    public static final class layout {
        private layout() {

        }
        public static final int merge_camera_preview_view_finder = 2131427510;
    }
}
