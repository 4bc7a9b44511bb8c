package com.calsatix.bo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calsatix.TestDb;
import com.calsatix.server.PmConn;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;

import org.junit.jupiter.api.Test;

/** La lectura de BoTest: un estado con su pais, llenado por los metadatos del renglon. */
public class DbStateTest {

	@Test
	public void readsStateWithItsCountry() throws Exception {
		SFParams sFParams = TestDb.login();
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			pmConn.doFetch("SELECT * FROM states LEFT JOIN countries ON (stat_countryid = cont_countryid)");
			pmConn.next();
			BoState boState = (BoState)new DbState(sFParams).getByMetaData(pmConn);
			assertEquals(1, boState.getId());
			assertEquals("Jalisco", boState.getName());
			assertEquals("Mexico", boState.getBoCountry().getName());

			// Una columna sin su setter es un error, no un estado a medio llenar
			pmConn.doFetch("SELECT stat_stateid, stat_name AS stat_nombre FROM states");
			pmConn.next();
			assertThrows(SFException.class, () -> new DbState(sFParams).getByMetaData(pmConn));
		}
	}
}
