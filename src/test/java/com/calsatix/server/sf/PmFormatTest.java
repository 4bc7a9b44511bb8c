package com.calsatix.server.sf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestDb;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFormat;

import org.junit.jupiter.api.Test;

/** Validacion antes de publicar un formato: sin clase pasa; con clase decide esa clase. */
public class PmFormatTest {

	private BmUpdateResult publishValidate(SFParams sFParams, String validateClass) throws Exception {
		PmFormat pmFormat = new PmFormat(sFParams);
		BmoFormat bmoFormat = (BmoFormat)pmFormat.getBy("FICHA", "frmt_code");
		bmoFormat.getPublishValidateClass().setValue(validateClass);
		pmFormat.saveSimple(bmoFormat, new BmUpdateResult());
		BmoFormat sent = new BmoFormat();
		sent.setId(bmoFormat.getId());
		return pmFormat.action(sent, BmoFormat.ACTION_PUBLISHVALIDATE, "1", new BmUpdateResult());
	}

	@Test
	public void publishValidateRunsTheNamedClass() throws Exception {
		SFParams sFParams = TestDb.login();
		assertFalse(publishValidate(sFParams, "").hasErrors());
		// Una clase Pm que no valida esta accion la rechaza
		BmUpdateResult result = publishValidate(sFParams, PmUser.class.getName());
		assertTrue(result.hasErrors());
		assertTrue(result.getMsg().contains("PUBLISHVALIDATE"), result.getMsg());
		// Una clase que no existe tambien impide publicar
		assertTrue(publishValidate(sFParams, "com.calsatix.server.sf.PmNoExiste").hasErrors());
	}
}
