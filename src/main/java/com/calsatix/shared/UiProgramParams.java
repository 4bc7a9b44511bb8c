/*
 * Holds a program's list-view state: filters, sort orders, page number, search text and UI type,
 * serializable alongside the program code. Filters are keyed by kind plus field, so addFilter
 * replaces an entry with the same pair instead of adding a second one. The forced filter is
 * tracked separately so removeForceFilter can take it back out of the list. Lookup methods scan
 * the lists in order and return a default rather than null when nothing matches.
 */
package com.calsatix.shared;

import com.calsatix.client.ui.UiParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class UiProgramParams implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String programCode;
	private ArrayList<BmFilter> filterList;
	private ArrayList<BmOrder> orderList;
	private BmFilter forceFilter; //Filtro forzado para sub forms y similares
	private char uiType = UiParams.MASTER;
	private int page;
	private String searchText;

	/**
	 * Both lists start empty, the search text is empty and the page is 0; forceFilter stays null
	 * until it is set.
	 */
	public UiProgramParams(String programCode) {		
		filterList = new ArrayList<BmFilter>();
		orderList = new ArrayList<BmOrder>();
		this.programCode = programCode;
		searchText = "";
		page = 0;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public ArrayList<BmFilter> getFilterList() {
		return filterList;
	}

	public void setFilterList(ArrayList<BmFilter> filterList) {
		this.filterList = filterList;
	}

	public ArrayList<BmOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<BmOrder> orderList) {
		this.orderList = orderList;
	}

	public BmFilter getForceFilter() {
		return forceFilter;
	}

	public void setForceFilter(BmFilter forceFilter) {
		this.forceFilter = forceFilter;
	}
	
	/**
	 * Removes the list entry that matches the forced filter's kind and field, then forgets the
	 * forced filter; nothing happens when none was set.
	 */
	public void removeForceFilter() {
		if (forceFilter != null) {
			removeFilter(forceFilter);
			forceFilter = null;
		}
	}

	public char getUiType() {
		return uiType;
	}

	public void setUiType(char uiType) {
		this.uiType = uiType;
	}
	
	/**
	 * i tracks the iterator's position so set can swap the matching entry in place and keep its
	 * position in the list; set does not change the list's size, so the iterator stays usable.
	 */
	public void addFilter(BmFilter bmFilter) {
		boolean found = false;
		int i = 0;
		Iterator<BmFilter> bmFilterIterator = filterList.iterator();
		while (bmFilterIterator.hasNext() && !found) {
			BmFilter tmpFilter = bmFilterIterator.next();
			if (tmpFilter.getKind().equals(bmFilter.getKind()) &&
				tmpFilter.getField().equals(bmFilter.getField())) {
				filterList.set(i, bmFilter);
				found = true;
			}
			i++;
		}
		if (!found)
			filterList.add(bmFilter);
	}

	/**
	 * Only the first entry with the same kind and field is removed; the loop ends right after
	 * remove because found is now true, so the iterator is not advanced over the changed list.
	 */
	public void removeFilter(BmFilter bmFilter) {
		boolean found = false;
		int i = 0;
		Iterator<BmFilter> bmFilterIterator = filterList.iterator();
		while (bmFilterIterator.hasNext() && !found) {
			BmFilter tmpFilter = bmFilterIterator.next();
			if (tmpFilter.getKind().equals(bmFilter.getKind()) &&
					tmpFilter.getField().equals(bmFilter.getField())) {
				filterList.remove(i);
				found = true;
			}
			i++;
		}
	}
	
	public void clearFilters() {
		filterList.clear();
	}
	
	/**
	 * Returns a new empty BmFilter instead of null when no filter matches, so callers must inspect
	 * its contents rather than test for null. Null entries are skipped.
	 */
	public BmFilter searchFilter(String kind, String field) {
		BmFilter tmpFilter;
		boolean found = false;
		Iterator<BmFilter> bmFilterIterator = getFilterList().iterator();
		BmFilter bmFilter = new BmFilter();
		while (bmFilterIterator.hasNext() && !found) {
			tmpFilter = bmFilterIterator.next();
			if (tmpFilter!=null) {
				if (tmpFilter.getKind().equals(kind) && tmpFilter.getField().equals(field)) {
					bmFilter = tmpFilter;
					found = true;
				}
			}
		}
		return bmFilter;
	}
	
	public String checkFilter(String kind, String field) {
		BmFilter tmpFilter;
		boolean found = false;
		Iterator<BmFilter> bmFilterIterator = getFilterList().iterator();
		// The default "0" is returned when no filter matches the kind and field.
		String value = "0";
		while (bmFilterIterator.hasNext() && !found) {
			tmpFilter = bmFilterIterator.next();
			if (tmpFilter!=null) {
				if (tmpFilter.getKind().equals(kind) && tmpFilter.getField().equals(field)) {
					value = tmpFilter.getValue();
					found = true;
				}
			}
		}
		return value;
	}
	
	public String checkStringFilter(String kind, String field) {
		BmFilter tmpFilter;
		boolean found = false;
		Iterator<BmFilter> bmFilterIterator = filterList.iterator();
		// Same scan as checkFilter, but the default is an empty string.
		String value = "";
		while (bmFilterIterator.hasNext() && !found) {
			tmpFilter = bmFilterIterator.next();
			if (tmpFilter!=null) {
				if (tmpFilter.getKind().equals(kind) && tmpFilter.getField().equals(field)) {
					value = tmpFilter.getValue();
					found = true;
				}
			}
		}
		return value;
	}
	
	public BmOrder searchOrder(String kind, String field) {
		BmOrder tmpOrder;
		boolean found = false;
		Iterator<BmOrder> bmOrderIterator = getOrderList().iterator();
		// As in searchFilter, a fresh BmOrder is returned when there is no match.
		BmOrder bmOrder = new BmOrder();
		while (bmOrderIterator.hasNext() && !found) {
			tmpOrder = bmOrderIterator.next();
			if (tmpOrder!=null) {
				if (tmpOrder.getKind().equals(kind) && tmpOrder.getField().equals(field)) {
					bmOrder = tmpOrder;
					found = true;
				}
			}
		}
		return bmOrder;
	}
	
	public boolean hasOrder(String kind, String field) {
		BmOrder tmpOrder;
		boolean found = false;
		Iterator<BmOrder> orderIterator = getOrderList().iterator();
		while (orderIterator.hasNext() && !found) {
			tmpOrder = orderIterator.next();
			if (tmpOrder!=null) {
				if (tmpOrder.getKind().equals(kind) && tmpOrder.getField().equals(field)) {
					found = true;
				}
			}
		}
		return found;
	}
}
