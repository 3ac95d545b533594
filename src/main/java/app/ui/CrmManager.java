/*
 * Singleton that fans CRM work out to a list of providers. initialize replaces that list,
 * subscribes a login handler to user changes and pushes the tracking id. Until initialize has run,
 * forEachMatchingProvider logs each dispatch and drops it. Public sends wrap their work in Block
 * objects, and forEachMatchingProvider runs them once per provider that matches the ProviderType
 * filters. resolveProviderType maps an incoming push message back to the type of the first
 * provider that can handle it.
 */
package app.ui;

import android.app.Application;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public enum CrmManager {
  INSTANCE;

  /**
   * Null means no filtering: tagScreen then tags any non-empty screen name.
   */
  private Set<String> screenNameWhiteList;
  /**
   * Public and replaceable; forEachMatchingProvider and resolveProviderType iterate whatever list
   * it holds at call time.
   */
  public List<? extends CrmProvider> providers = DefaultProviders.INSTANCE;
  /**
   * Gates every dispatch; set in initialize and never reset here.
   */
  private boolean initialized;

  /**
   * Replaces the providers list with one `DefaultCrmProvider` and initializes it. It then wires
   * login handling, marks the manager initialized and pushes the current tracking id.
   */
  public final void initialize(Application app, CrmConfig crmConfig) {
    ObjectUtils.checkNotNull(app, "app");
    ObjectUtils.checkNotNull(crmConfig, "crmConfig");
    // Any previous provider list is discarded, and only this new list gets initialize calls in the
    // loop below.
    providers = Collections.singletonList(new DefaultCrmProvider());

    for (CrmProvider provider : providers) {
      final String msg = "Initialize " + provider;
      AppLogger.forTag("CrmManager").debug(msg);
      provider.initialize(app);
    }
    AppLogger.forTag("CrmManager").debug("CrmManager initialized");

    final CrmLoginHandler loginHandler = new CrmLoginHandler(app, this);
    AppLogger.forTag("CrmLoginHandler").debug("CrmManager automatic login handling is active.");

    GoogleSignInManager userManager = GoogleSignInManager.get();
    ObjectUtils.checkNotNullExpressionValue(userManager, "User.get()");
    // Each emitted user change goes to the login handler. The subscription is kept in the
    // handler's disposables so it is released along with them.
    final Subscription disposable = userManager.userSubject.hide()
        .subscribe(loginHandler::onUserChanged);

    loginHandler.disposables.add(disposable);

    CrmManager crmManager = loginHandler.crmManager;
    String userIdForTracking = GoogleSignInManager.get().uidt.get();
    ObjectUtils.checkNotNullExpressionValue(userIdForTracking, "User.get().uidt.get()");
    ObjectUtils.checkNotNull(
        userIdForTracking, "userIdForTracking");
    // `initialized` is set first, or `forEachMatchingProvider` would skip the uidt block.
    initialized = true;
    // SetUidtBlock calls await on an observer for each provider in turn, so this runs provider by
    // provider on the calling thread.
    crmManager.forEachMatchingProvider(
        new CrmProvider.ProviderType[]{CrmProvider.ProviderType.All},
        new SetUidtBlock(crmManager, userIdForTracking));
  }

  public final void sendAttributes(CrmAttributes attributes) {
    ObjectUtils.checkNotNull(attributes, "attributes");
    // Empty attribute maps are dropped here, so sendAttributes never passes an empty update to a
    // provider.
    if (attributes.values.isEmpty()) {
      AppLogger.forTag("CrmManager").debug("Attributes are empty and will be ignored");
    } else {
      Block<CrmProvider, UnitResult> sendAttrBlock = new SendAttributesBlock(this, attributes);
      forEachMatchingProvider(new CrmProvider.ProviderType[]{CrmProvider.ProviderType.All}, sendAttrBlock);
    }
  }

  //PushWoosh only
  public static void sendEvent(CrmManager crmManager, CrmEvent event) {
    crmManager.sendEventToProviders(event, CrmProvider.ProviderType.PUSHWOOSH);
  }

  /**
   * A provider matched by several filters still receives the event once, because the match loop
   * breaks on its first hit.
   */
  private void sendEventToProviders(CrmEvent event, CrmProvider.ProviderType... filters) {
    ObjectUtils.checkNotNull(event, "event");
    ObjectUtils.checkNotNull(filters, "filters");
    this.forEachMatchingProvider(filters, new SendEventBlock(this, event));
  }

  //PushWoosh only
  public static void sendEvents(CrmManager crmManager, CrmEventItem[] events) {
    crmManager.sendEventsTo(events, CrmProvider.ProviderType.PUSHWOOSH);
  }

  public final void sendEventsTo(CrmEventItem[] events, CrmProvider.ProviderType filter) {
    ObjectUtils.checkNotNull(events, "events");
    ObjectUtils.checkNotNull(filter, "filter");
    // Each matching provider gets the whole array as one merged batch rather than a separate
    // dispatch per item.
    forEachMatchingProvider(new CrmProvider.ProviderType[]{filter}, new EventFilterAction(events));
  }

  /**
   * Checks run in order: not initialized gives an error log, an empty name a warning, and a name
   * missing from a set whitelist an error log. Only a name passing all three sends a
   * ScreenOpenEvent to Pushwoosh-type providers.
   */
  public static void tagScreen(CrmManager crmManager, String screenName) {
    CrmProvider.ProviderType[] filters = {CrmProvider.ProviderType.PUSHWOOSH};
    ObjectUtils.checkNotNull(screenName, "screenName");
    ObjectUtils.checkNotNull(filters, "filter");
    if (!crmManager.initialized) {
      String message = "CRM is not initialized! Screen with name " + screenName
          + " won't be tagged...";
      AppLogger.forTag("CrmManager").error(message);
      return;
    }
    if (screenName == null || screenName.length() == 0) {
      AppLogger.forTag("CrmManager").warn(
          "Empty screen name passed! Screen open event won't be sent...");
      return;
    }
    Set<String> whiteList = crmManager.screenNameWhiteList;
    // Without a whitelist every screen is tagged
    if (whiteList == null || whiteList.contains(screenName)) {
      String message = "Tagging screen: " + screenName;
      AppLogger.forTag("CrmManager").debug(message);
      crmManager.sendEventToProviders(new ScreenOpenEvent(screenName), filters);
    } else {
      String message = "Screen with name '" + screenName
          + "' is not on the whitelist. It won't be tagged...";
      AppLogger.forTag("CrmManager").error(message);
    }
  }

  public static void forEachProvider(CrmManager crmManager, final Block<CrmProvider, UnitResult> block) {
    crmManager.forEachMatchingProvider(new CrmProvider.ProviderType[]{CrmProvider.ProviderType.All}, block);
  }

  /**
   * Collects matches first, then runs the block in provider list order. Example: with providers
   * [A, B] and filters [B's type] only B runs; with [All], A then B run. An empty filter array
   * matches nothing.
   */
  private final void forEachMatchingProvider(
      CrmProvider.ProviderType[] filters,
      Block<? super CrmProvider, UnitResult> block) {
    if (!this.initialized) {
      String simpleName = ClassNames.simpleName(block.getClass().getName());
      String message = "CRM is not enabled! " + simpleName + " won't be executed...";
      AppLogger.forTag("CrmManager").debug(message);
    } else {
      List<CrmProvider> matchingProviders = new ArrayList<>();

      for (CrmProvider provider : providers) {
        for (CrmProvider.ProviderType type : filters) {
          if (type == CrmProvider.ProviderType.All
              || ObjectUtils.areEqual(type.providerClass, provider.getClass())) {
            matchingProviders.add(provider);
            break;
          }
        }
      }

      for (CrmProvider provider : matchingProviders) {
        block.invoke(provider);
      }
    }
  }

  /**
   * Returns null when no ProviderType has the handling provider's class. If no candidate handles
   * the message, each providerClass is compared with null instead.
   */
  public final CrmProvider.ProviderType resolveProviderType(RemoteMessage remoteMessage) {
    ObjectUtils.checkNotNull(remoteMessage, "remoteMessage");
    CrmProvider provider = null;
    for (CrmProvider candidate : providers) {
      if (candidate.canHandle(remoteMessage)) {
        provider = candidate;
        break;
      }
    }

    for (CrmProvider.ProviderType type : CrmProvider.ProviderType.values()) {
      if (ObjectUtils.areEqual(type.providerClass, provider != null ? provider.getClass() : null)) {
        return type;
      }
    }

    return null;
  }

  public String toString() {
    return "CrmManager(screenNameWhiteList=" + this.screenNameWhiteList + ", providers="
        + this.providers + ")";
  }
}
