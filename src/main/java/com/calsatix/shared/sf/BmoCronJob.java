/*
 * Describes a cron job record: a name, a description, a class name, and a status with active and
 * inactive options. It also supplies the display, search and sort lists for such records. The four
 * fields are registered by initializers once the BmObject constructor returns. The constructor
 * body then attaches the two status options to the already registered status field. Each list
 * method returns a new ArrayList per call.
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
 * BMObject utilizado para la configuración del JOB
 * para el CRON del sistema.
 * Clase: BmoCronJob.java
 */

public class BmoCronJob extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private BmField name = setField("name", "", "Nombre Cron", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
	private BmField description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	/**
	 * Holds a class name as text of up to 255 characters; nothing in this class loads or checks
	 * it.
	 */
	private BmField className = setField("classname", "", "Nombre Clase", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	/**
	 * The default is String.valueOf('A'), so a new job starts as "A" (active). The static
	 * constants are set at class initialization, before this initializer runs.
	 */
	private BmField status = setField("status", String.valueOf(STATUS_ACTIVE), "Estatus", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
	
	/**
	 * Status codes; each one matches one of the options attached in the constructor.
	 */
	public static char STATUS_ACTIVE = 'A';
	public static char STATUS_INACTIVE = 'N';
		
	public BmoCronJob() {
		super("com.calsatix.server.sf.PmCronJob", "cronjobs", "cronjobid", "CRJB", "Clases Cron");

		// Two options: A, labelled Activo, and N, labelled Inactivo, each with its own icon path.
		status.setOptionList(new ArrayList<BmFieldOption>(Arrays.asList(
				new BmFieldOption(STATUS_ACTIVE, "Activo", "/icons/boolean_true.png"),
				new BmFieldOption(STATUS_INACTIVE, "Inactivo", "/icons/boolean_false.png")
				)));
	}
	
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getName(),
				getDescription(),
				getClassName(),
				getStatus()
				));
	}
		
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getName()),
				new BmSearchField(getDescription())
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


	public BmField getDescription() {
		return description;
	}


	public void setDescription(BmField description) {
		this.description = description;
	}


	public BmField getClassName() {
		return className;
	}


	public void setClassName(BmField className) {
		this.className = className;
	}


	public BmField getStatus() {
		return status;
	}


	public void setStatus(BmField status) {
		this.status = status;
	}
	

}
