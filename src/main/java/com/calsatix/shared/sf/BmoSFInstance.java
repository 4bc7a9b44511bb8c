/*
 * Describes a project instance record with a project code, name, URL, description and a production
 * database URL, all held in text columns. The constructor gives BmObject the server class name,
 * table naming, key prefix and plural label, then registers the five fields through setField.
 * Display shows project id, name, URL and description, search covers project id and name, and
 * sorting is ascending by project id, so prodDbUrl appears in none of the three lists.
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

public class BmoSFInstance extends BmObject implements Serializable {
		

	private static final long serialVersionUID = 1L;
	
	private BmField projectId; 
	private BmField projectName; 
	private BmField projectUrl; 
	private BmField prodDbUrl;
	private BmField description; 
	
	public BmoSFInstance() {
		super(
			"com.calsatix.server.sf.PmSFInstance", //ServerBmObj
			"sfinstances",                       //pluralJavaName
			"sfinstanceid",  				 //primaryKeyName
			"SFIN",               		  //pkPrefix
			"Instancias SYMGF");    //labelPlural
	
		//FIELDS
		projectId 		= setField("projectid", "", 	"ID Proyecto", 20, 			java.sql.Types.VARCHAR, false, BmFieldType.CODE, false);
		projectName 	= setField("projectname", "", 	"Nombre Proyecto", 30, 		java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		// projectUrl is the only field in this class that passes true as the last setField
		// argument.
		projectUrl 	   	= setField("projecturl", "",	"URL Proyecto", 50, 		java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		description	   	= setField("description", "",	"Descripción", 255, 		java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// prodDbUrl allows 255 characters and passes false as the sixth argument, unlike
		// description.
		prodDbUrl 	   	= setField("proddburl", "",		"BD Proyecto", 255, 		java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);

	}	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Each call builds a new list of the four shown fields; prodDbUrl is reached only through
		// its getter.
		return new ArrayList<BmField>(Arrays.<BmField>asList( 
			getProjectId(),getProjectName(), getProjectUrl(), getDescription()));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Search matches on project id and name, not URL or description.
		return new ArrayList<BmSearchField>(Arrays.<BmSearchField>asList( 
			new BmSearchField(getProjectId()),  new BmSearchField(getProjectName())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Ascending by the text project id.
		return new ArrayList<BmOrder>(Arrays.<BmOrder>asList( 
			new BmOrder(getKind(),getProjectId(), "ASC")));
	}
	
	
	
	//GETTERS AND SETTERS
	public BmField getProjectId() {
		return projectId;
	}

	public void setProjectId(BmField projectId) {
		this.projectId = projectId;
	}

	public BmField getProjectName() {
		return projectName;
	}

	public void setProjectName(BmField projectName) {
		this.projectName = projectName;
	}

	public BmField getProjectUrl() {
		return projectUrl;
	}

	public void setProjectUrl(BmField projectUrl) {
		this.projectUrl = projectUrl;
	}

	public BmField getProdDbUrl() {
		return prodDbUrl;
	}

	public void setProdDbUrl(BmField prodDbUrl) {
		this.prodDbUrl = prodDbUrl;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}
}
