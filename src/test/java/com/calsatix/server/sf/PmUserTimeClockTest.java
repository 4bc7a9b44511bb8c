package com.calsatix.server.sf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.calsatix.TestDb;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserTimeClock;

import org.junit.jupiter.api.Test;

/** El reloj checador: el cliente no manda tipo ni hora; el servidor alterna entrada y salida. */
public class PmUserTimeClockTest {

	private BmoUserTimeClock punch(SFParams sFParams, String comments, String type) throws Exception {
		BmoUserTimeClock bmoUserTimeClock = new BmoUserTimeClock();
		bmoUserTimeClock.getType().setValue(type);
		bmoUserTimeClock.getUserId().setValue(1);
		bmoUserTimeClock.getComments().setValue(comments);
		BmUpdateResult result = new PmUserTimeClock(sFParams).save(bmoUserTimeClock, new BmUpdateResult());
		assertFalse(result.hasErrors(), result.errorsToString());
		return (BmoUserTimeClock)result.getBmObject();
	}

	private BmoUserTimeClock action(SFParams sFParams, String actionCode) throws Exception {
		return (BmoUserTimeClock)new PmUserTimeClock(sFParams).action(new BmoUserTimeClock(), actionCode, "1", new BmUpdateResult()).getBmObject();
	}

	@Test
	public void punchesToggleBetweenInAndOut() throws Exception {
		SFParams sFParams = TestDb.login();
		sFParams.setClientRemoteIp("10.1.2.3");
		// Sin registros: el actual viene vacio y el primero es entrada
		assertEquals("", action(sFParams, BmoUserTimeClock.ACTION_CURRENTTYPE).getType().toString());
		BmoUserTimeClock first = punch(sFParams, "llegada", "");
		assertEquals(BmoUserTimeClock.TYPE_IN, first.getType().toChar());
		assertEquals("10.1.2.3", first.getRemoteIp().toString());
		assertEquals(16, first.getDateTime().toString().length());

		assertEquals(BmoUserTimeClock.TYPE_OUT, punch(sFParams, "comida", "").getType().toChar());
		assertEquals(BmoUserTimeClock.TYPE_IN, punch(sFParams, "regreso", "").getType().toChar());
		// En el mismo minuto el ultimo es el de id mayor
		BmoUserTimeClock current = action(sFParams, BmoUserTimeClock.ACTION_CURRENTTYPE);
		assertEquals("regreso", current.getComments().toString());
		assertEquals("regreso", action(sFParams, BmoUserTimeClock.ACTION_PUNCHCARD).getComments().toString());
		// El tipo que el dialogo mostro y el usuario confirmo se guarda tal cual
		assertEquals(BmoUserTimeClock.TYPE_IN, punch(sFParams, "otra entrada", "" + BmoUserTimeClock.TYPE_IN).getType().toChar());
	}
}
