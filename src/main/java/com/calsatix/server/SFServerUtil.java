package com.calsatix.server;

import com.calsatix.server.sf.PmCompany;
import com.calsatix.server.sf.PmProfile;
import com.calsatix.server.sf.PmProgram;
import com.calsatix.server.sf.PmProgramProfile;
import com.calsatix.server.sf.PmProgramProfileSpecial;
import com.calsatix.server.sf.PmSFCaption;
import com.calsatix.server.sf.PmSFConfig;
import com.calsatix.server.sf.PmTag;
import com.calsatix.server.sf.PmUser;
import com.calsatix.shared.LoginInfo;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFLoginException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCompany;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoSFConfig;
import com.calsatix.shared.sf.BmoUser;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Utilerias del servidor: la configuracion, el armado de SFParams al firmarse y la sesion.
 */
public class SFServerUtil {

	/** Archivo de configuracion; cada clave se puede cambiar al arrancar con -Dcalsatix.<clave>=valor. */
	public static final String SETTINGS = "/calsatix.properties";

	/** Un SFParams con la configuracion: cada clave del archivo llama al setter del mismo nombre. */
	public static SFParams loadSettings() throws SFException {
		SFParams sFParams = new SFParams();
		Properties properties = new Properties();
		try (InputStream in = SFServerUtil.class.getResourceAsStream(SETTINGS)) {
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String key : properties.stringPropertyNames()) {
				String value = System.getProperty("calsatix." + key, properties.getProperty(key));
				SFParams.class.getMethod("set" + key.substring(0, 1).toUpperCase() + key.substring(1), String.class).invoke(sFParams, value);
			}
		} catch (Exception e) {
			throw new SFException("SFServerUtil-loadSettings(): " + SETTINGS + ": " + e.toString());
		}
		sFParams.checkDevMode(sFParams.getForceDevMode());
		return sFParams;
	}

	/** Valida al usuario y carga sus accesos, programas, etiquetas y configuracion, en el orden de BoTest. */
	public static SFParams createParams(String email, String password) throws SFException {
		SFParams sFParams = loadSettings();

		PmUser pmUser = new PmUser(sFParams);
		LoginInfo loginInfo = pmUser.login(email, password);
		sFParams.setLoginInfo(loginInfo);

		sFParams.setAccessMap(new PmProgramProfile(sFParams).getUserAccessList(loginInfo.getUserId()));
		sFParams.setSpecialAccessHashMap(new PmProgramProfileSpecial(sFParams).getUserSpecialAccessMap(loginInfo.getUserId()));
		sFParams.setProgramHashMap(new PmProgram(sFParams).getProgramList());
		sFParams.setProfileUserHashMap(new PmProfile(sFParams).getProfileUsers(loginInfo.getUserId()));
		sFParams.setSFCaptionMap(new PmSFCaption(sFParams).getSFCaptionHashMap());
		BmoSFConfig bmoSFConfig = (BmoSFConfig)new PmSFConfig(sFParams).getFirst();
		sFParams.setBmoSFConfig(bmoSFConfig);
		sFParams.setTimeZone(getCurrentTimeZone(sFParams));

		BmoUser bmoUser = (BmoUser)pmUser.get(loginInfo.getUserId());
		loginInfo.setBmoUser(bmoUser);

		sFParams.setTagsHashMap(new PmTag(sFParams).getTagsHashMap());
		for (BmoProgram bmoProgram : sFParams.getProgramsHashMap().values()) {
			if (bmoProgram.getId() == bmoUser.getStartProgramId().toInteger())
				sFParams.setStartProgram(bmoProgram);
		}
		if (bmoSFConfig.getDefaultCompanyId().toInteger() > 0)
			sFParams.setBmoSelectedCompany((BmoCompany)new PmCompany(sFParams).get(bmoSFConfig.getDefaultCompanyId().toInteger()));
		return sFParams;
	}

	/** Firma al usuario y deja sus SFParams en la sesion. */
	public static SFParams login(HttpServletRequest request, String email, String password) throws SFException {
		SFParams sFParams = createParams(email, password);
		setRequestParams(sFParams, request);
		request.getSession().setAttribute(SFParams.SFPARAMSNAME, sFParams);
		return sFParams;
	}

	/** La clase Pm que nombra un Bmo (getPmClass), con los SFParams de la sesion. */
	public static PmObject getPm(SFParams sFParams, String pmClassName) throws SFException {
		try {
			Class<?> pmClass = Class.forName(pmClassName);
			if (PmObject.class.isAssignableFrom(pmClass))
				return (PmObject)pmClass.getConstructor(SFParams.class).newInstance(sFParams);
		} catch (ReflectiveOperationException e) {
			// se reporta abajo
		}
		throw new SFException("SFServerUtil-getPm(): No existe la clase " + pmClassName);
	}

	/** La URL de la aplicacion y la IP del cliente, tomadas de la peticion. */
	public static void setRequestParams(SFParams sFParams, HttpServletRequest request) {
		sFParams.setAppURL(request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath() + "/");
		sFParams.setClientRemoteIp(request.getRemoteAddr());
	}

	/** Los SFParams de la sesion; sin sesion firmada lanza SFLoginException. */
	public static SFParams getSessionParams(HttpServletRequest request) throws SFLoginException {
		HttpSession session = request.getSession(false);
		SFParams sFParams = session == null ? null : (SFParams)session.getAttribute(SFParams.SFPARAMSNAME);
		if (sFParams == null || !sFParams.getLoginInfo().isLoggedIn())
			throw new SFLoginException("No hay una sesión activa, vuelva a firmarse.");
		return sFParams;
	}

	/**
	 * La zona horaria de verano (daytimezone) entre su inicio (daystart) y el inicio de la estandar
	 * (stdstart); fuera de ese periodo la estandar. Sin zonas configuradas queda la de SFParams.
	 */
	public static String getCurrentTimeZone(SFParams sFParams) {
		BmoSFConfig bmoSFConfig = sFParams.getBmoSFConfig();
		String stdTimeZone = bmoSFConfig.getStdTimeZone().toString();
		String dayTimeZone = bmoSFConfig.getDayTimeZone().toString();
		if (stdTimeZone.equals(""))
			return sFParams.getTimeZone();
		String dayStart = bmoSFConfig.getDayStart().toString();
		String stdStart = bmoSFConfig.getStdStart().toString();
		if (dayTimeZone.equals("") || dayStart.equals("") || stdStart.equals(""))
			return stdTimeZone;
		String today = format(sFParams, new Date(), "yyyy-MM-dd", stdTimeZone);
		if (today.compareTo(dayStart) >= 0 && today.compareTo(stdStart) < 0)
			return dayTimeZone;
		return stdTimeZone;
	}

	/** Fecha y hora actual en la zona de la sesion, con el formato dateTimeFormat. */
	public static String now(SFParams sFParams) {
		return format(sFParams, new Date(), sFParams.getDateTimeFormat(), sFParams.getTimeZone());
	}

	public static String format(SFParams sFParams, Date date, String pattern, String timeZone) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
		return simpleDateFormat.format(date);
	}
}
