package com.dradatro.android.appcontextprovider;

import com.dradatro.android.common.util.DradatroBaseApplication;

/** The application declared in the manifest; the code reaches it under both names. */
public class RtApplication extends DradatroBaseApplication {

    public static RtApplication getInstance() {
        return (RtApplication) DradatroBaseApplication.getInstance();
    }
}
