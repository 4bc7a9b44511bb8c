package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.ListBox;
import com.calsatix.shared.BProgramService;
import com.calsatix.shared.BProgramServiceAsync;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * UiListBox.  A Class that adds functionality to the GWT ListBox
 * by adding a BmObject for the given class that it represents, for the class to be able
 * to populate the ListBox values according to the bmObject attributes,
 * according to the passed "BmObject bmObject" attribute.  This class contains
 * a HashMap to reference each ListBox item with it's related bmObject instance.
 *
 */
public class  UiListBox extends ListBox{
	/**
	 * Each populate call raises attempt before sending its request, and only a successful load
	 * sets it back to 0. At 5 or more, populate does nothing.
	 */
	protected BProgramServiceAsync bmObjectServiceAsync = GWT.create(BProgramService.class);
	private UiParams uiParams;
	private String selectedId = "";
	private int attempt = 0;
	private BmObject bmObject;
	private BmField bmField;
	private ArrayList<BmFilter> filterList = new ArrayList<BmFilter>();;
	private HashMap<String,BmObject> bmObjectHashMap = new HashMap<String,BmObject>();

	private boolean nullableBmField = true; // False if the value can not be null(blank value)

	private boolean discloseSetting = true;

	public static char TYPE_STATIC = 'S';
	public static char TYPE_DYNAMIC = 'D';
	// Class Constructors
	public UiListBox(UiParams uiParams){
		super();
		this.uiParams = uiParams;
		this.setStyleName("formListBoxField");
	}

	public UiListBox(UiParams uiParams,BmObject bmObject){
		super();
		this.uiParams = uiParams;
		this.bmObject = bmObject;
		this.setStyleName("formListBoxField");
		setDefaultChangeHandler();
	}
	public UiListBox(UiParams uiParams,BmField bmField){
		super();
		this.uiParams = uiParams;
		this.bmField = bmField;
		this.setStyleName("formListBoxField");
		// This constructor fills the list at once from the field's options and installs no change
		// handler, so selectedId is not updated when the user picks an item.
		populateStatic(bmField);
	}

	public UiListBox(UiParams uiParams,BmObject bmObject, String styleName){
		super();
		this.uiParams = uiParams;
		this.bmObject = bmObject;
		this.setStyleName(styleName);
		setDefaultChangeHandler();
	}

	public UiListBox(UiParams uiParams,BmObject bmObject, BmFilter inFilter){
		super();
		this.uiParams = uiParams;
		this.bmObject = bmObject;
		// Process Filter:
		if( inFilter != null){
			filterList.add(inFilter);
		}
		this.setStyleName("formListBoxField");
		setDefaultChangeHandler();

	}
	public UiListBox(UiParams uiParams,BmObject bmObject, ArrayList<BmFilter> inFilterList){
		super();
		this.uiParams = uiParams;
		this.bmObject = bmObject;
		this.filterList = inFilterList;
		this.setStyleName("formListBoxField");
		setDefaultChangeHandler();
	}
	/*
	 * Defines the default action when the value changes.
	 */
	public void setDefaultChangeHandler(){
		// Keeps selectedId matched to the user's choice. Without this handler, getSelectedId would
		// keep returning the id passed to populate.
		this.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				selectedId= getValue(getSelectedIndex());
			}
		});
	}

	/*
	 * Populates a ListBox which the BmField parameter represents,
	 * based on the FieldOption list.
	 */
	public void populateStatic(BmField bmField){
		// Index 0 is a "< title >" header with value "". Options start at index 1. The option
		// whose code equals the field's char value is selected, otherwise the header. Example:
		// options A, B with value 'B' selects index 2. With a null option list the box is left
		// empty.
		this.bmField = bmField;
		this.clear();
		int contador = 0;
		int selectedIndex = 0;
		if( bmField.getOptionList() != null){
			Iterator<BmFieldOption> bmFieldOptionsIt = bmField.getOptionList().iterator();
			this.addItem("< "+uiParams.getSFParams().getFieldFormTitle(bmField)+" >", "");
			contador ++;
			while(bmFieldOptionsIt.hasNext()) {
				BmFieldOption currentBmFieldOption=bmFieldOptionsIt.next();
				addItem(currentBmFieldOption.getLabel()+"", currentBmFieldOption.getCode()+"");
				if( currentBmFieldOption.getCode() == bmField.toChar()){
					selectedIndex = contador;
				}
				contador ++;
			}
			this.setSelectedIndex(selectedIndex);
		}

	}

	/*
	 * Based on a BmClassField, gets his value to select the according
	 * ListBox value.  This might help when you load the calling control with certain
	 * BmObject, and you want to select the related ListBox value.
	 */

	public void populate(BmField bmField){
		populate( bmField.toString() );
	}

	public void populate(String selectedBmObjectId){
		nullableBmField = true;
		// Uses the stored attempt count rather than 0, so a failed earlier load still counts
		// against the limit.
		populate( selectedBmObjectId, nullableBmField, attempt);
	}

	public void populate(String selectedBmObjectId,boolean mNullableBmField){
		populate( selectedBmObjectId, mNullableBmField, 0);
	}


	/*
	 * Matches ListBox available items with values that comes from the database instance of the
	 * BmObject which represents the UiListBox.
	 * The result is adding the ListBox items as needed in an automatic way.
	 */

	public void populate(String selectedBmObjectId,boolean mNullableBmField, int attempt){
		// Starting from 0, a failing service gets five requests (attempt 1 to 5). After the fifth
		// failure the error is shown.
		if( attempt < 5){
			this.nullableBmField = mNullableBmField;
			selectedId = selectedBmObjectId;
			this.setAttempt( attempt + 1 );
			this.clear();
			// This placeholder at index 0 has the value "0". onSuccess either turns it into the
			// header or removes it.
			this.addItem(SFParams.LOADING, "0");
			AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
				public void onFailure(Throwable caught) {
					clear();
					if( getAttempt() < 5){
						populate(selectedId,nullableBmField, getAttempt());
					}else{
						// A status code of 0 on the last attempt leaves the list empty, with no
						// error item.
						if (caught instanceof StatusCodeException && ((StatusCodeException) caught).getStatusCode() == 0) {
							// No error message for status code 0
						}else{
							// The error item is inserted at index 0 with the value "0", so
							// hasSelectedId stays false.
							insertItem("Error "+SFParams.LOADING+": "+caught.toString(), "0",0);
						}

					}
				}
				public void onSuccess(ArrayList<BmObject> result) {
					Iterator<BmObject> it = result.iterator();
					int counter = 0;
					int selectedIndex = 0;
					// When the header is kept, counter starts at 1, so item i of the result lands
					// at list index i+1.
					if( nullableBmField == true ){
						counter ++;
						setItemText(0, "< " + uiParams.getSFParams().getProgramListTitle(bmObject) + " >");
					}else{
						// For a non-nullable field, the header marked "*" stays only when there is
						// a real choice. With one result, that result becomes index 0.
						if( result.size() > 1){
							counter ++;
							setItemText(0, "< " + uiParams.getSFParams().getProgramListTitle(bmObject) + "* >");
						}else{
							removeItem(0);
						}
					}
					setAttempt(0);

					while (it.hasNext()) {
						BmObject bmObject = it.next();
						String listItemText = bmObject.listBoxFieldsToString();
						addItem(listItemText, bmObject.getId()+"");
						// A match keeps selectedIndex at its index. With no match, selectedIndex stays 0, which
						// selects the header, or the first item when the header was removed.
						if( selectedId.equals(bmObject.getIdField().toString())){
							setBmObject(bmObject);
							selectedIndex = counter;
						}
						// Keys are list indexes as strings. getSelectedBmObject looks up the
						// selected index the same way, and the header has no entry.
						bmObjectHashMap.put(counter+"", bmObject);
						counter ++;
					}
					setSelectedIndex(selectedIndex);

					// A single automatic choice fires a change event so change handlers see it as
					// if the user had picked it.
					if( nullableBmField == false){
						if( result.size()==1 && selectedIndex == 0){
							fireAutoSelection();
						}
					}
				}
			};
			try {
				if(bmObject != null){
					// With discloseSetting false, the flag is passed explicitly through the longer
					// list overload.
					if( isDiscloseSetting() == true ){
						bmObjectServiceAsync.list( bmObject.getPmClass(), filterList, null, "", bmObject.getOrderFields(), -1, -1, callback );
					}else{
						bmObjectServiceAsync.list( bmObject.getPmClass(), filterList, null, "", bmObject.getOrderFields(), -1, -1, isDiscloseSetting(), callback );
					}
				}else{
					// The exception is caught just below and shown as an alert. The list then
					// keeps only the loading item.
					throw new SFException("UiListBox-populate(): no ha sido inicializado el objeto BmObject para la lista UiListBox.");
				}
			} catch (SFException e) {
				Window.alert("UiListBox-populate(): Error: "+e.toString());
			}
		}
	}

	public void fireAutoSelection(){
		NativeEvent event = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(event, this);
	}

	public void setSelectedCode(String selectedListBoxItem) {
		for (int i = 0; i < this.getItemCount(); i++) {
			if (this.getValue(i).equals(selectedListBoxItem)) {
				this.setSelectedIndex(i);
			}
		}
	}
	/*
	 * Class Methods
	 */

	public boolean hasSelectedId(){
		// "" means nothing is stored, and "0" is the value of the header, loading and error items.
		// Index 0 is a real item when the header was removed.
		if( selectedId.equals("")){
			return false;
		}else if( selectedId.equals("0")){
			return false;
		}else{
			if( this.getItemCount() > 0){
				if (  this.getSelectedIndex() >= 0 && !getValue(this.getSelectedIndex()).equals("0")){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
	}
	public String getSelectedId(){
		// Returns the stored selectedId; if none is stored, falls back
		// to the value of the currently selected ListBox item
		if( !selectedId.equals("") ){
			return selectedId;
		}else if( this.getItemCount() > 0){
			return getValue( this.getSelectedIndex());
		}else{
			return "";
		}
	}
	/**
	 * The id is stored even when no item matches. If values repeat, the last match is selected.
	 */
	public void setSelectedId(String bmObjectId){
		selectedId = bmObjectId;
		for (int i = 0; i < this.getItemCount(); i++) {
			if (this.getValue(i).equals(bmObjectId)) {
				this.setSelectedIndex(i);
			}
		}
	}
	public String getSelectedCode(){
		if( isMultipleSelect()){
			return getSelectedCodes();
		}else{
			if ( getSelectedIndex() != -1){
				return getValue( getSelectedIndex() )+"";
			}else{
				return "";
			}
		}
	}
	public String getSelectedCodes(){
		String selectedCodes = "";
		if ( getSelectedIndex() != -1){
			// The header (value "0") is skipped. Every code, including the last, is followed by
			// FIELD_SEPARATOR.
			for (int i = getSelectedIndex(); i < getItemCount(); i++) {
				   if (isItemSelected(i)) {
						if( !getValue(i).equals("0")){
							selectedCodes+= getValue(i) + SFParams.FIELD_SEPARATOR;
						}
				   }
			}
			return selectedCodes;
		}else{
			return selectedCodes;
		}
	}
	public BmObject getSelectedBmObject(){
		return bmObjectHashMap.get(getSelectedIndex()+"");
	}

	public String getSelectedText() {
		if( isMultipleSelect()){
			return getSelectedTexts();
		}else{
			return this.getItemText(this.getSelectedIndex());
		}
	}
	public String getSelectedTexts() {
		String selectedTexts = "";
		if ( getSelectedIndex() != -1){
			for (int i = getSelectedIndex(); i < getItemCount(); i++) {
				   if (isItemSelected(i)) {
					   if( !getValue(i).equals("0")){
						   selectedTexts += getItemText(i)+" ";
					   }
				   }
			}
			return selectedTexts;
		}else{
			return selectedTexts;
		}

	}
	public BmObject getBmObject() {
		return bmObject;
	}
	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}
	public void addFilter(BmFilter bmFilter) {
		this.filterList.add(bmFilter);
	}

	public ArrayList<BmFilter> getFilterList() {
		return filterList;
	}
	public void setFilterList(ArrayList<BmFilter> filterList) {
		this.filterList = filterList;
	}
	public void clearFilters(){
		// A new list is assigned instead of clearing the old one, because filterList may be the
		// caller's list from the constructor or setFilterList. addFilter writes into that shared
		// list.
		this.filterList = new ArrayList<BmFilter>();
	}
	public void addBmFilter( BmFilter inFilter) {
		if( inFilter != null){
			filterList.add(inFilter);
		}
	}
	public boolean isNullableBmField() {
		return nullableBmField;
	}
	public void setNullableBmField(boolean nullableBmField) {
		this.nullableBmField = nullableBmField;
	}
	public BmField getBmField() {
		return bmField;
	}
	public void setBmField(BmField bmField) {
		this.bmField = bmField;
	}
	public int getAttempt() {
		return attempt;
	}
	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}
	public boolean isDiscloseSetting() {
		return discloseSetting;
	}
	public void setDiscloseSetting(boolean discloseSetting) {
		this.discloseSetting = discloseSetting;
	}
}
