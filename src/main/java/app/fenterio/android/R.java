package app.fenterio.android;

/**
 * Application resource IDs.
 */
public final class R {

    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int fenterio_logo = 0x7f040000;
        public static int fenterio_mark = 0x7f040001;
    }

    public static final class style {
        private style() {}
        public static int Theme_Fenterio = 0x7f09000a;
    }

    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 0x7f0b0000;
    }
}
