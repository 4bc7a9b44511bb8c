/*
 * Client-side callback form of the RPC service: each method mirrors a synchronous one, returns
 * nothing and hands the resulting SFParams to the AsyncCallback.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.calsatix.shared.sf.BmoCompany;

/**
 * The async counterpart of <code>SFParamsService</code>.
 */
public interface SFParamsServiceAsync {
	void createParams(LoginInfo loginInfo, AsyncCallback<SFParams> callback) throws SFException;
	void fetchParams(AsyncCallback<SFParams> sfparamsAsyncCallback) throws SFException;
	void setSelectedCompany(BmoCompany bmoCompany, AsyncCallback<SFParams> sfparamsAsyncCallback) throws SFException;
}
