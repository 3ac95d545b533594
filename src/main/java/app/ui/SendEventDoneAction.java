/*
 * No-op success callback shared by every event send; completion needs no follow-up.
 */
package app.ui;

final class SendEventDoneAction implements TaskAction {
   public static final SendEventDoneAction INSTANCE = new SendEventDoneAction();

   @Override
   public final void run() {
   }
}
