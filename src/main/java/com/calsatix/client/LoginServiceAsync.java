/*
 * Async form of the login RPC: takes the host page URL and delivers the LoginInfo result through
 * the callback.
 */
package com.calsatix.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.calsatix.shared.LoginInfo;

/**
 * The async counterpart of <code>LoginService</code>.
 */
public interface LoginServiceAsync {
        
        void login(String hostPageUrl, AsyncCallback<LoginInfo> async);

}
