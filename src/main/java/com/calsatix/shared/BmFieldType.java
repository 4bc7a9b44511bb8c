/*
 * Integer codes for a field's kind, compared with == against BmField.getFieldType; BmField
 * branches on CURRENCY, PHONE, DATE and DATETIME, and BmFieldValidator branches on EMAIL and ID.
 */
package com.calsatix.shared;

public class BmFieldType {
	/**
	 * Values run from 1 to 22 without repeats, so a new kind needs an unused number.
	 */
	public static int STRING = 1;
	public static int CURRENCY = 2;
	public static int PERCENTAGE = 3;
	public static int NUMBER = 4;
	public static int EMAIL = 5;
	public static int WWW = 6;
	public static int PHONE = 7;
    public static int BOOLEAN = 8;
    public static int DATE = 9;
    public static int DATETIME = 10;
    public static int HTML = 11;
    public static int ID = 12;
    public static int CODE = 13;
    public static int CHAR = 14;
    public static int RFC = 15;
    public static int IMAGE = 16;
    public static int SIZEBYTES = 17;
    public static int OPTIONS = 18;
    public static int FILEUPLOAD = 19;
    public static int TAGS = 20;
    public static int PASSWORD = 21;
    public static int GPSCOORDINATES = 22;
}
