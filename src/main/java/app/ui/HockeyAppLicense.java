package app.ui;

import de.psdev.licensesdialog.licenses.MITLicense;

/**
 * The licence of the HockeyApp SDK (MIT), for the open-source notices.
 */
public class HockeyAppLicense extends MITLicense {

    @Override
    public String getName() {
        return "HockeyApp SDK License (MIT)";
    }
}
