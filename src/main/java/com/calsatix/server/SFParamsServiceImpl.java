package com.calsatix.server;

import com.calsatix.server.sf.PmCompany;
import com.calsatix.shared.LoginInfo;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFParamsService;
import com.calsatix.shared.sf.BmoCompany;
import com.google.gwt.user.server.rpc.jakarta.RemoteServiceServlet;

/**
 * Entrega al cliente los SFParams de la sesion.
 */
public class SFParamsServiceImpl extends RemoteServiceServlet implements SFParamsService {

	private static final long serialVersionUID = 1L;

	protected SFParams getSFParams() throws SFException {
		SFParams sFParams = SFServerUtil.getSessionParams(getThreadLocalRequest());
		SFServerUtil.setRequestParams(sFParams, getThreadLocalRequest());
		return sFParams;
	}

	/** Los de la sesion del usuario firmado. */
	@Override
	public SFParams createParams(LoginInfo loginInfo) throws SFException {
		return getSFParams();
	}

	/** Sin sesion regresa unos SFParams sin usuario firmado, y el cliente va a login.jsp. */
	@Override
	public SFParams fetchParams() throws SFException {
		try {
			return getSFParams();
		} catch (SFException e) {
			return new SFParams();
		}
	}

	@Override
	public SFParams setSelectedCompany(BmoCompany bmoCompany) throws SFException {
		SFParams sFParams = getSFParams();
		if (bmoCompany != null && bmoCompany.getId() > 0)
			sFParams.setBmoSelectedCompany((BmoCompany)new PmCompany(sFParams).get(bmoCompany.getId()));
		else
			sFParams.setBmoSelectedCompany(new BmoCompany());
		return sFParams;
	}
}
