/*
 * Lists program-to-profile permission records and edits one in the inner UiProgramProfileForm
 * dialog. The form reads a force filter stored in UiParams under the program-profile code: when it
 * fixes the profile id only the program is chosen, when it fixes the program id only the profile
 * is chosen, and with no filter both are chosen. Six check boxes hold the read, menu, write,
 * delete, print and all-data flags. Saved records whose program is a special program also get a
 * nested list of special permissions.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProfile;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoProgramProfile;

public class UiProgramProfile extends UiList {

	/**
	 * Assigned after the super constructor returns, so it holds the BmoProgramProfile passed to
	 * super.
	 */
	BmoProgramProfile bmoProgramProfile = (BmoProgramProfile) getBmObject();
	
	public UiProgramProfile(UiParams uiParams) {
		super(uiParams, new BmoProgramProfile());
	}

	public UiProgramProfile(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoProgramProfile());
	}
	
	@Override
	public void postShow() {
		if (isMaster()) {
			BmoProgram bmoProgram = new BmoProgram();
			addFilterListBox(new UiListBox(getUiParams(), bmoProgram), bmoProgram);
			addStaticFilterListBox(new UiListBox(getUiParams(), bmoProgram.getType()), bmoProgram, bmoProgram.getType(), "");
			addFilterListBox(new UiListBox(getUiParams(), new BmoProfile()), new BmoProfile());
		}
	}

	@Override
	public void create() {
		UiProgramProfileForm uiProgramProfileForm = new UiProgramProfileForm(getUiParams(), 0);
		uiProgramProfileForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiProgramProfileForm uiProgramProfileForm = new UiProgramProfileForm(getUiParams(), bmObject.getId());
		uiProgramProfileForm.show();
	}
	
	public class UiProgramProfileForm extends UiFormDialog {
		
		private BmoProgramProfile bmoProgramProfile;
		
		CheckBox readCheckBox = new CheckBox();
		CheckBox menuCheckBox = new CheckBox();
		CheckBox writeCheckBox = new CheckBox();
		CheckBox deleteCheckBox = new CheckBox();
		CheckBox printCheckBox = new CheckBox();
		CheckBox allCheckBox = new CheckBox();
		
		UiListBox profileListBox;
		UiListBox programListBox;
		
		/**
		 * -1 means not fixed by a force filter; populateFields and populateBObject test for values
		 * above 0 to pick the layout and the source of each id.
		 */
		int programId = -1;
		int profileId = -1;
		
		BmFilter forceFilter;
		
		BmoProfile bmoProfile = new BmoProfile();
		BmoProgram bmoProgram = new BmoProgram();
		
		public UiProgramProfileForm(UiParams uiParams, int id) {
			super (uiParams, new BmoProgramProfile(), id); 
			
			bmoProgramProfile = (BmoProgramProfile) getBmObject();
			
			BmoProfile bmoProfile = new BmoProfile();
		
			// Obtener el filter para el programId o el profileId
			forceFilter = getUiParams().getUiProgramParams(bmoProgramProfile.getProgramCode()).getForceFilter();
			if (forceFilter != null) {
				// The filter's field name is compared case-insensitively with the profile-id and
				// program-id column names. For example, a filter on the program id with value 12
				// sets programId to 12 and builds a profile list box that leaves out profiles
				// already linked to program 12.
				if (forceFilter.getField().equalsIgnoreCase(bmoProgramProfile.getProfileId().getName())) {
					// Integer.parseInt throws NumberFormatException if the filter value is not a
					// whole number.
					profileId = Integer.parseInt(forceFilter.getValue());
					// Se necesita un listBox del masterId, para un nuevo registro
					BmFilter programSubFilter = new BmFilter();
					programSubFilter.setNotInFilter(bmoProgramProfile.getKind(), bmoProgram.getIdFieldName(), 
							bmoProgramProfile.getProgramId().getName(), bmoProgramProfile.getProfileId().getName(), "" + profileId);					
					programListBox = new UiListBox(getUiParams(), bmoProgram, programSubFilter);
				
				} else if (forceFilter.getField().equalsIgnoreCase(bmoProgramProfile.getProgramId().getName())) {
					programId = Integer.parseInt(forceFilter.getValue());
					// Se necesita un listBox del masterId, para un nuevo registro
					BmFilter profileSubFilter = new BmFilter();
					profileSubFilter.setNotInFilter(bmoProgramProfile.getKind(), bmoProfile.getIdFieldName(), 
							bmoProgramProfile.getProfileId().getName(), bmoProgramProfile.getProgramId().getName(), "" + programId);					
					profileListBox = new UiListBox(getUiParams(), bmoProfile, profileSubFilter);	
				}
			} else {
				programListBox = new UiListBox(getUiParams(), bmoProgram);
				profileListBox = new UiListBox(getUiParams(), bmoProfile);
			}
		}
		
		@Override
		public void populateFields() {
			bmoProgramProfile = (BmoProgramProfile) getBmObject();
			
			// Asignar el controlador 
			if (profileId > 0) {
				if (bmoProgramProfile.getId() > 0) {
					formFlexTable.addLabelField(1, 0, bmoProgramProfile.getBmoProgram().getName());
				} else {
					formFlexTable.addField(1, 0, programListBox, bmoProgramProfile.getProgramId());
				}
			} else if (programId > 0) {
				if (bmoProgramProfile.getId() > 0) {
					formFlexTable.addLabelField(1, 0, bmoProgramProfile.getBmoProfile().getName());
				} else {
					formFlexTable.addField(1, 0, profileListBox, bmoProgramProfile.getProfileId());
				}
			} else {
				// With no fixed side, both program and profile are picked from unfiltered list
				// boxes.
				formFlexTable.addField(1, 0, programListBox, bmoProgramProfile.getProgramId());
				formFlexTable.addField(2, 0, profileListBox, bmoProgramProfile.getProfileId());
			}
			
			formFlexTable.addField(3, 0, readCheckBox, bmoProgramProfile.getRead());
			formFlexTable.addField(4, 0, menuCheckBox, bmoProgramProfile.getMenu());
			formFlexTable.addField(5, 0, writeCheckBox, bmoProgramProfile.getWrite());
			formFlexTable.addField(6, 0, deleteCheckBox, bmoProgramProfile.getDelete());
			formFlexTable.addField(7, 0, printCheckBox, bmoProgramProfile.getPrint());
			formFlexTable.addField(8, 0, allCheckBox, bmoProgramProfile.getAllData());
			
			// Si es un programa especial, el usuario puede seleccionar los bototnes del programa que podra ver
			if(!newRecord && bmoProgramProfile.getBmoProgram().getType().equals(BmoProgram.TYPE_PROGRAM))
					formFlexTable.addField(9, 0, new UiProgramProfileSpecialLabelList(getUiParams(), bmoProgramProfile.getProgramId().toInteger(), id));
		}
		
		@Override
		public BmObject populateBObject() throws BmException {
			// Set first so the getId checks below reflect the form's id: a value of 0 or less
			// means a new record.
			bmoProgramProfile.setId(id);
			
			// The fixed id always wins; the other side is read from its list box only for a new
			// record, since an existing one shows a label instead and keeps its loaded value.
			if (profileId > 0) {
				bmoProgramProfile.getProfileId().setValue(profileId);
				if (bmoProgramProfile.getId() <= 0) {
					bmoProgramProfile.getProgramId().setValue(programListBox.getSelectedId());				
				}
			} else if (programId > 0) {
				bmoProgramProfile.getProgramId().setValue(programId);
				if (bmoProgramProfile.getId() <= 0) {
					bmoProgramProfile.getProfileId().setValue(profileListBox.getSelectedId());				
				}
			} else {
				bmoProgramProfile.getProgramId().setValue(programListBox.getSelectedId());
				bmoProgramProfile.getProfileId().setValue(profileListBox.getSelectedId());
			}	
			
			bmoProgramProfile.getRead().setValue(readCheckBox.getValue());
			bmoProgramProfile.getMenu().setValue(menuCheckBox.getValue());
			bmoProgramProfile.getWrite().setValue(writeCheckBox.getValue());
			bmoProgramProfile.getDelete().setValue(deleteCheckBox.getValue());
			bmoProgramProfile.getPrint().setValue(printCheckBox.getValue());
			bmoProgramProfile.getAllData().setValue(allCheckBox.getValue());
			
			return bmoProgramProfile;
		}

		@Override
		public void close() {
			list();			
		}

		@Override
		public void saveNext() {
			if (newRecord) {
				// Reopening with the assigned id turns the new record into an existing one, which
				// enables the special-permission list.
				UiProgramProfileForm uiProgramProfileForm = new UiProgramProfileForm(getUiParams(), getBmObject().getId());
				uiProgramProfileForm.show();
			} else {
				list();
			}			
		}
	}
}
