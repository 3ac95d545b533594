/*
 * Drives the partner accounts settings screen, with one section for MFP and one for docomo;
 * refreshViews rebuilds their button texts and details from state held in AppContext
 * (mfpConnected, docomoConnected, docomoContractStatus, loginProvider). connectMfp hands
 * authorization to the MFP app or a store page, and the result returns through onActivityResult
 * under the auth client's request code and reaches MfpAuthCallback, which sends the token on to
 * the webservice. The docomo flow either disconnects through the webservice or starts DocomoAuth,
 * whose result arrives under request code 101 and leads to a provider login request. Callbacks
 * update AppContext and then call refreshViewsOnUiThread, while spinners change through
 * setProgressVisible, which posts to the UI thread. Views are bound in onCreateView, so
 * refreshViews must not run before it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.myfitnesspal.android.sdk.MfpAuthError;
import com.myfitnesspal.android.sdk.MfpWebError;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.squats.pro.R;
import com.dradatro.android.webservice.Webservice;

import java.net.URLEncoder;
import java.util.Locale;

public class PartnerPrefFragment extends BaseFragment {
    private final String logTag = "PartnerPrefFragm";
    private View rootView;
    /**
     * Whether the MFP app was installed when the fragment was first created; it is saved and
     * restored rather than rechecked.
     */
    private boolean mfpInstalled;
    /**
     * Package-private, like the other buttons and progress bars here, so the callback classes can
     * reach them.
     */
    Button mfpConnectButton;
    ProgressBar mfpProgressBar;
    private TextView mfpDetailView;
    /**
     * Recreated in every onCreateView; connectMfp fills its request fields and onActivityResult
     * reads them back.
     */
    AuthClient authClient;
    Button docomoConnectButton;
    ProgressBar docomoProgressBar;
    private TextView docomoDetailsView;
    private TextView docomoContractStatusView;
    /**
     * True while a docomo login started from onActivityResult is open; refreshViews keeps the
     * docomo button disabled while it is set, and LogoutCallback clears it.
     */
    boolean docomoLoginPending = false;

    /**
     * Posts refreshViews to the UI thread, and does nothing if the fragment is detached or its
     * activity is finishing, so callbacks that arrive late change nothing.
     */
    void refreshViewsOnUiThread() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new RefreshViewsRunnable(this));
        }
    }

    void disconnectDocomo() {
        // The task receives the activity current at call time, and LogoutCallback reports back to
        // this fragment.
        new DocomoLogoutTask().execute(getActivity(), new LogoutCallback(this));
    }

    static void resetDocomoState() {
        // -1 is neither 0 nor 1, so refreshViews then shows the contract label with no status
        // suffix.
        AppContext.getInstance().docomoConnected.set(false);
        AppContext.getInstance().docomoContractStatus.set(-1);
    }

    void disconnectMfp() {
        // MfpWebserviceCallback clears mfpConnected only when the request succeeds; on failure the
        // stored state is left as it was.
        Webservice.disconnectMyFitnessPal(new MfpWebserviceCallback(this));
    }

    /**
     * When useGenericMessage is true, only connecting matters and errorCode is ignored; otherwise
     * errorCode picks the text and connecting is ignored. For example, (402, false, true) gives
     * the relogin message and (-500, false, false) the network error.
     */
    void showMfpError(int errorCode, boolean useGenericMessage, boolean connecting) {
        int messageId;
        if (useGenericMessage) {
            if (connecting) {
                messageId = R.string.settings_partner_accounts_mfp_error_cannot_connect;
            } else {
                messageId = R.string.settings_partner_accounts_mfp_error_cannot_disconnect;
            }
        } else {
            // Both -7 and 402 share the relogin message; any code not listed, such as 500, gets
            // the server error.
            switch (errorCode) {
                case -500:
                    messageId = R.string.network_error;
                    break;
                case -7:
                case 402:
                    messageId = R.string.error_invalid_user_or_password_relogin;
                    break;
                case 400:
                    messageId = R.string.settings_partner_accounts_mfp_error_cannot_disconnect;
                    break;
                default:
                    messageId = R.string.network_error_server;
                    break;
            }
        }
        // None of the branches above leaves messageId at MIN_VALUE. MIN_VALUE is only a sentinel
        // that callers pass as errorCode. A fragment that has detached shows nothing.
        Activity activity = getActivity();
        if (messageId != Integer.MIN_VALUE && activity != null) {
            activity.runOnUiThread(new ShowMfpErrorRunnable(this, messageId));
        }
    }

    static void resetMfpState() {
        // AppContext holds the only MFP connection flag shown here; refreshViews and
        // isMfpConnected both read it.
        AppContext.getInstance().mfpConnected.set(false);
    }

    /**
     * Sets the auth client up for a fresh request and then tries to authorize through the
     * installed MFP app.
     */
    void connectMfp() {
        AuthClient client = authClient;
        MfpScope scope = MfpScope.Diary;
        ResponseType responseType = ResponseType.Token;
        MfpAuthCallback callback = new MfpAuthCallback(this);
        Logger.debug("authorize");
        // Tokens from an earlier attempt are cleared so they cannot carry over into this one.
        client.accessToken = null;
        client.refreshToken = null;
        client.expiresIn = null;
        client.fragment = this;
        // onActivityResult checks both this literal and the client's field, so the two values must
        // stay equal.
        client.requestCode = 13548;
        client.authRequest = new AuthRequest(client.clientId, client.redirectUri, scope, responseType);
        client.callback = callback;
        // A false return means the app could not handle the request, and the user is sent to a
        // store page instead.
        if (!client.authorizeWithApp(this)) {
            // MyFitnessPal app is not installed: open its store page instead
            Fragment fragment = client.fragment;
            String clientId = client.clientId;
            String redirectUri = client.redirectUri;
            String scopeValue = client.authRequest.scope;
            // The URL depends on the device: a fixed product page when the manufacturer name
            // matches, the market scheme when something can open it, otherwise the web store page.
            // The fixed page has no %s, so String.format drops the referrer there.
            String urlFormat = Build.MANUFACTURER.contains("Amazon")
                    ? "http://www.amazon.com/Calorie-Counter-Diet-Tracker-MyFitnessPal/dp/B004H6WTJI"
                    : DialogUtils.canHandleUrl(fragment, "market://details?id=com.myfitnesspal.android&referrer=%s")
                    ? "market://details?id=com.myfitnesspal.android&referrer=%s"
                    : "https://play.google.com/store/apps/details?id=com.myfitnesspal.android&referrer=%s";
            Bundle referrer = new Bundle();
            referrer.putString("utm_campaign", "mfpconnect");
            referrer.putString("utm_source", clientId);
            referrer.putString("utm_medium", redirectUri != null ? redirectUri : "");
            referrer.putString("utm_content", scopeValue);
            // The referrer bundle is first joined into a query string, then percent-encoded again
            // so that it fits inside the single referrer parameter.
            String downloadUrl = String.format(urlFormat, URLEncoder.encode(UrlParams.encode(referrer)));
            Logger.debug("app not on device, using download URL %s", downloadUrl);
            // The store is opened in its own task; startActivity runs on the fragment held by the
            // client, which is this one.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse(downloadUrl)));
        }
    }

    static boolean isMfpConnected() {
        return AppContext.getInstance().mfpConnected.get().booleanValue();
    }

    static void setMfpConnected() {
        AppContext.getInstance().mfpConnected.set(true);
    }

    void showErrorDialog(String title, String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowMessageRunnable(this, title, message));
        }
    }

    /**
     * Needs an attached activity, because getActivity() is used without a null check.
     */
    void onDocomoConnectClicked() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A null network info means there is no active network at all.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before any branch so repeated taps cannot start a second request. The
        // not-logged-in branch leaves it disabled until the next refreshViews, which onResume
        // runs.
        docomoConnectButton.setEnabled(false);
        if (AppContext.getInstance().isLoggedIn()) {
            setProgressVisible(docomoProgressBar, true);
            if (AppContext.getInstance().docomoConnected.get().booleanValue()) {
                // Already connected, so this tap disconnects; DocomoDisconnectCallback handles the
                // reply.
                Webservice.disconnectLoginV2Provider(Webservice.LoginV2Provider.Docomo, new LogoutV2Request(),
                        new DocomoDisconnectCallback(this));
                return;
            }
            // Request code 101 is the one onActivityResult checks for the docomo auth result.
            startActivityForResult(new Intent(getActivity(), DocomoAuth.class), 101);
            return;
        }
        LoginHelper.openLogin(getContext(), true);
    }

    void openLogin() {
        LoginHelper.openLogin(getContext(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first creation checks the package. A recreated fragment keeps the value from
        // onSaveInstanceState, so installing the app while this screen exists does not change it.
        if (savedInstanceState == null) {
            mfpInstalled = isMfpInstalled();
        } else {
            mfpInstalled = savedInstanceState.getBoolean("mfpInstalledOnStartup");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A new client is made for each view creation; connectMfp configures it before every
        // authorization.
        authClient = new AuthClient("YOUR_MFP_CLIENT_ID");
        rootView = inflater.inflate(R.layout.settings_partners, container, false);
        mfpConnectButton = (Button) rootView.findViewById(R.id.settings_partners_btn_my_fitness_pal_connect);
        mfpProgressBar = (ProgressBar) rootView.findViewById(R.id.settings_partners_mfp_progress_bar);
        mfpDetailView = (TextView) rootView.findViewById(R.id.settings_partners_tv_detail_my_fitness_pal);
        docomoConnectButton = (Button) rootView.findViewById(R.id.settings_partners_btn_docomo_connect);
        docomoProgressBar = (ProgressBar) rootView.findViewById(R.id.settings_partners_docomo_progress_bar);
        docomoDetailsView = (TextView) rootView.findViewById(R.id.settings_partners_txt_docomo_details);
        docomoContractStatusView = (TextView) rootView.findViewById(R.id.settings_partners_txt_docomo_contract_status);
        View docomoContainer = rootView.findViewById(R.id.settings_partners_container_docomo);

        // When the configuration does not support docomo, the section is hidden, but its views are
        // still bound and refreshViews still writes to them.
        if (ProjectConfiguration.getInstance().isDocomoSupported(getActivity())) {
            docomoContainer.setVisibility(View.VISIBLE);
        } else {
            docomoContainer.setVisibility(View.GONE);
        }

        View supportText = rootView.findViewById(R.id.settings_partners_txt_docomo_support);
        supportText.setOnClickListener(new DocomoSupportClickListener(this));
        mfpConnectButton.setOnClickListener(new MfpConnectClickListener(this));
        docomoConnectButton.setOnClickListener(new DocomoConnectClickListener(this));
        // Runs last because refreshViews writes to every view bound above.
        refreshViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        supportActionBar.setTitle(R.string.settings_partner_accounts);
        // Without the app installed, the MFP spinner is hidden on every start.
        if (!mfpInstalled && mfpProgressBar != null) {
            setProgressVisible(mfpProgressBar, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mfpInstalledOnStartup", mfpInstalled);
    }

    @Override
    public final void refreshViews() {
        AppContext appContext = AppContext.getInstance();

        String contractStatusText;
        if(appContext.isLoggedIn()) {
            if(AppContext.getInstance().mfpConnected.get().booleanValue()) {
                mfpConnectButton.setText(R.string.disconnect);
                mfpDetailView.setText(R.string.partner_my_fitness_pal_detail_connected);
            } else {
                mfpConnectButton.setText(R.string.connect);
                mfpDetailView.setText(R.string.partner_my_fitness_pal_detail_disconnected);
            }
        } else {
            mfpConnectButton.setText(R.string.login);
            mfpDetailView.setText(R.string.partner_my_fitness_pal_detail_disconnected);
        }

        // Re-enabled on every refresh; nothing in this method keeps the MFP button disabled.
        mfpConnectButton.setEnabled(true);

        boolean isVisible = true;

        if (appContext.isLoggedIn()) {
            // login provider 5 is Docomo
            if (appContext.loginProvider.get().equals(5)) {
                isVisible = false;
            }
            if (AppContext.getInstance().docomoConnected.get().booleanValue()) {
                docomoDetailsView.setText(R.string.partner_docomo_connected_info);
                docomoConnectButton.setText(R.string.partner_docomo_disconnect);
            } else {

                docomoConnectButton.setText(R.string.partner_docomo_connect);
                docomoDetailsView.setText(R.string.partner_docomo_connect_info);
            }
            contractStatusText = getString(R.string.partner_docomo_r4d);
            // Only 1 and 0 add a suffix; -1, which resetDocomoState sets, leaves the bare label.
            int docomoContractStatus = appContext.docomoContractStatus.get();
            if(docomoContractStatus == 1) {
                contractStatusText = contractStatusText + " " + getString(R.string.partner_docomo_r4d_contract_status_paid);
            } else if(docomoContractStatus == 0) {
                contractStatusText = contractStatusText + " " + getString(R.string.partner_docomo_r4d_contract_status_free);
            }

            docomoContractStatusView.setText(contractStatusText);
        } else {
            docomoConnectButton.setText(R.string.login);
            docomoDetailsView.setText(R.string.partner_docomo_connect_info);
            docomoContractStatusView.setText(R.string.partner_docomo_r4d);
        }

        if(isVisible) {
            docomoConnectButton.setVisibility(View.VISIBLE);
        } else {
            docomoConnectButton.setVisibility(View.GONE);
        }

        // The button stays disabled while a docomo login is pending, whether or not it is visible.
        docomoConnectButton.setEnabled(!docomoLoginPending);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13548 is the code connectMfp gives the auth client; other request codes are handled in
        // this branch, which then returns.
        if (requestCode != 13548) {
            if (requestCode == 101) {
                if (resultCode == 2) {
                    int errorCode = data.getIntExtra("errorCode", -1);
                    String errorMessage = data.getStringExtra("errorMessage");
                    // For result code 2 the docomo state is reset, the connection flag cleared and
                    // the spinner hidden; the error extras read above are not used further.
                    getActivity().runOnUiThread(new ResetDocomoLoginRunnable(this));
                    AppContext.getInstance().docomoConnected.set(false);
                    setProgressVisible(docomoProgressBar, false);
                } else {
                    if (resultCode == 1) {
                        // The extras are read without null checks, so this branch expects
                        // DocomoAuth to supply all of them with result code 1.
                        DocomoAuth.DocomoProfile docomoProfile = (DocomoAuth.DocomoProfile) data.getSerializableExtra("docomoProfile");
                        String accessToken = data.getStringExtra("accessToken");
                        String refreshToken = data.getStringExtra("refreshToken");
                        setProgressVisible(docomoProgressBar, true);
                        // Set before validation; the pending flag keeps refreshViews from
                        // re-enabling the button while the login request is open.
                        docomoLoginPending = true;
                        String docomoId = docomoProfile.docomoId;

                        // All three values are required; if any is null or empty, the login is
                        // dropped through ResetDocomoLoginRunnable.
                        if (!TextUtils.isEmpty(docomoId) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
                            AppContext appContext = AppContext.getInstance();
                            FragmentActivity activity = getActivity();

                            Integer accountId = appContext.accountId.get().intValue();
                            String userName = appContext.userName.get();
                            // An empty stored user name falls back to the name of the current
                            // account.
                            if (userName == null || userName.length() == 0) {
                                userName = AccountHelper.getCurrentAccount(getActivity()).getUserName();
                            }

                            Boolean gpsAgreementType = Boolean.TRUE;
                            // The country code is upper-cased using the default locale.
                            LoginV2Request loginV2Request = new LoginV2Request(docomoId, refreshToken, DeviceInfo.getCountryCode(activity).toUpperCase(Locale.getDefault()), gpsAgreementType, null, accountId, userName);

                            Webservice.LoginV2Provider provider = Webservice.LoginV2Provider.Docomo;
                            Webservice.LoginV2Provider currentProvider;

                            // Maps the stored login provider number to the enum that
                            // ProviderLoginCallback receives; an unlisted number, such as 4, gives
                            // null.
                            switch (appContext.loginProvider.get().intValue()) {
                                case 1:
                                    currentProvider = Webservice.LoginV2Provider.Dradatro;
                                    break;
                                case 2:
                                    currentProvider = Webservice.LoginV2Provider.Facebook;
                                    break;
                                case 3:
                                    currentProvider = Webservice.LoginV2Provider.GooglePlus;
                                    break;
                                case 5:
                                    currentProvider = Webservice.LoginV2Provider.Docomo;
                                    break;
                                case 6:
                                    currentProvider = Webservice.LoginV2Provider.Google;
                                    break;
                                default:
                                    currentProvider = null;
                                    break;
                            }

                            Webservice.connectLoginV2Provider(provider, loginV2Request, new ProviderLoginCallback(this, currentProvider, getActivity()));
                        } else {

                            getActivity().runOnUiThread(new ResetDocomoLoginRunnable(this));
                        }
                    } else {
                        // Result code 3 only clears the connection flag and hides the spinner; any
                        // other result code changes nothing.
                        if (resultCode == 3) {
                            AppContext.getInstance().docomoConnected.set(false);
                            setProgressVisible(docomoProgressBar, false);
                        }
                    }
                }
            }
            return;
        }

        AuthClient authClient = this.authClient;
        Logger.debug("auth callback: req = %s, result = %s", requestCode, resultCode);
        // Compared again with the client's own code, which connectMfp sets to the same value.
        if(requestCode == authClient.requestCode) {
            // Result codes other than OK and CANCELED are ignored.
            switch(resultCode) {
                case Activity.RESULT_OK:
                    Uri resultUri = data.getData();
                    // The redirect URI's parameters carry either an error or the token data.
                    Bundle params = UrlParams.parse(resultUri);
                    String error = params.getString("error");
                    if(error != null) {
                        // With hosted auth disabled, an in-app dialog is tried instead. That needs
                        // the INTERNET permission.
                        if(error.equals("service_disabled")) {
                            Logger.debug("Hosted auth currently disabled. Retrying dialog auth...");
                            Fragment authFragment = authClient.fragment;
                            // The CookieSyncManager instance is created before the auth dialog is
                            // shown.
                            CookieSyncManager.createInstance(authFragment.getActivity());
                            AuthDialogListener dialogListener = new AuthDialogListener(authClient);
                            Bundle dialogParams = new Bundle();
                            // On this failure an error dialog appears and the MFP callback is
                            // never called.
                            if(authFragment.getActivity().checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
                                DialogUtils.showError(authFragment.getActivity(), "Error", "Application requires permission to access the Internet");
                                return;
                            }

                            (new AuthDialog(authFragment.getActivity(), "authorize", authClient.authRequest, dialogParams, dialogListener)).show();
                            return;
                        }

                        if(error.equals("access_denied")) {
                            authClient.handleDenied(params);
                            return;
                        }

                        String description = params.getString("error_description");
                        String message;
                        if(description != null) {
                            // For error invalid_request with description missing_scope, the
                            // message becomes invalid_request:missing_scope.
                            message = error + ":" + description;
                        } else {
                            message = error;
                        }

                        MfpAuthError authError = new MfpAuthError(message);
                        Logger.debug(authError.toString());
                        // The callback set in connectMfp is MfpAuthCallback, which resets MFP
                        // state and shows the generic cannot-connect message.
                        authClient.callback.onAuthError(authError);
                    } else {
                        // No error parameter counts as success, and the client handles the
                        // returned parameters.
                        authClient.handleSuccess(params);
                    }
                    break;
                // With no data it counts as the user denying; with data it is a web error that
                // carries the extras.
                case Activity.RESULT_CANCELED:
                    if(data != null) {
                        Logger.debug("Login failed: " + data.getStringExtra("error"));
                        LoginCallback callback = authClient.callback;
                        String errorText = data.getStringExtra("error");
                        // Defaults to -1 when the error_code extra is absent.
                        int webErrorCode = data.getIntExtra("error_code", -1);
                        String failingUrl = data.getStringExtra("failing_url");
                        callback.onWebError(new MfpWebError(errorText, webErrorCode, failingUrl));
                    } else {
                        authClient.handleDenied(null);
                    }
            }

        }
    }

    /**
     * Posts a change only when the bar is not already in the wanted state. Trace: visible true
     * with the bar VISIBLE does nothing; visible false with it GONE does nothing; visible true
     * with it GONE or INVISIBLE posts a change to VISIBLE.
     */
    void setProgressVisible(ProgressBar progressBar, boolean visible) {
        int visibility = progressBar.getVisibility();
        if((!visible || visibility != View.VISIBLE) && (visible || visibility != View.GONE)) {
            FragmentActivity activity = getActivity();
            if(activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Checked again because the activity may finish between posting and running.
                    if(activity == null || activity.isFinishing()) {
                        return;
                    }

                    progressBar.setVisibility(visible?View.VISIBLE:View.GONE);
                }
            });
        }
    }

    /**
     * onCreate calls this only on a first creation, and it needs the fragment attached to reach
     * the package manager.
     */
    final boolean isMfpInstalled() {
        boolean installed;
        try {
            PackageManager packageManager = this.getActivity().getPackageManager();
            // Only the absence of the package is caught.
            packageManager.getPackageInfo("com.myfitnesspal.android", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }
}
