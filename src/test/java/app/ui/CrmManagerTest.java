/*
 * Tests the CRM manager, a single enum constant shared by every test, with the provider the
 * application registers at start and sometimes a second provider of another class. Tests replace
 * the manager's provider list or flip its private initialized flag directly.
 * TaskHooks.onTaskAssembly lets a test see each task the manager assembles, and it is cleared
 * after each test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.messaging.RemoteMessage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrmManagerTest {
    private final CrmManager crm = CrmManager.INSTANCE;
    /** The provider the application's start created. */
    private DefaultCrmProvider provider;
    /** A provider of a class no type but All names. */
    private final DefaultCrmProvider other = new DefaultCrmProvider() { };

    @Before
    public void takeTheAppsProvider() {
        // Exactly one provider must be registered when a test begins.
        assertEquals(1, crm.providers.size());
        provider = (DefaultCrmProvider) crm.providers.get(0);
    }

    @After
    public void dropHook() {
        TaskHooks.onTaskAssembly = null;
    }

    /** The manager is an enum constant: once started it stays initialized unless set back. */
    private void setInitialized(boolean value) throws Exception {
        // initialized is private, so it is set through reflection on the enum constant.
        Field initialized = CrmManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(crm, value);
    }

    private static List<String> names(DefaultCrmProvider provider) {
        List<String> names = new ArrayList<>();
        for (CrmEvent event : provider.events) {
            names.add(event.getName());
        }
        return names;
    }

    @Test
    public void initializePushesTheCurrentUidtAndEndsInitialized() throws Exception {
        // The flag is cleared first so initialize starts from an uninitialized manager.
        setInitialized(false);
        // The uidt is set before initialize, so the new provider receives it.
        GoogleSignInManager.get().uidt.set("uidt-7");
        crm.initialize(RuntimeEnvironment.getApplication(), new CrmConfig());
        DefaultCrmProvider fresh = (DefaultCrmProvider) crm.providers.get(0);
        // initialize swaps in a new provider instead of keeping the one from the application's
        // start.
        assertNotSame(provider, fresh);
        assertEquals("uidt-7", fresh.uidt);
        CrmManager.tagScreen(crm, "main");
        assertEquals(Collections.singletonList("screen_open"), names(fresh));
    }

    @Test
    public void emptyAttributesAreIgnoredOthersReachEveryProvider() {
        crm.providers = Arrays.asList(provider, other);
        List<Object> assembled = new ArrayList<>();
        TaskHooks.onTaskAssembly = task -> {
            assembled.add(task);
            return task;
        };
        // An attribute map with no entries assembles no task at all.
        crm.sendAttributes(new MapAttributes(null, new HashMap()));
        assertTrue(assembled.isEmpty());
        crm.sendAttributes(new ContentVersionAttributes("3"));
        // One non-empty attribute assembles one task per provider, two here, and both providers
        // receive the key.
        assertEquals(2, assembled.size());
        assertEquals("3", provider.attributes.get("rna_content_version"));
        assertEquals("3", other.attributes.get("rna_content_version"));
    }

    @Test
    public void eventsGoToPushwooshProvidersOnlyAndAnUnknownItemStopsTheBatch() {
        crm.providers = Arrays.asList(provider, other);
        CrmManager.sendEvent(crm, new LoginEvent());
        CrmManager.sendEvents(crm, new CrmEventItem[] {new LogoutEvent(), new ContentVersionAttributes("4"), new ScreenNameEvent("")});
        // Events reach only the application's provider. ScreenNameEvent("") adds no event, so only
        // login and logout are logged.
        assertEquals(Arrays.asList("login", "logout"), names(provider));
        assertEquals("4", provider.attributes.get("rna_content_version"));
        // The other provider gets nothing from the batch, including the attribute that the
        // application's provider received.
        assertTrue(other.events.isEmpty() && other.attributes.isEmpty());
        try {
            // An item of no known kind throws NoWhenBranchMatchedException.
            CrmManager.sendEvents(crm, new CrmEventItem[] {new LoginEvent(), new CrmEventItem() { }});
            fail();
        } catch (NoWhenBranchMatchedException expected) {
            // The provider still holds the earlier two events, so the login ahead of the unknown
            // item in the same batch never reached it.
            assertEquals(2, provider.events.size());
        }
    }

    @Test
    public void tagScreenNeedsInitializationAndAName() throws Exception {
        // An empty name tags nothing, even while initialized. A valid name tags nothing while
        // uninitialized, and the finally block restores the flag for the tests that follow.
        CrmManager.tagScreen(crm, "");
        setInitialized(false);
        try {
            CrmManager.tagScreen(crm, "main");
        } finally {
            setInitialized(true);
        }
        assertTrue(provider.events.isEmpty());
    }

    @Test
    public void forEachProviderTagsTheScreenOnEveryProvider() {
        crm.providers = Arrays.asList(provider, other);
        // The action is applied to every provider in the list, whatever its class.
        CrmManager.forEachProvider(crm, new StringProviderAction("home"));
        assertEquals("home", provider.screenName);
        assertEquals("home", other.screenName);
    }

    @Test
    public void resolveProviderTypeNamesTheTypeOfTheProviderThatCanHandleTheMessage() {
        RemoteMessage own = new RemoteMessage(Collections.singletonMap(DefaultCrmProvider.MESSAGE_KEY, "1"));
        // A message carrying the provider's MESSAGE_KEY resolves to that provider's type; a
        // message without it resolves to null.
        assertEquals(CrmProvider.ProviderType.PUSHWOOSH, crm.resolveProviderType(own));
        assertNull(crm.resolveProviderType(new RemoteMessage(Collections.singletonMap("other", "1"))));
    }

    @Test
    public void loginSetsTheUidtThenSendsLoginAndLogoutReachesTheProvider() {
        GoogleSignInManager.get().logIn(31L, "crm-login@example.com", "secret", "Ann", "Lee", 1);
        // The uidt is the user id as text, so 31 becomes "31". login is then the newest event.
        assertEquals("31", provider.uidt);
        List<String> names = names(provider);
        assertEquals("login", names.get(names.size() - 1));
        GoogleSignInManager.get().logOut();
        names = names(provider);
        assertEquals("logout", names.get(names.size() - 1));
    }
}
