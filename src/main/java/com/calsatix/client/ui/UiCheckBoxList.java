/*
 * Shows a grid of check boxes, one for each record of the list object's class, each ticked
 * according to records of the main object's class. show() starts a chain: checkBoxList() loads the
 * main records under forceFilter, the prepareCheckBoxHashMap hook builds checkBoxHashMap from
 * them, then list() loads every list record and displayList() draws them. A click hands its record
 * to the populateBmObject hook, add() validates and saves a record, and deleteBy() removes records
 * matched on two integer fields. All server calls share one loading flag, so a call made while
 * another is pending is skipped.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldValidator;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UiCheckBoxList extends Ui {

	/**
	 * Filter sent with the request for the main records in checkBoxList(); when it is unset, no
	 * filter object goes to the server.
	 */
	protected BmFilter forceFilter;

	private BmObject bmObject;
	private BmObject listBmObject;
	protected ArrayList <BmObject> data;
	/**
	 * Cleared on every reload before the subclass hook refills it, so entries from an earlier load
	 * never linger.
	 */
	protected HashMap <String, String> checkBoxHashMap = new HashMap <String, String> ();

	protected UiListFlexTable listFlexTable;
	/**
	 * Set by setListData() and consumed by displayList(), so calling displayList() a second time
	 * without fresh data draws nothing.
	 */
	protected Iterator <BmObject> iterator;
	
	protected UiFormFlexTable formFlexTable;
	
	protected int colDisplay = 2;
	/**
	 * Used both as the number of cells per grid row and as the field limit for each cell's text.
	 */
	protected int colCount = 3;

	public UiCheckBoxList(UiParams uiParams, Panel defaultPanel, BmObject listBmObject, BmObject bmObject)
	{
		super(uiParams, defaultPanel);
		this.bmObject = bmObject;
		this.listBmObject = listBmObject;

		// The list table needs a click handler, but clicks are handled by each check box instead.
		ClickHandler clickHandler = new ClickHandler()
        {
			@Override
            public void onClick(ClickEvent event)
            {
				// No hace nada.
            }
        };

        listFlexTable = new UiListFlexTable(getUiParams(), null, clickHandler);
		formFlexTable = new UiFormFlexTable(getUiParams());

		Label title = new Label(getSFParams().getProgramTitle(getBmObject()));
		title.setStyleName("programSubtitle");
	}

	public void show()
	{
		// The forms are re-added after clearing, so repeated calls do not stack duplicate tables.
		clearDP();
		addToDP(formFlexTable);
		addToDP(listFlexTable);
		checkBoxList();
	}
	
	public void add(BmObject bmObject)
	{
		/*
		 * Valida y agrega un AowObjeto al "DataStore".
		 */

		try
		{
			this.bmObject = bmObject;

			// Nothing is sent unless every field check and the validate() hook pass.
			if(autoValidate(bmObject))
				save(bmObject);
		}
		catch(BmException e)
		{
			showErrorMessage(getClass().getName() + "-add() ERROR: " + e.toString());
		}
	}

	public boolean autoValidate(BmObject bmObject) throws BmException
	{
		boolean dataOk = true;
		String allErrors = "";

		Iterator <BmField> iterator = bmObject.getFieldList().iterator();

		while(iterator.hasNext())
		{
			BmField bmField = iterator.next();

			if(!bmField.isInternal())
			{
				String errors = BmFieldValidator.validateBmField(bmField);
				// Called for every visible field, including those with an empty error string, so
				// the form shows each field's latest result.
				formFlexTable.displayError(bmField.getName(), errors);

				if(errors.length() > 0)
				{
					allErrors = allErrors + "<li>" + bmField.getLabel() + ": " + errors + "</li>";
					dataOk = false;
				}
			}
		}

		// The validate() hook runs only after every field check has passed, and a field error
		// skips it.
		if(dataOk)
			dataOk = validate(bmObject);
		else
			showErrorMessage(getClass().getName() + "-autoValidate() ERROR: " + allErrors);

		return dataOk;
	}

	public void save(BmObject updateBmObject)
	{
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				stopLoading();
				// Failures whose status code is 0 are not reported, while every other exception is
				// shown.
				if(!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0)
					showErrorMessage(getClass().getName() + "-save() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(BmUpdateResult result)
			{
				stopLoading();
				processUpdateResult(result);
			}
		};

		try
		{
			// A request sent while another is pending is dropped without notice, so callers get no
			// callback.
			if(!isLoading())
			{
				startLoading();
				getUiParams().getBmObjectServiceAsync().save(bmObject.getPmClass(), updateBmObject, callback);
			}
		}
		catch(SFException e)
		{
			showErrorMessage(getClass().getName() + "-save() ERROR: " + e.toString());
		}
	}

	private void processUpdateResult(BmUpdateResult bmUpdateResult)
	{
		// Errors are reported either through the flag or through a non-empty error list; both are
		// checked.
		if(bmUpdateResult.hasErrors() || (bmUpdateResult.getBmErrorList() != null && bmUpdateResult.getBmErrorList().size() >= 1))
			showErrorMessage(getClass().getName() + "-processUpdateResult() ERROR: " + bmUpdateResult.errorsToString());
	}

	public void deleteBy(BmObject bmObject, BmField bmFilterField1, BmField bmFilterField2)
	{
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				stopLoading();
				if(!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0)
					showErrorMessage(getClass().getName() + "-deleteBy() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(BmUpdateResult result)
			{
				stopLoading();
				processDeleteResult(result);
			}
		};

		try
		{
			if(!isLoading())
			{
				startLoading();
				// Both filter fields are sent as name and integer value pairs, so their values
				// must convert to integers.
				getUiParams().getBmObjectServiceAsync().deleteBy(bmObject.getPmClass(), bmObject, bmFilterField1.getName(), bmFilterField1.toInteger(), bmFilterField2.getName(), bmFilterField2.toInteger(), callback);
			}
		}
		catch(SFException e)
		{
			showErrorMessage(getClass().getName() + "-deleteBy() ERROR: " + e.toString());
		}
	}

	private void processDeleteResult(BmUpdateResult bmUpdateResult)
	{
		if(bmUpdateResult.hasErrors() || (bmUpdateResult.getBmErrorList() != null && bmUpdateResult.getBmErrorList().size() >= 1))
		{
			try
			{
				// Reloads the check boxes so the grid matches the server after a failed delete,
				// then reports the errors.
				reset();
			}
			catch(BmException e)
			{
				showErrorMessage(getClass().getName() + "-processDeleteResult() ERROR: " + e.toString());
			}

			showErrorMessage(getClass().getName() + "-processDeleteResult() ERROR: " + bmUpdateResult.errorsToString());
		}
	}

	public void checkBoxList()
	{
		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				stopLoading();
				if(!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0)
					showErrorMessage(getClass().getName() + "-list() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(ArrayList<BmObject> result)
			{
				stopLoading();
				// stopLoading() must come first: setCheckBoxListData() calls list(), whose loading
				// guard would otherwise drop the second request.
				setCheckBoxListData(result);
			}
		};

		try
		{
			if(!isLoading())
			{
				startLoading();
				getUiParams().getBmObjectServiceAsync().list(bmObject.getPmClass(), forceFilter, callback);
			}
		}
		catch(SFException e)
		{
			showErrorMessage(getClass().getName() + "-checkBoxList() ERROR: " + e.toString());
		}
	}

	private void setCheckBoxListData(ArrayList<BmObject> checkBoxList)
	{
		checkBoxHashMap.clear();
		prepareCheckBoxHashMap(checkBoxList);
		list();
	}
	
	public void list()
	{
		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				stopLoading();
				if(!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0)
					showErrorMessage(getClass().getName() + "-list() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(ArrayList<BmObject> result)
			{
				stopLoading();
				setListData(result);
				displayList();
			}
		};

		try
		{
			if(!isLoading())
			{
				startLoading();
				// Loads every record of the list class with no filter.
				getUiParams().getBmObjectServiceAsync().list(listBmObject.getPmClass(), callback);
			}
		}
		catch(SFException e)
		{
			showErrorMessage(getClass().getName() + "-list() ERROR: " + e.toString());
		}
	}

	private void setListData(ArrayList<BmObject> data)
	{
		this.data = data;
		listFlexTable.removeAllRows();
		listFlexTable.setStyleName("list");
		// Table rows are removed before drawing so a reload does not leave old cells behind.
		iterator = data.iterator();
	}

	public void displayList()
	{
		int row = 0;
		int col = 0;
		
		while(iterator.hasNext())
		{
			BmObject cellBmObject = iterator.next();

			ArrayList <BmField> fields = cellBmObject.getListBoxFieldList();
			
			Iterator<BmField> fieldIterator = fields.iterator();

			int fieldCount = 0;
			String displayString = "";

			// With colCount 3, the counter passes the test at 0, 1, 2 and 3, so up to four fields
			// are shown.
			while(fieldIterator.hasNext() && fieldCount++ <= colCount)
			{
				displayString += fieldIterator.next().toString();
				
				// Checked after the increment, so with colCount 3 separators follow fields one to
				// three and the fourth field ends the text.
				if(fieldIterator.hasNext() && fieldCount <= colCount)
					displayString += " " + SFParams.FIELD_SEPARATOR + " ";
			}

			Label label = new Label(displayString);
			label.setStyleName("formLabelValue");
			
			final CheckBox checkBox = new CheckBox("");
			checkBox.setWidth("10px");
			checkBox.setStyleName("squaredFour");
			// The isChecked hook sets each box's starting state; the base version always returns
			// false.
			checkBox.setValue(isChecked(cellBmObject));
			checkBox.addClickHandler(new UiCheckBoxClickHandler(checkBox, cellBmObject)
			{
				@Override
				public void onClick(ClickEvent event)
				{
					// Passes the box's value at click time to the populateBmObject hook.
					checkBoxClick(checkBox.getValue(), bmObject);
				}
			});

			HorizontalPanel hp = new HorizontalPanel();
			hp.add(checkBox);
			hp.add(new HTML("<pre> </pre>"));
			hp.add(new HTML("<pre> </pre>"));
			hp.add(new HTML("<pre> </pre>"));
			hp.add(new HTML("<pre> </pre>"));
			hp.add(label);
			
			listFlexTable.setWidget(row, col++, hp);
			listFlexTable.getRowFormatter().getElement(row).setClassName("listCell");
			
			// Wraps after colCount cells; with 3 cells per row, seven records fill rows 0 and 1
			// and put one cell in row 2.
			if(col >= colCount)
			{
				col = 0;
				row ++;
			}
		}
	}
	
	private void checkBoxClick(boolean check, BmObject listBmObject)
	{
		try
		{
			populateBmObject(check, listBmObject);
		}
		catch(BmException e)
		{
			showErrorMessage(getClass().getName() + "-checkBoxClick() ERROR: " + e.toString());
		}
	}

	public boolean isChecked(BmObject bmObject)
	{
		// Subclasses must override this; the base version shows an error and leaves every box
		// unticked.
		showErrorMessage(getClass().getName() + "-isChecked() ERROR: este método debe ser sobrecargado.");
		return false;
	}

	public void populateBmObject(boolean check, BmObject listBmObject) throws BmException
	{
		showErrorMessage(getClass().getName() + "-populateBmObject() ERROR: este método debe ser sobrecargado.");
	}
	
	protected void reset() throws BmException
	{
		checkBoxList();
	}

	public boolean validate(BmObject bmObject) throws BmException
	{
		// Hook for rules beyond single fields; the default accepts every object.
		return true;
	}

	public BmObject getBmObject()
	{
		return bmObject;
	}

	public void setBmObject(BmObject bmObject)
	{
		this.bmObject = bmObject;
	}

	public void prepareCheckBoxHashMap(ArrayList<BmObject> checkBoxList)
	{
		// Subclasses fill checkBoxHashMap here from the main records; the base version only shows
		// an error, leaving the map empty.
		showErrorMessage(getClass().getName() + "-prepareCheckBoxHashMap() ERROR: este método debe ser sobrecargado.");
	}
}
