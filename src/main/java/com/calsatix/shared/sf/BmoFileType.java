/*
 * Describes a file-type record with a name and a description, plus the lists used to display,
 * search and sort such records. Both fields are registered by initializers once the BmObject
 * constructor returns. Each list method builds a new ArrayList per call, so changing a returned
 * list leaves this object as it was.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * El <code>BmObject</code> <code>BmoFileType</code> es utilizado para almacenar los
 * tipos de archivos del sistema, para determinar el tipo de cada uno de los archivos
 * que se almacenan en el sistema.
 * Clase: BmoFileType.java
 */

public class BmoFileType extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Name is the only field here with a true last setField argument. Description is the only one
	 * with a true sixth argument.
	 */
	private BmField name = setField("name", "", "Nombre Tipo", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
	private BmField description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	
	public BmoFileType() {
		super("com.calsatix.server.sf.PmFileType", "filetypes", "filetypeid", "FITY", "Tipos Archivos");
	}

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getName(),
				getDescription()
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

}
