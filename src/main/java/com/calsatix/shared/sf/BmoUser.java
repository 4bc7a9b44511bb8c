/*
 * Describes the user record as a set of BmField descriptors, each made by the inherited setField
 * from a name, a second text argument, a label, a length, a java.sql.Types code, a flag, a
 * BmFieldType and a last flag. The constructor builds every descriptor and attaches fixed option
 * lists to the status, blood type and interface template fields, whose one-character codes are the
 * constants declared here. The list methods then pick from these descriptors, plus the name fields
 * of the embedded BmoArea and BmoLocation, to decide what is shown in lists, list boxes and mobile
 * views, what can be searched and how rows are sorted.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BmoUser extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each BmField here holds the descriptor returned by setField in the constructor; the setters
	 * below only swap the reference kept in this object.
	 */
	private BmField googleid;
	private BmField code;
	private BmField firstname;
	private BmField fatherlastname;
	private BmField motherlastname;
	private BmField parentId;
	private BmField email;
	private BmField password;
	private BmField passwordConf;
	private BmField birthdate;
	private BmField phone;
	private BmField mobile;
	private BmField locationId;
	private BmField areaId;
	private BmField status;
	private BmField photo;
	private BmField tags;
	private BmField bloodType;
	private BmField startDate;
	private BmField endDate;
	private BmField employeeNumber;
	private BmField curp;
	private BmField rfc;
	private BmField socialNumber;
	private BmField description;
	private BmField rate;
	private BmField billable;
	private BmField customField1;
	private BmField customField2;
	private BmField publicGCalendarId;
	private BmField uiTemplate;
	private BmField startProgramId;
	private BmField companyId;
	
	/**
	 * Built with every instance so getDisplayFieldList can read the area and location names
	 * directly; setting either to null through its setter makes that method throw a
	 * NullPointerException.
	 */
	private BmoArea bmoArea = new BmoArea();
	private BmoLocation bmoLocation = new BmoLocation();
	
	public static String ACCESS_CHANGEALL = "USERCHGALL";
	
	/**
	 * Status codes for the one-character status column; 'A' also becomes the status field's
	 * initial text in the constructor.
	 */
	public static char STATUS_ACTIVE = 'A';
	public static char STATUS_INACTIVE = 'N';
	
	/**
	 * Codes run 'A' to 'H' in the order A+, B+, AB+, O+, A-, B-, AB-, O-, so the letter matches
	 * the blood group only for A+ and B+; AB+ is stored as 'C' and O- as 'H'. They share letters
	 * with the status codes but live in a different column.
	 */
	public static char BLOODTYPE_APLUS = 'A';
	public static char BLOODTYPE_BPLUS = 'B';
	public static char BLOODTYPE_ABPLUS = 'C';
	public static char BLOODTYPE_OPLUS = 'D';
	public static char BLOODTYPE_AMINUS = 'E';
	public static char BLOODTYPE_BMINUS = 'F';
	public static char BLOODTYPE_ABMINUS = 'G';
	public static char BLOODTYPE_OMINUS = 'H';
	
	/**
	 * Interface template codes; 'S' is the uiTemplate field's initial text, so a new user starts
	 * on the standard template.
	 */
	public static char UITEMPLATE_STANDARD = 'S';
	public static char UITEMPLATE_MINIMALIST = 'M';
	public static char UITEMPLATE_FREE = 'F';
	public static char UITEMPLATE_MATERIALDESIGN = 'D';
	
	public BmoUser() {
		// The server class is named by a string, so this class compiles without a reference to it.
		super("com.calsatix.server.sf.PmUser", "users", "userid", "USER", "Usuarios");
		
		googleid = setField("googleid", "", "ID Google", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// Of all the user fields, only code, email, rfc, curp and socialNumber pass true as the
		// last argument.
		code = setField("code", "", "Clave Usuario", 50, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		// Only code, firstname, both last-name fields, email, locationId, areaId, companyId,
		// status and uiTemplate pass false as the sixth argument; every other field passes true.
		firstname = setField("firstname", "", "Nombre", 20, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		fatherlastname = setField("fatherlastname", "", "Apellido Paterno", 20, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		motherlastname = setField("motherlastname", "", "Apellido Materno", 20, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		email = setField("email", "", "Email", 100, java.sql.Types.VARCHAR, false, BmFieldType.EMAIL, true);
		// The password and its confirmation use the same length of 255 and the same PASSWORD kind.
		password = setField("password", "", "Password", 255, java.sql.Types.VARCHAR, true, BmFieldType.PASSWORD, false);
		passwordConf = setField("passwordconf", "", "Conf. Password", 255, java.sql.Types.VARCHAR, true, BmFieldType.PASSWORD, false);
		birthdate = setField("birthdate", "", "Nacimiento", 20, java.sql.Types.DATE, true, BmFieldType.DATE, false);
		photo = setField("photo", "", "Foto", 500, java.sql.Types.VARCHAR, true, BmFieldType.IMAGE, false);
		tags = setField("tags", "", "Tags", 255, java.sql.Types.VARCHAR, true, BmFieldType.TAGS, false);
		phone = setField("phone", "", "Teléfono", 15, java.sql.Types.VARCHAR, true, BmFieldType.PHONE, false);
		mobile = setField("mobile", "", "Móvil", 15, java.sql.Types.VARCHAR, true, BmFieldType.PHONE, false);
		
		// A one-character CHAR column holds a single code from the list below. Each option pairs a
		// code with a label and an icon path, and all eight options share the same icon.
		bloodType = setField("bloodtype", "", "Tipo Sangre", 1, java.sql.Types.CHAR, true, BmFieldType.OPTIONS, false);
		// The options are copied into a new ArrayList, which can be resized, unlike the fixed-size
		// list that Arrays.asList returns.
		bloodType.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(BLOODTYPE_APLUS, "A+", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_BPLUS, "B+", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_ABPLUS, "AB+", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_OPLUS, "O+", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_AMINUS, "A-", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_BMINUS, "B-", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_ABMINUS, "AB-", "../icons/boolean_true.png"),
				new BmFieldOption(BLOODTYPE_OMINUS, "O-", "../icons/boolean_true.png"))));

		startDate = setField("startdate", "", "F. Ingreso", 20, java.sql.Types.DATE, true, BmFieldType.DATE, false);
		endDate = setField("enddate", "", "F. Baja", 20, java.sql.Types.DATE, true, BmFieldType.DATE, false);
		employeeNumber = setField("employeenumber", "", "# Empleado", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		rfc = setField("rfc", "", "RFC", 13, java.sql.Types.VARCHAR, true, BmFieldType.STRING, true);
		curp = setField("curp", "", "CURP", 18, java.sql.Types.VARCHAR, true, BmFieldType.STRING, true);
		socialNumber = setField("socialNumber", "", "# IMSS", 11, java.sql.Types.VARCHAR, true, BmFieldType.STRING, true);
		
		description = setField("description", "", "Notas", 1000, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		parentId = setField("parentid", "", "Superior", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
		locationId = setField("locationid", "", "Ubicación", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		areaId = setField("areaid", "", "Departamento", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		companyId = setField("companyid", "", "Empresa", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		// "" + STATUS_ACTIVE concatenates the char into the string "A". Adding chars with no
		// string involved would give the number 65 instead.
		status = setField("status", "" + STATUS_ACTIVE, "Estatus", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		// Unlike the blood types, the two status options carry different icons, true for active
		// and false for inactive.
		status.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(STATUS_ACTIVE, "Activo", "../icons/boolean_true.png"),
				new BmFieldOption(STATUS_INACTIVE, "Inactivo", "../icons/boolean_false.png"))));
		
		// billable is kept in an INTEGER column but given the BOOLEAN kind, and rate is kept in a
		// DOUBLE column with the CURRENCY kind.
		billable = setField("billable", "", "Facturable?", 8, java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		rate = setField("rate", "", "Tarifa Hr.", 8, java.sql.Types.DOUBLE, true, BmFieldType.CURRENCY, false);
		
		customField1 = setField("customfield1", "", "Campo 1", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		customField2 = setField("customfield2", "", "Campo 2", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		
		// The same concatenation as for status gives the initial text "S".
		uiTemplate = setField("uitemplate", "" + UITEMPLATE_STANDARD, "Interfaz", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		// The column is one CHAR long and holds only the code, so a label such as Beta can be
		// renamed without touching stored values.
		uiTemplate.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(UITEMPLATE_STANDARD, "Estándar", "/icons/user_uitemplate_standard.png"),
				new BmFieldOption(UITEMPLATE_MINIMALIST, "Minimalista", "/icons/user_uitemplate_minimalist.png"),
				new BmFieldOption(UITEMPLATE_FREE, "Libre Scroll", "/icons/user_uitemplate_free.png"),
				new BmFieldOption(UITEMPLATE_MATERIALDESIGN, "Beta", "/icons/user_uitemplate_materialdesign.png"))));
		
		publicGCalendarId = setField("publicgcalendarid", "", "ID Cal. Google", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		startProgramId = setField("startprogramid", "", "Programa Inicio", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getCode(), getFirstname(), getFatherlastname(), getPhoto(), getEmail(), getPhone(), getMobile(), getBmoArea().getName(), getBmoLocation().getName(), getBirthdate(), getStatus(), getTags()));
	}

	@Override
	public ArrayList<BmField> getListBoxFieldList() {
		// Only firstname and fatherlastname, in that order.
		return new ArrayList<>(Arrays.asList(getFirstname(), getFatherlastname()));
	}
	
	@Override
	public ArrayList<BmField> getMobileFieldList() {
		// The same pair as the list box, followed by the phone.
		return new ArrayList<>(Arrays.asList(getFirstname(), getFatherlastname(), getPhone()));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Five fields can be searched, each wrapped by the BmSearchField constructor that takes
		// the whole BmField. motherlastname, phone and the identifier fields are not searchable.
		return new ArrayList<>(Arrays.asList(new BmSearchField(getCode()), new BmSearchField(getFirstname()), new BmSearchField(getFatherlastname()), new BmSearchField(getTags()), new BmSearchField(getEmail())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// A single ascending sort key, the email.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getEmail(), "ASC")));
	}

	public BmField getGoogleid() {
		return googleid;
	}

	public void setGoogleid(BmField googleid) {
		this.googleid = googleid;
	}
	
	public BmField getFirstname() {
		return firstname;
	}

	public void setFirstname(BmField firstname) {
		this.firstname = firstname;
	}
	
	public BmField getFatherlastname() {
		return fatherlastname;
	}

	public void setFatherlastname(BmField fatherlastname) {
		this.fatherlastname = fatherlastname;
	}
	
	public BmField getMotherlastname() {
		return motherlastname;
	}

	public void setMotherlastname(BmField motherlastname) {
		this.motherlastname = motherlastname;
	}
	
	public BmField getEmail() {
		return email;
	}

	public void setEmail(BmField email) {
		this.email = email;
	}

	public BmField getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(BmField birthdate) {
		this.birthdate = birthdate;
	}

	public BmoArea getBmoArea() {
		return bmoArea;
	}

	public void setBmoArea(BmoArea bmoArea) {
		this.bmoArea = bmoArea;
	}
	
	public BmoLocation getBmoLocation() { 
		return bmoLocation;
	}

	public void setBmoLocation(BmoLocation bmoLocation) {
		this.bmoLocation = bmoLocation;
	}

	public BmField getLocationId() {
		return locationId;
	}

	public void setLocationId(BmField locationId) {
		this.locationId = locationId;
	}

	public BmField getAreaId() {
		return areaId;
	}

	public void setAreaId(BmField areaId) {
		this.areaId = areaId;
	}

	public BmField getStatus() {
		return status;
	}

	/**
	 * Replacing the descriptor drops the option list the constructor attached to the old one,
	 * unless the new BmField carries its own.
	 */
	public void setStatus(BmField status) {
		this.status = status;
	}

	public BmField getParentId() {
		return parentId;
	}

	public void setParentId(BmField parentId) {
		this.parentId = parentId;
	}

	public BmField getCustomField1() {
		return customField1;
	}

	public void setCustomField1(BmField customField1) {
		this.customField1 = customField1;
	}

	public BmField getCustomField2() {
		return customField2;
	}

	public void setCustomField2(BmField customField2) {
		this.customField2 = customField2;
	}

	public BmField getStartProgramId() {
		return startProgramId;
	}

	public void setStartProgramId(BmField startProgramId) {
		this.startProgramId = startProgramId;
	}

	public BmField getUiTemplate() {
		return uiTemplate;
	}

	/**
	 * As with setStatus, the new descriptor needs its own template options for those codes to
	 * show.
	 */
	public void setUiTemplate(BmField uiTemplate) {
		this.uiTemplate = uiTemplate;
	}

	public BmField getPhoto() {
		return photo;
	}

	public void setPhoto(BmField photo) {
		this.photo = photo;
	}

	public BmField getTags() {
		return tags;
	}

	public void setTags(BmField tags) {
		this.tags = tags;
	}

	public BmField getPassword() {
		return password;
	}

	public void setPassword(BmField password) {
		this.password = password;
	}

	public BmField getPublicGCalendarId() {
		return publicGCalendarId;
	}

	public void setPublicGCalendarId(BmField publicGCalendarId) {
		this.publicGCalendarId = publicGCalendarId;
	}

	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
	}

	public BmField getCompanyId() {
		return companyId;
	}

	public void setCompanyId(BmField companyId) {
		this.companyId = companyId;
	}

	public BmField getCurp() {
		return curp;
	}

	public void setCurp(BmField curp) {
		this.curp = curp;
	}

	public BmField getRfc() {
		return rfc;
	}

	public void setRfc(BmField rfc) {
		this.rfc = rfc;
	}

	public BmField getSocialNumber() {
		return socialNumber;
	}

	public void setSocialNumber(BmField socialNumber) {
		this.socialNumber = socialNumber;
	}

	public BmField getBloodType() {
		return bloodType;
	}

	/**
	 * As with setStatus, the eight blood type options stay on the replaced descriptor, not on the
	 * new one.
	 */
	public void setBloodType(BmField bloodType) {
		this.bloodType = bloodType;
	}

	public BmField getStartDate() {
		return startDate;
	}

	public void setStartDate(BmField startDate) {
		this.startDate = startDate;
	}

	public BmField getEndDate() {
		return endDate;
	}

	public void setEndDate(BmField endDate) {
		this.endDate = endDate;
	}

	public BmField getEmployeeNumber() {
		return employeeNumber;
	}

	public BmField getPhone() {
		return phone;
	}

	public void setPhone(BmField phone) {
		this.phone = phone;
	}

	public BmField getMobile() {
		return mobile;
	}

	public void setMobile(BmField mobile) {
		this.mobile = mobile;
	}

	public void setEmployeeNumber(BmField employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}

	public BmField getRate() {
		return rate;
	}

	public void setRate(BmField rate) {
		this.rate = rate;
	}

	public BmField getBillable() {
		return billable;
	}

	public void setBillable(BmField billable) {
		this.billable = billable;
	}

	public BmField getPasswordConf() {
		return passwordConf;
	}

	public void setPasswordConf(BmField passwordConf) {
		this.passwordConf = passwordConf;
	}
}
