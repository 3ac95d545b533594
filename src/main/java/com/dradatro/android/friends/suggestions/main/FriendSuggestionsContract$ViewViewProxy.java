/*
 * Implements the main suggestions screen's View contract as a proxy. Each of its seven methods
 * builds one action object and hands it to the inherited dispatch. The methods cover showing and
 * hiding loading, content, errors, the empty state, a whole suggestion list and one added
 * suggestion. Each action's execute casts the object it receives to FriendSuggestionsContract.View
 * and repeats the recorded call with the recorded argument. Every action returns type 0 and false
 * from isSticky, so neither value sets one action apart from another.
 */
package com.dradatro.android.friends.suggestions.main;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

import common.SuggestionItem;

public class FriendSuggestionsContract$ViewViewProxy extends ViewProxy implements FriendSuggestionsContract.View {
    /**
     * Returns this proxy, so code that asks for the view gets the dispatcher and not the view the
     * actions are replayed on.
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
    public final void showContent() {
        this.dispatch(new ShowContentAction());
    }

    @Override
    public final void showLoading() {
        this.dispatch(new ShowLoadingAction());
    }

    @Override
    public final void showError(int messageResId) {
        this.dispatch(new ShowErrorAction(messageResId));
    }

    @Override
    public final void showEmptyState() {
        this.dispatch(new ShowEmptyStateAction());
    }

    @Override
    public final void hideLoading() {
        this.dispatch(new HideLoadingAction());
    }

    /**
     * This action, along with ShowEmptyStateAction, ShowLoadingAction and ShowContentAction, keeps
     * no state, so each dispatch allocates a new but identical instance.
     */
    static final class HideLoadingAction implements ViewProxy.ViewAction {
        /**
         * Private, yet the enclosing proxy can still call it, because Java lets an outer class use
         * a nested class's private members.
         */
        private HideLoadingAction() {
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).hideLoading();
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

    static final class ShowEmptyStateAction implements ViewProxy.ViewAction {
        private ShowEmptyStateAction() {
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).showEmptyState();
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

    static final class ShowErrorAction implements ViewProxy.ViewAction {
        /**
         * Captured when showError is called; execute passes the same int to the target's
         * showError.
         */
        private final int messageResId;

        private ShowErrorAction(int messageResId) {
            this.messageResId = messageResId;
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).showError(this.messageResId);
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

    static final class ShowLoadingAction implements ViewProxy.ViewAction {
        private ShowLoadingAction() {
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).showLoading();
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

    static final class ShowContentAction implements ViewProxy.ViewAction {
        private ShowContentAction() {
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).showContent();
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
        /**
         * The single item to append. execute forwards it as is, so a null passed to addSuggestion
         * reaches the view as null.
         */
        private final SuggestionItem suggestion;

        private AddSuggestionAction(SuggestionItem suggestion) {
            this.suggestion = suggestion;
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).addSuggestion(this.suggestion);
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
         * The caller's list reference. If the list is changed after showSuggestions returns, the
         * view gets the changed contents when the action executes.
         */
        private final List<? extends SuggestionItem> suggestions;

        private ShowSuggestionsAction(List<? extends SuggestionItem> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        public final void execute(Object view) {
            ((FriendSuggestionsContract.View) view).showSuggestions(this.suggestions);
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
