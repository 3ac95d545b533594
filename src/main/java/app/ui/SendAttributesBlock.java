/*
 * Runs once per matching provider for CrmManager.sendAttributes. It logs the send, asks the
 * provider for an attributes task, moves completion onto the shared scheduler and applies the
 * global assembly hook before subscribing. Success goes to a no-op action, and failure is logged
 * by SendAttributesErrorHandler, which reads this block's fields. It returns without waiting for
 * the task.
 */
package app.ui;

final class SendAttributesBlock extends LambdaBase implements Block {
   final CrmAttributes attributes;
   final CrmManager crmManager;

   @Override
   public final Object invoke(Object arg) {
      CrmProvider provider = (CrmProvider) arg;
      ObjectUtils.checkNotNull(provider, "provider");
      String msg = "Sending " + this.attributes + " to " + this.crmManager + ":\n ";
      AppLogger.forTag("CrmManager").debug(msg);
      CompletableTask task = provider.createAttributesObservable(this.attributes);
      TaskScheduler scheduler = TaskSchedulers.get();
      NullChecks.requireNonNull(scheduler, "scheduler is null");
      CompletableTask observed = new ObserveOnTask(task, scheduler);
      TaskHook hook = TaskHooks.onTaskAssembly;
      (hook != null ? (CompletableTask) TaskHooks.apply(hook, observed) : observed).subscribe(SendAttributesDoneAction.INSTANCE, new SendAttributesErrorHandler(this));
      return UnitResult.INSTANCE;
   }

   SendAttributesBlock(CrmManager crmManager, CrmAttributes attributes) {
      super(1);
      this.crmManager = crmManager;
      this.attributes = attributes;
   }
}
