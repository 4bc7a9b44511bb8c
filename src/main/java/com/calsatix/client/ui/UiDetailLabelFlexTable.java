/*
 * Renders detail fields as a vertical list in column 0 of a table, where each non-image field
 * takes a label row followed by a value row chosen by its field type. detailRow is the next free
 * row; every add method writes there and advances it, and reset sets it back to zero while
 * removing all rows. Value rows and rows from addDetailPanel get the detailRow style class, while
 * title, empty, panel and image rows do not.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.DisclosurePanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFParams;

/**
 * 
 * 
 * UiDetailLabelFlexTable.java
 * 
 * Base class for creations of detail data panels.
 * 
 */
public class UiDetailLabelFlexTable extends FlexTable {

	UiParams uiParams;
	int detailRow=0;
	
	public UiDetailLabelFlexTable(UiParams uiParams) {
		super();

		this.uiParams=uiParams;

		this.setWidth((UiTemplate.WESTSIZE-10)+"px");

		// Only column 0 is written by the methods in this class.
		this.getColumnFormatter().setWidth(0,"40px");
		this.getColumnFormatter().setWidth(1,(UiTemplate.WESTSIZE-60)+"px");

		this.setStyleName("detailLabelTable"); 
	}

	public void reset() {
		// The counter and the rows are cleared together, so later adds start again at the top.
		this.detailRow=0;
		this.removeAllRows();
	}
	
	public void addEmptyRow() {
		this.setWidget(detailRow++,0,new HTML("&nbsp;"));
	}

	public void addPanel(Panel panel) {
		this.setWidget(detailRow++,0,panel);
	}

	public void addTitleField(String title) {
		Label label= new Label(title);
		label.setStyleName("detailLabelTitle");
		this.setWidget(detailRow++,0,label);
	}

	public void addDetailField(BmField bmField) {
		if(bmField.getFieldType()==BmFieldType.IMAGE) {
			
			// An image field takes a single row with no label, drawn at logo size.
			this.setWidget(detailRow++,0,UiBmFieldFormat.imageField(getUiParams(), bmField,SFParams.LOGO_WIDTH,SFParams.LOGO_HEIGHT));
		
		} else {
			Label label= new Label(uiParams.getSFParams().getFieldFormTitle(bmField));
			label.setStyleName("detailLabel");
			// Example: with detailRow at 3, the label goes to row 3 and the value to row 4, and
			// the counter ends at 5.
			this.setWidget(detailRow++,0,label);

			if(bmField.getFieldType()==BmFieldType.EMAIL) {
				// The link text is toString(20), while the mailto target uses the full value.
				Anchor email=new Anchor(bmField.toString(20)+"",
						"mailto:"+bmField.toString());
				email.setStyleName("detailEmail");
				this.setWidget(detailRow,0,email);

			} else if(bmField.getFieldType()==BmFieldType.CURRENCY) {
				
				// The amount is formatted with the locale's default currency format.
				NumberFormat numberFormat=NumberFormat.getCurrencyFormat();
				String formatted=numberFormat.format(bmField.toDouble());
				
				Label text=new Label(formatted);
				this.setWidget(detailRow,0,text);
				
			} else if(bmField.getFieldType()==BmFieldType.TAGS) {
				
				UiTagBox uiTagBox=new UiTagBox(uiParams,bmField); 
				
				FlowPanel p=new FlowPanel();
				uiTagBox.showTagDetail(p, bmField);
				this.setWidget(detailRow,0,p);
				
			} else if(bmField.getFieldType()==BmFieldType.OPTIONS) {
				
				BmFieldOption bmFieldOption=bmField.getSelectedOption();
				
				// An option with an empty label falls back to plain text from toString(20).
				if(!bmFieldOption.getLabel().equals("")) {
					
				  Image icon=new Image(bmFieldOption.getImgUrl());
				  icon.setTitle(bmFieldOption.getLabel());
				
				  // Without a caption only the icon is shown; with one, the icon and caption sit
				  // side by side.
				  if(bmFieldOption.getCaption().equals("")) {
				    this.setWidget(detailRow,0,icon);
				    
				  } else {
					  HorizontalPanel hp=new HorizontalPanel();
					  hp.add(icon);
					  
					  Label l=new Label(" "+bmFieldOption.getCaption());
					  l.setStyleName("detailText");
					  hp.add(l);
					  
				      this.setWidget(detailRow,0,hp);
				  }
				} else {
				  Label text=new Label(bmField.toString(20));
				  text.setStyleName("detailText");
				  this.setWidget(detailRow,0,text);
				}
				
			} else if(bmField.getFieldType()==BmFieldType.BOOLEAN) {
				
				if(bmField.toBoolean()) {

				  // True and false values are shown as icons whose URLs come from getProperUrl.
				  Image icon=new Image(GwtUtil.getProperUrl(this.getUiParams().getSFParams(),"/icons/boolean_true.png"));
				  this.setWidget(detailRow,0,icon);					
				} else {
    			  Image icon=new Image(GwtUtil.getProperUrl(this.getUiParams().getSFParams(),"/icons/boolean_false.png"));
				  this.setWidget(detailRow,0,icon);					
				}
			} else if(bmField.getFieldType()==BmFieldType.PERCENTAGE) {
				
				// The text is escaped before it goes into the HTML, and the meter's value is the
				// integer on a max of 100, so 42 gives a meter at 42 titled 42%.
				String percentText=SafeHtmlUtils.htmlEscape(bmField.toString());
				HTML html=new HTML("<meter width=\"100\" title=\"" +
						percentText+"%" + 
						"\" max=\"100\" value=\""+ bmField.toInteger() + "\">"+ 
						percentText + "%" + 
						"</meter>");
				
				this.setWidget(detailRow,0,html);
				
			} else if(bmField.getFieldType()==BmFieldType.WWW) {

				// An empty address gets an empty value row, which is counted and styled below.
				if(!bmField.toString().equals("")) {
				    Image image=new Image("./icons/globe.png");
				    image.setTitle(bmField.toString());
				    image.addClickHandler(new UiBmFieldClickHandler(bmField) {
					    @Override
					    public void onClick(ClickEvent event) {
						    String prefix="http://";
						    if(bmField.toString().startsWith("http://")) {
							  prefix="";
						    } else if(bmField.toString().startsWith("https://")) {
							  prefix="";
						    }
				            Window.open(prefix+bmField.toString(), "_blank", "");
					    }
				    });
				    this.setWidget(detailRow,0,image);
				} else
					this.setText(detailRow,0,"");

			} else if(bmField.getFieldType()==BmFieldType.PHONE) {
				
				// The phone number becomes a tel: link.
				Anchor phone=new Anchor(bmField.toString()+"",
						"tel:"+bmField.toString());
				phone.setStyleName("listCellPhone");
				this.setWidget(detailRow,0,phone);

			} else {
				Label text=new Label(bmField.toString());
				text.setStyleName("detailText");
				this.setWidget(detailRow,0,text);
			}
			// Styles the value row and then advances past it, for every non-image type.
			this.getRowFormatter().getElement(detailRow++).setClassName("detailRow");
		}
	}

	/**
	 * Same as addPanel but the row is styled; the DisclosurePanel overload does the same.
	 */
	public void addDetailPanel(Panel panel) {
		this.setWidget(detailRow,0,panel);
		this.getRowFormatter().getElement(detailRow++).setClassName("detailRow");
	}

	public void addDetailPanel(DisclosurePanel panel) {
		this.setWidget(detailRow,0,panel);
		this.getRowFormatter().getElement(detailRow++).setClassName("detailRow");
	}


	public int getDetailRow() {
		return detailRow;
	}

	public void setDetailRow(int detailRow) {
		this.detailRow = detailRow;
	}

	public UiParams getUiParams() {
		return uiParams;
	}

	public void setUiParams(UiParams uiParams) {
		this.uiParams = uiParams;
	}
}
