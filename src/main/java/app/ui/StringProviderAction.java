/*
 * Calls tagScreen on each provider it is invoked with, passing the stored screen name directly. It
 * adds no initialization, empty-name or whitelist checks of its own.
 */
package app.ui;

public final class StringProviderAction extends LambdaBase implements Block {
   final String screenName;

   public StringProviderAction(String screenName) {
      super(1);
      this.screenName = screenName;
   }

   @Override
   public final Object invoke(Object arg) {
      CrmProvider provider = (CrmProvider) arg;
      ObjectUtils.checkNotNull(provider, "provider");
      provider.tagScreen(this.screenName);
      return UnitResult.INSTANCE;
   }
}
