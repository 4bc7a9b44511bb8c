/*
 * Describes a company record as a set of BmField definitions made with the inherited setField,
 * plus the field lists used for list boxes, display, search and sorting. Fields with initializers
 * are registered in declaration order after the BmObject constructor returns. The constructor body
 * then attaches the fiscal period options and registers fiscalStartMonth and www through logo.
 * Each list method builds a fresh ArrayList on every call, so a caller can add or remove entries
 * without changing the object. The getters and setters only read or swap the field references held
 * here.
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

/**
 * BmObject el cual se usa para el almacenamiento de
 * las empresas del sistema.
 * Clase: BmoCompany.java
 */
public class BmoCompany extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Field initializers like this one run after super(...) returns and before the constructor
	 * body. Name is the only field in this class whose last setField argument is true.
	 */
	private BmField name = 			setField("name", "", "Nombre Empresa", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
	private BmField description = 	setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	private BmField legalName = 		setField("legalname", "", "Razón Social", 50, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
	private BmField rfc = 				setField("rfc", "", "RFC", 13, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
	private BmField legalRep = 		setField("legalrep", "", "Representante", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	//Archivo
	private BmField deedFile = 		setField("deedfile", "", "Acta Const.", 512, java.sql.Types.VARCHAR, true, BmFieldType.FILEUPLOAD, false);
	private BmField deedDate = 		setField("deeddate", "", "Fecha Acta Const.", 20, java.sql.Types.DATE, true, BmFieldType.DATE, false);
	private BmField deedNumber = 		setField("deednumber", "", "Num. Esc. Acta", 20, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	private BmField deedNotaryNumber = 		setField("deednotarynumber", "", "Num. Notario Acta.", 10, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	private BmField deedNotaryName = 		setField("deednotaryname", "", "Nom. Notario Acta.", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	/**
	 * Declared without an initializer because it is registered in the constructor body, as are www
	 * through logo below. All of them are therefore registered after every field that has an
	 * initializer.
	 */
	private BmField fiscalStartMonth;
	/**
	 * The default is String.valueOf('B'), which is "B" (the bimester option). The static char
	 * constants below already hold their values here, because static fields are set when the class
	 * is initialized, before any instance exists.
	 */
	private BmField fiscalPeriodType = setField("fiscalperiodtype", String.valueOf(PERIODTYPE_BIMESTER), "Periodo Fiscal", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
	private BmField www;
	private BmField street;
	private BmField number;
	private BmField neighborhood;
	private BmField zip;
	// Not registered as a field; stays null unless set explicitly
	private BmField areacode;
	private BmField email;
	private BmField cityId;
	private BmField phone;
	private BmField logo;
	
	
	/**
	 * One-character codes stored in fiscalPeriodType, which is a CHAR field of size 1. Each code
	 * matches one of the options attached in the constructor.
	 */
	public static char PERIODTYPE_BIMESTER = 'B';
	public static char PERIODTYPE_TRIMESTER = 'Q';
	public static char PERIODTYPE_SEMESTER = 'S';
	
	/**
	 * Passes BmObject a fully qualified server class name, a plural name, an id name, a
	 * four-letter code and a label. It then attaches the period options and registers the
	 * remaining fields.
	 */
	public BmoCompany() {
		super("com.calsatix.server.sf.PmCompany", "companies",
			"companyid", "COMP", "Empresas");

		// Each option pairs a period code with a label and an icon path. B and Q share one icon
		// path; S uses another.
		fiscalPeriodType.setOptionList(new ArrayList<BmFieldOption>(Arrays.asList(
				new BmFieldOption(PERIODTYPE_BIMESTER, "Bimestral", "./icons/sfcf_listtype_cols.png"),
				new BmFieldOption(PERIODTYPE_TRIMESTER, "Trimestral", "./icons/sfcf_listtype_cols.png"),
				new BmFieldOption(PERIODTYPE_SEMESTER, "Semestral", "./icons/sfcf_listtype_rows.png")
				)));		

		// These calls run after all initialized fields, so registration ends with
		// fiscalperiodtype, fiscalstartmonth, www, street, number, neighborhood, zip, cityid,
		// phone, email, logo.
		fiscalStartMonth = setField("fiscalstartmonth", "", "Inicio Mes Fiscal", 20, java.sql.Types.INTEGER, true, BmFieldType.NUMBER, false);
		www = 			setField("www", "", "www", 50, java.sql.Types.VARCHAR, true, BmFieldType.WWW, false);
		street = 		setField("street", "", "Calle", 30, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		number = 		setField("number", "", "Número", 20, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		neighborhood = 	setField("neighborhood", "", "Colonia", 30, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		zip = 			setField("zip", "", "Código Postal", 6, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// An INTEGER field of BmFieldType.ID. Unlike the address strings around it, its sixth
		// argument is false.
		cityId = 		setField("cityid", "", "Ciudad", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		phone = 			setField("phone", "", "Teléfono", 15, java.sql.Types.VARCHAR, true, BmFieldType.PHONE, false);
		email = 			setField("email", "", "Email", 50, java.sql.Types.VARCHAR, true, BmFieldType.EMAIL, false);
		logo = 			setField("logo", "", "Logo", 512, java.sql.Types.VARCHAR, true, BmFieldType.IMAGE, false);
	}

	public BmField getLogo() {
		return logo;
	}

	/**
	 * Replaces only the reference held here. getDisplayFieldList reads it through getLogo, so the
	 * display list uses whichever field was set last; the other setters behave the same way.
	 */
	public void setLogo(BmField logo) {
		this.logo = logo;
	}

	@Override
	public ArrayList<BmField> getListBoxFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getName()
				));
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getName(),
				getLogo(),
				getRfc(),
				getLegalRep(),
				getEmail(),
				getPhone()			
				));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getName().getName(), getName().getLabel())
				));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.asList(
				new BmOrder(getKind(), getName(), "ASC")
				));
	}

	public BmField getName() {
		return name;
	}

	public void setName(BmField name) {
		this.name = name;
	}

	public BmField getLegalName() {
		return legalName;
	}

	public void setLegalName(BmField legalName) {
		this.legalName = legalName;
	}

	public BmField getRfc() {
		return rfc;
	}

	public void setRfc(BmField rfc) {
		this.rfc = rfc;
	}

	public BmField getLegalRep() {
		return legalRep;
	}

	public void setLegalRep(BmField legalRep) {
		this.legalRep = legalRep;
	}

	public BmField getWww() {
		return www;
	}

	public void setWww(BmField www) {
		this.www = www;
	}

	public BmField getStreet() {
		return street;
	}

	public void setStreet(BmField street) {
		this.street = street;
	}

	public BmField getNumber() {
		return number;
	}

	public void setNumber(BmField number) {
		this.number = number;
	}

	public BmField getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(BmField neighborhood) {
		this.neighborhood = neighborhood;
	}

	public BmField getZip() {
		return zip;
	}

	public void setZip(BmField zip) {
		this.zip = zip;
	}

	public BmField getAreacode() {
		return areacode;
	}

	public void setAreacode(BmField areacode) {
		this.areacode = areacode;
	}

	public BmField getEmail() {
		return email;
	}

	public void setEmail(BmField email) {
		this.email = email;
	}

	public BmField getCityId() {
		return cityId;
	}

	public void setCityId(BmField cityId) {
		this.cityId = cityId;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}

	public BmField getPhone() {
		return phone;
	}

	public void setPhone(BmField phone) {
		this.phone = phone;
	}

	public BmField getDeedDate() {
		return deedDate;
	}

	public void setDeedDate(BmField deedDate) {
		this.deedDate = deedDate;
	}

	public BmField getDeedNumber() {
		return deedNumber;
	}

	public void setDeedNumber(BmField deedNumber) {
		this.deedNumber = deedNumber;
	}

	public BmField getDeedNotaryNumber() {
		return deedNotaryNumber;
	}

	public void setDeedNotaryNumber(BmField deedNotaryNumber) {
		this.deedNotaryNumber = deedNotaryNumber;
	}

	public BmField getDeedNotaryName() {
		return deedNotaryName;
	}

	public void setDeedNotaryName(BmField deedNotaryName) {
		this.deedNotaryName = deedNotaryName;
	}

	public BmField getDeedFile() {
		return deedFile;
	}

	public void setDeedFile(BmField deedFile) {
		this.deedFile = deedFile;
	}

	public BmField getFiscalStartMonth() {
		return fiscalStartMonth;
	}

	public void setFiscalStartMonth(BmField fiscalStartMonth) {
		this.fiscalStartMonth = fiscalStartMonth;
	}

	public BmField getFiscalPeriodType() {
		return fiscalPeriodType;
	}

	public void setFiscalPeriodType(BmField fiscalPeriodType) {
		this.fiscalPeriodType = fiscalPeriodType;
	}
	
	

}
