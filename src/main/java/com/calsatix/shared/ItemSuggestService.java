/*
 * GWT RPC interface served at the relative path "itemsuggestservice". It returns suggestions for a
 * SuggestOracle request, either plainly or narrowed by an object kind, filters, search fields and
 * orders.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.google.gwt.user.client.ui.SuggestOracle;

import java.util.ArrayList;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("itemsuggestservice")
public interface ItemSuggestService extends RemoteService {
	SuggestOracle.Response getSuggestions(SuggestOracle.Request request);
	SuggestOracle.Response getSuggestions(SuggestOracle.Request request, String bmKind, ArrayList<BmFilter> filters, ArrayList<BmSearchField> searchFields, ArrayList<BmOrder> orderFields);
}
