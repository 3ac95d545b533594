package app.ui;

/**
 * The app's R under the name the date picker dialog uses: each constant is the same-named R field.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class string {
        public static final int picker_dialog_set_value_cta = R.string.picker_dialog_set_value_cta;
        public static final int cancel = R.string.cancel;
    }

    public static final class layout {
        public static final int dialog_simple_date_picker = R.layout.dialog_simple_date_picker;
    }

    public static final class id {
        public static final int dialog_simple_date_picker_picker = R.id.dialog_simple_date_picker_picker;
    }

    public static final class attr {
        public static final int colorPrimary = R.attr.colorPrimary;
    }
}
