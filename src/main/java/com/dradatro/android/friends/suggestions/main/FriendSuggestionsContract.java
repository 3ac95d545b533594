package com.dradatro.android.friends.suggestions.main;

import android.support.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

import common.BasePresenter;
import common.SuggestionItem;

/**
 * Contract for the main friend-suggestions screen: loading, error, empty and content states plus
 * the list itself.
 */
public interface FriendSuggestionsContract {

    interface View extends BaseFriendsView {

        /**
         * Show loading indicator.
         */
        void showLoading();

        /**
         * Hide loading indicator.
         */
        void hideLoading();

        /**
         * Show view's content.
         */
        void showContent();

        /**
         * Show error message.
         * @param messageResId resource id of message to show
         */
        void showError(@StringRes int messageResId);

        /**
         * Show empty state.
         */
        void showEmptyState();

        /**
         * Show specified list of suggestions.
         * @param suggestions list of suggestions to show.
         */
        void showSuggestions(List<? extends SuggestionItem> suggestions);

        /**
         * Add new suggestion.
         * @param suggestion suggestion to add
         */
        void addSuggestion(SuggestionItem suggestion);
    }

    /**
     * Presenter for the main screen; the view type is passed to the base class because generics
     * are erased at runtime.
     */
    abstract class FriendSuggestionsPresenter extends BasePresenter<View> {

        public FriendSuggestionsPresenter() {
            super(View.class);
        }

        /**
         * Load the list of suggestions.
         */
        public abstract void loadSuggestions();

        /**
         * Called whenever user dismisses one of the suggestions.
         * @param position position of dismissed suggestion
         */
        public abstract void dismissSuggestion(int position);

        /**
         * Called whenever one of the suggestions was added as a friend
         * @param friend friend that was added
         */
        public abstract void onFriendAdded(Friend friend);
    }
}
