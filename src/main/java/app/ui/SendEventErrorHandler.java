/*
 * Failure callback for SendEventBlock: logs the event name, its params, the manager and the error
 * message at error level, reading them through the owning block.
 */
package app.ui;

final class SendEventErrorHandler implements TaskConsumer {
   final SendEventBlock block;

   @Override
   public final void accept(Object arg) {
      Throwable error = (Throwable) arg;
      String msg = "Sending event with action: '" + this.block.event.getName() + "' and params: " + this.block.event.getParams() + " to " + this.block.crmManager + " FAILED with:\n " + error.getMessage();
      AppLogger.forTag("CrmManager").error(msg);
   }

   SendEventErrorHandler(SendEventBlock block) {
      this.block = block;
   }
}
