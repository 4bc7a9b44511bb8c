/*
 * Holds one session's application settings, database connection details, the selected company and
 * several lookup maps, and answers permission, caption and title questions from them. Each
 * permission check follows the same chain: find the program by code in programHashMap, allow at
 * once if it is public, then read one flag from the profile that accessHashMap holds under the
 * program's code. Any exception along that chain, such as an unset map or an unknown code, is
 * caught and taken as a denial. Caption methods look up sFCaptionMap by field name and fall back
 * to the field's own label. The maps and config objects are filled only through setters and must
 * be in place before the lookups that read them. When the static ENABLESECURITY is false, the
 * checks allow everything and restrictData reports no restriction.
 */
package com.calsatix.shared;

import com.calsatix.shared.sf.BmoCompany;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoProgramProfile;
import com.calsatix.shared.sf.BmoSFCaption;
import com.calsatix.shared.sf.BmoSFConfig;
import com.calsatix.shared.sf.BmoTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Almacena los parametros de la Aplicacion.
 */
public class SFParams implements Serializable {
private static final long serialVersionUID = 1L;

public static final int MINDATECOLUMNSIZE = 10; // Ancho de letras minimos para poder grabar una fecha

/** Ruta de la pagina de impresion del modulo */
public static String MODULEPRINTLINK = "rpt/bm_print.jsp";
/** Key del Objeto que entrega los parametros del Sistema */
public static String SFPARAMSNAME = "sFParams";
/** Key del url que entrega el URL base de la aplicacion */
public static String BASEURLVARNAME = "baseUrlVarName";
/** Mensaje predefinido de que se está cargando la informacion */
public static String LOADING = "Cargando ...";
/** Caracteres que se anteponen al nombre del archivo. */
public static String FILENAME_PREFIX = "1|:";
/** Caracteres que se ponen al final del nombre del archivo. */
public static String FILENAME_SUFFIX = ":|2";
/** Caracter que separa el Label con el Valor del campo */
public static String FIELD_SEPARATOR = " : ";
/** Caracter que separa un TAG de otro. */
public static String TAG_SEPARATOR = ":";

/** Ancho del Logo en pixeles */
public static int LOGO_WIDTH = 75;
/** Alto del Logo en pixeles */
public static int LOGO_HEIGHT = 50;
/** Si SF debe revisar los privilegios de cada Programa */
public static boolean ENABLESECURITY = true;

/**
 * Rows shown per list page; it stays 0 until one of the setters runs.
 */
private int listPageSize;
private String prodDb;
private String prodDbUrl;
private String prodDbSchema;
private String prodDbUser;
private String prodDbPassword;
private String prodDbClass;
private String prodJndi;
private String devDb;
private String devDbUrl;
private String devDbSchema;
private String devDbUser;
private String devDbPassword;
private String devJndi;
private String devDbClass;
private String forceDevMode;

public static String MSSQLDB = "mssql";
public static String MYSQLDB = "mysql";

private String dateFormat;
private String dateTimeFormat;
private String copyRight = "Nombre Ejemplo";
private String defaultCss = "calsatix.css";
private String appTitle = "Demo Google App Engine";
private String appCode = "CALSATIX";
private String systemEmail = "appengine@app.example";
private String appConfigClass = "";
private String fileUploadPath = ".";
private String appURL = "";
private String timeZone = "GMT-6"; // Default es Centro de Mexico
private String googleSignId = "";
private String clientRemoteIp = "";
/**
 * Defaults to true; checkDevMode sets it to false only when it is passed "1".
 */
private boolean isProduction = true;
private boolean lookupJndi = true;
private boolean isServerTimezone = true;

/**
 * Must be set before getMainImageUrl or getMainAppTitle is called, since both read it without a
 * null check.
 */
private BmoSFConfig bmoSFConfig;
private BmObject bmoAppConfig;
private BmoProgram startProgram;
/**
 * Starts as an empty company so getMainImageUrl can read a logo before any company is chosen;
 * setBmoSelectedCompany replaces it and updates selectedCompanyId as well.
 */
private BmoCompany bmoSelectedCompany = new BmoCompany();
/**
 * -1 means no company has been selected; only setBmoSelectedCompany changes it.
 */
private int selectedCompanyId = -1;
private LoginInfo loginInfo = new LoginInfo();

/**
 * Profile flags keyed by program code; the has* checks use the code taken from the program record,
 * not the caller's argument.
 */
private HashMap<String, BmoProgramProfile> accessHashMap;
/**
 * hasSpecialAccess treats a non-empty value stored under a code as a grant.
 */
private HashMap<String, String> specialAccessHashMap;
private HashMap<String, BmoSFCaption> sFCaptionMap;
/**
 * Programs keyed by code and kept in insertion order; every permission and title lookup starts
 * here.
 */
private LinkedHashMap<String, BmoProgram> programHashMap;
private HashMap<String, String> profileUserHashMap;
private HashMap<String, BmoTag> tagsHashMap;


//************************************************
//* Exposicion de Metodos                        *
//************************************************
/** Si el usuario tiene acceso de Read al programa. */
public boolean hasRead(String programCode) {
	if (!ENABLESECURITY) return true;
	// A null map, an unknown code or a program with no profile makes some call throw, and the
	// catch turns that into false. Example: code "ABC" absent from programHashMap gives null,
	// getIsPublic throws, result false.
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		// Public programs grant read to everyone without consulting the profile.
		if (bmoProgram.getIsPublic().toBoolean()) return true;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getRead().toBoolean()) return false;
	} catch (Exception e) {
		return false;
	}
	
	return true;
	
}

/** Si el usuario puede ver en el menu el programa. */
public boolean hasMenu(String programCode) {
	if (!ENABLESECURITY) return true;
	// Same lookup chain as hasRead, reading the menu flag; any failure hides the program from the
	// menu.
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		if (bmoProgram.getIsPublic().toBoolean()) return true;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getMenu().toBoolean()) return false;
	} catch (Exception e) {
		return false;
	}
	
	return true;
	
}

/** Si el usuario tiene acceso para Modificar al programa. */
public boolean hasWrite(String programCode) {
	if (!ENABLESECURITY) return true;
	// Same lookup chain as hasRead, reading the write flag; any failure denies writing.
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		if (bmoProgram.getIsPublic().toBoolean()) return true;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getWrite().toBoolean()) return false;
	} catch (Exception e) {
		return false;
	}
	
	return true;
	
}

/** Si el usuario tiene acceso para Borrar al programa. */
public boolean hasDelete(String programCode) {
	if (!ENABLESECURITY) return true;
	// Same lookup chain as hasRead, reading the delete flag; any failure denies deleting.
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		if (bmoProgram.getIsPublic().toBoolean()) return true;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getDelete().toBoolean()) return false;
	} catch (Exception e) {
		return false;
	}
	
	return true;
	
}

/** Si el usuario tiene acceso para Imprimir al programa. */
public boolean hasPrint(String programCode) {
	if (!ENABLESECURITY) return true;
	// Same lookup chain as hasRead, reading the print flag; any failure denies printing.
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		if (bmoProgram.getIsPublic().toBoolean()) return true;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getPrint().toBoolean()) return false;
	} catch (Exception e) {
		return false;
	}
	
	return true;
	
}

/** Si se deben mostrar solo los datos del usuario o de todo. */
public boolean restrictData(String programCode) {
	// The result is inverted here. Security off or a public program means no restriction (false).
	// A cleared allData flag or any lookup failure restricts the data (true).
	if (!ENABLESECURITY) return false;
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		if (bmoProgram.getIsPublic().toBoolean()) return false;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getAllData().toBoolean()) return true;
	} catch (Exception e) {
		return true;
	}
	
	return false;
}

/** Si se obtiene la Bandera para ver la informacion de todo el sistema. */
public boolean isAllData(String programCode) {
	// Same chain as restrictData with the opposite sense: in every case it returns true exactly
	// where restrictData returns false.
	if (!ENABLESECURITY) return true;
	try {
		BmoProgram bmoProgram = programHashMap.get(programCode);
		if (bmoProgram.getIsPublic().toBoolean()) return true;
		BmoProgramProfile bmoProgramProfile = accessHashMap.get(bmoProgram.getCode().toString());

		if (!bmoProgramProfile.getAllData().toBoolean()) return false;
	} catch (Exception e) {
		return false;
	}
	
	return true;
}

public BmoProgram getBmoProgram(String code) throws SFException {

	// Unlike the permission checks, a missing code raises SFException rather than returning a
	// default. A null programHashMap throws NullPointerException here instead.
	BmoProgram bmoProgram = programHashMap.get(code);
	
	if (bmoProgram != null)
		return bmoProgram;
	else 
		throw new SFException("SFParams-getBmoProgram() ERROR: " + code + " no encontrado dentro de los Programas.");
}

public int getProgramId(String code) throws SFException {

	// Same lookup as getBmoProgram, returning only the record's id.
	BmoProgram bmoProgram = programHashMap.get(code);
	if (bmoProgram != null)
		return bmoProgram.getId();
	else 
		throw new SFException("SFParams-getBmoProgram() ERROR: " + code + " no encontrado dentro de los Programas.");
}

public String getCopyright() {
	if (ENABLESECURITY)
		return getCopyRight();
	else
		return "<<<< SEGURIDAD DESHABILITADA >>>>> " + getCopyRight() + " <<<< SEGURIDAD DESHABILITADA >>>>> ";
}

//Exposicion del Mapa de privilegios.
public HashMap<String, BmoProgramProfile> getAccessMap() {
	return accessHashMap;
}

public void setAccessMap(HashMap<String, BmoProgramProfile> accessHashMap) {
	this.accessHashMap = accessHashMap;
}

public HashMap<String, String> getSpecialAccessHashMap() {
	return specialAccessHashMap;
}

public void setSpecialAccessHashMap(HashMap<String, String> specialAccessHashMap) {
	this.specialAccessHashMap = specialAccessHashMap;
}

public boolean hasSpecialAccess(String specialAccessCode) {
	// A code counts as granted only if its value is non-null and non-empty; a null map or an empty
	// value both give false.
	boolean result = false;
	if (specialAccessHashMap != null) {
		String codeExists = specialAccessHashMap.get(specialAccessCode);
		if (codeExists != null && codeExists.length() > 0) result = true;
	}
	return result;
}

public boolean userInProfile(String profileId) {
	// Same presence rule as hasSpecialAccess, applied to the profile membership map keyed by
	// profile id.
	boolean result = false;
	if (profileUserHashMap != null) {
		String profileExists = profileUserHashMap.get(profileId);
		if (profileExists != null && profileExists.length() > 0) result = true;
	}
	return result;
}

//Exposicion del Mapa de Captions
public String getFieldFormTitle(BmField bmField) {
	
	// Captions are keyed by field name only, so the owning program plays no part here. With no
	// entry, the field's own label is used. An unset caption map throws NullPointerException.
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(bmField.getName());
	if (bmoSFCaption != null)
		return bmoSFCaption.getLocalFormTitle().toString();
	else
		return bmField.getLabel();
}

public String getFieldFormTitle(String programCode, BmField bmField) {
	String title = "No Definido";
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(bmField.getName());
	// If the caption belongs to programCode, the local form title is returned; otherwise the
	// caption's foreign list title is returned.
	if (bmoSFCaption != null)
		if (bmoSFCaption.getBmoProgram().getCode().toString().equals(programCode))
			title = bmoSFCaption.getLocalFormTitle().toString();
		else
			title = bmoSFCaption.getForeignListTitle().toString();
	else
		title = bmField.getLabel();
	
	return title;

}

public String getFieldFormTitle(String name, String label) {
	
	// Variant for callers that hold only a name and a label; like the BmField version, it ignores
	// the owning program.
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(name);
	if (bmoSFCaption != null)
		return bmoSFCaption.getLocalFormTitle().toString();
	else
		return label;
}

public String getFieldListTitle(String programCode, BmField bmField) {
	String title = "No Definido";
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(bmField.getName());
	// Example: field "name" whose caption is owned by program "CUST". Called with "CUST", it gives
	// the local list title; with "ORD", the foreign list title; with no caption, the field label.
	if (bmoSFCaption != null)
		if (bmoSFCaption.getBmoProgram().getCode().toString().equals(programCode))
			title = bmoSFCaption.getLocalListTitle().toString();
		else
			title = bmoSFCaption.getForeignListTitle().toString();
	else
		title = bmField.getLabel();
	
	return title;

}

public String getFieldListTitle(String programCode, String name, String label) {
	String title = "No Definido";
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(name);
	// Same choice as the BmField variant, with the fallback label passed in by the caller.
	if (bmoSFCaption != null)
		if (bmoSFCaption.getBmoProgram().getCode().toString().equals(programCode))
			title = bmoSFCaption.getLocalListTitle().toString();
		else
			title = bmoSFCaption.getForeignListTitle().toString();
	else
		title = label;
	
	return title;

}

public String getFieldDescription(BmField bmField) {
	
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(bmField.getName());
	// Returns an empty string, not the label, when no caption exists.
	if (bmoSFCaption != null)
		return bmoSFCaption.getDescription().toString();
	else
		return "";
}

public boolean isFieldEnabled(BmField bmField) {
	// Non-nullable fields are always enabled; a caption can only toggle fields that allow null.
	if (!bmField.isNullable()) return true;
	
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(bmField.getName());
	if (bmoSFCaption != null)
		return bmoSFCaption.getEnabled().toBoolean();
	else
		return true;
}

public boolean isFieldRequired(BmField bmField) {
	// Non-nullable fields are always required; for nullable ones the caption decides, and without
	// a caption the field is not required.
	if (!bmField.isNullable()) return true;
	
	BmoSFCaption bmoSFCaption = sFCaptionMap.get(bmField.getName());
	if (bmoSFCaption != null)
		return bmoSFCaption.getRequired().toBoolean();
	else
		return false;
}

public String getMainImageUrl() {
	// Priority is the selected company's logo, then the configuration logo, then this default
	// path. Example: an empty company logo, config logo "k1" and appURL "/app/" give
	// "/app/uploadfiles/k1".
	String imgUrl = "/img/main.png";
	if (getBmoSelectedCompany() != null 
			&& getBmoSelectedCompany().getLogo().toString() != null
			&& !getBmoSelectedCompany().getLogo().toString().equals("")) {
		imgUrl = getFileServeUrl(getBmoSelectedCompany().getLogo().toString());
	} else if(getBmoSFConfig().getLogo().toString() != null && !getBmoSFConfig().getLogo().toString().equals("")) {
			imgUrl = getFileServeUrl(getBmoSFConfig().getLogo().toString());
		}
	
	return imgUrl;
}

public BmoTag getBmoTag(String tagId) {
	
	// This empty tag is returned only when the map is unset; with a map set, a missing id gives
	// null from get.
	BmoTag bmoTag = new BmoTag();
	if (tagsHashMap != null)
		bmoTag = tagsHashMap.get(tagId);
	
	return bmoTag;

}

public String getFileServeUrl(String blobKey) {
	// Plain concatenation with no separator check, so appURL needs its trailing slash for a
	// well-formed path.
	return getAppURL() + "uploadfiles/" + blobKey;
}

public String getMainAppTitle() {
	String mainAppTitle = getBmoSFConfig().getAppTitle().toString();
	// An empty configured title falls back to the appTitle field; bmoSFConfig must already be set.
	if (mainAppTitle.equals(""))
		mainAppTitle = appTitle;
		
	return mainAppTitle;
}

public String getProgramTitle(String programCode) {
	try {
		// An empty code returns a placeholder, and an unknown code comes back as text starting
		// with "ERROR: " rather than an exception. A null code throws NullPointerException out of
		// this method, since only SFException is caught.
		if (programCode.equals("")) return "Programa no Definido";
		
		return getBmoProgram(programCode).getName().toString();
	} catch (SFException  e) {
		return "ERROR: " + e.toString();
	}
}

public String getProgramTitle(BmObject bmObject) {
	try {
		// A null object returns a placeholder. An empty program name falls back to the object's
		// own program label, and an unknown program code becomes an "ERROR: " string.
		if (bmObject == null) return "Programa no Definido";
		
		String title = getBmoProgram(bmObject.getProgramCode()).getName().toString();
		if (title.length() <= 0)
			title = bmObject.getProgramLabel();
		return title;
	} catch (SFException  e) {
		return "ERROR: " + e.toString();
	}
}

public String getProgramListTitle(BmObject bmObject) {
	try {
		if (bmObject == null) return "Programa no Definido";
		
		// Same fallback rules as getProgramTitle(BmObject), using the program's list title.
		String title = getBmoProgram(bmObject.getProgramCode()).getListTitle().toString();
		if (title.length() <= 0)
			title = bmObject.getProgramLabel();
		return title;
	} catch (SFException  e) {
		return "ERROR: " + e.toString();
	}
}

public String getProgramFormTitle(BmObject bmObject) {
	try {
		if (bmObject == null) return "Programa no Definido";
		
		// Same fallback rules as getProgramTitle(BmObject), using the program's form title.
		String title = getBmoProgram(bmObject.getProgramCode()).getFormTitle().toString();
		if (title.length() <= 0)
			title = bmObject.getProgramLabel();
		return title;
	} catch (SFException  e) {
		return "ERROR: " + e.toString();
	}
}

public String getSysAppTitle() {
	// Returns the field directly, skipping the configuration override that getMainAppTitle
	// applies.
	return appTitle;
}


/*** 
 * Obtenemos informacion de user session que se obtiene del Bean LoginInfo
 */
public LoginInfo getLoginInfo() {
	return loginInfo;
}

public void setLoginInfo(LoginInfo loginInfo) {
	this.loginInfo = loginInfo;
}

public int getListPageSize() {
	return listPageSize;
}

public void setListPageSize(int listPageSize) {
	this.listPageSize = listPageSize;
}

public void setListPageSize(String listPageSize) {
	// Integer.parseInt throws NumberFormatException for a null or non-numeric string, leaving the
	// previous value in place.
	this.listPageSize = Integer.parseInt(listPageSize);
}

public String getProdDbUrl() {
	return prodDbUrl;
}

public void setProdDbUrl(String prodDbUrl) {
	this.prodDbUrl = prodDbUrl;
}

public String getDevDbUrl() {
	return devDbUrl;
}

public void setDevDbUrl(String devDbUrl) {
	this.devDbUrl = devDbUrl;
}

public String getProdDbClass() {
	return prodDbClass;
}

public void setProdDbClass(String prodDbClass) {
	this.prodDbClass = prodDbClass;
}

public String getDevDbClass() {
	return devDbClass;
}

public void setDevDbClass(String devDbClass) {
	this.devDbClass = devDbClass;
}

public String getCopyRight() {
	return copyRight;
}

public void setCopyRight(String copyRight) {
	this.copyRight = copyRight;
}

public String getDateFormat() {
	return dateFormat;
}

public void setDateFormat(String dateFormat) {
	this.dateFormat = dateFormat;
}

public String getDateTimeFormat() {
	return dateTimeFormat;
}

public void setDateTimeFormat(String dateTimeFormat) {
	this.dateTimeFormat = dateTimeFormat;
}

public String getDefaultCss() {
	return defaultCss;
}

public void setDefaultCss(String defaultCss) {
	this.defaultCss = defaultCss;
}

public void setAppTitle(String appTitle) {
	this.appTitle = appTitle;
}

public String getSystemEmail() {
	return systemEmail;
}

public void setSystemEmail(String systemEmail) {
	this.systemEmail = systemEmail;
}

public BmObject getBmoAppConfig() {
	return bmoAppConfig;
}

public void setBmoAppConfig(BmObject bmoAppConfig) {
	this.bmoAppConfig = bmoAppConfig;
}

public String getAppConfigClass() {
	return appConfigClass;
}

public void setAppConfigClass(String appConfigClass) {
	this.appConfigClass = appConfigClass;
}

public BmoSFConfig getBmoSFConfig() {
	return bmoSFConfig;
}

public void setBmoSFConfig(BmoSFConfig bmoSFConfig) {
	this.bmoSFConfig = bmoSFConfig;
}

public String getAppCode() {
	return appCode;
}

public void setAppCode(String appCode) {
	this.appCode = appCode;
}

public HashMap<String, BmoSFCaption> getSFCaptionMap() {
	return sFCaptionMap;
}

public void setSFCaptionMap(HashMap<String, BmoSFCaption> sfCaptionMap) {
	sFCaptionMap = sfCaptionMap;
}

public String getProdDbUser() {
	return prodDbUser;
}

public void setProdDbUser(String prodDbUser) {
	this.prodDbUser = prodDbUser;
}

public String getProdDbPassword() {
	return prodDbPassword;
}

public void setProdDbPassword(String prodDbPassword) {
	this.prodDbPassword = prodDbPassword;
}

public String getDevDbUser() {
	return devDbUser;
}

public void setDevDbUser(String devDbUser) {
	this.devDbUser = devDbUser;
}

public String getDevDbPassword() {
	return devDbPassword;
}

public void setDevDbPassword(String devDbPassword) {
	this.devDbPassword = devDbPassword;
}

public boolean isProduction() {
	return isProduction;
}

public void setProduction(boolean isProduction) {
	this.isProduction = isProduction;
}

public BmoProgram getStartProgram() {
	return startProgram;
}

public void setStartProgram(BmoProgram startProgram) {
	this.startProgram = startProgram;
}

public String getAppURL() {
	return appURL;
}

public void setAppURL(String appURL) {
	this.appURL = appURL;
}

public String getTimeZone() {
	return timeZone;
}

public void setTimeZone(String timeZone) {
	this.timeZone = timeZone;
}

public HashMap<String, String> getProfileUserHashMap() {
	return profileUserHashMap;
}

public void setProfileUserHashMap(HashMap<String, String> profileUserHashMap) {
	this.profileUserHashMap = profileUserHashMap;
}

public HashMap<String, BmoProgram> getProgramsHashMap() {
	// Exposes the ordered map through its HashMap supertype; the returned object is the same
	// LinkedHashMap, so iteration still follows insertion order.
	return programHashMap;
}

public void setProgramHashMap(LinkedHashMap<String, BmoProgram> programHashMap) {
	this.programHashMap = programHashMap;
}

public HashMap<String, BmoTag> getTagsHashMap() {
	return tagsHashMap;
}

public void setTagsHashMap(HashMap<String, BmoTag> tagsHashMap) {
	this.tagsHashMap = tagsHashMap;
}

public String getClientRemoteIp() {
	return clientRemoteIp;
}

public void setClientRemoteIp(String clientRemoteIp) {
	this.clientRemoteIp = clientRemoteIp;
}

public BmoCompany getBmoSelectedCompany() {
	return bmoSelectedCompany;
}

public void setBmoSelectedCompany(BmoCompany bmoSelectedCompany) {
	this.bmoSelectedCompany = bmoSelectedCompany;
	// Keeps selectedCompanyId in step with the company. A null argument throws
	// NullPointerException here, after the company field has already been replaced.
	this.selectedCompanyId = bmoSelectedCompany.getId();
}

public int getSelectedCompanyId() {
	return selectedCompanyId;
}

public String getProdDbSchema() {
	return prodDbSchema;
}

public void setProdDbSchema(String prodDbSchema) {
	this.prodDbSchema = prodDbSchema;
}

public String getDevDbSchema() {
	return devDbSchema;
}

public void setDevDbSchema(String devDbSchema) {
	this.devDbSchema = devDbSchema;
}

public String getProdDb() {
	return prodDb;
}

public void setProdDb(String prodDb) {
	this.prodDb = prodDb;
}

public String getDevDb() {
	return devDb;
}

public void setDevDb(String devDb) {
	this.devDb = devDb;
}

public String getFileUploadPath() {
	return fileUploadPath;
}

public void setFileUploadPath(String fileUploadPath) {
	this.fileUploadPath = fileUploadPath;
}

public String getForceDevMode() {
	return forceDevMode;
}

public void setForceDevMode(String forceDevMode) {
	this.forceDevMode = forceDevMode;
}

public String getProdJndi() {
	return prodJndi;
}

public void setProdJndi(String prodJndi) {
	this.prodJndi = prodJndi;
}

public String getDevJndi() {
	return devJndi;
}

public void setDevJndi(String devJndi) {
	this.devJndi = devJndi;
}

public String getGoogleSignId() {
	return googleSignId;
}

public void setGoogleSignId(String googleSignId) {
	this.googleSignId = googleSignId;
}

public boolean isLookupJndi() {
	return lookupJndi;
}

public void setLookupJndi(boolean lookupJndi) {
	this.lookupJndi = lookupJndi;
}

public boolean isServerTimezone() {
	return isServerTimezone;
}

public void setIsServerTimezone(boolean isServerTimezone) {
	this.isServerTimezone = isServerTimezone;
}

public void setIsServerTimezone(String isServerTimezoneString) {
	// Only the exact string "1" enables it; any other value, including "true", disables it, and
	// null throws NullPointerException.
	if (isServerTimezoneString.equals("1"))
		this.isServerTimezone = true;
	else
		this.isServerTimezone = false;
}

public void checkDevMode(String isDevMode) {
	// "1" turns production mode off and any other value turns it back on, so a later call can undo
	// an earlier one.
	if (isDevMode.equals("1"))
		this.isProduction = false;
	else
		this.isProduction = true;
}
}
