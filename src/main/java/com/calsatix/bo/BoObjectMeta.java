/*
 * Describes a database-backed business object as an ordered list of BoField column definitions,
 * each column named as the lower-cased program code, an underscore and the field name. The
 * five-argument constructor builds the key field and four internal audit fields. Subclasses then
 * append their own fields through setField, so the field order is audit fields first, then
 * subclass fields. The string builders, list-box and limited-display lists and findBoField all
 * walk that same list. Metadata of related objects goes in objectMetaList, and a matching BoObject
 * instance in boObject.
 */
package com.calsatix.bo;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class BoObjectMeta implements IsSerializable {
	private static final long serialVersionUID = 1L;

	protected String dbClass;
	private String kind;
	private String idFieldName, programCode, programLabel;
	/**
	 * Key field; it is kept out of fieldList, so the field walks, reset and findBoField never see
	 * it.
	 */
	private BoField idField;	

	/**
	 * Order matters: indexes 0 to 3 hold the audit fields added by the five-argument constructor,
	 * and setField appends after them.
	 */
	private ArrayList<BoField> fieldList = new ArrayList<BoField>();
	private ArrayList<BoObjectMeta> objectMetaList = new ArrayList<BoObjectMeta>();
	
	private BoField userCreateId, userModifyId;
	private BoField dateCreate, dateModify;
	
	private BoObject boObject;

	/**
	 * Leaves programCode null and fieldList empty, so setField cannot be used until programCode is
	 * set.
	 */
	public BoObjectMeta() {

	}	

	public BoObjectMeta(String dbClass, String kind, String idFieldName, String programCode, String programLabel) {
		this.dbClass = dbClass;
		this.kind = kind;		
		// With programCode "STAT" and idFieldName "stateid" this stores "stat_stateid";
		// programCode must not be null.
		this.idFieldName = programCode.toLowerCase() + "_" + idFieldName;
		this.programCode = programCode;
		this.programLabel = programLabel;
				
		/** crear campo llave */
		idField = new BoField(idFieldName, programCode.toLowerCase() + "_" + idFieldName, "", programLabel, 10, Types.INTEGER, false, BoFieldType.ID, true);
		// The key field is marked internal and, unlike the four audit fields below, is not added
		// to fieldList.
		idField.setInternal(true);		
		
		
		/** Internos */
		userCreateId = new BoField("Usercreateid", programCode.toLowerCase() + "_usercreateid", "", "Usuario Creador", 10, Types.INTEGER, true, BoFieldType.ID, false);
		userCreateId.setInternal(true);
		// These four adds run before any subclass setField call, which is what makes index 4 the
		// first subclass field in getFirstField.
		fieldList.add(userCreateId);
		userModifyId = new BoField("Usermodifyid", programCode.toLowerCase() + "_usermodifyid", "", "Usuario Modif.", 10, Types.INTEGER, true, BoFieldType.ID, false);
		userModifyId.setInternal(true);
		fieldList.add(userModifyId);
		dateCreate = new BoField("Datecreate", programCode.toLowerCase() + "_datecreate", "", "Fecha Creacion", 30, Types.TIMESTAMP, true, BoFieldType.DATETIME, false);
		dateCreate.setInternal(true);
		fieldList.add(dateCreate);
		dateModify = new BoField("Datemodify", programCode.toLowerCase() + "_datemodify", "", "Fecha Modificacion", 30, Types.TIMESTAMP, true, BoFieldType.DATETIME, false);
		dateModify.setInternal(true);
		fieldList.add(dateModify);
	}
	
	/* Limpiar valores */
	public void reset()  throws BoException {
		// Covers fieldList only, so the key field is left as is.
		Iterator <BoField> it = fieldList.iterator(); 
		while (it.hasNext()) {
			BoField boField = it.next();
			boField.setDefaultValue(boField.getDefaultValue());
		}	
	}
	
	/**
	 * Builds the column name from the lower-cased program code and name, so "STAT" and "countryId"
	 * give "stat_countryid". It appends the field and returns it so subclasses can keep a typed
	 * reference.
	 */
	public BoField setField(String name, String value, String label, int size, int sqlType, boolean isNullable, int fieldType, boolean isUnique) {
		BoField boField = new BoField(
				name, 
				programCode.toLowerCase() + "_" + name.toLowerCase(),
				value, 
				label,
				size, 
				sqlType, 
				isNullable, 
				fieldType,
				isUnique);
		fieldList.add(boField);
		return boField;
	}
	
	public BoField getFirstField() {
		// Index 4 skips the four audit fields, so this is the first field added through setField;
		// with no such field ArrayList.get throws IndexOutOfBoundsException.
		return fieldList.get(4);
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}
		
	public String getDbClass() {
		return dbClass;
	}

	public void setDbClass(String dbClass) {
		this.dbClass = dbClass;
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

	public BoField getIdField() {
		return idField;
	}

	public void setIdField(BoField idField) {
		this.idField = idField;
	}

	public ArrayList<BoField> getFieldList() {
		// Returns the live list, not a copy, so callers that add or remove entries change this
		// metadata and every method that walks it.
		return fieldList;
	}
	
	public ArrayList<BoField> getDisplayFieldList() {
		return getFieldList();
	}
	
	public ArrayList<BoField> getExtendedDisplayFieldList() {
		return getDisplayFieldList();
	}

	public String fieldsToString(int fieldLimit) {
		String data = "";
		Iterator<BoField> iterator = this.getFieldList().iterator(); 
		int fc = 0;
		// Stops after fieldLimit fields, and a separator goes in only when another field will
		// follow. A limit of 2 over six fields yields the first field, " ", FIELD_SEPARATOR, " ",
		// then the second; a limit of 0 or less yields an empty string.
		while (iterator.hasNext() && fc < fieldLimit) {
			BoField boField = iterator.next();
			data = data + boField.toString();
			fc++;

			// Si hay mas campos
			if (iterator.hasNext() && fc < fieldLimit) data = data + " " + SFParams.FIELD_SEPARATOR + " ";			
		}
		return data;
	}
	
	public String fieldsToString() {
		String data = "";
		Iterator<BoField> iterator = this.getFieldList().iterator(); 
		while (iterator.hasNext()) {
			BoField boField = iterator.next();
			data = data + boField.toString();
			
			// Si hay mas campos
			if (iterator.hasNext()) data = data + " " + SFParams.FIELD_SEPARATOR + " ";			
		}
		return data;
	}
	
	public String auditString() {
		String data = "";
		Iterator<BoField> iterator = this.getFieldList().iterator(); 
		while (iterator.hasNext()) {
			BoField boField = iterator.next();
			// Each entry is the field name, "=", and the field's string form, and the audit fields
			// are included since they are in fieldList.
			data = data + boField.getName() + "=" + boField.toString();
			
			// Si hay mas campos
			if (iterator.hasNext()) data = data + " " + SFParams.FIELD_SEPARATOR + " ";			
		}
		return data;
	}

	/* Campos para ListBox */
	public ArrayList<BoField> getListBoxFieldList() {
		ArrayList<BoField> lbFieldList = new ArrayList<BoField>();		
		Iterator<BoField> iterator = this.getDisplayFieldList().iterator(); 
		int fc = 0;
		// Takes at most the first two non-internal display fields; internal ones are skipped
		// without counting, so the audit fields never use up the two slots.
		while (iterator.hasNext() && fc < 2) {
			BoField boField = iterator.next();
			if (!boField.isInternal()) {
				lbFieldList.add(boField);
				fc++;
			}
		}
		return lbFieldList;
	}
	
	public ArrayList<BoField> getMobileFieldList() {
		return getListBoxFieldList();
	}
	
	public String listBoxFieldsToString() {
		String data = "";
		Iterator<BoField> iterator = this.getListBoxFieldList().iterator(); 
		while (iterator.hasNext()) {
			BoField boField = iterator.next();
			
			// Entries here came from getListBoxFieldList, which keeps only non-internal fields, so
			// the separator follows every field but the last.
			if (!boField.isInternal()) {
				data = data + boField.toString();
	
				// Si hay mas campos
				if (iterator.hasNext()) data = data + " " + SFParams.FIELD_SEPARATOR + " ";
			}
		}
		return data;
	}		

	/* Obtiene los campos limitados */
	public ArrayList<BoField> getLimitDisplayFieldList() {
		// The order is: key field, then non-internal display fields, then the non-internal fields of
		// type BoFieldType.ID that are not already shown.
		ArrayList<BoField> lbFieldList = new ArrayList<BoField>();		
		
		// Primero agregar ID
		lbFieldList.add(getIdField());
		
		// Luego agregar display
		Iterator<BoField> iterator = this.getDisplayFieldList().iterator();
		while (iterator.hasNext()) {
			BoField boField = iterator.next();
			if (!boField.isInternal())
				lbFieldList.add(boField);
		}
		
		// Luego agregar los campos ID
		iterator = fieldList.iterator();
		while (iterator.hasNext()) {
			BoField boField = iterator.next();
			// With the default getDisplayFieldList, which returns fieldList, every non-internal ID
			// field was already added in the loop above, so this pass adds only when a subclass
			// narrows the display list.
			if (!boField.isInternal() && boField.getFieldType() == BoFieldType.ID && !lbFieldList.contains(boField))
				lbFieldList.add(boField);		
		}
		return lbFieldList;
	}
	
	// Obtiene un Campo por el nombre
	public BoField findBoField(String name)  throws SFException {
		// Matches the logical name, not the prefixed column name, using case-sensitive equals, and
		// returns the first hit; the key field is not in fieldList, so searching for it throws.
		Iterator <BoField> it = this.getFieldList().iterator(); 
		while (it.hasNext()) {
			BoField boField = it.next();
			if (boField.getName().equals(name))
				return boField;
		}
		throw new SFException(this.getClass() + "-findBoField(): Campo " + name + " No Encontrado en Objecto: " + this.getProgramLabel());					
	}	
	
	public ArrayList<BoOrder> getOrderFields() {
		// Prints a notice and returns null unless a subclass overrides it, so callers of this
		// version must cope with null.
		System.out.println("Este metodo BmObject-getOrderFields() de " + getProgramLabel() + " debe ser sobrecargado...");
		return null;
	}	



	public ArrayList<BoSearchField> getSearchFields() {
		// Same as getOrderFields: a notice and null unless overridden.
		System.out.println("Este metodo BmObject-getSearchFields() de " + getProgramLabel() + " debe ser sobrecargado...");
		return null;
	}

	public BoField getUserCreateId() {
		return userCreateId;
	}

	public void setUserCreateId(BoField userCreateId) {
		this.userCreateId = userCreateId;
	}

	public BoField getUserModifyId() {
		return userModifyId;
	}

	public void setUserModifyId(BoField userModifyId) {
		this.userModifyId = userModifyId;
	}

	public BoField getDateCreate() {
		return dateCreate;
	}

	public void setDateCreate(BoField dateCreate) {
		this.dateCreate = dateCreate;
	}

	public BoField getDateModify() {
		return dateModify;
	}

	public void setDateModify(BoField dateModify) {
		this.dateModify = dateModify;
	}

	public BoObject getBoObject() {
		return boObject;
	}

	public void setBoObject(BoObject boObject) {
		this.boObject = boObject;
	}

	public ArrayList<BoObjectMeta> getObjectMetaList() {
		// Holds metadata of linked objects; BoStateMeta adds its country metadata here.
		return objectMetaList;
	}

	public void setObjectMetaList(ArrayList<BoObjectMeta> objectMetaList) {
		this.objectMetaList = objectMetaList;
	}	
}
