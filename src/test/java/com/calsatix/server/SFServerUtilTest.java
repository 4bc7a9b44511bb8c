/*
 * Checks that a login fills SFParams with the user, area, permissions, menu programs,
 * configuration and time zone. Checks that a wrong password, an unknown email or an inactive user
 * throws SFLoginException. Checks that getCurrentTimeZone picks the standard or daylight zone from
 * the configured start dates.
 */
package com.calsatix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestDb;
import com.calsatix.server.sf.PmUser;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFLoginException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoSFConfig;
import com.calsatix.shared.sf.BmoUser;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class SFServerUtilTest {

	@Test
	public void loginFillsParams() throws Exception {
		SFParams sFParams = TestDb.login();
		assertTrue(sFParams.getLoginInfo().isLoggedIn());
		assertEquals("ADMIN", sFParams.getLoginInfo().getBmoUser().getCode().toString());
		assertEquals("Dirección", sFParams.getLoginInfo().getBmoUser().getBmoArea().getName().toString());
		// Read, write and delete are checked on three different program codes, so one grant cannot
		// cover all three.
		assertTrue(sFParams.hasRead("USER") && sFParams.hasWrite("AREA") && sFParams.hasDelete("PROG"));
		assertTrue(sFParams.hasSpecialAccess("USERCHGALL"));
		assertTrue(sFParams.userInProfile("1"));
		// Programas en el orden del menu
		ArrayList<String> menuCodes = new ArrayList<String>();
		// The check relies on getProgramsHashMap iterating in menu order; only the first four
		// codes of menu 1 are compared.
		for (BmoProgram bmoProgram : sFParams.getProgramsHashMap().values())
			if (bmoProgram.getMenuId().toInteger() == 1) menuCodes.add(bmoProgram.getCode().toString());
		assertEquals("[PROG, PROF, PGPF, MENU]", menuCodes.subList(0, 4).toString());
		assertEquals("Sistema", sFParams.getBmoProgram("PROG").getBmoMenu().getName().toString());
		assertNotNull(sFParams.getSFCaptionMap());
		assertNotNull(sFParams.getTagsHashMap());
		assertEquals("Calsatix", sFParams.getBmoSFConfig().getAppTitle().toString());
		assertEquals("GMT-6", sFParams.getTimeZone());
	}

	@Test
	public void loginRefused() throws Exception {
		SFParams sFParams = TestDb.login();
		assertThrows(SFLoginException.class, () -> SFServerUtil.createParams("user@mail.example", "otro"));
		assertThrows(SFLoginException.class, () -> SFServerUtil.createParams("nadie@mail.example", "calsatix"));

		BmoUser bmoUser = (BmoUser)new PmUser(sFParams).get(1);
		bmoUser.getStatus().setValue(BmoUser.STATUS_INACTIVE);
		// The save must succeed so that the refusal on the next line comes from the inactive
		// status and not from a failed update.
		assertFalse(new PmUser(sFParams).save(bmoUser, new BmUpdateResult()).hasErrors());
		assertThrows(SFLoginException.class, () -> SFServerUtil.createParams("user@mail.example", "calsatix"));
	}

	@Test
	public void currentTimeZoneFollowsDaylightPeriod() throws Exception {
		SFParams sFParams = new SFParams();
		sFParams.setBmoSFConfig(new BmoSFConfig());
		// A BmoSFConfig with no values set still yields GMT-6.
		assertEquals("GMT-6", SFServerUtil.getCurrentTimeZone(sFParams));
		sFParams.getBmoSFConfig().getStdTimeZone().setValue("GMT-7");
		sFParams.getBmoSFConfig().getDayTimeZone().setValue("GMT-5");
		// With both zones set but no start dates, the standard zone is used.
		assertEquals("GMT-7", SFServerUtil.getCurrentTimeZone(sFParams));
		sFParams.getBmoSFConfig().getDayStart().setValue("2000-01-01");
		sFParams.getBmoSFConfig().getStdStart().setValue("2999-01-01");
		// The daylight period started in 2000 and the standard one starts in 2999, so daylight is
		// current.
		assertEquals("GMT-5", SFServerUtil.getCurrentTimeZone(sFParams));
		sFParams.getBmoSFConfig().getStdStart().setValue("2001-01-01");
		// Both starts are now in the past and the standard one is later, so the standard zone
		// wins.
		assertEquals("GMT-7", SFServerUtil.getCurrentTimeZone(sFParams));
	}
}
