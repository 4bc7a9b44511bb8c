/*
 * Lists profile records and edits one in the inner UiProfileForm dialog; create passes id 0 for a
 * new record and open passes the chosen record's id. The form fills name, description, cost and
 * price widgets from its BmoProfile in populateFields and copies them back in populateBObject. For
 * a saved profile it also embeds the profile's user list and a grid of program accesses, both
 * keyed by the profile id. After a save, a new record is reopened by its assigned id so those
 * sections appear; otherwise the list is shown again.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProfile;

public class UiProfile extends UiList {
	
	/**
	 * Shared with the inner form: populateFields assigns it and populateBObject reads it without
	 * reassigning, so populateFields must run before populateBObject.
	 */
	BmoProfile bmoProfile;
	
	public UiProfile(UiParams uiParams) {
		super(uiParams, new BmoProfile());
	}

	public UiProfile(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoProfile());
	}
	
	@Override
	public void create() {
		UiProfileForm uiProfileForm = new UiProfileForm(getUiParams(), 0);
		uiProfileForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiProfileForm uiProfileForm = new UiProfileForm(getUiParams(), bmObject.getId());
		uiProfileForm.show();
	}
	
	public class UiProfileForm extends UiFormDialog {
		
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox costTextBox = new TextBox();
		TextBox priceTextBox = new TextBox();

		private FlowPanel programProfilePanel = new FlowPanel();
		
		// Divisores de sección
		private String generalSection = "Datos Generales";
		private String accessSection = "Accesos";
		
		public UiProfileForm(UiParams uiParams, int id) {
			super(uiParams, new BmoProfile(), id);
			
			programProfilePanel.setWidth("100%");
		}
		
		@Override
		public void populateFields() {
			bmoProfile = (BmoProfile)getBmObject();
			
			// Agregar section label General
			formFlexTable.addSectionLabel(1, 0, generalSection, 2);
	
			// Controles tabla
			formFlexTable.addField(2, 0, nameTextBox, bmoProfile.getName());
			formFlexTable.addField(3, 0, descriptionTextArea, bmoProfile.getDescription());
			formFlexTable.addField(4, 0, costTextBox, bmoProfile.getCost());
			formFlexTable.addField(5, 0, priceTextBox, bmoProfile.getPrice());
			
			// The user list and the access grid are both keyed by this profile's id, so they are
			// only added once the record exists.
			if (!newRecord) {
				//Agregar los usuarios a los que esta asociado este perfil
				formFlexTable.addField(6, 0, new UiProfileUserLabelList(getUiParams(), id));
				
				// Agregar section label accesos
				formFlexTable.addSectionLabel(7, 0, accessSection, 2);

				// Agregar los accesos
				formFlexTable.addPanel(8, 0, programProfilePanel, 2);
				// The grid draws into programProfilePanel, which the previous line placed in the
				// table spanning two columns.
				UiProgramProfileGrid programProfileGrid = new UiProgramProfileGrid(getUiParams(), programProfilePanel, bmoProfile);
				programProfileGrid.show();
			}			
		}
		
		@Override
		public BmObject populateBObject() throws BmException {
			bmoProfile.setId(id);
			bmoProfile.getName().setValue(nameTextBox.getText());
			bmoProfile.getDescription().setValue(descriptionTextArea.getText());
			bmoProfile.getPrice().setValue(priceTextBox.getText());
			bmoProfile.getCost().setValue(costTextBox.getText());
			
			return bmoProfile;
		}

		@Override
		public void close() {
			list();			
		}

		@Override
		public void saveNext() {
			if (newRecord) {
				// Reopening with the id just assigned turns the new record into an existing one,
				// so the user and access sections become available.
				UiProfileForm uiProfileForm = new UiProfileForm(getUiParams(), getBmObject().getId());
				uiProfileForm.show();
			} else {
				list();
			}
		}
	}
}
