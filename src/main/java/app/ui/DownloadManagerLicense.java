package app.ui;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;

/**
 * The licence of the download manager library (Apache 2.0), for the open-source notices.
 */
public class DownloadManagerLicense extends ApacheSoftwareLicense20 {

    @Override
    public String getName() {
        return "Download Manager License (Apache 2.0)";
    }
}
