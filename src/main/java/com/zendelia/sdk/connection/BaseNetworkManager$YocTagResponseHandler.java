/*
 * Routes the result of a Yoc tag request back to BaseNetworkManager. For what 1, obj carries an
 * Exception that is reported as a load failure. For what 2, obj carries the response, whose text
 * is parsed into a follow-up connection. Other what values are ignored.
 */
package com.zendelia.sdk.connection;

import android.os.Handler;
import android.os.Message;

import com.zendelia.sdk.view.category.ActionTracker;

import org.json.JSONException;

/**
 * Handler class to handle messages on any Yoc tag Request.
 */
final class BaseNetworkManager$YocTagResponseHandler 
    extends Handler {

	private final BaseNetworkManager _networkMgr;
	private final String				_classString;
	private final ActionTracker _actionTracker;
	private final String _startingMessage;

	BaseNetworkManager$YocTagResponseHandler(BaseNetworkManager manager,
	    ActionTracker actionTracker, String classString, String message) {
		_networkMgr = manager;
		_actionTracker = actionTracker;
		_classString = classString;
		_startingMessage = message;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1:
				Exception exception = (Exception) msg.obj;
				_networkMgr.notifyActivityAboutAdLoadingFailure(exception.getMessage(),
				    _classString, _actionTracker);
				break;
			case 2:
				try {
					_networkMgr.parseJSONAndConstructConnection(
					    msg.obj.toString(), _actionTracker, _classString);
				} catch (JSONException e) {
					_networkMgr.notifyActivityAboutAdLoadingFailure(e.getMessage(),
					    _classString, _actionTracker);
				}
				break;
		}
	}
}
