/*
 * Declares the GWT RPC contract for generic record operations, where every call names a record
 * class by string and exchanges BmObject values, filters, search fields and orders with the
 * server. List and count calls take the criteria, save, delete and action calls report through
 * BmUpdateResult, and every method may throw SFException, which reaches the client as an RPC
 * failure. The client calls it through BProgramServiceAsync, which must mirror these signatures.
 */
package com.calsatix.shared;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.ArrayList;

/**
 * Path under the GWT module base URL at which the servlet implementing this interface is mapped.
 */
@RemoteServiceRelativePath("bprogramserviceimpl")
public interface BProgramService extends RemoteService {
	
	// ArrayList
	public ArrayList<BmObject> list(String bmClassName) throws SFException;
	/**
	 * The list overloads differ only in which criteria they pass; GWT RPC tells them apart by
	 * parameter types, so the async interface must keep the same types in the same order.
	 */
	public ArrayList<BmObject> list(String bmClassName, BmFilter filter) throws SFException;
	public ArrayList<BmObject> list(String bmClassName, BmFilter filter, int limit) throws SFException;
	public ArrayList<BmObject> list(String bmClassName, ArrayList<BmFilter> filterArrayList) throws SFException;
	public ArrayList<BmObject> list(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchString, ArrayList<BmOrder> orderArrayList, int start, int limit) throws SFException;
	public ArrayList<BmObject> list(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchString, ArrayList<BmOrder> orderArrayList, int start, int limit, boolean showRoles) throws SFException;

	/**
	 * The count overloads take the same filter and search criteria as list but no order or paging
	 * values, so a caller can size a paged list with matching arguments.
	 */
	public Integer count(String bmClassName, BmFilter filter) throws SFException; 
	public Integer count(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchText) throws SFException;
	
	// BmObjects
	public BmObject get(String bmClassName,int id) throws SFException;
	public BmObject getFirst(String bmClassName) throws SFException;
	public BmObject getBy(String bmClassName, int byFieldId, String byValue) throws SFException;

	public BmUpdateResult save(String bmClassName, BmObject bmObject) throws SFException;
	public BmUpdateResult saveSimple(String bmClassName, BmObject bmObject) throws SFException;
	public BmUpdateResult delete(String bmClassName, BmObject bmObject) throws SFException;
	public BmUpdateResult deleteBy(String bmClassName, BmObject userBmObject, String byFieldName, int userId, String byValue, int byFieldSqlType) throws SFException;
	public BmUpdateResult deleteBatch(String bmClassName, ArrayList<BmObject> deleteSet) throws SFException;    				
	public BmUpdateResult action(String bmClassName, BmObject bmUpdateable, String actionCode, String argumentValue) throws SFException;
	public BmUpdateResult actionBatch(String bmClassName, ArrayList<BmObject> bmSet, String actionCode, BmField argumentBmField, String argumentValue) throws SFException;
	
	public ArrayList<BmObject> flexList(String bmClassName, String sql) throws SFException;
	
}
