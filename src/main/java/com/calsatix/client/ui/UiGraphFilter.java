/*
 * Base screen for a graph: a filter form in a flex table, a GENERAR button, and a hidden graph
 * panel that appears once the button is pressed. initialize wires four change handlers that turn
 * text, boolean, date and list edits into strings for formValueChange, and hands them to the form
 * table. show puts a loading view and the title in the program button panel. renderForm then
 * rebuilds the content by calling the populateFields, setButtons and extras hooks in that order.
 * populateFields, generateGraph, formValueChange and extras are empty here, so subclasses supply
 * the fields, the drawing and the reactions.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.event.shared.HandlerRegistration;
import com.calsatix.shared.BmObject;

import java.util.Date;

public class UiGraphFilter extends Ui {	
	protected Label titleLabel; 
	
	protected Button showButton = new Button("GENERAR");
	private HandlerRegistration showClickRegistration;
	/**
	 * Built during field initialization, which runs after the superclass constructor, so
	 * getUiParams() is available here.
	 */
	protected UiFormFlexTable formFlexTable = new UiFormFlexTable(this.getUiParams());
	protected VerticalPanel graphPanel = new VerticalPanel();
	private HorizontalPanel buttonPanel = new HorizontalPanel();
	
	protected ValueChangeHandler<String> textChangeHandler;	
	protected ValueChangeHandler<Boolean> booleanChangeHandler;
	protected ValueChangeHandler<Date> dateChangeHandler;	
	protected ChangeHandler listChangeHandler;	
	
	public UiGraphFilter(UiParams uiParams, BmObject bmObject, String title) { 
		super(uiParams, bmObject);		
		
		// initialize runs before titleLabel is created, so it must not touch the label.
		initialize();
		
		titleLabel = new Label(title); 		
		titleLabel.setStyleName("programTitle");		
	}
	
	private void initialize() {
		buttonPanel.setStyleName("formButtonPanel");	
		textChangeHandler = new ValueChangeHandler<String>() {
			public void onValueChange(ValueChangeEvent<String> event) {
				formTextChange(event);
			}
		};
		booleanChangeHandler = new ValueChangeHandler<Boolean>() {
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				formBooleanChange(event);
			}
		};
		dateChangeHandler = new ValueChangeHandler<Date>() {
			public void onValueChange(ValueChangeEvent<Date> event) {
				formDateChange(event);
			}
		};
		listChangeHandler = new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				formListChange(event);
			}
		};
		
		getUiParams().getUiTemplate().showProgramButtonPanel();
		getUiParams().getUiTemplate().hideProgramExtrasPanel();
		
		formFlexTable.setTextChangeHandler(textChangeHandler);
		formFlexTable.setBooleanChangeHandler(booleanChangeHandler);
		formFlexTable.setDateChangeHandler(dateChangeHandler);
		formFlexTable.setListChangeHandler(listChangeHandler);
	}
	
	@Override
	public void show() {
		UiLoading uiLoading = new UiLoading(getUiParams(), getDP(), titleLabel.getText());		
		uiLoading.show();	
		
		// The constructor's programTitle style is swapped for programSubtitle once the title moves
		// into the shared button panel.
		titleLabel.setStyleName("programSubtitle");
		this.getUiParams().getUiTemplate().getProgramButtonPanel().add(titleLabel);
		
		renderForm();
	}
	
	public void renderForm() {		
		// Clearing the display panel and removing all table rows first lets renderForm run again
		// without duplicating fields.
		clearDP();
		formFlexTable.removeAllRows();
		
		populateFields();
		setButtons();
		extras();
		
		addToDP(formFlexTable);
		addToDP(new HTML("<pre> </pre>"));
					
		graphPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER );
		graphPanel.setStyleName("form");
			
		addToDP(graphPanel);
		// The panel is added hidden; setGraph makes it visible only when the button is clicked,
		// right before generateGraph draws into it.
		graphPanel.setVisible(false);
	}
	
	public void setButtons() {
		showButton.setStyleName("formSaveButton");
		// renderForm may run again, so the handler of the previous form is removed first.
		if (showClickRegistration != null) showClickRegistration.removeHandler();
		showClickRegistration = showButton.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				setGraph();
			}
		});				
		
		// Starts disabled and is enabled only when the user has write permission on the bound
		// object's program code.
		showButton.setEnabled(false);
		if (getSFParams().hasWrite(getBmObject().getProgramCode()))
			showButton.setEnabled(true);
	
		buttonPanel.setHeight("100%");
		buttonPanel.add(showButton);
		
		formFlexTable.addButtonPanel(buttonPanel);
	}	
	
	private void setGraph() {
		graphPanel.setVisible(true);
		generateGraph();
	}
	
	public void populateFields() {		
	}
	
	public void generateGraph() {		
	}
	
	public void formValueChange(String value) {
	}
	
	public void formTextChange(ValueChangeEvent<String> event) {
		formValueChange(event.getValue());
	}

	public void formBooleanChange(ValueChangeEvent<Boolean> event) {
		formValueChange(event.getValue().toString());
	}
	
	public void formDateChange(ValueChangeEvent<Date> event) {		
		formValueChange(event.getValue().toString());
	}
	
	public void formListChange(ChangeEvent event) {
		// A ChangeEvent carries no typed value, so the selected value is read from the source
		// element's DOM value property.
		formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));
	}	
	
	public void extras() {
	}
}
