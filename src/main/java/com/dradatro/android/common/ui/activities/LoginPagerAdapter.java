/*
 * Supplies the login pager's two fragments and keeps references to the instances the pager
 * actually attaches, so the activity can reach them. getItem only builds new fragments, while
 * instantiateItem may return a fragment the FragmentManager already holds, which is why the
 * references are taken there. The first page starts registration with request code 1, and the
 * second shows the activity's loading view and runs LoginHelper with the activity's loginListener.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.RegistrationActivity;

import com.dradatro.android.common.login.LoginHelper;
import com.dradatro.android.common.ui.Ids;
import com.dradatro.android.common.ui.Layouts;

/**
 * The two pages of the login screen: signing up, and logging in with e-mail and password.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    /**
     * Null until the pager instantiates page 0; set in instantiateItem.
     */
    private FirstPage firstPage;
    private SecondPage secondPage;

    public LoginPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the second page; getCount keeps positions to 0 and 1.
        return position == 0 ? new FirstPage() : new SecondPage();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment already in the FragmentManager, such as after
        // recreation, instead of calling getItem, so the kept references must come from here.
        Object page = super.instantiateItem(container, position);
        if (position == 0) {
            firstPage = (FirstPage) page;
        } else {
            secondPage = (SecondPage) page;
        }
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public FirstPage getFirstPage() {
        return firstPage;
    }

    public SecondPage getSecondPage() {
        return secondPage;
    }

    /** Opens the registration (request 1); its button stays off until the page is reset. */
    public static class FirstPage extends Fragment {
        private View signUp;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(Layouts.old_login_first_page, container, false);
            signUp = view.findViewById(Ids.login_sign_up);
            signUp.setOnClickListener(button -> {
                // Disabled so a second tap can't start a second registration; reset turns it back
                // on.
                button.setEnabled(false);
                // Started from the activity rather than the fragment, so the result with code 1
                // reaches the activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(getActivity(), RegistrationActivity.class), 1);
            });
            return view;
        }

        public void reset() {
            // reset may run before onCreateView, when signUp is still null.
            if (signUp != null) {
                signUp.setEnabled(true);
            }
        }
    }

    /** Logs in with e-mail and password, showing the loading view until the login ends. */
    public static class SecondPage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(Layouts.old_login_second_page, container, false);
            EditText email = (EditText) view.findViewById(Ids.login_email);
            EditText password = (EditText) view.findViewById(Ids.login_password);
            view.findViewById(Ids.login_submit).setOnClickListener(button -> {
                // The page needs a BaseLoginActivity host; any other host throws
                // ClassCastException.
                BaseLoginActivity activity = (BaseLoginActivity) getActivity();
                activity.loadingView.setVisibility(View.VISIBLE);
                // Both fields are read when the button is tapped, so their current text is sent;
                // the outcome goes to the activity's loginListener.
                new LoginHelper(activity).login(email.getText().toString(), password.getText().toString(),
                        activity.loginListener);
            });
            return view;
        }

        /** The page keeps nothing that Back would close, so Back goes to the screen. */
        public boolean handleBackPressed() {
            return false;
        }
    }
}
