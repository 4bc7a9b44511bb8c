/*
 * Defines program records. Besides a code, name, description and a one-character type with a fixed
 * option list, it holds list and form titles, a UI class name, an image, help text and a help
 * link, an order index, a menu order, menu and parent ids, and six on/off flags. The constructor
 * also builds a nested BmoMenu whose name feeds the display list, so each BmoProgram carries its
 * own menu definition. The boolean fields pass "0" as their second setField argument, while the
 * others pass an empty string.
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

public class BmoProgram extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private BmField code;
	private BmField name;
	private BmField type;
	private BmField description;
	/**
	 * index is a VARCHAR STRING field and is the only ascending sort key in getOrderFields; the
	 * INTEGER-typed menuIndex is displayed but not sorted on.
	 */
	private BmField index;
	private BmField listTitle;
	private BmField formTitle;
	private BmField uientryclass;
	private BmField image;
	private BmField isPublic;
	private BmField enableFormats;
	private BmField enableFiles;
	private BmField enableAudit;
	private BmField enableMobile;
	private BmField enableHelp;
	private BmField helpText;
	private BmField helpLink;
	private BmField menuIndex;
	private BmField menuId;
	private BmField parentId;
	/**
	 * Created in the constructor. Replacing it through setBmoMenu changes which menu name
	 * getDisplayFieldList returns on its next call.
	 */
	private BmoMenu bmoMenu;
	
	/**
	 * These type codes serve as the option values of the type field. They are static but not
	 * final, and each char is passed by value into a BmFieldOption when a BmoProgram is built, so
	 * reassigning one affects only objects built afterwards.
	 */
	public static char TYPE_PROGRAM = 'P';
	public static char TYPE_COMPONENT = 'C';

	public BmoProgram() {
		super("com.calsatix.server.sf.PmProgram", "programs", "programid", "PROG","Programas");
		
		bmoMenu = new BmoMenu();

		code = setField("code", "", "Clave Programa", 4,
				java.sql.Types.VARCHAR, false, BmFieldType.CODE, true);
		name = setField("name", "", "Nombre Programa", 30,
				java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR,
				true, BmFieldType.STRING, false);
		type = setField("type", "", "Tipo Programa", 1,
				java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
			// This call must come after the assignment to type, because type is null until
			// setField returns. Each option pairs a type code with a label and an icon path; for
			// example, TYPE_PROGRAM goes with "Programa" and ./icons/program.png.
			type.setOptionList(new ArrayList<BmFieldOption>(Arrays.asList(
					new BmFieldOption(TYPE_PROGRAM, "Programa", "./icons/program.png"),
					new BmFieldOption(TYPE_COMPONENT, "Componente", "./icons/component.png"))));
		index = setField("index", "", "Orden", 10, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		uientryclass = setField("uientryclass", "", "Clase UI", 20, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		image = setField("image", "", "Imagen", 50, java.sql.Types.VARCHAR, true, BmFieldType.IMAGE, false);
		listTitle = setField("listtitle", "", "Título Lista", 30, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		formTitle = setField("formtitle", "", "Título Forma", 30, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// isPublic passes true as its sixth argument, while the other five flags (enableAudit,
		// enableFiles, enableFormats, enableMobile, enableHelp) pass false.
		isPublic = setField("ispublic", "0", "Público?", 10,
				java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);
		enableAudit = setField("enableaudit", "0", "Habilitar Auditar?", 10,
				java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);
		enableFiles = setField("enablefiles", "0", "Habilitar Archivos?", 10,
				java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);
		enableFormats = setField("enableformats", "0", "Habilitar Formatos?", 10,
				java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);
		// menuIndex is an INTEGER NUMBER field, shown in the display list right after the nested
		// menu's name.
		menuIndex = setField("menuindex", "", "Orden Menú", 10, java.sql.Types.INTEGER, true, BmFieldType.NUMBER, false);
		enableMobile = setField("enablemobile", "0", "Acceso Movil?", 10,
				java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);
		enableHelp = setField("enablehelp", "0", "Mostrar Ayuda?", 10,
				java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);
		// helpText has a size argument of 10000, far above the 255 used for description and
		// helpLink.
		helpText = setField("helptext", "", "Texto Ayuda", 10000, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		helpLink = setField("helplink", "", "Liga Ayuda", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		menuId = setField("menuid", "", "Menu", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
		// parentid is an ID field labelled as belonging to another program; like menuid, it is
		// registered but appears in no list here.
		parentId = setField("parentid", "", "De Programa", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
	}

	/**
	 * Display columns in order are code, name, type, the nested menu's name, menu order, the
	 * formats, files and audit flags, and the image; the mobile, help and public flags are not
	 * shown.
	 */
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getCode(), getName(), 
				getType(), getBmoMenu().getName(),getMenuIndex(), getEnableFormats(), getEnableFiles(), getEnableAudit(), getImage()));
	}
	
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getCode()), new BmSearchField(getName()), new BmSearchField(getDescription())));
	}
	
	public ArrayList<BmOrder> getOrderFields() {
		// Programs sort on index alone, so rows with equal index have no tie-breaker here.
		return new ArrayList<BmOrder>(Arrays.asList(new BmOrder(getKind(), getIndex(), "ASC")));
	}

	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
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

	public BmField getUientryclass() {
		return uientryclass;
	}

	public void setUientryclass(BmField uientryclass) {
		this.uientryclass = uientryclass;
	}

	public BmField getImage() {
		return image;
	}

	public void setImage(BmField image) {
		this.image = image;
	}

	public BmField getListTitle() {
		return listTitle;
	}

	public void setListTitle(BmField listTitle) {
		this.listTitle = listTitle;
	}

	public BmField getFormTitle() {
		return formTitle;
	}

	public void setFormTitle(BmField formTitle) {
		this.formTitle = formTitle;
	}

	public BmField getEnableFormats() {
		return enableFormats;
	}

	public void setEnableFormats(BmField enableFormats) {
		this.enableFormats = enableFormats;
	}

	public BmField getEnableFiles() {
		return enableFiles;
	}

	public void setEnableFiles(BmField enableFiles) {
		this.enableFiles = enableFiles;
	}

	public BmField getEnableAudit() {
		return enableAudit;
	}

	public void setEnableAudit(BmField enableAudit) {
		this.enableAudit = enableAudit;
	}

	public BmField getIndex() {
		return index;
	}

	public void setIndex(BmField index) {
		this.index = index;
	}

	public BmField getMenuId() {
		return menuId;
	}

	public void setMenuId(BmField menuId) {
		this.menuId = menuId;
	}

	public BmoMenu getBmoMenu() {
		return bmoMenu;
	}

	public void setBmoMenu(BmoMenu bmoMenu) {
		this.bmoMenu = bmoMenu;
	}

	public BmField getEnableMobile() {
		return enableMobile;
	}

	public void setEnableMobile(BmField enableMobile) {
		this.enableMobile = enableMobile;
	}

	public BmField getEnableHelp() {
		return enableHelp;
	}

	public void setEnableHelp(BmField enableHelp) {
		this.enableHelp = enableHelp;
	}

	public BmField getHelpText() {
		return helpText;
	}

	public void setHelpText(BmField helpText) {
		this.helpText = helpText;
	}

	public BmField getHelpLink() {
		return helpLink;
	}

	public void setHelpLink(BmField helpLink) {
		this.helpLink = helpLink;
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getParentId() {
		return parentId;
	}

	public void setParentId(BmField parentId) {
		this.parentId = parentId;
	}

	public BmField getMenuIndex() {
		return menuIndex;
	}

	public void setMenuIndex(BmField menuIndex) {
		this.menuIndex = menuIndex;
	}

	public BmField getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(BmField isPublic) {
		this.isPublic = isPublic;
	}
	
}
