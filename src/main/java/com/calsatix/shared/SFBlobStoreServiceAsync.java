/*
 * Callback form of SFBlobStoreService; both results arrive as strings through the callback.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface SFBlobStoreServiceAsync {
	void getUploadUrl(AsyncCallback<String> asyncCallback) throws SFException;
	void deleteBlob(String blobKey, AsyncCallback<String> asyncCallback) throws SFException;
}
