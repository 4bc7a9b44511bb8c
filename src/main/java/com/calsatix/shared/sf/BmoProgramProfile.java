/*
 * Grants a profile access to a program. Each record holds program and profile ids plus six boolean
 * permission flags. Its constructor builds a nested BmoProgram, which in turn builds a BmoMenu,
 * and a nested BmoProfile, so one instance carries four BmObject definitions. The display,
 * list-box, search and order lists mix the nested objects' fields with this record's own flags.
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

public class BmoProgramProfile extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private BmField programId;
	private BmField profileId;
	private BmField menu;
	private BmField read;
	private BmField write;
	private BmField delete;
	private BmField print;
	/**
	 * allData is one of six permission flags (read, menu, write, delete, print, allData). All are
	 * BOOLEAN fields using the INTEGER SQL type and pass true as their sixth argument, unlike the
	 * two ids.
	 */
	private BmField allData;
	private BmoProgram bmoProgram;
	private BmoProfile bmoProfile;

	public static String ACTION_CHECKACCESS = "SFCACC";
	
	public BmoProgramProfile() {
		super("com.calsatix.server.sf.PmProgramProfile", "programprofiles", "programprofileid", "PGPF","Accesos");
		
		bmoProgram = new BmoProgram();
		bmoProfile = new BmoProfile();

		read = setField("read", "", "Ver", 5,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		menu = setField("menu", "", "Menu", 5,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		write = setField("write", "", "Escritura", 5,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		delete = setField("delete", "", "Borrado", 5,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		print = setField("print", "", "Impresión", 5,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		allData = setField("alldata", "", "Todos Regs.", 5,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		programId = setField("programid", "", "Programa", 10,
				java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		profileId = setField("profileid", "", "Perfil", 10,
				java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		}

	/**
	 * Columns are the program name, the profile name, then the six flags in the order read, menu,
	 * write, delete, print, allData.
	 */
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getBmoProgram().getName(), getBmoProfile().getName(),
				getRead(), getMenu(), getWrite(), getDelete(), getPrint(), getAllData()));
	}
	
	public ArrayList<BmField> getListBoxFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getBmoProgram().getName(), getBmoProfile().getName()));
	}

	/**
	 * Search matches the program name and the profile description, not the profile name that the
	 * display list shows.
	 */
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getBmoProgram().getName()), new BmSearchField(getBmoProfile().getDescription())));
	}
	
	/**
	 * A two-level ascending sort, with each key paired with the kind of the nested object that
	 * owns the field: first by the program's index, then by profile name. Two rows whose program
	 * index is equal, with profiles named Alpha and Beta, list Alpha first.
	 */
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.asList(
				new BmOrder(getBmoProgram().getKind(), getBmoProgram().getIndex(), "ASC"),
				new BmOrder(getBmoProfile().getKind(), getBmoProfile().getName(), "ASC")));
	}
	
	public BmField getRead() {
		return read;
	}

	public void setRead(BmField read) {
		this.read = read;
	}

	public BmField getWrite() {
		return write;
	}

	public void setWrite(BmField write) {
		this.write = write;
	}

	public BmField getDelete() {
		return delete;
	}

	public void setDelete(BmField delete) {
		this.delete = delete;
	}

	public BmField getPrint() {
		return print;
	}

	public void setPrint(BmField print) {
		this.print = print;
	}

	public BmField getMenu() {
		return menu;
	}

	public void setMenu(BmField menu) {
		this.menu = menu;
	}

	public BmField getProgramId() {
		return programId;
	}

	public void setProgramId(BmField programId) {
		this.programId = programId;
	}

	public BmField getProfileId() {
		return profileId;
	}

	public void setProfileId(BmField profileId) {
		this.profileId = profileId;
	}

	public BmField getAllData() {
		return allData;
	}

	public void setAllData(BmField allData) {
		this.allData = allData;
	}

	/**
	 * Replacing the nested program or profile changes what every list method returns on its next
	 * call, since each method reads getBmoProgram() or getBmoProfile() afresh.
	 */
	public BmoProgram getBmoProgram() {
		return bmoProgram;
	}

	public void setBmoProgram(BmoProgram bmoProgram) {
		this.bmoProgram = bmoProgram;
	}

	public BmoProfile getBmoProfile() {
		return bmoProfile;
	}

	public void setBmoProfile(BmoProfile bmoProfile) {
		this.bmoProfile = bmoProfile;
	}
}
