/*
 * Runs a manual end-to-end check from main. It fills an SFParams with database, format and
 * application settings, logs a user in, and loads that user's access, program, profile, caption
 * and configuration data into the same SFParams. It then reads the first row of states joined to
 * countries through DbState. Each loader is built from the SFParams as filled so far, and the
 * user-keyed loads need the login result first. Any exception is caught and printed as one line.
 */
package com.calsatix.bo;

import com.calsatix.server.PmConn;
import com.calsatix.server.SFServerUtil;
import com.calsatix.server.sf.PmProfile;
import com.calsatix.server.sf.PmProgram;
import com.calsatix.server.sf.PmProgramProfile;
import com.calsatix.server.sf.PmProgramProfileSpecial;
import com.calsatix.server.sf.PmSFCaption;
import com.calsatix.server.sf.PmSFConfig;
import com.calsatix.server.sf.PmUser;
import com.calsatix.shared.LoginInfo;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoSFConfig;
import com.calsatix.shared.sf.BmoUser;

public class BoTest {

	public static void main(String[] args) {
		try {
			// setea valores
			SFParams sFParams = new SFParams();

			// Agrega datos de Base de datos
			sFParams.setProdDb("cloudsql");		
			// Production database settings are set alongside the development ones that follow;
			// setProduction(false) further down marks this run as non-production.
			sFParams.setProdDbUrl("jdbc:google:mysql://example-project:example-sql/exampledb?user=root");		
			sFParams.setProdDbClass("com.mysql.jdbc.GoogleDriver");		
			sFParams.setProdDbPassword("<DB_PASSWORD>");		

			sFParams.setDevDb(SFParams.MYSQLDB);		
			sFParams.setDevDbClass("com.mysql.cj.jdbc.Driver");
			sFParams.setDevDbUrl("jdbc:mysql://127.0.0.1:3306/exampledb?user=root");
			sFParams.setDevDbUser("root");
			sFParams.setDevDbPassword("<DB_PASSWORD>");

			sFParams.setDateFormat("yyyy-MM-dd");
			sFParams.setDateTimeFormat("yyyy-MM-dd HH:mm");
			// This fixed zone is replaced later by SFServerUtil.getCurrentTimeZone, once the
			// configuration has loaded.
			sFParams.setTimeZone("GMT-6");

			sFParams.setListPageSize("1000");
			sFParams.setCopyRight("Testing S.A. de C.V.");		
			sFParams.setAppConfigClass("com.flexwm.server.PmFlexConfig");
			sFParams.setAppURL("http://app.example/");		
			sFParams.setProduction(false);

			sFParams.setAppCode("FLEXTEST");


			// valida al usuario
			PmUser pmUser = new PmUser(sFParams);
			// The returned LoginInfo supplies the user id for every user-specific load below, and
			// is stored in SFParams before they run.
			LoginInfo loginInfo = pmUser.login("user@mail.example", "<USER_PASSWORD>");
			sFParams.setLoginInfo(loginInfo);

			PmConn pmConn = new PmConn(sFParams);
			pmConn.open();

			// Cargar PmProgramProfiles
			PmProgramProfile pmProgramProfile = new PmProgramProfile(sFParams);
			sFParams.setAccessMap(pmProgramProfile.getUserAccessList(loginInfo.getUserId()));

			// Cargar permisos especiales
			PmProgramProfileSpecial pmProgramProfileSpecial = new PmProgramProfileSpecial(sFParams);
			sFParams.setSpecialAccessHashMap(pmProgramProfileSpecial.getUserSpecialAccessMap(sFParams.getLoginInfo().getUserId()));

			// Cargar Programas validos
			PmProgram pmProgram = new PmProgram(sFParams);
			sFParams.setProgramHashMap(pmProgram.getProgramList());

			// Cargar Perfiles de Usuario
			PmProfile pmProfile = new PmProfile(sFParams);
			sFParams.setProfileUserHashMap(pmProfile.getProfileUsers(sFParams.getLoginInfo().getUserId()));

			// Cargar SFCaption
			PmSFCaption pmSFCaption = new PmSFCaption(sFParams);
			sFParams.setSFCaptionMap(pmSFCaption.getSFCaptionHashMap());

			// Cargar SFconfig
			PmSFConfig pmSFConfig = new PmSFConfig(sFParams);
			// The cast expects getFirst to return a BmoSFConfig; the time zone is derived only
			// after this, once SFParams holds the configuration.
			sFParams.setBmoSFConfig((BmoSFConfig)pmSFConfig.getFirst());

			// Ajusta el TimeZone del sistema acorde al codigo del sistema
			sFParams.setTimeZone(SFServerUtil.getCurrentTimeZone(sFParams));

			// Cargar Usuario en sesion
			BmoUser bmoUserSession = (BmoUser)pmUser.get(loginInfo.getUserId());

			// Establecer el usuario de trabajo en LoginInfo
			sFParams.getLoginInfo().setBmoUser(bmoUserSession);

			DbState dbState = new DbState(sFParams);

			// The join pairs stat_countryid with cont_countryid, following the prefixed column
			// naming of the metadata classes, so a row carries both state and country columns.
			pmConn.doFetch("SELECT * FROM states "
				+ "LEFT JOIN countries ON (stat_countryid = cont_countryid)");

			pmConn.next();

			// Reads the row that next moved to into a BoState; the printout below takes the
			// country name from the same object.
			BoState doState = (BoState)dbState.getByMetaData(pmConn);

			System.out.println("el objeto obtenido es: "+doState.getName() + " y el pais es: " + doState.getBoCountry().getName());

			pmConn.close();



		} catch (Exception e) {
			// Any failure in the steps above, from login to the fetch, ends here and is reported
			// by its toString.
			System.out.println("Error: " +e.toString());
		}
	}

}
