package com.calsatix.shared;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.calsatix.shared.sf.BmoCompany;

/** 
 *		Servicio RPC que crea y entrega el objeto SFParams con la configuracion
 *      del sistema y los programas.
 */
@RemoteServiceRelativePath("sfparamsservice")
public interface SFParamsService extends RemoteService {
	/**
	 * Each method needs a counterpart in SFParamsServiceAsync with the same name and parameters
	 * plus a callback.
	 */
	SFParams createParams(LoginInfo loginInfo) throws SFException;
	SFParams fetchParams() throws SFException;
	SFParams setSelectedCompany(BmoCompany bmoCompany) throws SFException;
	
}
