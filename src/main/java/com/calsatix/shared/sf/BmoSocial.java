/*
 * Describes the social-network catalogue shared by client and server: its columns, the fields
 * lists show and search, and name as the sort key. The server manager is named by string and must
 * match PmSocial.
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

/**
 * A social network. icon holds the blob key of the uploaded image, not the image itself.
 */
public class BmoSocial extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField name;
	private BmField description;
	private BmField link;
	private BmField icon;
	
	public BmoSocial() {
		super("com.calsatix.server.sf.PmSocial", "socials", "socialid", "SOCI", "Redes Sociales");
		
		// The name is required and limited to 30 characters. All other columns may be empty.
		name = setField("name", "", "Nombre Red", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// Typed WWW, so the link is handled as a web address rather than plain text.
		link = setField("link", "", "Liga", 255, java.sql.Types.VARCHAR, true, BmFieldType.WWW, false);
		// The 500-character limit applies to the stored key, not the image.
		icon = setField("icon", "", "Icono", 500, java.sql.Types.VARCHAR, true, BmFieldType.IMAGE, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// All four columns appear in lists, including the icon.
		return new ArrayList<>(Arrays.asList(getName(), getDescription(), getLink(), getIcon()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Search covers name and description, not link or icon.
		return new ArrayList<>(Arrays.asList(new BmSearchField(getName()), new BmSearchField(getDescription())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Lists sort alphabetically by network name.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getName(), "ASC")));
	}

	public BmField getName() {
		return name;
	}

	public void setName(BmField name) {
		this.name = name;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}

	public BmField getLink() {
		return link;
	}

	public void setLink(BmField link) {
		this.link = link;
	}

	public BmField getIcon() {
		return icon;
	}

	public void setIcon(BmField icon) {
		this.icon = icon;
	}
}
