package app.ui;

import android.net.Uri;
import android.os.Bundle;

/**
 * URL parameters to and from a Bundle of strings.
 */
final class UrlParams {

    private UrlParams() {
    }

    /** "key=value&..." with both parts encoded. */
    static String encode(Bundle params) {
        StringBuilder encoded = new StringBuilder();
        for (String key : params.keySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(Uri.encode(key)).append('=').append(Uri.encode(params.getString(key)));
        }
        return encoded.toString();
    }

    /** The parameters of the query and of the fragment. */
    static Bundle parse(Uri uri) {
        Bundle params = new Bundle();
        for (String part : new String[] {uri.getEncodedQuery(), uri.getEncodedFragment()}) {
            if (part == null) {
                continue;
            }
            for (String pair : part.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.putString(Uri.decode(pair.substring(0, equals)), Uri.decode(pair.substring(equals + 1)));
                }
            }
        }
        return params;
    }
}
