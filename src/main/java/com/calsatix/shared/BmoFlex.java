/*
 * Object whose fields are supplied at run time through addField. getFieldList returns only those
 * fields, so inherited methods that call it skip the base audit fields.
 */
package com.calsatix.shared;

import java.io.Serializable;
import java.util.ArrayList;

public class BmoFlex extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<BmField> flexFields = new ArrayList<BmField>();
	
	public BmoFlex() {
		super("com.calsatix.server.PmFlex","flex","flex","AREA","Flex");
	}
	
	@Override
	public ArrayList<BmField> getFieldList() {
		return this.flexFields;
	}
	public void addField(BmField bmField) {
		this.flexFields.add(bmField);
	}
}
