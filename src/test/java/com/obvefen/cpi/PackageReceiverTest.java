/*
 * Tests the package-added receiver that SdkManager.trackInstall registers, given tracking
 * parameters, a target package, an id and a clicked flag. The helpers broadcast a package-added
 * intent and drain the looper, fetch the last broadcast (which must be TRANSACTION_RECEIVED), and
 * read the stored parameters from the "smInstallsFile" preferences. An install of the target
 * stores the parameters, shows one toast, unregisters the receiver and broadcasts the id, the
 * clicked flag and each parameter as extras. An install of any other package is stored and
 * broadcast but shows no toast, and the receiver stays registered.
 */
package com.obvefen.cpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.obvefen.core.SdkManager;
import com.obvefen.data.ParamMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent packageAdded(String packageName) {
        // Builds a data URI with the "package:" scheme, as the system uses for package broadcasts.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        app.sendBroadcast(added);
        // Broadcasts are delivered on the main looper, so draining it runs the receiver before
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return added;
    }

    private Intent lastTransaction() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked; the list must not be empty.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.obvefen.TRANSACTION_RECEIVED", last.getAction());
        return last;
    }

    private String stored(String packageName) {
        // Mode 0 is MODE_PRIVATE; null means nothing was stored for that package.
        return app.getSharedPreferences("smInstallsFile", 0).getString(packageName, null);
    }

    @Test
    public void targetInstallIsStoredNotifiedOnceAndUnregistered() {
        SdkManager.getInstance().trackInstall(app, ParamMap.parse("campaign=c1&source=feed"),
                "com.example.game", "inst-1", "true");

        Intent added = packageAdded("com.example.game");

        // The parameters are stored as the original query string, keyed by the installed package.
        assertEquals("campaign=c1&source=feed", stored("com.example.game"));
        assertEquals(1, ShadowToast.shownToastCount());
        // No receiver is left for the intent, so it unregistered itself after the target install.
        assertTrue(shadowOf(app).getReceiversForIntent(added).isEmpty());
        Intent transaction = lastTransaction();
        assertEquals("inst-1", transaction.getStringExtra("id"));
        assertEquals("true", transaction.getStringExtra("clicked"));
        assertEquals("c1", transaction.getStringExtra("campaign"));
        assertEquals("feed", transaction.getStringExtra("source"));

        // A second install reaches no receiver, so the toast count stays at 1.
        packageAdded("com.example.game");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void otherPackageIsStoredAndBroadcastWithoutNotifying() {
        SdkManager.getInstance().trackInstall(app, ParamMap.parse("campaign=c2"),
                "com.example.game", "inst-2", "false");

        Intent added = packageAdded("com.example.other");

        assertEquals("campaign=c2", stored("com.example.other"));
        // Only the package that was actually installed gets an entry.
        assertNull(stored("com.example.game"));
        assertEquals(0, ShadowToast.shownToastCount());
        // The receiver stays registered, still waiting for the target package.
        assertFalse(shadowOf(app).getReceiversForIntent(added).isEmpty());
        assertEquals("inst-2", lastTransaction().getStringExtra("id"));
        assertEquals("false", lastTransaction().getStringExtra("clicked"));
    }
}
