/*
 * Callback form of ItemSuggestService for client calls: each overload takes the same arguments
 * plus a callback that receives the SuggestOracle response instead of a return value.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.SuggestOracle;

import java.util.ArrayList;

/**
 * The async counterpart of <code>ItemSuggestService</code>.
 */
public interface ItemSuggestServiceAsync {
	void getSuggestions(SuggestOracle.Request request, AsyncCallback<SuggestOracle.Response> callback);
	void getSuggestions(SuggestOracle.Request request, String bmKind, ArrayList<BmFilter> filters, ArrayList<BmSearchField> searchFields, ArrayList<BmOrder> orderFields, AsyncCallback<SuggestOracle.Response> callback);
}
