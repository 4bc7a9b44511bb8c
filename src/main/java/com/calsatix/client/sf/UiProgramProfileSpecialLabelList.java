/*
 * Manages which program specials are linked to one program profile, shown as an editable label
 * list. The constructor pins the listed rows to the given profile and sets up a picker that offers
 * only specials of the given program that the profile does not already hold. populateFields places
 * that picker in the form, and populateBObject turns the current row id, the fixed profile id and
 * the picked special into a record to save.
 */
package com.calsatix.client.sf;

import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProgramProfileSpecial;
import com.calsatix.shared.sf.BmoProgramSpecial;

public class UiProgramProfileSpecialLabelList extends UiFormLabelList {

	UiListBox programSpecialListBox;

	BmoProgramProfileSpecial bmoProgramProfileSpecial;

	int programProfileId = 0;
	
	public UiProgramProfileSpecialLabelList(UiParams uiParams, int programId, int programProfileId) {
		super(uiParams, new BmoProgramProfileSpecial());
		
		this.programProfileId = programProfileId;
		
		bmoProgramProfileSpecial = new BmoProgramProfileSpecial();

		// Assigned to the inherited forceFilter, so the list only contains rows whose program
		// profile field equals the profileId passed in.
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(
				bmoProgramProfileSpecial.getKind(),
				bmoProgramProfileSpecial.getProgramProfileId().getName(),
				bmoProgramProfileSpecial.getProgramProfileId().getLabel(),
				BmFilter.EQUALS, 
				programProfileId,
				bmoProgramProfileSpecial.getProgramProfileId().getName());
		
		BmoProgramSpecial bmoProgramSpecial = new BmoProgramSpecial();
		programSpecialListBox = new UiListBox(getUiParams(), bmoProgramSpecial);
		BmFilter filterByProgram = new BmFilter();
		// The program id is passed as text. Together with the not-in filter below, the box lists
		// specials of programId minus any already linked to this profile.
		filterByProgram.setValueFilter(
				bmoProgramSpecial.getKind(),
				bmoProgramSpecial.getProgramId(),
				""+programId);
		programSpecialListBox.addFilter(filterByProgram);
		
		// Only offer specials not yet assigned to this profile
		BmFilter filterByNotExistingProgramSpecial = new BmFilter();
		filterByNotExistingProgramSpecial.setNotInFilter(bmoProgramProfileSpecial.getKind(), bmoProgramSpecial.getIdFieldName(), 
				bmoProgramProfileSpecial.getProgramSpecialId().getName(), 
				bmoProgramProfileSpecial.getProgramProfileId().getName(), ""+programProfileId);
		
		programSpecialListBox.addFilter(filterByNotExistingProgramSpecial);
		
	}

	@Override
	public void populateFields() {
		bmoProgramProfileSpecial = (BmoProgramProfileSpecial)getBmObject();

		formFlexTable.addField(1, 0, programSpecialListBox, bmoProgramProfileSpecial.getProgramSpecialId());
	}

	public BmObject populateBObject() throws BmException {
		// A new object is built on each call instead of reusing the one cast in populateFields.
		// The profile id always comes from the constructor, and only the special comes from the
		// form.
		bmoProgramProfileSpecial = new BmoProgramProfileSpecial();

		bmoProgramProfileSpecial.setId(id);
		bmoProgramProfileSpecial.getProgramProfileId().setValue(programProfileId);
		bmoProgramProfileSpecial.getProgramSpecialId().setValue(programSpecialListBox.getSelectedId());
		
		return bmoProgramProfileSpecial;
	}
}
