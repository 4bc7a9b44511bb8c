/*
 * Defines one clock-in or clock-out record of a user: the constructor registers the punch type,
 * timestamp, comments, remote address, host, GPS flag, longitude, latitude, accuracy and owner id
 * through setField. A held BmoUser, created with each instance, supplies the user code that lists
 * show and search on. Lists show time, type, user code, host and the GPS flag, newest first, and
 * search covers the user code and the comments. The ACTION strings name the two server actions
 * this record is used with.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A time clock punch of a user, linked through userId. The date and time and the remote IP are set
 * by the server; the host name and the GPS values come from the client.
 */
public class BmoUserTimeClock extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField type;
	private BmField dateTime;
	private BmField comments;
	private BmField remoteIp;
	private BmField hostname;
	private BmField gpsLocation;
	private BmField gpsLongitude;
	private BmField gpsLatitude;
	private BmField gpsAccuracy;
	private BmField userId;
	
	/**
	 * Supplies the user code shown in the list and in the form.
	 */
	private BmoUser bmoUser = new BmoUser();
	
	/**
	 * Punch codes stored in the CHAR(1) type column; the options below pair them with their entry
	 * and exit labels and icons.
	 */
	public static char TYPE_IN = 'I';
	public static char TYPE_OUT = 'O';
	
	/**
	 * Action codes sent to the server. Both return the user's last punch.
	 */
	public static String ACTION_CURRENTTYPE = "CURRENTTYPE";
	public static String ACTION_PUNCHCARD = "PUNCHCARD";
	
	public BmoUserTimeClock() {
		super("com.calsatix.server.sf.PmUserTimeClock", "usertimeclocks", "usertimeclockid", "USTC", "Reloj Checador");
		
		type = setField("type", "", "Tipo", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		type.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(TYPE_IN, "Entrada", "./icons/ustc_in.png"),
				new BmFieldOption(TYPE_OUT, "Salida", "./icons/ustc_out.png"))));
		
		// The timestamp keeps date and time together, which the descending sort in getOrderFields
		// relies on to put the latest punch first.
		dateTime = setField("datetime", "", "Fecha Hora", 20, java.sql.Types.TIMESTAMP, false, BmFieldType.DATETIME, false);
		comments = setField("comments", "", "Comentarios", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		remoteIp = setField("remoteip", "", "IP Remota", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		hostname = setField("hostname", "", "Host", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// sqlType 4, so setValue(boolean) stores "1" or "0".
		gpsLocation = setField("gpslocation", "", "GPS?", 5, java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		// Longitude and latitude are kept as 100-character text, while accuracy below is a DOUBLE,
		// so only accuracy is stored as a number.
		gpsLongitude = setField("gpslongitude", "", "Longitud GPS", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		gpsLatitude = setField("gpslatitude", "", "Latitud GPS", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		gpsAccuracy = setField("gpsaccuracy", "", "Precisión GPS", 20, java.sql.Types.DOUBLE, true, BmFieldType.NUMBER, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Comments, remote IP and the coordinates are left out of the list; the user code comes
		// from bmoUser rather than from userId.
		return new ArrayList<>(Arrays.asList(getDateTime(), getType(), getBmoUser().getCode(), getHostname(), getGpsLocation()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getBmoUser().getCode()), new BmSearchField(getComments())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// DESC puts the most recent punch first, unlike the ascending orders of the other records
		// in this package.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getDateTime(), "DESC")));
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getDateTime() {
		return dateTime;
	}

	public void setDateTime(BmField dateTime) {
		this.dateTime = dateTime;
	}

	public BmField getComments() {
		return comments;
	}

	public void setComments(BmField comments) {
		this.comments = comments;
	}

	public BmField getRemoteIp() {
		return remoteIp;
	}

	public void setRemoteIp(BmField remoteIp) {
		this.remoteIp = remoteIp;
	}

	public BmField getHostname() {
		return hostname;
	}

	public void setHostname(BmField hostname) {
		this.hostname = hostname;
	}

	public BmField getGpsLocation() {
		return gpsLocation;
	}

	public void setGpsLocation(BmField gpsLocation) {
		this.gpsLocation = gpsLocation;
	}

	public BmField getGpsLongitude() {
		return gpsLongitude;
	}

	public void setGpsLongitude(BmField gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public BmField getGpsLatitude() {
		return gpsLatitude;
	}

	public void setGpsLatitude(BmField gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public BmField getGpsAccuracy() {
		return gpsAccuracy;
	}

	public void setGpsAccuracy(BmField gpsAccuracy) {
		this.gpsAccuracy = gpsAccuracy;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmoUser getBmoUser() {
		return bmoUser;
	}

	public void setBmoUser(BmoUser bmoUser) {
		this.bmoUser = bmoUser;
	}
}
