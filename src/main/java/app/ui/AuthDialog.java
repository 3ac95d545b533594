package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.myfitnesspal.android.sdk.MfpWebError;

/**
 * MyFitnessPal's authorisation web page in a dialog, used when the hosted authorisation is off.
 * The page finishes by loading an address that carries access_token or error; those parameters
 * go to the listener.
 */
final class AuthDialog extends Dialog {

    AuthDialog(Activity activity, String action, AuthRequest request, Bundle params, final AuthDialogListener listener) {
        super(activity);
        params.putAll(request.toBundle());
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle values = UrlParams.parse(Uri.parse(url));
                if (values.containsKey("access_token") || values.containsKey("error")) {
                    dismiss();
                    listener.onComplete(values);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismiss();
                listener.onWebError(new MfpWebError(description, errorCode, failingUrl));
            }
        });
        setContentView(webView);
        webView.loadUrl("https://www.myfitnesspal.com/oauth2/" + action + "?" + UrlParams.encode(params));
    }
}
