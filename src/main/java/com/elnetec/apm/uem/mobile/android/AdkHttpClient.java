/*
 * Sends GET and POST requests through HttpURLConnection and reports failures inside the request as
 * an AdkResponse with status 500 and the exception text, not as exceptions. Both public overload
 * pairs feed execGetOrPost, which opens the connection, copies the headers, writes any POST body
 * and reads the reply. For HTTPS, openConnection installs a TLS context whose trust manager is
 * built from the keystore given to the constructor, together with the default hostname verifier.
 * In both modes it adds the shared Http.CookieString as a Cookie header, but only when
 * Core.isPremium() is true.
 */
package com.elnetec.apm.uem.mobile.android;

import android.util.Log;

import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class AdkHttpClient {

	private static final String LOGTAG = "Gm" + AdkHttpClient.class.getSimpleName();
	/**
	 * Handed to a new LocalX509TrustManager for every HTTPS connection.
	 */
	private KeyStore mKeyStore = null;
	private boolean mUseHttps = false;

	public AdkHttpClient(boolean useHttps, KeyStore keyStore) {
		mUseHttps = useHttps;
		mKeyStore = keyStore;
	}

	public AdkResponse execGet(URL uri, Map<String, List<String>> headers) {
		return execGetOrPost(new AdkGetRequest(uri, headers));
	}

	/**
	 * The string overloads parse the URL first; a malformed URL becomes a 500 response without
	 * opening any connection.
	 */
	public AdkResponse execGet(String uri, Map<String, List<String>> headers) {
		AdkResponse response = null;
		try {
			response = execGetOrPost(new AdkGetRequest(new URL(uri), headers));
		} catch (MalformedURLException e) {
			response = new AdkResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString(), null);
			Log.d(LOGTAG, "execGet fails", e);
		}
		return response;
	}

	public AdkResponse execPost(URL uri, Map<String, List<String>> headers, byte[] postBody) {
		return execGetOrPost(new AdkPostRequest(uri, headers, postBody));
	}

	public AdkResponse execPost(String uri, Map<String, List<String>> headers, byte[] postBody) {
		AdkResponse response = null;
		try {
			response = execGetOrPost(new AdkPostRequest(new URL(uri), headers, postBody));
		} catch (MalformedURLException e) {
			response = new AdkResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString(), null);
			Log.d(LOGTAG, "execPost fails", e);
		}
		return response;
	}

	private AdkResponse execGetOrPost(AdkRequest request) {
		HttpURLConnection urlConnection = null;
		AdkResponse response = null;
		try {
			urlConnection = openConnection(request.uri);
			// set headers into the connection
			if (request.headers != null) {
				Set<String> headerNames = request.headers.keySet();
				for (String headerName : headerNames) {
					List<String> headerValues = request.headers.get(headerName);
					for (String value : headerValues) {
						urlConnection.addRequestProperty(headerName, value);
					}
				}
			}

			if (request instanceof AdkPostRequest) {
				byte[] body = ((AdkPostRequest) request).postBody;
				urlConnection.setDoOutput(true);
				// Fixed-length streaming sends a Content-Length equal to the body size, and the
				// body is written in one call.
				urlConnection.setFixedLengthStreamingMode(body.length);
				urlConnection.getOutputStream().write(body);
				// A POST with a non-200 status returns its code and message with no body and skips
				// the read below. A GET is read unconditionally, and since getInputStream throws
				// for error statuses, a GET answered with 404 ends in the catch as a 500 response
				// carrying the exception text.
				if (urlConnection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
					response = new AdkResponse(urlConnection.getResponseCode(), urlConnection.getResponseMessage(), null);
				}
			}

			if (response == null) {
				byte[] resultBytes = Utility.readStream(new BufferedInputStream(urlConnection.getInputStream()));
				response = new AdkResponse(urlConnection.getResponseCode(), urlConnection.getResponseMessage(), resultBytes);

			}
		} catch (Exception e) {
			response = new AdkResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString(), null);
			Log.d(LOGTAG, "execGetOrPost fails", e);
		} finally {
			// The connection is disconnected on the success path and on the failure path alike.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}

	private HttpURLConnection openConnection(URL uri) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
		HttpURLConnection connection;
		if (mUseHttps) {
			HttpsURLConnection httpsConnection = (HttpsURLConnection) uri.openConnection();
			connection = httpsConnection;
			// A new TLS context is built for each connection. The null key managers mean no client
			// certificate is offered, and the null random source means the default one is used.
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new LocalX509TrustManager(mKeyStore) }, null);
			httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
			httpsConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
		} else {
			connection = (HttpURLConnection) uri.openConnection();
		}
		// The cookie string is read again on each open, so changes to it affect the next request.
		String cookies = Http.CookieString;
		if (null != cookies && Core.isPremium()) {
			connection.setRequestProperty("Cookie", cookies);
		}
		return connection;
	}

}
