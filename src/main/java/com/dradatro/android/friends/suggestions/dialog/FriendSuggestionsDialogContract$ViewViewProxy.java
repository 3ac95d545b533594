/*
 * Implements the suggestion dialog's View contract without touching a real view. Each call becomes
 * a small action object that is passed to the inherited dispatch method. When an action's execute
 * runs, it casts its argument to FriendSuggestionsDialogContract.View and calls the same method
 * with the value it recorded. The object given to execute must implement that interface, or the
 * cast throws.
 */
package com.dradatro.android.friends.suggestions.dialog;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import common.SuggestionItem;

public class FriendSuggestionsDialogContract$ViewViewProxy extends ViewProxy implements FriendSuggestionsDialogContract.View {
    /**
     * Returns the proxy itself rather than a wrapped view, so a caller that uses this result calls
     * the dispatching methods below.
     */
    @Override
    public final Object getView() {
        return this;
    }

    @Override
    public final void showSuggestions(List<? extends SuggestionItem> suggestions) {
        this.dispatch(new ShowSuggestionsAction(suggestions));
    }

    @Override
    public final void addSuggestion(SuggestionItem suggestion) {
        this.dispatch(new AddSuggestionAction(suggestion));
    }

    @Override
    public final void showMessage(int messageResId) {
        this.dispatch(new ShowMessageAction(messageResId));
    }

    @Override
    public final void dismiss() {
        this.dispatch(new DismissAction());
    }

    /**
     * Carries no data and replays dismiss. Like the other three actions, it returns type 0 and not
     * sticky, so the actions differ only in the method they replay.
     */
    static final class DismissAction implements ViewProxy.ViewAction {
        private DismissAction() {
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsDialogContract.View) view).dismiss();
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    static final class ShowMessageAction implements ViewProxy.ViewAction {
        /**
         * The raw int captured when showMessage was called, passed to the view unchanged.
         */
        private final int messageResId;

        private ShowMessageAction(int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsDialogContract.View) view).showMessage(this.messageResId);
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    static final class AddSuggestionAction implements ViewProxy.ViewAction {
        private final SuggestionItem suggestion;

        private AddSuggestionAction(SuggestionItem suggestion) {
            this.suggestion = suggestion;
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsDialogContract.View) view).addSuggestion(this.suggestion);
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }

    static final class ShowSuggestionsAction implements ViewProxy.ViewAction {
        /**
         * Holds the caller's list reference, not a copy, so changes made to that list before
         * execute runs are what the view receives.
         */
        private final List<? extends SuggestionItem> suggestions;

        private ShowSuggestionsAction(List<? extends SuggestionItem> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsDialogContract.View) view).showSuggestions(this.suggestions);
        }

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
    }
}
