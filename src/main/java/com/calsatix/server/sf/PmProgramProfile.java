/*
 * Ties PmObject to BmoProgramProfile and works out what one user may do in each program. Every
 * program-profile row belonging to any of the user's profiles is loaded and folded into a single
 * entry per program code.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProgramProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PmProgramProfile extends PmObject {

	public PmProgramProfile(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoProgramProfile());
	}

	/**
	 * Los accesos del usuario por clave de programa. Con varios perfiles, cada derecho se suma
	 * (basta que un perfil lo tenga).
	 */
	public HashMap<String, BmoProgramProfile> getUserAccessList(int userId) throws SFException {
		BmoProgramProfile bmoProgramProfile = (BmoProgramProfile)getBmObject();
		BmFilter userFilter = new BmFilter();
		// This is an IN filter: it keeps rows whose profile id appears among the pfus_profileid
		// values of profileusers rows where pfus_userid equals this user.
		userFilter.setInFilter("profileusers", bmoProgramProfile.getProfileId().getName(), "pfus_profileid", "pfus_userid", "" + userId);

		HashMap<String, BmoProgramProfile> accessList = new HashMap<String, BmoProgramProfile>();
		for (BmObject bmObject : list(new ArrayList<BmFilter>(Arrays.asList(userFilter)))) {
			BmoProgramProfile access = (BmoProgramProfile)bmObject;
			String code = access.getBmoProgram().getCode().toString();
			// The first row seen for a code is stored as is. Later rows for the same code OR their
			// rights into that stored object, which is changed in place.
			BmoProgramProfile previous = accessList.get(code);
			if (previous == null) {
				accessList.put(code, access);
			} else {
				// Both lists must keep the same order, read, menu, write, delete, print and
				// allData, because the loop pairs them by index. For example, if one profile has
				// read on and write off and another has write on, the stored entry ends with read
				// and write both on.
				ArrayList<BmField> rights = new ArrayList<BmField>(Arrays.asList(access.getRead(), access.getMenu(), access.getWrite(), access.getDelete(), access.getPrint(), access.getAllData()));
				ArrayList<BmField> previousRights = new ArrayList<BmField>(Arrays.asList(previous.getRead(), previous.getMenu(), previous.getWrite(), previous.getDelete(), previous.getPrint(), previous.getAllData()));
				for (int i = 0; i < rights.size(); i++)
					previousRights.get(i).setValue(previousRights.get(i).toBoolean() || rights.get(i).toBoolean());
			}
		}
		return accessList;
	}
}
