/*
 * Sends a mixed batch of CRM items to one provider. Each item becomes a provider task chosen by
 * its runtime type, its errors are turned into completion, and all tasks are merged. The merged
 * task is then observed on the shared scheduler and started. The method returns as soon as it has
 * started, so callers never see per-item or batch results.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;

final class EventFilterAction extends LambdaBase implements Block {
   /**
    * Stored as given, not copied, and reused by every provider this block is invoked on.
    */
   final CrmEventItem[] events;

   @Override
   public final Object invoke(Object arg) {
      CrmProvider provider = (CrmProvider) arg;
      ObjectUtils.checkNotNull(provider, "provider");
      Collection tasks = new ArrayList(this.events.length);

      CompletableTask task;
      for (CrmEventItem item : this.events) {
        CompletableTask source;
        if (item instanceof CrmEvent) {
          source = provider.createEventObservable((CrmEvent) item);
        } else if (item instanceof CrmAttributes) {
          source = provider.createAttributesObservable((CrmAttributes) item);
        } else if (item instanceof ScreenNameEvent) {
          source = ((ScreenNameEvent) item).screenName.length() > 0 ? provider.createUidtObservable(
              ((ScreenNameEvent) item).screenName) : provider.createScreenNameObservable();
        } else {
          // Any other item subtype throws before the merged task starts, so no item of the batch
          // is sent.
          throw new NoWhenBranchMatchedException();
        }

        // Errors of a single item complete it instead of failing the whole batch
        TaskPredicate predicate = TaskPredicates.alwaysTrue();
        NullChecks.requireNonNull(predicate, "predicate is null");
        CompletableTask errorComplete = new ErrorCompleteTask(source, predicate);
        // When the global assembly hook is set it may wrap or replace each task; when null, the
        // task is used as built.
        TaskHook hook = TaskHooks.onTaskAssembly;
        task = hook != null ? (CompletableTask) TaskHooks.apply(hook, errorComplete) : errorComplete;

        tasks.add(task);
      }
      // The merged task completes once all item tasks complete.
      task = CompletableTask.merge(tasks);
      TaskScheduler scheduler = TaskSchedulers.get();
      NullChecks.requireNonNull(scheduler, "scheduler is null");
      // Completion is delivered on the shared scheduler, and start is called without handlers, so
      // the outcome is not reported anywhere.
      CompletableTask observed = new ObserveOnTask(task, scheduler);
      TaskHook hook = TaskHooks.onTaskAssembly;
      (hook != null ? (CompletableTask) TaskHooks.apply(hook, observed) : observed).start();
      return UnitResult.INSTANCE;
   }

   EventFilterAction(CrmEventItem[] events) {
      super(1);
      this.events = events;
   }
}
