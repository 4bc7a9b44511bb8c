/*
 * Describes a printable format record: code, name, description, a link, two flags stored as
 * integers, a sequence, a validation class name and a module ID, plus the string constant
 * ACTION_PUBLISHVALIDATE. Seven fields are registered by initializers after the BmObject
 * constructor returns. Sequence and programId are registered afterwards in the constructor body,
 * so registration ends with publishvalidateclass, sequence, programid. Records sort by sequence,
 * and each list method returns a new ArrayList per call.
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
 * El <code>BmObject</code> <code>BmoFormat</code> es utilizado para almacenar los
 * formatos que se imprimirán
 * Clase: BmoFormat.java
 */


public class BmoFormat extends BmObject implements Serializable {


	private static final long serialVersionUID = 1L;
	
	/**
	 * Code is the only field in this class whose last setField argument is true.
	 */
	private BmField code =					setField("code", "", "Clave Formato", 10, java.sql.Types.VARCHAR, false, BmFieldType.CODE, true);
	private BmField name = 					setField("name", "", "Nombre", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
	private BmField description = 			setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	/**
	 * Registered as a WWW field of up to 50 characters, with a false sixth argument.
	 */
	private BmField link = 					setField("link", "", "Liga", 50, java.sql.Types.VARCHAR, false, BmFieldType.WWW, false);
	/**
	 * Both flags are BOOLEAN fields kept as INTEGER values of size 5, with empty defaults.
	 */
	private BmField hasconsecutive = 		setField("hasconsecutive", "", "Consecutivo", 5, java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
	private BmField multipleprint = 		setField("multipleprint", "", "Varias impresiones", 5, java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
	/**
	 * No initializer here. Sequence and programId are registered in the constructor, after all
	 * initialized fields.
	 */
	private BmField sequence;
	private BmField publishValidateClass = 	setField("publishvalidateclass", "", "Clase Validación", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	private BmField programId;

	public static String ACTION_PUBLISHVALIDATE = "PUBLISHVALIDATE";
	
	public BmoFormat() {
		super("com.calsatix.server.sf.PmFormat", "formats", "formatid", "FRMT", "Formatos");
		// An INTEGER field of BmFieldType.NUMBER, size 5. getOrderFields sorts on it, so it must
		// be registered before that method is used.
		sequence = 				setField("sequence", "", "Orden", 5, java.sql.Types.INTEGER, false, BmFieldType.NUMBER, false);
		programId = 			setField("programid", "", "Módulo", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getCode(),
				getName(),						
				getDescription(),
				getLink()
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
				new BmOrder(getKind(), getSequence(), "ASC")
				));
	}
	
	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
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

	public BmField getLink() {
		return link;
	}

	public void setLink(BmField link) {
		this.link = link;
	}

	public BmField getHasconsecutive() {
		return hasconsecutive;
	}

	public void setHasconsecutive(BmField hasconsecutive) {
		this.hasconsecutive = hasconsecutive;
	}

	public BmField getMultipleprint() {
		return multipleprint;
	}

	public void setMultipleprint(BmField multipleprint) {
		this.multipleprint = multipleprint;
	}

	public BmField getSequence() {
		return sequence;
	}

	public void setSequence(BmField sequence) {
		this.sequence = sequence;
	}

	public BmField getProgramId() {
		return programId;
	}

	public void setProgramId(BmField programId) {
		this.programId = programId;
	}

	public BmField getPublishValidateClass() {
		return publishValidateClass;
	}

	public void setPublishValidateClass(BmField publishValidateClass) {
		this.publishValidateClass = publishValidateClass;
	}

}
