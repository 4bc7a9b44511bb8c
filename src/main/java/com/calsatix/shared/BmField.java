/*
 * Holds one record field as a text value together with its schema: size limit, SQL type, field
 * kind from BmFieldType, nullability, uniqueness and an optional option list. Typed setters turn
 * input into the stored string, and the String setter normalises currency or phone text and
 * enforces the length limit. The to-methods convert the string back and fall back to a fixed value
 * when conversion fails. The option list is searched by single-character code to find the option
 * matching the current value, and BmFieldValidator reads the same attributes to report errors.
 */
package com.calsatix.shared;

import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class BmField implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name;
	private String value;
	private String defaultValue;
	private String label;
	private int size;
	private int sqlType;
	private boolean isNullable;
	private boolean isInternal;
	private int fieldType;
	private boolean isUnique;
	private ArrayList<BmFieldOption> optionList;
	
    public BmField() {
    }
	
	/**
	 * The initial value also becomes the default value and is stored without formatting or a size
	 * check; the field starts as not internal, with no option list.
	 */
	public BmField(String name, String value, String label, int size, int sqlType, boolean isNullable, int fieldType, boolean isUnique) {
        super();
        this.name = name;
        this.value = value;
        this.defaultValue = value;
        this.label = label;
        this.size = size;
        this.sqlType = sqlType;
        this.isNullable = isNullable;
        this.isInternal = false;
        this.fieldType = fieldType;
        this.isUnique = isUnique;
    }
	
	/**
	 * Copies each attribute, but the option list is shared with the source rather than copied, so
	 * changes to that list show in both fields.
	 */
	public BmField(BmField cloneBmField) {
		super();
		this.name = cloneBmField.getName();
		this.value = cloneBmField.getValue();
		this.defaultValue = cloneBmField.getDefaultValue();
		this.label = cloneBmField.getLabel();
		this.size = cloneBmField.getSize();
		this.sqlType = cloneBmField.getSqlType();
		this.isNullable = cloneBmField.isNullable();
		this.isInternal = cloneBmField.isInternal();
		this.fieldType = cloneBmField.getFieldType();
		this.isUnique = cloneBmField.isUnique();
		this.optionList = cloneBmField.getOptionList();
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
    	
        return this.value;
    }
    
    @Override
    public String toString() {
    	if(this.value == null) {
    		return "";
    	} else {
    		return this.value;
    	}
    }
    
    /**
     * A value longer than l keeps its first l-1 characters plus "...", so "abcdefgh" with l=5
     * gives "abcd...".
     */
    public String toString(int l) {

    	if(this.value == null) {
    		return "";
    		
    	} else if(this.value.length()>l){
    		return this.value.substring(0,l-1) + "...";
    		
    	} else {
    		return this.value;
    	}
    }
    
    public String toHtml() {
    	if(this.value == null) {
    		return "";
    	} else {
    		// Escapes HTML first, then turns each tab, line feed or carriage return into <br>, so
    		// "\r\n" yields two <br>; accented lowercase vowels and ñ then become named entities.
    		String html = SafeHtmlUtils.htmlEscape(this.value).replaceAll("[\\\t\\\n\\\r]","<br>");
    		html = html.replaceAll("\u00e1","&aacute;");
    		html = html.replaceAll("\u00e9","&eacute;");
    		html = html.replaceAll("\u00ed","&iacute;");
    		html = html.replaceAll("\u00f3","&oacute;");
    		html = html.replaceAll("\u00fa","&uacute;");
    		html = html.replaceAll("\u00f1","&ntilde;");
    		return html;
    	}
    }
    
    /**
     * A null or empty value makes charAt throw, which is caught and turned into a space.
     */
    public char toChar() {
    	try {
        return this.value.charAt(0);
    	} catch (Exception e) {
    		return ' ';
    	}
    }
    
    public int toInteger() {
    	try {
    		// Null or non-numeric text gives -1, which cannot be told apart from a stored "-1".
    		return Integer.parseInt(this.value);
    	} catch (Exception e) {
    		return -1;
    	}
    }
    
    public double toDouble() {
    	try {
        return Double.parseDouble(this.value);
    	} catch (Exception e) {
    	return 0;
    	}
    }

    public float toFloat() {
    	try {
    		return Float.parseFloat(this.value);
    	} catch (Exception e) {
    	return 0;	
    	}
    }

    public boolean toBoolean() {
    	// True only for yes, 1, true, t, si, on or checked, ignoring case; null and every other
    	// value give false.
    	if(this.value == null) {
    		return false;
    	} else if(this.value.equalsIgnoreCase("yes")) {
    		return true;
    	} else if(this.value.equalsIgnoreCase("1")) {
    		return true;
    	} else if(this.value.equalsIgnoreCase("true")) {
    		return true;
    	} else if(this.value.equalsIgnoreCase("t")) {
    		return true;
    	} else if(this.value.equalsIgnoreCase("si")) {
    		return true;
    	} else if(this.value.equalsIgnoreCase("on")) {
    		return true;
    	} else if(this.value.equalsIgnoreCase("checked")) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public long toMilliseconds(SFParams sFParams) {
    	
    	long timestamp = 0;
    	
    	// Parses with the date-time or date pattern from SFParams, chosen by the field type; any
    	// other field type returns 0.
    	if(this.fieldType == BmFieldType.DATETIME) {
    		
    		DateTimeFormat formatter = DateTimeFormat.getFormat(sFParams.getDateTimeFormat());
    		Date d = formatter.parse(this.value);
    		timestamp = d.getTime();
    		
    	} else if (this.fieldType == BmFieldType.DATE) {
    		
    		DateTimeFormat formatter = DateTimeFormat.getFormat(sFParams.getDateFormat());
    		Date d = formatter.parse(this.value);
    		timestamp = d.getTime();
    	}
    	
    	return timestamp;
    }
    
    public void setValue(String value) throws BmException 
    {
    	// Null is stored as an empty string, without formatting or a length check.
    	if (value != null) {
    		
    		// Currency and phone text is normalised before the length check, so the limit applies
    		// to the formatted form.
    		if(this.fieldType == BmFieldType.CURRENCY) {
    			value = this.formatCurrency(value);
    		} else if (this.fieldType == BmFieldType.PHONE) {
    			value = this.formatPhone(value);
    		}
    		
	        if  (value.length() > this.size) 
	        {
	        	// Throwing before the assignment leaves the previous value in place.
	        	throw new BmException("El campo "+this.name + " no debe superar "+this.size+" caracteres. ("+value+")");
	        } 
	        this.value = value;
        } else {
        	this.value = "";
        }
    }

    public String formatCurrency(String value) {
    	
    	// Strips dollar signs, commas and apostrophes, so "$1,234.50" becomes "1234.50".
    	value = value.replaceAll("\\$", "");
    	value = value.replaceAll("\\,", "");
    	value = value.replaceAll("\\'", "");
    	
    	return value;
    }
    
    public String formatPhone(String value) {
    	
    	// Keeps digits only, then groups 10 digits as 3-3-4, 12 as 2-3-3-4 and 8 as 2-4-2; for
    	// example "(555) 123 4567" becomes "555-123-4567". Any other length stays as bare digits.
    	value = value.replaceAll("\\D+", "");
    	
    	int l = value.length();
    	
    	if(l==10) {
    		value = value.substring(0,3)+"-"+value.substring(3,6)+"-"+value.substring(6);
        	
    	} else if (l==12) {
    		value = value.substring(0,2)+"-"+value.substring(2,5)+"-"+value.substring(5,8)+"-"+value.substring(8);
        	
    	} else if (l==8) {
    		value = value.substring(0,2)+"-"+value.substring(2,6)+"-"+value.substring(6);
    	}
    	
    	return value;
    }

    public void setValue(boolean value) throws BmException 
    {
    	// INTEGER columns store "1" or "0" and every other SQL type stores "true" or "false";
    	// neither form passes through the size check.
    	if(this.getSqlType() == java.sql.Types.INTEGER) {
	    	if(value == true) { 
	    		this.value = "1"; 
	    	} else { 
	    		this.value = "0"; 
	    	}
    	} else {
	    	if(value == true) { 
	    		this.value = "true";
	    		
	    	} else { 
	    		this.value = "false"; 
	    	}
    	}
    }
    
    public void setValue(int value) throws BmException 
    {
        // validate returns its argument as is, so the int, char, double and float setters store
        // the plain text form without the size check; setValue(2.0) stores "2.0".
        this.value = validate(value+"");
    }
    
    public void setValue(char value) throws BmException 
    {
        this.value = validate(value+"");
    }
    
    public void setValue(double value) throws BmException 
    {
        this.value = validate(value+"");
    }
    
    public void setValue(float value) throws BmException 
    {
        this.value = validate(value+"");
    }
    
    private String validate(String value) throws BmException 
    {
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

	public ArrayList<BmFieldOption> getOptionList() {
		return optionList;
	}

	
	/**
	 * Scans the whole list and keeps the last option whose code matches; with no match or no list
	 * it returns a new empty BmFieldOption, never null.
	 */
	public BmFieldOption getFieldOptionByCode(char optionCode) {
		BmFieldOption bmFieldOption = new BmFieldOption();
		
		if(optionList != null) {
			Iterator<BmFieldOption> i = optionList.iterator();
			BmFieldOption currentBmFieldOption;
			// While OptionFields
			while (i.hasNext()) {
				currentBmFieldOption = i.next();
				if (currentBmFieldOption.getCode() == optionCode) {
					bmFieldOption = currentBmFieldOption;
				}
			}
			return bmFieldOption;
		} else {
			return bmFieldOption;
		}
	}
	
	public void setOptionList(ArrayList<BmFieldOption> optionList) {
		this.optionList = optionList;
	}

	public BmFieldOption getSelectedOption() {
		
		BmFieldOption bmFieldOption = new BmFieldOption();
		
		if(optionList != null) {
			Iterator<BmFieldOption> i = optionList.iterator();
			BmFieldOption currentBmFieldOption;
			// While OptionFields
			while (i.hasNext()) {
				currentBmFieldOption = i.next();
				// Compares each code with the value's first character, so a value "A" selects the
				// option with code 'A', and an empty value compares as a space.
				if (currentBmFieldOption.getCode() == this.toChar()) {
					bmFieldOption = currentBmFieldOption;
				}
			}
		}
		return bmFieldOption;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * These equals overloads do not override Object.equals; they compare through toString,
	 * toInteger and toChar, so a non-numeric value equals -1 and an empty value equals ' '.
	 */
	public boolean equals (String c) {
		if(this.toString().equals(c)) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean equals (int c) {
		if (this.toInteger() == c) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean equals (char c) {
		if (this.toChar() == c) {
			return true;
		} else {
			return false;
		}
	}
}
