/*
 * Declares the asynchronous client-side counterpart of BProgramService from which GWT builds the
 * RPC proxy. Each method matches a service method of the same name and parameter list, with an
 * AsyncCallback added last and a void return. The call returns at once, and the result or a thrown
 * SFException is later delivered to the callback's onSuccess or onFailure. A parameter change here
 * must also be made in BProgramService, or GWT reports the pair as mismatched.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;

public interface BProgramServiceAsync {
    
	/**
	 * The callback type argument must equal the return type of the matching synchronous method,
	 * here an ArrayList of BmObject.
	 */
	void list(String bmClassName, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;
	void list(String bmClassName, BmFilter filter, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;
	void list(String bmClassName, BmFilter filter, int limit, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;
	void list(String bmClassName, ArrayList<BmFilter> filterArrayList, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;
	void list(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchString, ArrayList<BmOrder> orderArrayList, int start, int limit, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;
	void list(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchString, ArrayList<BmOrder> orderArrayList, int start, int limit, boolean showRoles, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;

	/**
	 * Integer rather than int because callback results are objects, matching the Integer that the
	 * synchronous count returns.
	 */
	void count(String bmClassName, BmFilter filter, AsyncCallback<Integer> callback) throws SFException;
	void count(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchText, AsyncCallback<Integer> callback) throws SFException;
	
	void get(String bmClassName,int id, AsyncCallback<BmObject> callback) throws SFException;
	void getFirst(String bmClassName, AsyncCallback<BmObject> callback) throws SFException;
	void getBy(String bmClassName, int byFieldId, String byValue, AsyncCallback<BmObject> callback) throws SFException;
	
	/**
	 * Save, delete and action results all arrive as a BmUpdateResult in the callback.
	 */
	void save(String bmClassName, BmObject bmObject, AsyncCallback<BmUpdateResult> callback) throws SFException;
	void saveSimple(String bmClassName, BmObject bmObject, AsyncCallback<BmUpdateResult> callback) throws SFException;
	void delete(String bmClassName, BmObject bmObject, AsyncCallback<BmUpdateResult> callback) throws SFException;
	void deleteBy(String bmClassName, BmObject userBmObject, String byFieldName, int userId, String byValue, int byFieldSqlType, AsyncCallback<BmUpdateResult> callback) throws SFException;
	void deleteBatch(String bmClassName, ArrayList<BmObject> deleteSet, AsyncCallback<BmUpdateResult> callback) throws SFException;
	
	void action(String bmClassName, BmObject bmUpdateable, String actionCode, String argumentValue, AsyncCallback<BmUpdateResult> callback) throws SFException;
	void actionBatch(String bmClassName, ArrayList<BmObject> bmSet, String actionCode, BmField argumentBmField, String argumentValue, AsyncCallback<BmUpdateResult> callback) throws SFException;

	void flexList(String bmClassName, String sql, AsyncCallback<ArrayList<BmObject>> callback) throws SFException;
	
}
