/*
 * Failure callback for SendAttributesBlock: logs the attributes, the manager and the error message
 * at error level, reading them through the owning block.
 */
package app.ui;

final class SendAttributesErrorHandler implements TaskConsumer {
   final SendAttributesBlock block;

   @Override
   public final void accept(Object arg) {
      Throwable error = (Throwable) arg;
      String msg = "Sending " + this.block.attributes + " to " + this.block.crmManager + " FAILED with:\n " + error.getMessage();
      AppLogger.forTag("CrmManager").error(msg);
   }

   SendAttributesErrorHandler(SendAttributesBlock block) {
      this.block = block;
   }
}
