/*
 * Holds one mutable static boolean flag, with no accessors or synchronization.
 */
package app.ui;

public final class CrmFlags {

   public static boolean enabled;
}
