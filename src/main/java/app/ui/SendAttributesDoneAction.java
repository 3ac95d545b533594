/*
 * No-op success callback shared by every attributes send; completion needs no follow-up.
 */
package app.ui;

final class SendAttributesDoneAction implements TaskAction {
   public static final SendAttributesDoneAction INSTANCE = new SendAttributesDoneAction();

   @Override
   public final void run() {
   }
}
