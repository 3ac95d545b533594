/*
 * Delivers the result of an ad request back to BaseNetworkManager on the thread whose looper this
 * handler uses. For what 1, obj carries an Exception that becomes a failure notice. For what 2,
 * obj carries the response, whose toString is passed to chainOfResponsibilities with the stored
 * request type. Any other what value is ignored.
 */
package com.zendelia.sdk.connection;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendelia.sdk.view.category.ActionTracker;

/**
 * Handles the ad responses and calls
 * BaseNetworkManager.chainOfResponsibilities with the response, or reports
 * a loading failure. Called when a message has been received.
 * 
 */
final class BaseNetworkManager$AdResponseHandler 
	extends Handler {

	private final String classString;
	private final ActionTracker _actionTracker;
	private final BaseNetworkManager _networkMgr;
	private final	String					_requestType;

	BaseNetworkManager$AdResponseHandler(BaseNetworkManager manager,
	    String classString, ActionTracker actionTracker, String requestType) {
		_networkMgr = manager;
		this.classString = classString;
		_actionTracker = actionTracker;
		_requestType = requestType;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		case 1: 
			// The sender must put an Exception in obj for what 1, or this cast fails.
			Exception exception = (Exception) msg.obj;
			_networkMgr.notifyActivityAboutAdLoadingFailure(exception.getMessage(), 
			    classString, _actionTracker);
			Log.d("Exception occured while hitting response", "Crashed");
			break;
		case 2: 
			_networkMgr.chainOfResponsibilities(msg.obj.toString(),
			    classString, _actionTracker, _requestType);
			break;
		}
	}
}
