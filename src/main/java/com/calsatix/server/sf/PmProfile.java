/*
 * Ties PmObject to BmoProfile and adds one direct query that gathers the profile ids assigned to a
 * user from the profileusers table.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProfile;

import java.util.HashMap;

public class PmProfile extends PmObject {

	public PmProfile(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoProfile());
	}

	/** Los ids de los perfiles del usuario. */
	public HashMap<String, String> getProfileUsers(int userId) throws SFException {
		HashMap<String, String> profileUsers = new HashMap<String, String>();
		try (PmConn pmConn = new PmConn(getSFParams())) {
			pmConn.open();
			pmConn.doFetch("SELECT pfus_profileid FROM profileusers WHERE pfus_userid = ?", userId);
			// Each id is both key and value, so callers only test membership. A user with no
			// profiles gets an empty map, and repeated rows collapse into one entry.
			while (pmConn.next())
				profileUsers.put(pmConn.getString("pfus_profileid"), pmConn.getString("pfus_profileid"));
		}
		return profileUsers;
	}
}
