/*
 * Shows the rate entries that belong to one parent area and edits one entry at a time: a child
 * area picked from a list box and a rate typed as text. The constructor forces a filter so that
 * only rates whose parent id equals the given id are listed, and each saved entry is stamped with
 * that same parent id.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoAreaRate;

public class UiAreaRateLabelList extends UiFormLabelList {
	UiListBox childAreaListBox;
	BmoAreaRate bmoAreaRate;
	TextBox rateTextBox = new TextBox();
	int parentAreaId;
 		
	public UiAreaRateLabelList(UiParams uiParams, int parentId) {
		super(uiParams, new BmoAreaRate());
		parentAreaId = parentId;
		bmoAreaRate = new BmoAreaRate();
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(bmoAreaRate.getKind(), bmoAreaRate.getParentId().getName(),bmoAreaRate.getParentId().getLabel(), 
				BmFilter.EQUALS, parentId, bmoAreaRate.getParentId().getName());
		childAreaListBox = new UiListBox(getUiParams(), new BmoArea());
	}	
	

		@Override
		public void populateFields() {
			bmoAreaRate = (BmoAreaRate) getBmObject();
			formFlexTable.addField(1, 0, childAreaListBox, bmoAreaRate.getChildId());
			formFlexTable.addField(2, 0, rateTextBox, bmoAreaRate.getRate());
			
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// Each call builds a new BmoAreaRate instead of reusing the loaded one, so only the
			// id, child, rate and parent are set; parentAreaId comes from the constructor, never
			// from the widgets.
			bmoAreaRate = new BmoAreaRate();
			bmoAreaRate.setId(id);
			bmoAreaRate.getChildId().setValue(childAreaListBox.getSelectedId());
			bmoAreaRate.getRate().setValue(rateTextBox.getText());
			bmoAreaRate.getParentId().setValue(parentAreaId);
			return bmoAreaRate;
		}
}
