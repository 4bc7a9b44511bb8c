/*
 * Serializable SuggestOracle suggestion that carries an id and the matching BmObject besides the
 * display and replacement text. The empty constructor serves GWT serialization, and the display
 * and replacement text can only be set through the four-argument constructor.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.google.gwt.user.client.ui.SuggestOracle;

public class ItemSuggestion implements IsSerializable, SuggestOracle.Suggestion {

	public ItemSuggestion() {
	}
	private String display;
	private String replacement;
	private int id;
	private BmObject bmObject;
	public ItemSuggestion(String _disp, String _rep,int id, BmObject bmo) {
		display = _disp;
		replacement = _rep;
		this.id = id;
		this.bmObject = bmo;
	}

	public String getDisplayString() {
		return display;
	}

	public String getReplacementString() {
		return replacement;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public BmObject getBmObject() {
		return bmObject;
	}

	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}
}
