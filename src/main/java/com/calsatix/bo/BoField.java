/*
 * Describes one column of a business object and converts raw string values for it. Each column has
 * a display name, database name, default, label, size, SQL type, nullability, uniqueness, field
 * kind and optional coded choices. Among the helpers, only toMilliseconds reads the field's own
 * state, picking a date pattern by fieldType. getFieldOptionByCode searches optionList. The char
 * and number parsers catch bad input and return a fallback value instead of throwing.
 */
package com.calsatix.bo;

import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.calsatix.shared.SFParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class BoField implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name, dbFieldName, defaultValue, label;
	private int size, sqlType;
	private boolean isNullable, isInternal;
	private int fieldType;
	private boolean isUnique;
	private ArrayList<BoFieldOption> optionList;

	public BoField() {
	}
	
	public BoField(String name, String dbFieldName,String defaultValue, String label, int size, int sqlType, boolean isNullable, int fieldType, boolean isUnique) {
		// Upper-cases only the first letter, so "userid" becomes "Userid". An empty name throws
		// StringIndexOutOfBoundsException.
		this.name=name.substring(0,1).toUpperCase()+name.substring(1);
		this.dbFieldName=dbFieldName;
		this.defaultValue=defaultValue;
		this.label=label;
		this.size=size;
		this.sqlType=sqlType;
		this.isNullable=isNullable;
		this.isInternal=false;
		this.fieldType=fieldType;
		this.isUnique=isUnique;
	}
	
	/**
	 * dbFieldName and optionList are not copied, so they stay null in the copy. The name is taken
	 * as already capitalized.
	 */
	public BoField(BoField cloneBmField) {
		this.name=cloneBmField.getName();
		this.defaultValue=cloneBmField.getDefaultValue();
		this.label=cloneBmField.getLabel();
		this.size=cloneBmField.getSize();
		this.sqlType=cloneBmField.getSqlType();
		this.isNullable=cloneBmField.isNullable();
		this.isInternal=cloneBmField.isInternal();
		this.fieldType=cloneBmField.getFieldType();
		this.isUnique=cloneBmField.isUnique();			
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	// Text handlers
	//toString: converts null to an empty string
	public String toString(String value) {
		if (value==null) return "";
		return value;
	}	
	/**
	 * Text of length l or more keeps l-1 characters plus "...": "Departamento" with l=5 gives
	 * "Depa...", and "abcde" with l=5 gives "abcd...". With l=0, any non-null text throws on
	 * substring(0,-1).
	 */
	public String toString(String value, int l) {
		if (value==null) return "";
		if(value.length()>=l) {
			return value.substring(0, l-1)+"...";
		} else {
			return value;
		}
	}	
	/**
	 * Markup characters are escaped, tabs and line breaks become <br>, and the listed lowercase
	 * accented letters become HTML entities. null gives "".
	 */
	public String toHtml(String value) {
		if (value==null) return "";
		// Escaping runs first so the inserted <br> tags are not escaped. Each tab, newline or
		// carriage return is replaced separately, so "\r\n" becomes "<br><br>".
		String html=SafeHtmlUtils.htmlEscape(value).replaceAll("[\\\t\\\n\\\r]","<br>");
		html=html.replaceAll("á","&aacute;");
		html=html.replaceAll("é","&eacute;");
		html=html.replaceAll("í","&iacute;");
		html=html.replaceAll("ó","&oacute;");
		html=html.replaceAll("ú","&uacute;");
		html=html.replaceAll("ñ","&ntilde;");
        return html;
	}
	
	/**
	 * Returns the first character. Null or empty input is caught and gives a space.
	 */
	public char toChar(String value) {
		try {
			return value.charAt(0);
		} catch (Exception e) {
			return ' ';
		}
	}
	
	/**
	 * Returns -1 for null, empty or non-numeric text such as "12a".
	 */
	public int toInteger(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Null or unparsable text gives 0.0.
	 */
	public double toDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0.0;
		}
	}
	
	public float toFloat(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0.0F;
		}
	}
	
	/**
	 * Matching ignores case, so "YES", "Si" and "On" are true. Null and every other value, such as
	 * "no" or "0", are false.
	 */
	public boolean toBoolean(String value) {
		if (value==null) return false;
		if (value.equalsIgnoreCase("yes")) return true;
		if (value.equalsIgnoreCase("1")) return true;
		if (value.equalsIgnoreCase("true")) return true;
		if (value.equalsIgnoreCase("t")) return true;
		if (value.equalsIgnoreCase("si")) return true;
		if (value.equalsIgnoreCase("on")) return true;
		if (value.equalsIgnoreCase("checked")) return true;
		return false;
	}
	
	// Gwt
	public long toMilliseconds(SFParams sFParams, String value) {
		long timestamp=0;
		if (fieldType==BoFieldType.DATETIME) {
			DateTimeFormat formatter = DateTimeFormat.getFormat(sFParams.getDateTimeFormat());
			Date d = formatter.parse(value);
			timestamp = d.getTime();
		} else if (fieldType==BoFieldType.DATE) {
			DateTimeFormat formatter = DateTimeFormat.getFormat(sFParams.getDateFormat());
			Date d = formatter.parse(value);
			timestamp = d.getTime();
		}
		return timestamp;
	}
	
	// Misc
	public String formatCurrency(String value) {
		value=value.replaceAll("\\$","");
		value=value.replaceAll("\\,","");
		value=value.replaceAll("\\'","");
		return value;
	}
	
	/**
	 * Keeps only the digits, then groups them by count. Ten digits give 3-3-4, so "(55) 1234 5678"
	 * becomes "551-234-5678". Twelve digits give 2-3-3-4 and eight give 2-4-2. Any other count
	 * returns the bare digits.
	 */
	public String formatPhone(String value) {
		value=value.replaceAll("\\D+","");
		int l=value.length();
		if (l==10) {
			value=value.substring(0, 3)+"-"+value.substring(3, 6)+"-"+value.substring(6);
		} else if (l==12) {
			value=value.substring(0, 2)+"-"+value.substring(2, 5)+"-"+value.substring(5, 8)+"-"+value.substring(8);
		} else if (l==8) {
			value=value.substring(0, 2)+"-"+value.substring(2, 6)+"-"+value.substring(6);
		} 
		return value;
	}
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getSqlType() {
		return sqlType;
	}
	public void setSqlType(int sqlType) {
		this.sqlType = sqlType;
	}
	public boolean isNullable() {
		return isNullable;
	}
	public void setNullable(boolean isNullable) {
		this.isNullable = isNullable;
	}
	public boolean isInternal() {
		return isInternal;
	}
	public void setInternal(boolean isInternal) {
		this.isInternal = isInternal;
	}
	public int getFieldType() {
		return fieldType;
	}
	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}
	public boolean isUnique() {
		return isUnique;
	}
	public void setUnique(boolean isUnique) {
		this.isUnique = isUnique;
	}

	public ArrayList<BoFieldOption> getOptionList() {
		return optionList;
	}
	
	public BoFieldOption getFieldOptionByCode(char optionCode) {
		BoFieldOption bmFieldOption=new BoFieldOption();
		//Iterate through options
		if(optionList!=null) {
			for (Iterator<BoFieldOption> iterator = optionList.iterator(); iterator.hasNext();) {
				BoFieldOption currentBmFieldOption = iterator.next();
				if(currentBmFieldOption.getCode()==optionCode)bmFieldOption=currentBmFieldOption;	
			}
			return bmFieldOption;
		} else {
			return bmFieldOption;
		}
	}

	public void setOptionList(ArrayList<BoFieldOption> optionList) {
		this.optionList = optionList;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	/**
	 * Overloads rather than overrides Object.equals. It compares the capitalized name, so a field
	 * built from "name" matches "Name" but not "name".
	 */
	public  boolean equals(String c) { return this.getName().equals(c); }

	public String getDbFieldName() {
		return dbFieldName;
	}

	public void setDbFieldName(String dbFieldName) {
		this.dbFieldName = dbFieldName;
	}

};
