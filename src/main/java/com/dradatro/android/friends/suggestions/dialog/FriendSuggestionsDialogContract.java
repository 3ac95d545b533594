package com.dradatro.android.friends.suggestions.dialog;

import android.support.annotation.StringRes;

import com.dradatro.android.friends.BaseFriendsView;
import com.dradatro.android.friends.model.data.Friend;

import java.util.List;

import common.BasePresenter;
import common.SuggestionItem;

/**
 * Contract pairing the friend-suggestions dialog view with its presenter, so both sides agree on
 * the calls between them.
 */
public interface FriendSuggestionsDialogContract {

    interface View extends BaseFriendsView {
        /**
         * Show specified list of suggestions.
         * @param suggestions list of suggestions
         */
        void showSuggestions(List<? extends SuggestionItem> suggestions);

        /**
         * Add new suggestion.
         * @param suggestion suggestion to add
         */
        void addSuggestion(SuggestionItem suggestion);

        /**
         * Show message.
         * @param messageResId resource id of message to show
         */
        void showMessage(@StringRes int messageResId);

        /**
         * Dismiss the view.
         */
        void dismiss();
    }

    /**
     * Presenter for the dialog; the view type is passed up to the base class, which needs it at
     * runtime because generics are erased.
     */
    abstract class FriendSuggestionsPresenter extends BasePresenter<View> {
        public FriendSuggestionsPresenter() {
            super(View.class);
        }

        /**
         * Called when user selects one of suggested friends.
         * @param suggestion friend selected from suggestions list
         */
        public abstract void onFriendSelected(Friend suggestion);
    }
}
