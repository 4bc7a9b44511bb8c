package com.calsatix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.calsatix.TestDb;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFLoginException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCompany;

import org.junit.jupiter.api.Test;

/** Los SFParams de la sesion que recibe el cliente, y el cambio de empresa. */
public class SFParamsServiceImplTest {

	private static SFParamsServiceImpl service(SFParams sFParams) {
		return new SFParamsServiceImpl() {
			private static final long serialVersionUID = 1L;
			@Override
			protected SFParams getSFParams() throws SFException {
				if (sFParams == null) throw new SFLoginException("sin sesion");
				return sFParams;
			}
		};
	}

	@Test
	public void fetchAndSelectCompany() throws Exception {
		// Sin sesion el cliente recibe unos SFParams sin usuario firmado y va a login.jsp
		assertFalse(service(null).fetchParams().getLoginInfo().isLoggedIn());

		SFParams sFParams = TestDb.login();
		SFParamsServiceImpl service = service(sFParams);
		BmoCompany chosen = new BmoCompany();
		chosen.setId(2);
		SFParams result = service.setSelectedCompany(chosen);
		assertEquals(2, sFParams.getSelectedCompanyId());
		assertEquals("Servicios Norte", result.getBmoSelectedCompany().getName().toString());
		assertEquals(-1, service.setSelectedCompany(new BmoCompany()).getSelectedCompanyId());
	}
}
