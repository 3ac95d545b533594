package com.zendelia.sdk.connection.helper;

import com.zendelia.sdk.util.URLUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

	/**
	 * Construct the get Request String in the format of HTTP GET request i.e.
	 * &amp;keyN=valueN
	 * 
	 * @param params -
	 *          Request parameters.
	 * @return String - GET Request String.
	 */
	public String constructGetRequestString(Map<String, String> params, String initialString) {

		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append(initialString);

		if (params != null && !params.isEmpty()) {
			requestBuilder.append("&");
			int index=0;
			for (String key : params.keySet()) {
				final String val = params.get(key);
				requestBuilder.append(key);

				requestBuilder.append("=");
				if(val!=null){
					requestBuilder.append(URLUtil.encodeUrl(val));
				}
				if (index != params.size() - 1) {
					requestBuilder.append("&");
				}
				index++;
			}
		}
		return requestBuilder.toString();
	}
	/**
	 * Gets the Request Parameters from JSONObject.
	 * 
	 * @param jsonObject -
	 *          JSONObject.
	 * @return JSONObject - Request Parameters.
	 * @throws JSONException -
	 *           JSONException.
	 */
	private JSONObject getRequestParams(final JSONObject jsonObject)
	    throws JSONException {

		JSONObject requestParams = null;
		if (jsonObject != null) {
			final Iterator<?> keys = jsonObject.keys();
			if (keys.hasNext()) {
				requestParams = jsonObject.getJSONObject((String) keys.next())
				    .getJSONObject("provider").getJSONObject("request");
			}
		}
		return requestParams;
	}

	/**
	 * Gets the type of adDownload from the ad response.
	 * 
	 * @param jsonObject -
	 *          JSONObject.
	 * @return String - type of adDownload.
	 * @throws JSONException -
	 *           JSONException.
	 */
	public String getRequestType(final JSONObject jsonObject) throws JSONException {
		String type = null;
		if (jsonObject != null) {
			final JSONObject requestParam = getRequestParams(jsonObject);
			if (requestParam != null) {
				type = requestParam.getString("response_type");
			}
		}
		return type;
	}

	/**
	 * @param jsonObjRequest -
	 *          Request Object in JSON format
	 * @return URL String of request parsed from jsonObject
	 */
	public String createRequestFromJSONObject(
	    final JSONObject jsonObjRequest) throws JSONException {
		StringBuilder sbRequest = new StringBuilder();

		if (jsonObjRequest != null) {

			JSONObject requestParam = getRequestParams(jsonObjRequest);
			if (requestParam != null) {

				String url = requestParam.getString("url");
				final boolean hasParam = requestParam.has("parameter");

				if (!hasParam) {
					sbRequest.append(url);
				} else {

					sbRequest.append(url + "?");
					final JSONObject jsonObjRequestParams = requestParam
					    .getJSONObject("parameter");
					final Iterator<String> keys = jsonObjRequestParams.keys();
					sbRequest.append("&");
					int count = 0;

					while (keys.hasNext()) {
						String key = keys.next();

						String val = jsonObjRequestParams.getString(key);

						if (!key.equals("m")) {
							sbRequest.append(key);
							sbRequest.append("=");
							sbRequest.append(val);
							if (count != (jsonObjRequestParams.length() - (jsonObjRequestParams.has("m") ? 2 : 1))) {
								sbRequest.append("&");
							}
							count++;
						}
					}
				}
			}
		}
		return sbRequest.toString();
	}

	public String constructGetRequestStringAndReturn(String initialString) {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append(initialString);

		return requestBuilder.toString();
	}
}
