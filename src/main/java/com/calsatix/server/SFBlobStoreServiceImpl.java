package com.calsatix.server;

import com.calsatix.shared.SFBlobStoreService;
import com.calsatix.shared.SFException;
import com.google.gwt.user.server.rpc.jakarta.RemoteServiceServlet;

import java.io.File;
import java.io.IOException;

/**
 * Almacen de archivos de las listas de archivos: la URL de carga y el borrado de un archivo.
 */
public class SFBlobStoreServiceImpl extends RemoteServiceServlet implements SFBlobStoreService {

	private static final long serialVersionUID = 1L;

	/** Donde se suben los archivos (el sustituto local del almacen, en stubs/). */
	public static final String UPLOAD_URL = "/blobupload";

	@Override
	public String getUploadUrl() throws SFException {
		SFServerUtil.getSessionParams(getThreadLocalRequest());
		return UPLOAD_URL;
	}

	@Override
	public String deleteBlob(String blobKey) throws SFException {
		SFServerUtil.getSessionParams(getThreadLocalRequest());
		try {
			File file = new File(FileUploadServlet.getFolder(), blobKey);
			if (blobKey.matches("[A-Za-z0-9._-]+"))
				file.delete();
		} catch (IOException e) {
			throw new SFException("SFBlobStoreServiceImpl-deleteBlob(): " + e.getMessage());
		}
		return blobKey;
	}
}
