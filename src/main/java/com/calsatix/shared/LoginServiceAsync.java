/*
 * Callback form of LoginService: the LoginInfo arrives through the callback.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface LoginServiceAsync {
	void login(String requestUri, AsyncCallback<LoginInfo> async);
}
