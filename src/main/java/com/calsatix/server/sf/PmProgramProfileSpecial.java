/*
 * Ties PmObject to BmoProgramProfileSpecial and collects the special-access codes a user has
 * through any of their profiles. It runs one SQL query on a connection that the try block closes.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProgramProfileSpecial;

import java.util.HashMap;

public class PmProgramProfileSpecial extends PmObject {

	public PmProgramProfileSpecial(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoProgramProfileSpecial());
	}

	/** Las claves de accesos especiales que tienen los perfiles del usuario. */
	public HashMap<String, String> getUserSpecialAccessMap(int userId) throws SFException {
		HashMap<String, String> specialAccessMap = new HashMap<String, String>();
		try (PmConn pmConn = new PmConn(getSFParams())) {
			pmConn.open();
			// The query links each profile-special row to its special, which gives the code, and
			// to its program profile, which gives the profile id. It keeps only profiles assigned
			// to the user, and DISTINCT removes codes granted by several profiles.
			pmConn.doFetch("SELECT DISTINCT pgsp_code FROM programprofilespecials"
					+ " LEFT JOIN programspecials ON (pgps_programspecialid = pgsp_programspecialid)"
					+ " LEFT JOIN programprofiles ON (pgps_programprofileid = pgpf_programprofileid)"
					+ " WHERE pgpf_profileid IN (SELECT pfus_profileid FROM profileusers WHERE pfus_userid = ?)", userId);
			while (pmConn.next())
				specialAccessMap.put(pmConn.getString("pgsp_code"), pmConn.getString("pgsp_code"));
		}
		return specialAccessMap;
	}
}
