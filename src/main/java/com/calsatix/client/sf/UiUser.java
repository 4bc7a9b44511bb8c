/*
 * Lists users with filters and opens a dialog form for creating or editing one user. UiUser builds
 * the filters in postShow and hands every create, open and edit to UiUserForm, where an id of 0
 * means a new record. The form's populateFields places each widget against a BmoUser attribute,
 * statusEffect then disables or hides widgets according to the session's access rights, and
 * populateBObject copies widget values back before saving. The form has no bmoUser field of its
 * own, so it reads and replaces the outer list's bmoUser. Closing or saving the form refreshes the
 * outer list.
 */
package com.calsatix.client.sf;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiDateBox;
import com.calsatix.client.ui.UiFileUploadBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.client.ui.UiTagBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoCompany;
import com.calsatix.shared.sf.BmoLocation;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoUser;

public class UiUser extends UiList {
	/**
	 * Shared with the inner UiUserForm, which replaces it with the record it loads, so after a
	 * form opens this no longer holds the instance built in the constructor.
	 */
	BmoUser bmoUser;

	public UiUser(UiParams uiParams) {
		super(uiParams, new BmoUser());
		bmoUser = (BmoUser)getBmObject();//We need an instance for postShow().
	}
	
	public UiUser(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoUser());
		bmoUser = (BmoUser)getBmObject();//We need an instance for postShow().
	}
	
	@Override 
	public void postShow() {
		// Status filter that starts on active users; the constant is turned into a String by
		// concatenation because the filter takes a text value.
		addStaticFilterListBox(new UiListBox(getUiParams(), bmoUser.getStatus()), bmoUser, bmoUser.getStatus(), BmoUser.STATUS_ACTIVE + "");
		
		// Only master views get company and area filters, and location, parent and tag filters are
		// added only when the view is also not on mobile.
		if (isMaster()) {
			addFilterSuggestBox(new UiSuggestBox(new BmoCompany()), new BmoCompany(), bmoUser.getCompanyId());
			addFilterListBox(new UiListBox(getUiParams(), new BmoArea()), bmoUser.getBmoArea());

			if (!isMobile()) {
				addFilterListBox(new UiListBox(getUiParams(), new BmoLocation()), new BmoLocation());			
				addFilterSuggestBox(new UiSuggestBox(bmoUser), bmoUser, bmoUser.getParentId());
								
				addTagFilterListBox(bmoUser.getTags());
			}
		}
		// The batch action list takes its status options from a fresh BmoUser, not from the shared
		// bmoUser that the form may replace.
		addActionBatchListBox(new UiListBox(getUiParams(), new BmoUser().getStatus()), bmoUser);
	}
	
	@Override
	public void create() {
		UiUserForm uiUserForm = new UiUserForm(getUiParams(), 0);  // 0 = new
		uiUserForm.show();
	}
	
	@Override
	public void open(BmObject bmObject) {
		// Open and edit behave the same way: both show the editable form for the record's id.
		UiUserForm uiUserForm = new UiUserForm(getUiParams(), bmObject.getId());
		uiUserForm.show();
	}

	@Override
	public void edit(BmObject bmObject) {
		UiUserForm uiUserForm = new UiUserForm(getUiParams(), bmObject.getId());
		uiUserForm.show();
	}
	
	/**
	 * Dialog form for one user, bound to BmoUser attributes; newRecord and id come from
	 * UiFormDialog and decide which rows and sections appear.
	 */
	public class UiUserForm extends UiFormDialog {
		//Form fields
		UiSuggestBox userSuggestBox = new UiSuggestBox(new BmoUser());
		
		TextBox codeTextBox = new TextBox();
		TextBox firstnameTextBox = new TextBox();
		TextBox fatherlastnameTextBox = new TextBox();
		TextBox motherlastnameTextBox = new TextBox();
		TextBox emailTextBox = new TextBox();
		PasswordTextBox passwordBox = new PasswordTextBox();
		PasswordTextBox passwordConfBox = new PasswordTextBox();
		TextBox phoneTextBox = new TextBox();
		TextBox mobileTextBox = new TextBox();
		/**
		 * Restricted in populateFields so that a user cannot be chosen as their own parent.
		 */
		UiSuggestBox parentSuggestBox = new UiSuggestBox(new BmoUser());	 
		UiListBox areaListBox = new UiListBox(getUiParams(), new BmoArea());
		UiListBox locationListBox;
		UiListBox companyListBox;
		TextBox customField1TextBox = new TextBox();
		TextBox customField2TextBox = new TextBox();
		TextBox publicGCalendarTextBox = new TextBox();
		UiListBox statusListBox;
		
		UiListBox uiTemplateListBox;
		UiFileUploadBox photoFileUploadBox = new UiFileUploadBox(getUiParams());
		UiDateBox birthDate = new UiDateBox();
		UiSuggestBox startProgramSuggestBox = new UiSuggestBox(new BmoProgram());
		UiTagBox tagBox = new UiTagBox(getUiParams());
		
		UiDateBox startDate = new UiDateBox();
		UiDateBox endDate = new UiDateBox();
		TextArea descriptionTextArea = new TextArea();
		
		UiListBox bloodTypeListBox;

		TextBox employeeNumberTextBox = new TextBox();
		TextBox rfcTextBox = new TextBox();
		TextBox curpTextBox = new TextBox();
		TextBox socialNumberTextBox = new TextBox();
		
		CheckBox billableCheckBox = new CheckBox();
		TextBox rateTextBox = new TextBox();
				
		//Sections
		String generalSection = "Datos Generales";
		/**
		 * These titles are both the section labels and the keys passed to hideSection; every
		 * section except the general one is hidden when the form opens.
		 */
		String workSection = "Datos Laborales";
		String descriptionSection = "Notas";
		
		String configSection = "Configuración del Sistema";
		String dataSection = "Datos Adicionales";
		
		/**
		 * A new BmoUser is passed as the kind of record; the base form uses the id to load an
		 * existing user or, for 0, to start a new one.
		 */
		public UiUserForm(UiParams uiParams, int id) {
			super(uiParams, new BmoUser(), id);
			
			locationListBox = new UiListBox(getUiParams(), new BmoLocation());
			companyListBox = new UiListBox(getUiParams(), new BmoCompany());
			statusListBox = new UiListBox(getUiParams());	
			
			uiTemplateListBox = new UiListBox(getUiParams());	
			
			bloodTypeListBox = new UiListBox(getUiParams());		
		}
		
		@Override
		public void populateFields() {
			// Assigns the outer class's bmoUser, so statusEffect and populateBObject both work on
			// the object the form loaded.
			bmoUser = (BmoUser)getBmObject();
			
			try {
				// A new user starts in the company already selected for the session, when one is
				// selected (id above 0).
				if (newRecord && getUiParams().getSFParams().getSelectedCompanyId() > 0) 
					bmoUser.getCompanyId().setValue(getUiParams().getSFParams().getSelectedCompanyId());
				// Password attributes are blanked so the boxes open empty; populateBObject writes
				// them back only if something was typed.
				bmoUser.getPassword().setValue("");
				bmoUser.getPasswordConf().setValue("");
			} catch (BmException e) {
				// A failed setValue is only reported as a system message, and the form is still
				// built.
				getUiParams().getUiTemplate().showSystemMessage(getClass().getName() + "-populate(): " + e.toString());
			}

			//Don't allow to select owner same user.
			BmFilter filterByParent = new BmFilter();
			// Excludes the record's own id from the parent suggestions; for a new record the id is
			// 0.
			filterByParent.setValueOperatorFilter(bmoUser.getKind(), bmoUser.getIdField(), BmFilter.NOTEQUALS, id);			
			parentSuggestBox.addFilter(filterByParent);
			
			// Row 1 is used only for existing records, so the general section label still starts
			// on row 2 in both cases.
			if (!newRecord)
				formFlexTable.addField(1, 0, userSuggestBox, bmoUser.getIdField());

			formFlexTable.addSectionLabel(2, 0, generalSection, 2);
			formFlexTable.addField(3, 0, codeTextBox, bmoUser.getCode());
			formFlexTable.addField(4, 0, emailTextBox, bmoUser.getEmail());
			formFlexTable.addField(5, 0, firstnameTextBox, bmoUser.getFirstname());
			formFlexTable.addField(6, 0, fatherlastnameTextBox, bmoUser.getFatherlastname());
			formFlexTable.addField(7, 0, motherlastnameTextBox, bmoUser.getMotherlastname());
			formFlexTable.addField(8, 0, passwordBox, bmoUser.getPassword());
			formFlexTable.addField(9, 0, passwordConfBox, bmoUser.getPasswordConf());
			formFlexTable.addField(10, 0, birthDate, bmoUser.getBirthdate());	
			formFlexTable.addField(11, 0, bloodTypeListBox, bmoUser.getBloodType());
			formFlexTable.addField(12, 0, phoneTextBox, bmoUser.getPhone());
			formFlexTable.addField(13, 0, mobileTextBox, bmoUser.getMobile());

			formFlexTable.addSectionLabel(14, 0, workSection, 2);	
			formFlexTable.addField(15, 0, companyListBox, bmoUser.getCompanyId());
			formFlexTable.addField(16, 0, areaListBox, bmoUser.getAreaId());
			formFlexTable.addField(17, 0, locationListBox, bmoUser.getLocationId());
			formFlexTable.addField(18, 0, parentSuggestBox, bmoUser.getParentId());
			formFlexTable.addField(19, 0, startDate, bmoUser.getStartDate());
			formFlexTable.addField(20, 0, endDate, bmoUser.getEndDate());
			
			formFlexTable.addField(21, 0, employeeNumberTextBox, bmoUser.getEmployeeNumber());
			formFlexTable.addField(22, 0, rfcTextBox, bmoUser.getRfc());
			formFlexTable.addField(23, 0, curpTextBox, bmoUser.getCurp());
			formFlexTable.addField(24, 0, socialNumberTextBox, bmoUser.getSocialNumber());
			formFlexTable.addField(25, 0, photoFileUploadBox, bmoUser.getPhoto());

			formFlexTable.addField(26, 0, billableCheckBox, bmoUser.getBillable());
			formFlexTable.addField(27, 0, rateTextBox, bmoUser.getRate());

			formFlexTable.addSectionLabel(28, 0, descriptionSection, 2);		
			formFlexTable.addField(29, 0, descriptionTextArea, bmoUser.getDescription());

			formFlexTable.addSectionLabel(30, 0, configSection, 2);			
			formFlexTable.addField(31, 0, uiTemplateListBox, bmoUser.getUiTemplate());
			formFlexTable.addField(32, 0, startProgramSuggestBox, bmoUser.getStartProgramId());
			
			formFlexTable.addField(33, 0, customField1TextBox, bmoUser.getCustomField1());
			formFlexTable.addField(34, 0, customField2TextBox, bmoUser.getCustomField2());
			
			formFlexTable.addField(35, 0, publicGCalendarTextBox, bmoUser.getPublicGCalendarId());
			formFlexTable.addField(36, 0, tagBox, bmoUser.getTags());

			formFlexTable.addField(37, 0, statusListBox, bmoUser.getStatus());

			// The extra data lists are keyed by the user id, so they are added only once the user
			// exists; saveNext reopens a new user's form so that they appear.
			if (!newRecord) {
				formFlexTable.addSectionLabel(38, 0, dataSection, 2);
				formFlexTable.addField(39, 0, new UiUserEmailLabelList(getUiParams(), id));
				formFlexTable.addField(40, 0, new UiUserPhoneLabelList(getUiParams(), id));
				formFlexTable.addField(41, 0, new UiUserDateLabeList(getUiParams(), id));
				formFlexTable.addField(42, 0, new UiUserAddressLabelList(getUiParams(), id));
				formFlexTable.addField(43, 0, new UiUserSocialLabelList(getUiParams(), id));
				formFlexTable.addField(44, 0, new UiUserRelativeLabelList(getUiParams(), id));
				formFlexTable.addField(45, 0, new UiUserContactLabelList(getUiParams(), id));
				formFlexTable.addField(46, 0, new UiUserProfileLabelList(getUiParams(), id));
				formFlexTable.addField(47, 0, new UiUserCompanyLabelList(getUiParams(), id));
			}

			// The data section is hidden even for new records, where its label was never added.
			formFlexTable.hideSection(workSection);
			formFlexTable.hideSection(descriptionSection);
			formFlexTable.hideSection(configSection);
			formFlexTable.hideSection(dataSection);

			// Must run after the fields are added, because statusEffect hides some of them through
			// formFlexTable.
			statusEffect();
		}
		
		/**
		 * Locks or hides widgets according to the session; it only ever disables or hides, so
		 * running it again after a status change never re-enables a widget.
		 */
		private void statusEffect() {
			// A company chosen for the session cannot be changed here, which keeps the company
			// that populateFields set.
			if (getUiParams().getSFParams().getSelectedCompanyId() > 0)
				companyListBox.setEnabled(false);

			// Without ACCESS_CHANGEALL, identity and contact fields are read-only and most work
			// and configuration fields are hidden; blood type is hidden with setVisible instead of
			// hideField.
			if (!getSFParams().hasSpecialAccess(BmoUser.ACCESS_CHANGEALL)) {
				emailTextBox.setEnabled(false);
				firstnameTextBox.setEnabled(false);
				fatherlastnameTextBox.setEnabled(false);
				motherlastnameTextBox.setEnabled(false);
				codeTextBox.setEnabled(false);
				birthDate.setEnabled(false);
				bloodTypeListBox.setVisible(false);
				phoneTextBox.setEnabled(false);
				mobileTextBox.setEnabled(false);
				formFlexTable.hideField(companyListBox);
				formFlexTable.hideField(parentSuggestBox);
				formFlexTable.hideField(startDate);
				formFlexTable.hideField(endDate);
				formFlexTable.hideField(employeeNumberTextBox);
				formFlexTable.hideField(socialNumberTextBox);
				formFlexTable.hideField(billableCheckBox);
				formFlexTable.hideField(rateTextBox);
				formFlexTable.hideField(descriptionTextArea);
				formFlexTable.hideField(uiTemplateListBox);
				formFlexTable.hideField(curpTextBox);
				formFlexTable.hideField(rfcTextBox);
				areaListBox.setEnabled(false);
				locationListBox.setEnabled(false);
				statusListBox.setEnabled(false);
			} 
			
			// Under restricted data access, the user switcher is disabled so the form cannot jump
			// to other users.
			if (getSFParams().restrictData(bmoUser.getProgramCode())) {
				userSuggestBox.setEnabled(false);			
			}
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// Copies every widget into bmoUser, the object populateFields took from the form; the
			// id keeps the save tied to this record, with 0 for a new one.
			bmoUser.setId(id);
			bmoUser.getCode().setValue(codeTextBox.getText());
			bmoUser.getFirstname().setValue(firstnameTextBox.getText());
			bmoUser.getFatherlastname().setValue(fatherlastnameTextBox.getText());
			bmoUser.getMotherlastname().setValue(motherlastnameTextBox.getText());	
			bmoUser.getEmail().setValue(emailTextBox.getText());
			// An empty password box leaves both password attributes at the empty value set in
			// populateFields; confirmation is copied only with a new password.
			if (!passwordBox.getText().equals("")) {
				bmoUser.getPassword().setValue(passwordBox.getText());
				bmoUser.getPasswordConf().setValue(passwordConfBox.getText());
			}
			bmoUser.getPhone().setValue(phoneTextBox.getText());
			bmoUser.getMobile().setValue(mobileTextBox.getText());			
			// Dates are sent as the raw text of the date box, in whatever format it shows.
			bmoUser.getBirthdate().setValue(birthDate.getTextBox().getText());
			bmoUser.getParentId().setValue(parentSuggestBox.getSelectedId());
			bmoUser.getAreaId().setValue(areaListBox.getSelectedId());
			bmoUser.getLocationId().setValue(locationListBox.getSelectedId());
			bmoUser.getCompanyId().setValue(companyListBox.getSelectedId());

			bmoUser.getCustomField1().setValue(customField1TextBox.getText());
			bmoUser.getCustomField2().setValue(customField2TextBox.getText());		
			bmoUser.getPublicGCalendarId().setValue(publicGCalendarTextBox.getText());

			// Status, template and blood type store the selected code, while company, area,
			// location, parent and start program store the selected id.
			bmoUser.getStatus().setValue(statusListBox.getSelectedCode());  
			bmoUser.getUiTemplate().setValue(uiTemplateListBox.getSelectedCode());
			bmoUser.getStartProgramId().setValue(startProgramSuggestBox.getSelectedId());
			
			// The photo is stored as the blob key returned by the upload box.
			bmoUser.getPhoto().setValue(photoFileUploadBox.getBlobKey());
			bmoUser.getTags().setValue(tagBox.getTagList()); 
	    	
			bmoUser.getBloodType().setValue(bloodTypeListBox.getSelectedCode());

			bmoUser.getStartDate().setValue(startDate.getTextBox().getText());
			bmoUser.getEndDate().setValue(endDate.getTextBox().getText());
			bmoUser.getEmployeeNumber().setValue(employeeNumberTextBox.getText());		
			bmoUser.getDescription().setValue(descriptionTextArea.getText());
			bmoUser.getRfc().setValue(rfcTextBox.getText());		
			bmoUser.getCurp().setValue(curpTextBox.getText());		
			bmoUser.getSocialNumber().setValue(socialNumberTextBox.getText());

			bmoUser.getBillable().setValue(billableCheckBox.getValue());
			bmoUser.getRate().setValue(rateTextBox.getText());
				
			return bmoUser;
		}

		@Override
		public void close() {
			// Closing the form reloads the outer user list.
			UiUser.this.list();
		}
		
		@Override
		public void saveNext() {
			// The list is reloaded first; for a new record the form reopens with the id just
			// assigned, so the fields that need a saved id become available.
			UiUser.this.list();
			if (newRecord) {
				UiUserForm uiUserForm = new UiUserForm(getUiParams(), getBmObject().getId());
				uiUserForm.show();
			}
		}

		@Override
		public void formListChange(ChangeEvent event) {
			// A status change triggers update with a confirmation question and then reapplies
			// statusEffect.
			if (event.getSource() == statusListBox) {
				update("Desea cambiar Estatus del Usuario?");
				statusEffect();
			}
		}
		
		@Override
		public void formSuggestionSelectionChange(UiSuggestBox uiSuggestBox) {
			// Reacts only to the user switcher, and only when a user is actually selected.
			if (uiSuggestBox == userSuggestBox && userSuggestBox.getSelectedBmObject() != null) 
				changeUser((BmoUser)userSuggestBox.getSelectedBmObject());
		}

		private void changeUser(BmoUser newBmoUser) {
			// Choosing the user already shown does nothing; otherwise this dialog is hidden and
			// the outer list opens the chosen user's form.
			if (newBmoUser.getId() != bmoUser.getId()) {
				formDialogBox.hide();
				UiUser.this.edit(newBmoUser);
			} 

		}

	}
}
