/*
 * GWT RPC interface at "sfblobstoreservice" that hands out an upload URL and deletes a stored blob
 * by key. Either call can fail with SFException.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("sfblobstoreservice")
public interface SFBlobStoreService extends RemoteService {
	public String getUploadUrl() throws SFException;
	public String deleteBlob(String blobKey) throws SFException;
}
