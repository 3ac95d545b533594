package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The e-mail login form. It logs in through the web service; the screen gets a successful login to
 * offer to Smart Lock, and a failed one as an alert.
 */
public final class LoginFragment extends Fragment {

    /** What the form asks of its screen. */
    interface LoginFragmentListener {
        void saveCredential(String userId, String accountType);

        void showSimpleAlert(int titleResourceId, int messageResourceId);
    }

    /** The views of fragment_login. */
    static final class Binding {
        final EditText emailInput;
        final EditText passwordInput;

        Binding(View root) {
            emailInput = root.findViewById(R.id.login_email_input);
            passwordInput = root.findViewById(R.id.login_password_input);
        }
    }

    /** The form's logic. */
    final class Presenter {

        /** Smart Lock filled in the form: the password is still to be typed. */
        void onCredentialsFilled(String login, String password) {
            binding.passwordInput.requestFocus();
        }

        /** The form has no step of its own to go back from. */
        boolean handleBackPressed() {
            return false;
        }

        void login(String email, String password) {
            if (LoginInteractor.loginWithEmail(email, password)) {
                listener.saveCredential(email, null);
            } else {
                listener.showSimpleAlert(R.string.login_failed_title, R.string.login_failed_message);
            }
        }
    }

    LoginFragmentListener listener;
    Binding binding;
    final Presenter presenter = new Presenter();

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /** A form restored with a recreated screen gets the new screen as its listener. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (LoginFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_login, container, false);
        binding = new Binding(root);
        root.findViewById(R.id.login_submit_button).setOnClickListener(view ->
                presenter.login(binding.emailInput.getText().toString(), binding.passwordInput.getText().toString()));
        return root;
    }
}
