/*
 * Describes a stored file record: a name, a description, a blob key entered through a file-upload
 * field, its encoding, its size in bytes, and two ID fields labelled "ID Foráneo" and "Módulo".
 * All seven fields are registered by initializers after the BmObject constructor returns. The
 * display, search and sort lists are rebuilt on every call and read the current field references
 * through the getters.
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

public class BmoFile extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private BmField name =			setField("name", "", "Nombre", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
	private BmField description =	setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	/**
	 * The uploaded file's key is kept as a VARCHAR of up to 500 characters, with a false sixth
	 * argument.
	 */
	private BmField blobkey = 		setField("blobkey", "", "Archivo", 500, java.sql.Types.VARCHAR, false, BmFieldType.FILEUPLOAD, false);
	private BmField encoding = 		setField("encoding", "", "Codificación", 30, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	/**
	 * Declared as a DOUBLE with BmFieldType.SIZEBYTES and labelled "Bytes".
	 */
	private BmField size = 			setField("size", "", "Bytes", 20, java.sql.Types.DOUBLE, true, BmFieldType.SIZEBYTES, false);
	/**
	 * Both ID fields are INTEGER fields of BmFieldType.ID with size 10 and a false sixth argument.
	 */
	private BmField foreignId = 	setField("foreignid", "", "ID Foráneo", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	private BmField programId = 	setField("programId", "", "Módulo", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	
	public BmoFile() {
		super("com.calsatix.server.sf.PmFile", "sffiles", "fileid", "FILE", "Archivos");
	}

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getName(),
				getBlobkey()
				));
	}
	
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Search covers name and description, through the BmSearchField(BmField) constructor.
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

	public BmField getProgramId() {
		return programId;
	}

	public void setProgramId(BmField programId) {
		this.programId = programId;
	}

	public BmField getBlobkey() {
		return blobkey;
	}

	public void setBlobkey(BmField blobkey) {
		this.blobkey = blobkey;
	}

	public BmField getEncoding() {
		return encoding;
	}

	public void setEncoding(BmField encoding) {
		this.encoding = encoding;
	}

	public BmField getForeignId() {
		return foreignId;
	}

	public void setForeignId(BmField foreignId) {
		this.foreignId = foreignId;
	}

	public BmField getSize() {
		return size;
	}

	public void setSize(BmField size) {
		this.size = size;
	}

}
