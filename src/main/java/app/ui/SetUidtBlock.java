/*
 * Hands the tracking id to one provider. Unlike the other send blocks, it uses no scheduler: it
 * subscribes a BlockingTaskObserver and calls await on it on the calling thread.
 * CrmManager.initialize runs it for every provider.
 */
package app.ui;

final class SetUidtBlock extends LambdaBase implements Block {
   final String uidt;
   final CrmManager crmManager;

   @Override
   public final Object invoke(Object arg) {
      CrmProvider provider = (CrmProvider) arg;
      ObjectUtils.checkNotNull(provider, "provider");
      String msg = "Set uidt=" + this.uidt + " in " + this.crmManager;
      AppLogger.forTag("CrmManager").debug(msg);
      CompletableTask task = provider.createUidtObservable(this.uidt);
      BlockingTaskObserver observer = new BlockingTaskObserver();
      task.subscribeObserver(observer);
      observer.await();
      return UnitResult.INSTANCE;
   }

   SetUidtBlock(CrmManager crmManager, String uidt) {
      super(1);
      this.crmManager = crmManager;
      this.uidt = uidt;
   }
}
