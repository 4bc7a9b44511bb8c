/*
 * Reacts to a pick from a suggestion list by storing the chosen item's id and business object on
 * the box it was built for, then putting the object's list fields into the box as text.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.calsatix.shared.ItemSuggestion;

public class UiSuggestBoxSelectionHandler<T> implements SelectionHandler<T> {

	public UiSuggestBox uiSuggestBox;

	public UiSuggestBoxSelectionHandler(UiSuggestBox uiSuggestBox) {
		this.uiSuggestBox = uiSuggestBox;
	}

	@Override
	public void onSelection(SelectionEvent<T> event) {
		// The selected item must be an ItemSuggestion, or the cast throws a ClassCastException.
		ItemSuggestion suggestion = (ItemSuggestion) event.getSelectedItem();
		uiSuggestBox.setSelectedId(suggestion.getId());
		uiSuggestBox
				.setSelectedBmObject(((ItemSuggestion) event.getSelectedItem())
						.getBmObject());
		// Clearing first makes the next text differ from the current one, so the second call,
		// which asks for events, has a real change to report even when the same item is picked
		// twice.
		uiSuggestBox.setValue("");
		uiSuggestBox.setValue(((ItemSuggestion) event.getSelectedItem())
				.getBmObject().listBoxFieldsToString(), true);

	}

}
