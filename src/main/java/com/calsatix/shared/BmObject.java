/*
 * Base record type that is serialisable for GWT RPC. It keeps a list of BmField columns plus a
 * separate id field, and the names built here carry the lowercased program code as a prefix. The
 * five-argument constructor builds the id field and four audit fields and appends the audit fields
 * to the list; further fields are added through setField. Most read methods go through
 * getFieldList, getDisplayFieldList or getExtendedDisplayFieldList, which chain to one another. A
 * subclass that overrides one of them therefore changes what reset, the string builders,
 * findBmField and the display lists see.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Iterator;

public class BmObject implements IsSerializable {

	private static final long serialVersionUID = 1L;
	protected String pmClass;
	private String kind;
	private String idFieldName;
	private String programCode;
	private String programLabel;
	private BmField idField;
	private BmField userCreateId;
	private BmField userModifyId;
	private BmField dateCreate;
	private BmField dateModify;
	
	public static String ACTIONBATCH_UPDATE = "U";
	public static String ACTIONBATCH_DELETE = "D";
	
	/**
	 * Holds the four audit fields at indexes 0 to 3, followed by the fields added through
	 * setField; the id field is not placed in it here.
	 */
	private ArrayList<BmField> fieldList = new ArrayList<BmField>();
		
	/**
	 * Leaves programCode, idField and the audit fields null, so methods that use them need setters
	 * to run first.
	 */
	public BmObject () {
		super();
	}


	/**
	 * programCode must be non-null because it is lowercased for every name. For example, "AREA"
	 * with idFieldName "flex" gives the id column area_flex and the audit columns
	 * area_usercreateid, area_usermodifyid, area_datecreate and area_datemodify.
	 */
	public BmObject(String pmClass,String kind,String idFieldName,String programCode,String programLabel) {
		this.pmClass = pmClass; 
		this.kind = kind;
		this.idFieldName = programCode.toLowerCase() + "_" + idFieldName;
		this.programCode = programCode;
		this.programLabel = programLabel;

		// The id field is marked internal and is not appended to fieldList, so code reaches it
		// through getIdField or getId rather than by iterating the fields.
		this.idField = new BmField(programCode.toLowerCase() + "_" + idFieldName,"",programLabel,10,java.sql.Types.INTEGER,false,BmFieldType.ID,true);
		this.idField.setInternal(true);
		
		// The audit fields are appended in this fixed order, which getFirstField relies on.
		this.userCreateId = new BmField(programCode.toLowerCase() + "_usercreateid","","Usuario Creador",10,java.sql.Types.INTEGER,true,BmFieldType.ID,false);
		this.userCreateId.setInternal(true);
		this.fieldList.add(userCreateId);
		
		this.userModifyId = new BmField(programCode.toLowerCase() + "_usermodifyid","","Usuario Modif.",10,java.sql.Types.INTEGER,true,BmFieldType.ID,false);
		this.userModifyId.setInternal(true);
		this.fieldList.add(userModifyId);

		this.dateCreate = new BmField(programCode.toLowerCase() + "_datecreate","","Fecha Creacion",30,java.sql.Types.TIMESTAMP,true,BmFieldType.DATETIME,false);
		this.dateCreate.setInternal(true);
		this.fieldList.add(dateCreate);

		this.dateModify = new BmField(programCode.toLowerCase() + "_datemodify","","Fecha Modificacion",30,java.sql.Types.TIMESTAMP,true,BmFieldType.DATETIME,false);
		this.dateModify.setInternal(true);
		this.fieldList.add(dateModify);
		
	}

	/**
	 * Zeroes the id, then resets each field from getFieldList to its default. A BmException from
	 * setValue propagates and stops the loop partway.
	 */
	public void reset() throws BmException {
		this.idField.setValue(0);
		
		Iterator<BmField> fieldIterator = this.getFieldList().iterator();
		while (fieldIterator.hasNext()) {
     		BmField bmField = fieldIterator.next();
     		bmField.setValue(bmField.getDefaultValue());
     	}
	}
	
	/**
	 * Prefixes name with the lowercased program code, appends the field and returns it so the
	 * caller can adjust it; "code" under program "AREA" becomes area_code.
	 */
	public BmField setField(String name,String value,String label,int size,int sqlType,boolean isNullable,int fieldType,boolean isUnique) {

		BmField bmField = new BmField(this.programCode.toLowerCase() + "_" + name,value,label,size,sqlType,isNullable,fieldType,isUnique);

		this.fieldList.add(bmField);

		return bmField;
	}

	public BmField getFirstField() {
		// Index 4 skips the four audit fields and gives the first field added through setField. It
		// reads fieldList directly, and it throws IndexOutOfBoundsException when nothing was
		// added.
		return this.fieldList.get(4);
	}
	
	public int getId() {
		return this.idField.toInteger();
	}

	public void setId(int id) throws BmException {
		this.idField.setValue("" + id);
	}
	
	
	public void setId(String id) throws BmException {
		this.idField.setValue(id);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPmClass() {
		return pmClass;
	}

	public void setPmClass(String pmClass) {
		this.pmClass = pmClass;
	}


	public String getProgramCode() {
		return programCode;
	}


	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}


	public String getProgramLabel() {
		return programLabel;
	}


	public void setProgramLabel(String programLabel) {
		this.programLabel = programLabel;
	}
		
	public String getIdFieldName() {
		return idFieldName;
	}

	public void setIdFieldName(String idFieldName) {
		this.idFieldName = idFieldName;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
	
	public BmField getIdField() {
		return idField;
	}

	public void setIdField(BmField idField) {
		this.idField = idField;
	}

	public ArrayList<BmField> getFieldList() {
		return fieldList;
	}

	/**
	 * Returns the full list by default; getExtendedDisplayFieldList follows whatever this returns.
	 */
	public ArrayList<BmField> getDisplayFieldList() {
		return this.getFieldList();
	}

	public ArrayList<BmField> getExtendedDisplayFieldList() {
		return getDisplayFieldList();
	}
	
	/**
	 * Joins at most fieldCount values and adds the separator only when another counted field
	 * follows: fieldCount 2 over five fields gives "a S b", with S the separator. A count of 0 or
	 * less gives "".
	 */
	public String fieldsToString(int fieldCount) {
		String s = "";
		
		Iterator<BmField> itf = getFieldList().iterator();
		int i = 0;
		while (itf.hasNext() && i < fieldCount) {
			s += itf.next().toString();
			i++;
			if (itf.hasNext() && i < fieldCount) {
				s += " " + SFParams.FIELD_SEPARATOR + " ";
			}
		}
		
		return s;
	}
	
	public String fieldsToString() {
		String s = "";
		
		Iterator<BmField> itf = getFieldList().iterator();
		while (itf.hasNext()) {
			s += itf.next().toString();
			if (itf.hasNext()) {
				s += " " + SFParams.FIELD_SEPARATOR + " ";
			}
		}
		
		return s;
	}
	
	/**
	 * Like fieldsToString but prefixes each value with its column name, as in area_code=X.
	 */
	public String auditString() {
		String s = "";
		
		Iterator<BmField> itf = getFieldList().iterator();
		while (itf.hasNext()) {
			BmField bmField = itf.next();
			s += bmField.getName() + "="+ bmField.toString();
			if (itf.hasNext()) {
				s += " " + SFParams.FIELD_SEPARATOR + " ";
			}
		}
		
		return s;
	}
	
	/**
	 * Keeps the first two non-internal display fields in order. cols only grows on a kept field,
	 * so internal ones use no slot, and fewer come back when the list runs out.
	 */
	public ArrayList<BmField> getListBoxFieldList() {
		ArrayList<BmField> fields = new ArrayList<BmField>();

		Iterator<BmField> itf = getDisplayFieldList().iterator();
		for (int cols = 0; itf.hasNext() && cols < 2; ) {
			BmField field = itf.next();
			if (!field.isInternal()) {
				fields.add(field);
				cols++;
			}
		}
		return fields;
	}
	
	public ArrayList<BmField> getMobileFieldList() {
		return getListBoxFieldList();
	}
	
	/**
	 * Joins the list-box fields with the separator, giving at most two values unless
	 * getListBoxFieldList is overridden.
	 */
	public String listBoxFieldsToString() {
		String s = "";
		Iterator<BmField> itf = getListBoxFieldList().iterator();
		while (itf.hasNext()) {
			BmField bmField = itf.next();
			if (!bmField.isInternal()) {
				s += bmField.toString();
				if (itf.hasNext()) {
					s += " " + SFParams.FIELD_SEPARATOR + " ";
				}
			}
		}
		return s;
	}
	
	/**
	 * Result order is the id field, then the non-internal display fields, then any non-internal
	 * ID-type fields that contains() does not find already.
	 */
	public ArrayList<BmField> getLimitDisplayFieldList() {
		ArrayList<BmField> fields = new ArrayList<BmField>();

		// Agregar el primero que siempre es el ID
		fields.add(this.getIdField());

		// Solo adicionar las demas que sean No internas
		Iterator<BmField> itf = getDisplayFieldList().iterator();
		while (itf.hasNext()) {
			BmField field = itf.next();
			if (!field.isInternal()) {
				fields.add(field);
			}
		}

		//Siempre agregar los foreignkey fields
		itf = fieldList.iterator();
		// Reads fieldList directly, so an override of getFieldList does not change this pass.
		while (itf.hasNext()) {
			BmField field = itf.next();
			if (!field.isInternal() && field.getFieldType() == BmFieldType.ID && !fields.contains(field)) {
				fields.add(field);
			}
		}

		return fields;
	}

	/**
	 * Linear, case-sensitive search that returns the first exact match. Because names carry the
	 * program prefix, callers pass area_code, not code; a missing name raises SFException instead
	 * of returning null.
	 */
	public BmField findBmField(String fieldName) throws SFException {
		
		Iterator<BmField> itf = getFieldList().iterator();
		while (itf.hasNext()) {
			BmField field = itf.next();
			if (field.getName().equals(fieldName)) {
				return field;				
			} 
		}
		
		throw new SFException(this.getClass() + "-findBmField(): Campo " + fieldName + " No Encontrado en Objecto: " + this.getProgramLabel());
	}
	

	// These methods must be overwriten at the child
	public ArrayList<BmOrder> getOrderFields() {
		// Without an override, the message goes to standard output and callers receive null.
		System.out.println("Este metodo " + "BmObject-getOrderFields() de " + this.getProgramLabel() + " debe ser sobrecargado...");
		return null;
	}
	
	public ArrayList<BmSearchField> getSearchFields() {
		System.out.println("Este metodo " + "BmObject-getSearchFields() de " + this.getProgramLabel() + " debe ser sobrecargado...");
		return null;
	}

	public BmField getUserCreateId() {
		return userCreateId;
	}

	public void setUserCreateId(BmField userCreateId) {
		this.userCreateId = userCreateId;
	}

	public BmField getUserModifyId() {
		return userModifyId;
	}

	public void setUserModifyId(BmField userModifyId) {
		this.userModifyId = userModifyId;
	}

	public BmField getDateCreate() {
		return dateCreate;
	}

	public void setDateCreate(BmField dateCreate) {
		this.dateCreate = dateCreate;
	}

	public BmField getDateModify() {
		return dateModify;
	}

	public void setDateModify(BmField dateModify) {
		this.dateModify = dateModify;
	}

}
