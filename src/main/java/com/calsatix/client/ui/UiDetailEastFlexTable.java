/*
 * Lays out field rows in a two-column table sized to the east panel, with labels in column 0 and
 * values in column 1. eastRow is the next free row; each add method writes there and advances it
 * by one, so rows appear in call order.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.calsatix.shared.BmField;

/**
 * 
 * 
 * UiDetailEastFlexTable.java
 * 
 * Base class for detail panel tables on the east side.
 * This implements basic operations to facility adding data to the panels.
 * 
 */
public class UiDetailEastFlexTable extends FlexTable {
  UiParams uiParams;  
	int eastRow=0;

  public UiDetailEastFlexTable(UiParams uiParams) {
	  super();
	  this.uiParams=uiParams;
	  
	  // The column widths add up to the table width: 80 + (EASTSIZE-90) = EASTSIZE-10.
	  this.setWidth((UiTemplate.EASTSIZE-10)+"px");
      this.getColumnFormatter().setWidth(0,"80px");
      this.getColumnFormatter().setWidth(1,(UiTemplate.EASTSIZE-90)+"px");	  
  }
  
  public void addEmptyRow() {
	this.setWidget(eastRow++,0,new HTML("<pre> </pre>"));
  }

  public void addTitleField(String title) {
	Label label= new Label(title);
	label.setStyleName("detailLabelTitle");
    this.setWidget(eastRow,0,label);
    // The title spans both columns, and the row counter advances inside the setColSpan call.
    this.getFlexCellFormatter().setColSpan(eastRow++,0,2);
  }

  public void addDetailField(String title, String value) {
	Label label= new Label(title);
	label.setStyleName("detailLabel");
    this.setWidget(eastRow,0,label);
    
    Label text=new Label(value);
	text.setStyleName("detailText");
    this.setWidget(eastRow++,1,text);
  }
	
  public void addDetailField(BmField bmField) {
	// The label is the field's form title, and the value is formatted by UiBmFieldFormat.
	Label label= new Label(uiParams.getSFParams().getFieldFormTitle(bmField));
	label.setStyleName("detailLabel");
    this.setWidget(eastRow,0,label);
    
    Label text=new Label(UiBmFieldFormat.formatValue(bmField));
	text.setStyleName("detailText");
    this.setWidget(eastRow++,1,text);
  }

  public void addDetailField(String title, String value, int fieldType) {
	Label label= new Label(title);
	label.setStyleName("detailLabel");
    this.setWidget(eastRow,0,label);
    
    // The raw value is formatted according to the given field type.
    Label text=new Label(UiBmFieldFormat.formatValue(value,fieldType));
	text.setStyleName("detailText");
    this.setWidget(eastRow++,1,text);
  }

}
