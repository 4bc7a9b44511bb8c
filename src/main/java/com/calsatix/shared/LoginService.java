package com.calsatix.shared;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("login")
public interface LoginService extends RemoteService {
	/**
	 * Served at "login". LoginServiceAsync must keep the same parameters.
	 */
	LoginInfo login(String requestUri);
}
