package pellevan.shared;

public final class R {
    private R() {
    }

    public static final class color {
        public static int sg_black = 2131100573;

        private color() {
        }
    }

    public static final class drawable {
        public static int sg_back = 2131231531;
        public static int sg_close = 2131231532;
        public static int sg_logo = 2131231533;
        public static int sg_reload = 2131231534;

        private drawable() {
        }
    }

    public static final class id {
        public static int sg_close_button = 2131362897;
        public static int sg_error_container = 2131362898;
        public static int sg_inset_spacer_view = 2131362899;
        public static int sg_logo_image = 2131362900;
        public static int sg_progress = 2131362901;
        public static int sg_reload_button = 2131362902;
        public static int sg_web_view_container = 2131362903;

        private id() {
        }
    }

    public static final class layout {
        public static int sg_catalogue = 2131558824;

        private layout() {
        }
    }

    public static final class string {
        public static int sg_error_message = 2131952092;

        private string() {
        }
    }

    public static final class style {
        public static int sg_catalogue = 2132018451;

        private style() {
        }
    }
}
