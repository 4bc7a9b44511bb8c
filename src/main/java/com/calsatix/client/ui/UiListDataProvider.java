/*
 * Keeps a GWT ListDataProvider filled with BmObjects fetched through the async service for the
 * class of the stored bmObject and the current filterList. Each constructor stores its inputs and
 * then starts list() at once, so the first fetch is sent before the caller can add filters. The
 * attempt field is shared by every request and its callback, and it drives the retries.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.view.client.ListDataProvider;
import com.calsatix.shared.BProgramService;
import com.calsatix.shared.BProgramServiceAsync;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;

import java.util.ArrayList;
import java.util.Iterator;

public class UiListDataProvider<T> extends ListDataProvider<BmObject>{
	protected BProgramServiceAsync bmObjectServiceAsync = GWT.create(BProgramService.class);
	ArrayList<BmFilter> filterList = new ArrayList<BmFilter>();
	BmObject bmObject;
	private int attempt = 0;

	public UiListDataProvider(BmObject bmObject){
		super();
		this.bmObject = bmObject;
		this.list();
	}
	public UiListDataProvider(BmObject bmObject, BmFilter inFilter){
		super();
		this.bmObject = bmObject;
		filterList.add(inFilter);
		this.list();
	}
	/**
	 * The caller's list is kept by reference, so later changes to it apply to the next fetch.
	 */
	public UiListDataProvider(BmObject bmObject, ArrayList<BmFilter> inFilterList){
		super();
		this.bmObject = bmObject;
		this.filterList = inFilterList;
		this.list();
	}
	public void setListData(ArrayList<BmObject> data){
		this.getList().clear();
		Iterator<BmObject> it = data.iterator();
		while(it.hasNext()){
			BmObject bmObject = it.next();
			getList().add(bmObject);
		}
	}

	public void list(){
		list(0);
	}

	/**
	 * Trace: list() calls list(0), which sets attempt to 1; each failure calls list(attempt), up
	 * to list(4), which sets 5. That gives five requests in all, and the fifth failure stops
	 * retrying.
	 */
	public void list( int attempt){
		if( attempt < 5){
			this.setAttempt(attempt + 1);
			AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
				public void onFailure(Throwable caught) {
					if( getAttempt() < 5){
						list( getAttempt() );
					}else{
						if (caught instanceof StatusCodeException && ((StatusCodeException) caught).getStatusCode() == 0) {
							// No error message for status code 0
						}else{
							// Inside the callback, this is the anonymous callback instance, so its
							// class name is the one shown.
							Window.alert(this.getClass().getName()+"-list() ERROR:" + caught.toString());
						}
					}
				}
				public void onSuccess(ArrayList<BmObject> result) {
					// Success replaces the whole visible list with the result, in the order the
					// service returned.
					setAttempt(0);
					setListData(result);
				}
			};
			try {
				bmObjectServiceAsync.list( this.bmObject.getPmClass(), filterList, callback );
			} catch (SFException e) {
				Window.alert("LIST Error: "+e.toString());
			}
		}
	}
	public int getAttempt() {
		return attempt;
	}

	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}
}
