/*
 * Answers search-box suggestion requests over GWT RPC. The full overload finds the program's
 * PmObject for the session. It lists up to the requested limit of records whose search fields
 * contain the query, and wraps each one as an ItemSuggestion: an escaped display string, the raw
 * replacement text, the id and the record itself.
 */
package com.calsatix.server;

import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;
import com.calsatix.shared.ItemSuggestService;
import com.calsatix.shared.ItemSuggestion;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.server.rpc.jakarta.RemoteServiceServlet;

import java.util.ArrayList;

/**
 * Sugerencias de las cajas de busqueda: los registros cuyos campos de busqueda contienen el texto.
 */
public class ItemSuggestServiceImpl extends RemoteServiceServlet implements ItemSuggestService {

	private static final long serialVersionUID = 1L;

	protected SFParams getSFParams() throws SFException {
		return SFServerUtil.getSessionParams(getThreadLocalRequest());
	}

	@Override
	public SuggestOracle.Response getSuggestions(SuggestOracle.Request request) {
		// This overload always returns an empty list.
		return new SuggestOracle.Response(new ArrayList<ItemSuggestion>());
	}

	@Override
	public SuggestOracle.Response getSuggestions(SuggestOracle.Request request, String bmKind, ArrayList<BmFilter> filters,
			ArrayList<BmSearchField> searchFields, ArrayList<BmOrder> orderFields) {
		ArrayList<ItemSuggestion> suggestions = new ArrayList<ItemSuggestion>();
		try {
			PmObject pmObject = SFServerUtil.getPm(getSFParams(), bmKind);
			// Rows start at 0 and use the oracle's limit; list adds the paging clause only when
			// that limit is positive.
			for (BmObject bmObject : pmObject.list(filters, searchFields, request.getQuery(), orderFields, 0, request.getLimit())) {
				String text = bmObject.listBoxFieldsToString();
				// The display string is HTML-escaped, while the replacement text keeps the raw
				// value.
				suggestions.add(new ItemSuggestion(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), text, bmObject.getId(), bmObject));
			}
		} catch (SFException e) {
			// Session or query failures are only logged. The client then gets the suggestions
			// gathered before the failure, often none.
			System.out.println("ItemSuggestServiceImpl-getSuggestions(): " + e.getMessage());
		}
		return new SuggestOracle.Response(suggestions);
	}
}
