/*
 * Holds what is needed to offer an e-mail through a chooser: the context, a SEND intent and the
 * chooser title. Callers fill the builder's public intent and title, then call build.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

/**
 * An e-mail to send through the app the user picks in a chooser titled title.
 */
public final class EmailIntentHelper {
    public final Context context;
    public final Intent emailIntent;
    public final String title;

    EmailIntentHelper(Context context, Intent emailIntent, String title) {
        this.context = context;
        this.emailIntent = emailIntent;
        this.title = title;
    }

    public static final class Builder {
        private final Context context;
        /**
         * The message/rfc822 type narrows the chooser to e-mail apps. build passes this same
         * intent object on, so later changes to it are seen by the helper.
         */
        public final Intent emailIntent = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        public String chooserTitle;

        public Builder(Context context) {
            this.context = context;
        }

        public EmailIntentHelper build() {
            return new EmailIntentHelper(context, emailIntent, chooserTitle);
        }
    }
}
