package com.calsatix.bo;

/**
 * Integer codes 1 to 22 for field kinds, compared against BoField's fieldType, for example by
 * toMilliseconds.
 */
public class BoFieldType {
	public static int STRING=1, 
		CURRENCY=2, 
		PERCENTAGE=3, 
		NUMBER=4, 
		EMAIL=5, 
		WWW=6, 
		PHONE=7, 
		BOOLEAN=8, 
		DATE=9, 
		DATETIME=10, 
		HTML=11, 
		ID=12, 
		CODE=13, 
		CHAR=14, 
		RFC=15, 
		IMAGE=16,
		SIZEBYTES=17,
		OPTIONS=18,
		FILEUPLOAD=19, 
		TAGS=20,
		PASSWORD=21,
		GPSCOORDINATES=22;
}
