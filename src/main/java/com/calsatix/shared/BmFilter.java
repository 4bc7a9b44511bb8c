/*
 * Holds one query filter condition as plain strings plus two char codes, one for the filter shape
 * and one for how values are rendered as SQL. Callers pick a shape through one of the set...Filter
 * methods. Each overwrites only the fields that shape uses and stamps filterType, and every one
 * except the IN and NOT_IN setters also sets sqlType. Fields from an earlier call are not cleared,
 * so a reused instance keeps leftovers. The getSql... methods turn a stored value into an SQL
 * literal, quoting and escaping it when sqlType is STRING and returning it raw otherwise.
 */
package com.calsatix.shared;

import java.io.Serializable;

public class BmFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String kind = "";
	private String field = "";
	private String value = "";
	private String valueOr = "";
	private String valueOrOr = "";
	private String fieldLabel = "";
	private String valueLabel = "";
	private String foreignField = "";
	private String foreignValue = "";
	private String foreignFilterField = "";
	private String monthField = "";
	private String dayField = "";
	private String minValue = "";
	private String maxValue = "";
	/**
	 * month and day have no initializer, unlike the other strings, so getMonth and getDay return
	 * null until setDayMonthFilter, setMonthFilter or their own setters assign them.
	 */
	private String month;
	private String day;
	/**
	 * Before any setter runs, the defaults describe an equality filter on a quoted string:
	 * filterType VALUE, sqlType STRING, operator EQUALS.
	 */
	private char sqlType = BmFilter.STRING;
	private char filterType = BmFilter.VALUE;
	private String operator = BmFilter.EQUALS;
	
	/**
	 * STRING and NUMBER are stored in sqlType and the other codes in filterType; within this class
	 * only the comparison sqlType == STRING changes behaviour, in the getSql... methods.
	 */
	public static char STRING = 'S';
	public static char NUMBER = 'N';
	public static char VALUE = 'V';
	public static char VALUEOR = 'O';
	public static char VALUEOROR = 'X';
	public static char RANGE = 'R';
	public static char CONTAINS = 'C';
	public static char NOTCONTAINS = 'T';
	public static char NOT_IN = 'N'; 
	public static char IN = 'I';
	public static char DAY_MONTH = 'D';
	public static char MONTH = 'M';
	public static char NULL = 'L';
	
	// Operator
	public static String EQUALS = "=";
	public static String MINOR = "<";
	public static String MAYOR = ">";
	public static String NOTEQUALS = "<>";
	public static String MINOREQUAL = "<=";
	public static String MAJOREQUAL = ">=";
	public static String ISNOTNULL = "IS NOT NULL";
	public static String ISNULL = "IS NULL";
	
	public BmFilter() {
	}
	
	/**
	 * Clears value and valueLabel and reuses field as its own label; operator is stored exactly as
	 * given.
	 */
	public void setNullFilter(String kind, String field, String operator) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = field;
		this.operator = operator;
		this.value = "";
		this.valueLabel = "";
		this.filterType = BmFilter.NULL;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * sqlType is forced to STRING, so getSqlMinValue and getSqlMaxValue quote both bounds: min 10
	 * and max 20 render as '10' and '20'. value and operator keep whatever an earlier call set.
	 */
	public void setRangeFilter(String kind, String field, String fieldLabel, String minValue, String maxValue) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = fieldLabel;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.filterType = BmFilter.RANGE;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Writes monthField and dayField instead of field, which stays as it was; month and day are
	 * kept as text, e.g. "3" and "15".
	 */
	public void setDayMonthFilter(String kind, String monthField, String dayField, String month, String day) {
		this.kind = kind;
		this.monthField = monthField;
		this.dayField = dayField;
		this.month = month;
		this.day = day;
		this.filterType = BmFilter.DAY_MONTH;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Same as setDayMonthFilter without the day part, so dayField and day keep any earlier values.
	 */
	public void setMonthFilter(String kind, String monthField, String month) {
		this.kind = kind;
		this.monthField = monthField;
		this.month = month;
		this.filterType = BmFilter.MONTH;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Takes separate display labels for the field and the value, so the text shown can differ from
	 * what is queried.
	 */
	public void setValueLabelFilter(String kind, String field, String fieldLabel, String operator, String value, String valueLabel) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = fieldLabel;
		this.operator = operator;
		this.value = value;
		this.valueLabel = valueLabel;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * The int becomes text but sqlType stays STRING, so getSqlValue quotes it: 7 becomes '7'.
	 * setValueFilter(kind, field, int) would give 7 instead.
	 */
	public void setValueLabelFilter(String kind, String field, String fieldLabel, String operator, int value, String valueLabel) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = fieldLabel;
		this.operator = operator;
		this.value = ""+value;
		this.valueLabel = valueLabel;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * The field-name overload that marks the value NUMBER: with 42, getSqlValue returns 42
	 * unquoted, and value and valueLabel both read "42".
	 */
	public void setValueFilter(String kind, String field, int value) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = field;
		this.operator = BmFilter.EQUALS;
		this.value = ""+value;
		this.valueLabel = ""+value;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.NUMBER;
	}
	
	/**
	 * String counterpart: "42" renders as '42'. A null value stays null, but valueLabel becomes
	 * the text "null" through string concatenation.
	 */
	public void setValueFilter(String kind, String field, String value) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = field;
		this.operator = BmFilter.EQUALS;
		this.value = value;
		this.valueLabel = ""+value;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Holds two alternative values, each quoted by its own getter: "A" and "B" give 'A' and 'B'.
	 * Only value gets a label, and a null value is stored as the text "null".
	 */
	public void setValueOrFilter(String kind, String field, String value, String valueOr) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = field;
		this.operator = BmFilter.EQUALS;
		this.value = ""+value;
		this.valueLabel = ""+value;
		this.valueOr = valueOr;
		this.filterType = BmFilter.VALUEOR;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Three-way version of setValueOrFilter; the third alternative is read through
	 * getSqlValueOrOr.
	 */
	public void setValueOrOrFilter(String kind, String field, String value, String valueOr, String valueOrOr) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = field;
		this.operator = BmFilter.EQUALS;
		this.value = ""+value;
		this.valueLabel = ""+value;
		this.valueOr = valueOr;
		this.valueOrOr = valueOrOr;
		this.filterType = BmFilter.VALUEOROR;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Name and label come from bmField, which must be non-null; the int value makes the filter
	 * NUMBER, so it is rendered unquoted with whatever operator is passed.
	 */
	public void setValueOperatorFilter(String kind, BmField bmField, String operator, int value) {
		this.kind = kind;
		this.field = bmField.getName();
		this.fieldLabel = bmField.getLabel();
		this.operator = operator;
		this.value = ""+value;
		this.valueLabel = ""+value;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.NUMBER;
	}
	
	/**
	 * Same as the int variant, but the value stays STRING and is quoted.
	 */
	public void setValueOperatorFilter(String kind, BmField bmField, String operator, String value) {
		this.kind = kind;
		this.field = bmField.getName();
		this.fieldLabel = bmField.getLabel();
		this.operator = operator;
		this.value = value;
		this.valueLabel = ""+value;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Like setValueOperatorFilter with an int, but the operator is fixed to EQUALS.
	 */
	public void setValueFilter(String kind, BmField bmField, int value) {
		this.kind = kind;
		this.field = bmField.getName();
		this.fieldLabel = bmField.getLabel();
		this.operator = BmFilter.EQUALS;
		this.value = ""+value;
		this.valueLabel = ""+value;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.NUMBER;
	}
	
	/**
	 * Like setValueOperatorFilter with a String, but the operator is fixed to EQUALS.
	 */
	public void setValueFilter(String kind, BmField bmField, String value) {
		this.kind = kind;
		this.field = bmField.getName();
		this.fieldLabel = bmField.getLabel();
		this.operator = BmFilter.EQUALS;
		this.value = value;
		this.valueLabel = ""+value;
		this.filterType = BmFilter.VALUE;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Leaves sqlType, fieldLabel and valueLabel at their defaults or earlier values. It stores
	 * foreignField and foreignFilterField next to field and value, and value gets no label.
	 */
	public void setInFilter(String kind, String field, String foreignField, String foreignFilterField, String value) {
		this.kind = kind;
		this.field = field;
		this.foreignField = foreignField;
		this.foreignFilterField = foreignFilterField;
		this.value = value;
		this.filterType = BmFilter.IN;
	}
	
	/**
	 * Mirror of setInFilter that stamps NOT_IN instead of IN.
	 */
	public void setNotInFilter(String kind, String field, String foreignField, String foreignFilterField, String value) {
		this.kind = kind;
		this.field = field;
		this.foreignField = foreignField;
		this.foreignFilterField = foreignFilterField;
		this.value = value;
		this.filterType = BmFilter.NOT_IN;
	}
	
	/**
	 * value is stored as given, with no wildcard characters added, so getSqlValue returns just the
	 * quoted text.
	 */
	public void setContainsLabelFilter(String kind, String field, String fieldLabel, String value, String valueLabel) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = fieldLabel;
		this.value = value;
		this.valueLabel = valueLabel;
		this.filterType = BmFilter.CONTAINS;
		this.sqlType = BmFilter.STRING;
	}
	
	/**
	 * Identical to setContainsLabelFilter apart from the NOTCONTAINS code.
	 */
	public void setNotContainsLabelFilter(String kind, String field, String fieldLabel, String value, String valueLabel) {
		this.kind = kind;
		this.field = field;
		this.fieldLabel = fieldLabel;
		this.value = value;
		this.valueLabel = valueLabel;
		this.filterType = BmFilter.NOTCONTAINS;
		this.sqlType = BmFilter.STRING;
	}
	
	// Doubles single quotes so the text stays inside its SQL string literal
	private static String escapeSql(String text) {
		// Null passes through, and the getSql... methods then concatenate it into the quoted text
		// 'null'.
		if (text == null) {
			return null;
		}
		// O'Brien becomes O''Brien.
		return text.replace("'", "''");
	}
	
	/**
	 * Only a STRING sqlType is quoted and escaped: O'Brien yields 'O''Brien'. Any other code, such
	 * as NUMBER, returns the stored text unchanged, so it goes into the SQL exactly as stored.
	 */
	public String getSqlValue() {
		if (this.sqlType == BmFilter.STRING) {
			return "'" + escapeSql(this.value) + "'"; 
		} else {
			return this.value;
		}
	}
	
	/**
	 * Same quoting rule, applied to the lower bound set by setRangeFilter.
	 */
	public String getSqlMinValue() {
		if (this.sqlType == BmFilter.STRING) {
			return "'" + escapeSql(this.minValue) + "'"; 
		} else {
			return this.minValue;
		}
	}
	
	/**
	 * Same quoting rule, applied to the upper bound.
	 */
	public String getSqlMaxValue() {
		if (this.sqlType == BmFilter.STRING) {
			return "'" + escapeSql(this.maxValue) + "'"; 
		} else {
			return this.maxValue;
		}
	}
	
	/**
	 * Same quoting rule, applied to the alternatives written by the OR filter setters.
	 */
	public String getSqlValueOr() {
		if (this.sqlType == BmFilter.STRING) {
			return "'" + escapeSql(this.valueOr) + "'"; 
		} else {
			return this.valueOr;
		}
	}
	
	public String getSqlValueOrOr() {
		if (this.sqlType == BmFilter.STRING) {
			return "'" + escapeSql(this.valueOrOr) + "'"; 
		} else {
			return this.valueOrOr;
		}
	}
	
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getFieldLabel() {
		return fieldLabel;
	}

	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}

	public String getValueLabel() {
		return valueLabel;
	}

	public void setValueLabel(String valueLabel) {
		this.valueLabel = valueLabel;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public char getSqlType() {
		return sqlType;
	}

	/**
	 * Changing sqlType after a set...Filter call switches every getSql... method between quoted
	 * and raw output.
	 */
	public void setSqlType(char sqlType) {
		this.sqlType = sqlType;
	}

	public char getFilterType() {
		return filterType;
	}

	public void setFilterType(char filterType) {
		this.filterType = filterType;
	}

	public String getForeignField() {
		return foreignField;
	}

	public void setForeignField(String foreignField) {
		this.foreignField = foreignField;
	}

	public String getForeignValue() {
		return foreignValue;
	}

	/**
	 * No set...Filter method writes foreignValue; this setter is its only writer here.
	 */
	public void setForeignValue(String foreignValue) {
		this.foreignValue = foreignValue;
	}

	public String getForeignFilterField() {
		return foreignFilterField;
	}
	
	public void setForeignFilterField(String foreignFilterField) {
		this.foreignFilterField = foreignFilterField;
	}
	
	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonthField() {
		return monthField;
	}

	public void setMonthField(String monthField) {
		this.monthField = monthField;
	}

	public String getDayField() {
		return dayField;
	}

	public void setDayField(String dayField) {
		this.dayField = dayField;
	}
	
	public String getValueOr() {
		return valueOr;
	}

	public void setValueOr(String valueOr) {
		this.valueOr = valueOr;
	}

	public String getValueOrOr() {
		return valueOrOr;
	}

	public void setValueOrOr(String valueOrOr) {
		this.valueOrOr = valueOrOr;
	}
}
