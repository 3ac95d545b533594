/*
 * Runs once per matching provider for CrmManager's event sends. It logs the event name and params,
 * asks the provider for an event task, moves completion onto the shared scheduler and applies the
 * global assembly hook. It then subscribes a no-op success action and SendEventErrorHandler, which
 * reads this block's fields. It returns without waiting for the task.
 */
package app.ui;

final class SendEventBlock extends LambdaBase implements Block {
   final CrmEvent event;
   final CrmManager crmManager;

   @Override
   public final Object invoke(Object arg) {
      CrmProvider provider = (CrmProvider) arg;
      ObjectUtils.checkNotNull(provider, "provider");
      String msg = "Sending event with action: '" + this.event.getName() + "' and params: " + this.event.getParams() + " to " + this.crmManager;
      AppLogger.forTag("CrmManager").debug(msg);
      CompletableTask task = provider.createEventObservable(this.event);
      TaskScheduler scheduler = TaskSchedulers.get();
      NullChecks.requireNonNull(scheduler, "scheduler is null");
      CompletableTask observed = new ObserveOnTask(task, scheduler);
      TaskHook hook = TaskHooks.onTaskAssembly;
      (hook != null ? (CompletableTask) TaskHooks.apply(hook, observed) : observed).subscribe(SendEventDoneAction.INSTANCE, new SendEventErrorHandler(this));
      return UnitResult.INSTANCE;
   }

   SendEventBlock(CrmManager crmManager, CrmEvent event) {
      super(1);
      this.crmManager = crmManager;
      this.event = event;
   }
}
