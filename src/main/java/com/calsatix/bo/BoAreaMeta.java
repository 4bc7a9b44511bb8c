/*
 * Describes a department record as a set of BoField column descriptions built by setField, after
 * passing identifying strings to the superclass. Field initializers run after super(...) returns
 * but before the rest of the constructor body, so type already exists when its option list is
 * attached. userId is built inside the body instead. The finished description is paired with a new
 * BoArea through setBoObject.
 */
package com.calsatix.bo;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;

public class BoAreaMeta extends BoObjectMeta implements Serializable {
	private static final long serialVersionUID = 1L;
	private BoField name=setField("name","","Nombre Depto.", 30, Types.VARCHAR, false, BoFieldType.STRING, true); // UNIQUE
	private BoField description=setField("description","","Descripción",255,Types.VARCHAR,true,BoFieldType.STRING,false);	
	private BoField gCalendarId;
	/**
	 * The default is the text of TYPE_AFFECTABLE: "" + 'A' yields "A". It is read once, when each
	 * instance is built.
	 */
	private BoField type=setField("type",""+BoAreaMeta.TYPE_AFFECTABLE,"Tipo",1,Types.CHAR,false,BoFieldType.OPTIONS,false);
	private BoField userId; 
	
	/**
	 * Codes used by the type field's default and options. Each code appears once in the option
	 * list built in the constructor.
	 */
	public static char TYPE_PRORATE='P';
	public static char TYPE_AFFECTABLE='A';
	
	public BoAreaMeta() {
		//Tabla BD
		super("com.calsatix.server.sf.PmArea","areas","areaid","AREA","Departamentos");
		// Option codes equal the constants, so BoField.getFieldOptionByCode can find the label and
		// icon for a type value of 'A' or 'P'.
		type.setOptionList(new ArrayList<BoFieldOption>(Arrays.asList
				( new BoFieldOption(BoAreaMeta.TYPE_AFFECTABLE,"Afectable","/icons/area_type_affectable.png")
				, new BoFieldOption(BoAreaMeta.TYPE_PRORATE,"Prorratear","/icons/area_type_prorrate.png")
				)));
		userId=setField("userid","","Responsable", 10, Types.INTEGER, true, BoFieldType.ID,false);
		setBoObject(new BoArea());
	}

	public BoField getName() {
		return name;
	}

	public void setName(BoField name) {
		this.name = name;
	}

	public BoField getDescription() {
		return description;
	}

	public void setDescription(BoField description) {
		this.description = description;
	}

	public BoField getgCalendarId() {
		return gCalendarId;
	}

	public void setgCalendarId(BoField gCalendarId) {
		this.gCalendarId = gCalendarId;
	}

	public BoField getType() {
		return type;
	}

	public void setType(BoField type) {
		this.type = type;
	}

	public BoField getUserId() {
		return userId;
	}

	public void setUserId(BoField userId) {
		this.userId = userId;
	}
	
}
