/*
 * Builds AlertDialogs with one or two buttons and returns them unshown. The resource-id overloads
 * resolve every string through the activity and delegate to the String overloads, which do the
 * building.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import app.ui.DialogHolder.NegativeListener;
import app.ui.DialogHolder.PositiveListener;

/**
 * Builds the app's message dialogs; the caller shows them.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Each id goes through activity.getString first, so all four must be valid string resources.
     */
    public static Dialog createTwoButtonDialog(Activity activity, int title, int message, int positive, PositiveListener positiveListener, int negative, NegativeListener negativeListener) {
        return createTwoButtonDialog(activity, activity.getString(title), activity.getString(message), activity.getString(positive), positiveListener, activity.getString(negative), negativeListener);
    }

    public static Dialog createTwoButtonDialog(Activity activity, String title, String message, String positive, PositiveListener positiveListener, String negative, NegativeListener negativeListener) {
        // The holder exists before the builder so both button lambdas can capture it. Its dialog
        // field is set right after create(), before any click is possible, so listeners always
        // receive a holder whose dialog is filled.
        DialogHolder holder = new DialogHolder();
        holder.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> positiveListener.onPositiveClick(holder))
                .setNegativeButton(negative, (dialog, which) -> negativeListener.onNegativeClick(holder))
                .create();
        return holder.dialog;
    }

    /**
     * The single button gets a fresh OkListener.
     */
    public static Dialog createOneButtonDialog(Activity activity, int title, int message, int button) {
        return createOneButtonDialog(activity, activity.getString(title), activity.getString(message), activity.getString(button), new OkListener());
    }

    public static Dialog createOneButtonDialog(Activity activity, String title, String message, String button, OkListener okListener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, okListener).create();
    }
}
