/*
 * Holds action rows for related objects in a two-column table on the west side, with the icon in
 * column 0 and the title label in column 1, both running the same click handler. westRow is the
 * next free row and advances by one per add. setColumnVisible lets the detail view hide the label
 * column when the west panel is collapsed.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.calsatix.shared.BmObject;

/**
 * 
 * 
 * UiDetailWestFlexTable.java
 * 
 * Base class for detail panel tables on the west side.
 * This implements basic operations to facility adding data to the panels.
 * 
 * 
 *
 */
public class UiDetailWestFlexTable extends FlexTable {
	UiParams uiParams;
	int westRow=0;
	
	public UiDetailWestFlexTable(UiParams uiParams) {
		super();

		this.uiParams=uiParams;
		
		this.setWidth((UiTemplate.WESTSIZE)+"px");
		this.getColumnFormatter().setWidth(0,"32px");
		// The column widths add up to the table width: 32 + (WESTSIZE-32) = WESTSIZE.
		this.getColumnFormatter().setWidth(1,(UiTemplate.WESTSIZE-32)+"px");
	}

	public void addEmptyRow() {
		this.setWidget(westRow++,0,new HTML("<pre> </pre>"));      
	}

	public void addSeparatorRow() {

		HTML html=new HTML("&nbsp;");
		html.setStyleName("detailSeparator");

		this.setWidget(westRow,0,html);
		// The separator spans both columns before the row counter advances.
		this.getFlexCellFormatter().setColSpan(westRow++,0,2);		
	}

	public void addActionLabel(BmObject bmObject, ClickHandler clickHandler) {
		// Nothing is added unless the user has read access to the object's program code.
		if(uiParams.getSFParams().hasRead(bmObject.getProgramCode())) {
			addActionLabel(uiParams.getSFParams().getProgramTitle(bmObject),bmObject.getProgramCode(),clickHandler);
		}
	}

	public void addActionLabel(String title, String code, ClickHandler clickHandler) {
		Label label=new Label(title);
		label.addClickHandler(clickHandler);
		label.setStyleName("detailActionLabel");
		Image image=new Image("./icons/"+code.toLowerCase()+".png");
		image.setTitle(title);
		image.setStyleName("detailActionImage");
		image.addClickHandler(clickHandler);
		this.setWidget(westRow,0,image);
		this.setWidget(westRow,1,label);

		// The row gets the detailActionRow class, and the counter then moves past it.
		this.getRowFormatter().getElement(westRow++).setClassName("detailActionRow");
	}

	public int getWestRow() {
		return westRow;
	}

	public void setWestRow(int westRow) {
		this.westRow = westRow;
	}	
	
	public void setColumnVisible(int Col, boolean visible) {
		// Only rows present at this call change; rows added later keep their default visibility.
		for(int i=0;i<this.getRowCount();i++) {
		  this.getCellFormatter().setVisible(i,Col,visible);
		}
	}
}
