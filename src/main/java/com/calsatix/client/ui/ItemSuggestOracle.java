/*
 * Supplies suggestions to a UiSuggestBox by calling the item suggest service asynchronously. Each
 * request is stored in req and callback. The query is then sent with the object's class, the
 * filter list and the object's search and order fields, and the reply goes back through the stored
 * callback. setUiSuggestBox must run before the first request, because requestSuggestions and both
 * async outcomes read the box's text.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.ItemSuggestService;
import com.calsatix.shared.ItemSuggestServiceAsync;

import java.util.ArrayList;

public class ItemSuggestOracle extends SuggestOracle {
	protected ItemSuggestServiceAsync itemSuggestService;
	
	/**
	 * req and callback always hold the latest request. Both async branches read these fields, so a
	 * newer request replaces what an older reply is reported against.
	 */
	public SuggestOracle.Request req;

	AsyncCallback<SuggestOracle.Response> cb;
	SuggestOracle.Callback callback;

	BmObject bmObject;

	ArrayList<BmFilter> filterList = new ArrayList<BmFilter>();

	UiSuggestBox uiSuggestBox;

	public ItemSuggestOracle(BmObject bmObject) {
		this.itemSuggestService = GWT.create(ItemSuggestService.class);

		this.bmObject = bmObject;
	}

	public ItemSuggestOracle(BmObject bmObject, BmFilter filter) {
		this.itemSuggestService = GWT.create(ItemSuggestService.class);

		this.bmObject = bmObject;
		if (filter != null)
			filterList.add(filter);

	}

	public void setUiSuggestBox(UiSuggestBox uiSuggestBox) {
		this.uiSuggestBox = uiSuggestBox;
	}

	@Override
	public boolean isDisplayStringHTML() {

		return true;
	}

	public void addFilter(BmFilter bmFilter) {
		filterList.add(bmFilter);
	}

	@Override
	public void requestSuggestions(Request request, Callback suggestCallback) {

		req = request;
		callback = suggestCallback;

		// Recreates the service proxy if it was cleared after construction.
		if (itemSuggestService == null) {
			this.itemSuggestService = GWT.create(ItemSuggestService.class);
		}

		cb = new AsyncCallback<Response>() {
			@Override
			public void onFailure(Throwable caught) {
				uiSuggestBox.getValueBox().setText(req.getQuery());

				callback.onSuggestionsReady(req, new Response());

				// A StatusCodeException with code 0 raises no alert. Every other failure is
				// alerted after the empty response has been delivered.
				if (! (caught instanceof StatusCodeException && ((StatusCodeException) caught).getStatusCode() == 0)) {
					Window.alert("Error: " + caught);
				}
			}

			@Override
			public void onSuccess(Response result) {
				// A reply to an older request that arrives late is dropped.
				if (request != req) return;
				// Writes the query of the current request back into the text box before the
				// results are handed over.
				uiSuggestBox.getValueBox().setText(req.getQuery());

				callback.onSuggestionsReady(req, result);
			}
		};

		// Only text longer than one character reaches the service. For "a" (length 1) no call is
		// made, and the callback is not invoked for that request.
		if (uiSuggestBox.getValueBox().getText().length() > 1) {
			itemSuggestService.getSuggestions(request, bmObject.getPmClass(), filterList, bmObject.getSearchFields(),
					bmObject.getOrderFields(), cb);
		}
	}

	public ArrayList<BmFilter> getFilterList() {
		return filterList;
	}

	public void setFilterList(ArrayList<BmFilter> filterList) {
		this.filterList = filterList;
	}

	/**
	 * A new list is assigned instead of clearing the old one, so a list obtained earlier from
	 * getFilterList or passed to setFilterList keeps its entries.
	 */
	public void clearFilters() {
		filterList = new ArrayList<BmFilter>();
	}
}
