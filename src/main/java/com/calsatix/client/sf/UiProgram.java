/*
 * Lists program records, with menu, type and parent filters on the master list, and edits one in
 * the inner UiProgramForm dialog. The form maps the program's fields between widgets and
 * BmoProgram; for a saved program it also adds linked formats, captions, special permissions and a
 * nested per-profile permission list. The parent field is shown only when the selected type is
 * component, and is rechecked whenever the type list changes through formListChange. Closing
 * returns to the list only after a delete; saving reloads the list and reopens a new record by its
 * assigned id.
 */
package com.calsatix.client.sf;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoMenu;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoProgramProfile;

public class UiProgram extends UiList {
	
	/**
	 * Instance initialisers run after the super constructor returns, so this holds the BmoProgram
	 * passed to super.
	 */
	private BmoProgram bmoProgram = (BmoProgram)getBmObject();
	
	public UiProgram(UiParams uiParams) {
		super(uiParams, new BmoProgram());
	}

	public UiProgram(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoProgram());
	}

	@Override
	public void postShow() {
		// Filter controls are added only when isMaster is true.
		if (isMaster()) {
			addFilterListBox(new UiListBox(getUiParams(), new BmoMenu()), bmoProgram.getBmoMenu());
			// The type filter starts preset to the TYPE_PROGRAM value.
			addStaticFilterListBox(new UiListBox(getUiParams(), bmoProgram.getType()), bmoProgram, bmoProgram.getType(), ""+BmoProgram.TYPE_PROGRAM);
			addFilterSuggestBox(new UiSuggestBox(bmoProgram), bmoProgram, bmoProgram.getParentId());
		}
	}

	@Override
	public void create() {
		UiProgramForm uiProgramForm = new UiProgramForm(getUiParams(), 0);
		uiProgramForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiProgramForm uiProgramForm = new UiProgramForm(getUiParams(), bmObject.getId());
		uiProgramForm.show();
	}
	
	public class UiProgramForm extends UiFormDialog {
		
		TextBox codeTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		UiListBox typeListBox = new UiListBox(getUiParams());
		UiSuggestBox parentSuggestBox = new UiSuggestBox(new BmoProgram());
		TextBox listTitleTextBox = new TextBox();
		TextBox formTitleTextBox = new TextBox();
		TextBox uientryclassTextBox = new TextBox();
		TextBox imageTextBox = new TextBox();
		CheckBox enableAuditCheckBox = new CheckBox();
		CheckBox enableFilesCheckBox = new CheckBox();
		CheckBox enableFormatsCheckBox = new CheckBox();
		CheckBox enableMobileCheckBox = new CheckBox();
		CheckBox enableHelpCheckBox = new CheckBox();
		TextBox helpLinkTextBox = new TextBox();
		RichTextArea helpTextEditor = new RichTextArea();
		TextBox menuIndexTextBox = new TextBox();
	
		UiListBox menuListBox = new UiListBox(getUiParams(), new BmoMenu());
		
		/**
		 * Shadows the outer bmoProgram; every method of the form uses this field.
		 */
		BmoProgram bmoProgram;
		
		// Divisores de sección
		String generalSection = "Datos Generales";
		String helpSection = "Detalles Ayuda";
		String dataSection = "Datos Ligados";
		String accessSection = "Permisos";
		
		public UiProgramForm(UiParams uiParams, int id) {
			super(uiParams, new BmoProgram(), id);

			bmoProgram = (BmoProgram)getBmObject();
			BmFilter componentFilter = new BmFilter();
			// Parent suggestions are limited to records whose type is TYPE_PROGRAM, so only a
			// program can be chosen as parent.
			componentFilter.setValueFilter(bmoProgram.getKind(), bmoProgram.getType(), "" + BmoProgram.TYPE_PROGRAM);  
			parentSuggestBox.addFilter(componentFilter);
		}
		
		@Override
		public void populateFields() {
			bmoProgram = (BmoProgram)getBmObject();

			// Agregar section label General
			formFlexTable.addSectionLabel(1, 0, generalSection, 2);
					
			formFlexTable.addField(2, 0, codeTextBox, bmoProgram.getCode());
			formFlexTable.addField(3, 0, nameTextBox, bmoProgram.getName());
			formFlexTable.addField(4, 0, descriptionTextArea, bmoProgram.getDescription());
			formFlexTable.addField(5, 0, typeListBox, bmoProgram.getType());
			formFlexTable.addField(6, 0, parentSuggestBox, bmoProgram.getParentId());
			formFlexTable.addField(7, 0, listTitleTextBox, bmoProgram.getListTitle());
			formFlexTable.addField(8, 0, formTitleTextBox, bmoProgram.getFormTitle());
			formFlexTable.addField(9, 0, menuListBox, bmoProgram.getMenuId());
			formFlexTable.addField(10, 0, menuIndexTextBox, bmoProgram.getMenuIndex());
			formFlexTable.addField(11, 0, uientryclassTextBox, bmoProgram.getUientryclass());
			formFlexTable.addField(12, 0, imageTextBox, bmoProgram.getImage());
			formFlexTable.addField(13, 0, enableFormatsCheckBox, bmoProgram.getEnableFormats());
			formFlexTable.addField(14, 0, enableFilesCheckBox, bmoProgram.getEnableFiles());
			formFlexTable.addField(15, 0, enableAuditCheckBox, bmoProgram.getEnableAudit());
			formFlexTable.addField(16, 0, enableMobileCheckBox, bmoProgram.getEnableMobile());
			
			// Agregar section label
			formFlexTable.addSectionLabel(17, 0, helpSection, 2);
										
			formFlexTable.addField(18, 0, enableHelpCheckBox, bmoProgram.getEnableHelp());
			formFlexTable.addField(19, 0, helpLinkTextBox, bmoProgram.getHelpLink());
			formFlexTable.addField(20, 0, helpTextEditor, bmoProgram.getHelpText());
			
			// Datos Ligados
			if (!newRecord) {
				// Agregar section label
				formFlexTable.addSectionLabel(21, 0, dataSection, 2);
				// Agregar los formatos de este programa
				formFlexTable.addField(22, 0, new UiFormatLabelList(getUiParams(), id));
				// Both linked lists are keyed by this program's id, which is why they sit inside
				// the saved-record branch.
				formFlexTable.addField(23, 0, new UiSFCaptionLabelList(getUiParams(), id));
				// Agregar section label
				formFlexTable.addSectionLabel(24, 0, accessSection, 2);
				//Agregar los permisos para un programa especial
				if(bmoProgram.getType().equals(BmoProgram.TYPE_PROGRAM)){
					// The special-permission list is added only when the type equals TYPE_PROGRAM.
					formFlexTable.addField(25, 0, new UiProgramSpecialLabelList(getUiParams(), id));
				}
				//permisos por perfil
				BmoProgramProfile bmoProgramProfile = new BmoProgramProfile();
				FlowPanel bmoProgramProfileFP = new FlowPanel();
				BmFilter filterBmoProgramProfile = new BmFilter();
				filterBmoProgramProfile.setValueFilter(bmoProgramProfile.getKind(), bmoProgramProfile.getProgramId(), bmoProgram.getId());
				// The force filter is stored in the shared UiParams under the program-profile code
				// before UiProgramProfile is built; its form reads it back through
				// getUiProgramParams to fix the program id, and without it that form would offer
				// both program and profile list boxes.
				getUiParams().setForceFilter(bmoProgramProfile.getProgramCode(), filterBmoProgramProfile);
				UiProgramProfile uiProgramProfile = new UiProgramProfile(getUiParams(), bmoProgramProfileFP);
				// Set before show so the nested list is built with the minimalist layout.
				setUiType(bmoProgramProfile.getProgramCode(), UiParams.MINIMALIST);
				uiProgramProfile.show();
				// The nested list draws into bmoProgramProfileFP, which is placed here spanning
				// two columns.
				formFlexTable.addPanel(26, 0, bmoProgramProfileFP, 2);
			}
			// Ocultar secciones
			formFlexTable.hideSection(helpSection);
			formFlexTable.hideSection(dataSection);
			
			// Aplicar efecto
			statusEffect();
		}
		
		private void statusEffect(){
			// Compares the selected code with TYPE_COMPONENT as a string: choosing component shows
			// the parent field, any other type hides it.
			if(typeListBox.getSelectedCode().equals("" + BmoProgram.TYPE_COMPONENT))
				formFlexTable.showField(bmoProgram.getParentId());
			else
				formFlexTable.hideField(bmoProgram.getParentId());
		}

		@Override
		public void formListChange(ChangeEvent event) {
			// Only changes to the type list box affect layout; other list boxes are ignored.
			if (event.getSource() == typeListBox)
				statusEffect();
		}
		
		@Override
		public BmObject populateBObject() throws BmException {
			bmoProgram.setId(id);
			bmoProgram.getCode().setValue(codeTextBox.getText());
			bmoProgram.getName().setValue(nameTextBox.getText());
			bmoProgram.getDescription().setValue(descriptionTextArea.getText());
			bmoProgram.getType().setValue(typeListBox.getSelectedCode());
			bmoProgram.getParentId().setValue(parentSuggestBox.getSelectedId());
			bmoProgram.getListTitle().setValue(listTitleTextBox.getText());
			bmoProgram.getFormTitle().setValue(formTitleTextBox.getText());
			bmoProgram.getUientryclass().setValue(uientryclassTextBox.getText());
			bmoProgram.getImage().setValue(imageTextBox.getText());
			bmoProgram.getEnableAudit().setValue(enableAuditCheckBox.getValue());
			bmoProgram.getEnableFiles().setValue(enableFilesCheckBox.getValue());
			bmoProgram.getEnableFormats().setValue(enableFormatsCheckBox.getValue());
			bmoProgram.getEnableMobile().setValue(enableMobileCheckBox.getValue());
			bmoProgram.getEnableHelp().setValue(enableHelpCheckBox.getValue());
			bmoProgram.getHelpLink().setValue(helpLinkTextBox.getText());
			// The rich editor's HTML is stored, so formatting is kept.
			bmoProgram.getHelpText().setValue(helpTextEditor.getHTML());
			bmoProgram.getMenuIndex().setValue(menuIndexTextBox.getText());
			bmoProgram.getMenuId().setValue(menuListBox.getSelectedId());
			return bmoProgram;
		}

		@Override
		public void close() {
			// Closing without a delete leaves the form as it is.
			if (deleted) {
				list();
			}			
		}

		@Override
		public void saveNext() {
			// The list is reloaded first; a new record is then reopened with its assigned id so
			// the linked-data sections appear.
			list();
			if (newRecord) {
				UiProgramForm uiProgramForm = new UiProgramForm(getUiParams(), getBmObject().getId());
				uiProgramForm.show();
			}			
		}
	}

}
