/*
 * Renders business-object fields as cells of a GWT FlexTable, choosing a widget and a CSS class
 * from each field's type, and tracks per-row checkboxes for bulk selection. Header cells come from
 * the addListTitleCell overloads. Data cells come from addListCell or addListClickCell, which both
 * go through prepareListCell. The static prepareListLabel does a similar type dispatch but appends
 * to any panel instead of a table cell. Callers fill the checkbox list through addListCheckBox;
 * the toggle and selection queries then read it. uiParams supplies the SFParams used for header
 * titles and some icon URLs.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFParams;

import java.util.ArrayList;
import java.util.Iterator;

public class UiListFlexTable extends FlexTable {
	UiParams uiParams;
	ClickHandler clickHandler;
	/**
	 * Handed to UiTagBox when a TAGS cell is built; it stays null when a constructor without it is
	 * used.
	 */
	UiList.UiListUpdater uiListUpdater;
	/**
	 * Starts as an empty list. Only addListCheckBox, setListCheckBoxList and resetListCheckBoxList
	 * change it.
	 */
	ArrayList<UiListCheckBox> listCheckBoxList = new ArrayList<UiListCheckBox>();

	public UiListFlexTable(UiParams uiParams, UiList.UiListUpdater uiListUpdater,
			ClickHandler clickHandler) {
		this.uiParams = uiParams;
		this.uiListUpdater = uiListUpdater;
		this.clickHandler = clickHandler;
		setStyleName("list");
	}

	public UiListFlexTable(UiParams uiParams, ClickHandler clickHandler) {
		this.uiParams = uiParams;
		this.uiListUpdater = null;
		this.clickHandler = clickHandler;
		setStyleName("list");
	}

	public UiListFlexTable(UiParams uiParams, UiList.UiListUpdater uiListUpdater) {
		this.uiParams = uiParams;
		this.uiListUpdater = uiListUpdater;
		this.clickHandler = null;
		setStyleName("list");
	}

	public UiListFlexTable(UiParams uiParams) {
		this.uiParams = uiParams;
		this.uiListUpdater = null;
		this.clickHandler = null;
		setStyleName("list");
	}

	/**
	 * The caller supplies the label and keeps its reference. orderSelected picks the selected
	 * header style instead of the plain one.
	 */
	public void addListTitleCell(int row, int col, String programCode,
			BmField bmField, Label titleLabel, boolean orderSelected) {
		titleLabel.setText(uiParams.getSFParams().getFieldListTitle(programCode,
				bmField));
		setWidget(row, col, titleLabel);
		String styleName = "listHeaderCell";
		if (orderSelected)
			styleName = "listHeaderCellSelected";
		// addStyleName adds to the cell's existing classes, so calling this twice on one cell can
		// leave both header styles on it.
		getCellFormatter().addStyleName(row, col, styleName);
	}

	public void addListTitleCell(int row, int col, String programCode,
			BmField bmField) {
		Label titleLabel = new Label(uiParams.getSFParams().getFieldListTitle(
				programCode, bmField));
		setWidget(row, col, titleLabel);
		getCellFormatter().addStyleName(row, col, "listHeaderCell");
	}

	/**
	 * A null or empty title becomes "-", so the header cell never renders blank.
	 */
	public void addListTitleCell(int row, int col, String label) {
		if (label == null || label.equals(""))
			label = "-";
		setText(row, col, label);
		getCellFormatter().addStyleName(row, col, "listHeaderCell");
	}

	/**
	 * Both public cell adders delegate to prepareListCell and differ only in the clickCell flag
	 * they pass.
	 */
	public void addListClickCell(int row, int col, BmObject bmObject,
			BmField bmField) {
		prepareListCell(row, col, bmObject, bmField, true);
	}

	public void addListCell(int row, int col, BmObject bmObject, BmField bmField) {
		prepareListCell(row, col, bmObject, bmField, false);
	}

	/**
	 * A first if-chain sets the text label and a default style from the field type. A second chain
	 * puts a widget in the cell for types shown as meters, icons, links, tags or dialogs, and
	 * otherwise writes the plain label. Whatever style either chain leaves is added to the cell at
	 * the end.
	 */
	public void prepareListCell(int row, int col, BmObject bmObject,
			BmField bmField, boolean clickCell) {
		String label = bmField.toString();
		// Empty values become "-". The SIZEBYTES branch checks for this marker, so blank sizes are
		// never parsed.
		if (label == null || label.equals(""))
			label = "-";
		String styleName = "listCellText";
		if (bmField.getFieldType() == BmFieldType.NUMBER) {
			styleName = "listCellNumber";
		} else if (bmField.getFieldType() == BmFieldType.CURRENCY) {
			NumberFormat numberFormat = NumberFormat.getCurrencyFormat();
			label = numberFormat.format(bmField.toDouble());
			styleName = "listCellCurrency";
		} else if (bmField.getFieldType() == BmFieldType.DATE) {
			styleName = "listCellDate";
		} else if (bmField.getFieldType() == BmFieldType.DATETIME) {
			styleName = "listCellDate";
		} else if (bmField.getFieldType() == BmFieldType.SIZEBYTES && !label.equals("-")) {
			styleName = "listCellCurrency";
			// The label must hold a plain integer here; otherwise Long.parseLong throws
			// NumberFormatException.
			long bytes = Long.parseLong(label);
			if (bytes > 1000000) {
				bytes = bytes / 1000000;
				label = bytes + " MB";
			} else if (bytes > 1000) {
				bytes = bytes / 1000;
				label = bytes + " KB";
			} else
				label = bytes + " B";
		} else if (bmField.getFieldType() == BmFieldType.CODE) {
			styleName = "listCellCode";
		}
		// This starts a separate chain, not an else-if. Types handled only in the first chain,
		// such as NUMBER, DATE or CODE, reach the final else and are written as text with the
		// style chosen above.
		if (bmField.getFieldType() == BmFieldType.PERCENTAGE) {
			// Both the title and the inner text are HTML-escaped. The value comes from
			// toInteger(), so a field holding 45 gives value 45 of max 100 and the title "45%".
			HTML html = new HTML(
					"<meter width=\"100\" title=\""
							+ SafeHtmlUtils.htmlEscape(bmField.toString())
							+ "%"
							+ "\" max=\"100\" value=\""
							+ bmField.toInteger()
							+ "\">"
							+ SafeHtmlUtils.htmlEscape(bmField.toString()) + "%</meter>");
			setWidget(row, col, html);
		} else if (bmField.getFieldType() == BmFieldType.BOOLEAN) {
			styleName = "listCellNumber";
			if (bmField.toBoolean()) {
				Image icon = new Image(GwtUtil.getProperUrl(getUiParams()
						.getSFParams(), "/icons/true.png"));
				setWidget(row, col, icon);
			} else {
				Image icon = new Image(GwtUtil.getProperUrl(getUiParams()
						.getSFParams(), "/icons/false.png"));
				setWidget(row, col, icon);
			}
		} else if (bmField.getFieldType() == BmFieldType.OPTIONS) {
			// An option with a non-empty label is shown as its image, with the label as tooltip.
			// If the option also has a caption, the image and caption sit together in a horizontal
			// panel. Options with an empty label fall back to plain text.
			BmFieldOption bmFieldOption = bmField.getSelectedOption();
			if (!bmFieldOption.getLabel().equals("")) {
				styleName = "listCellImage";
				Image icon = new Image(bmFieldOption.getImgUrl());
				icon.setTitle(bmFieldOption.getLabel());
				if (bmFieldOption.getCaption().equals(""))
					setWidget(row, col, icon);
				else {
					HorizontalPanel hp = new HorizontalPanel();
					hp.add(icon);
					Label captionLabel = new Label(" " + bmFieldOption.getCaption());
					// The caption reuses "listCellImage", which was set just above.
					captionLabel.setStyleName(styleName);
					hp.add(captionLabel);
					setWidget(row, col, hp);
				}

			} else {
				setText(row, col, label);
			}
		} else if (bmField.getFieldType() == BmFieldType.IMAGE) {
			// List thumbnails are drawn at half the logo dimensions.
			styleName = "listCellImage";
			setWidget(
					row,
					col,
					UiBmFieldFormat.imageField(getUiParams(), bmField,
							SFParams.LOGO_WIDTH / 2, SFParams.LOGO_HEIGHT / 2));
		} else if (bmField.getFieldType() == BmFieldType.FILEUPLOAD) {
			styleName = "listCellLink";
			setWidget(row, col,
					UiBmFieldFormat.fileUploadField(getUiParams(), bmField));
		} else if (bmField.getFieldType() == BmFieldType.WWW) {
			// When the value is empty, no widget is placed. The cell still gets the default
			// "listCellText" class at the end.
			if (!bmField.toString().equals("")) {
				styleName = "listCellLink";
				Image image = new Image("./icons/globe.png");
				image.setTitle(bmField.toString());
				image.addClickHandler(new UiBmFieldClickHandler(bmField) {
					@Override
					public void onClick(ClickEvent event) {
						String prefix = "http://";
						if (bmField.toString().startsWith("http://"))
							prefix = "";
						else if (bmField.toString().startsWith("https://"))
							prefix = "";
						Window.open(prefix + bmField.toString(), "_blank", "");
					}
				});
				setWidget(row, col, image);
			}
		} else if (bmField.getFieldType() == BmFieldType.EMAIL) {
			// The anchor text is the raw value, and the link is "mailto:" plus that value. The
			// anchor has its own class, while the cell still receives "listCellText".
			Anchor email = new Anchor("" + bmField.toString(), "mailto:" + bmField.toString());
			email.setStyleName("listCellEmail");
			setWidget(row, col, email);
		} else if (bmField.getFieldType() == BmFieldType.GPSCOORDINATES) {
			if (!bmField.toString().equals("")) {
				styleName = "listCellLink";
				Image image = new Image("./icons/gps.png");
				image.setTitle(bmField.toString());
				image.addClickHandler(new UiBmFieldClickHandler(bmField) {
					@Override
					public void onClick(ClickEvent event) {
						// The coordinate text is appended unchanged to a Google Maps place URL.
						String prefix = "http://www.google.com/maps/place/";
						Window.open(prefix + bmField.toString(), "_blank", "");
					}
				});
				setWidget(row, col, image);
			}
		} else if (bmField.getFieldType() == BmFieldType.PHONE) {
			Anchor phone = new Anchor("" + bmField.toString(), "tel:" + bmField.toString());
			phone.setStyleName("listCellPhone");
			setWidget(row, col, phone);
		} else if (bmField.getFieldType() == BmFieldType.TAGS) {
			// UiTagBox fills the horizontal panel with the object's tags. uiListUpdater is passed
			// through and may be null.
			UiTagBox uiTagBox = new UiTagBox(uiParams, bmField);
			HorizontalPanel tagPanel = new HorizontalPanel();
			uiTagBox.showTagList(tagPanel, uiListUpdater, bmObject, bmField);
			setWidget(row, col, tagPanel);
		} else if (bmField.getFieldType() == BmFieldType.HTML) {
			// Non-empty HTML shows only an icon. Clicking it opens an auto-hiding DialogBox with a
			// glass overlay. The dialog holds a 700x500 scroll panel with the content passed
			// through SimpleHtmlSanitizer.
			if (bmField.toString().length() > 0) {
				styleName = "listCellLink";
				Image icon = new Image("./icons/data.png");
				icon.addClickHandler(new UiBmFieldClickHandler(bmField) {
					@Override
					public void onClick(ClickEvent event) {
						DialogBox dialogBox = new DialogBox(true);
						dialogBox.setGlassEnabled(true);
						dialogBox.setText("HTML");
						ScrollPanel sp = new ScrollPanel();
						sp.setSize("700px", "500px");
						HTML html = new HTML(SimpleHtmlSanitizer.sanitizeHtml(bmField.toString()));
						sp.setWidget(html);
						dialogBox.setWidget(sp);
						dialogBox.center();
						dialogBox.show();
					}
				});
				setWidget(row, col, icon);
			}
		} else {
			setText(row, col, label);
		}
		// This runs for every field type, so each data cell gets exactly one class from this
		// method, even when its widget carries its own style.
		getCellFormatter().addStyleName(row, col, styleName);
	}

	/**
	 * This mirrors prepareListCell but appends to rowPanel. It has no GPSCOORDINATES or TAGS
	 * branch, so those types are shown as the text label. Boolean icons use relative paths here,
	 * and IMAGE thumbnails are one third of the logo size.
	 */
	public static void prepareListLabel(UiParams uiParams, BmField bmField,
			Panel rowPanel) {
		String labelString = bmField.toString();
		if (labelString == null || labelString.equals(""))
			labelString = "-";
		Label label = new Label(labelString);
		String styleName = "listCellText";
		if (bmField.getFieldType() == BmFieldType.NUMBER) {
			styleName = "listCellNumber";
		} else if (bmField.getFieldType() == BmFieldType.CURRENCY) {
			NumberFormat numberFormat = NumberFormat.getCurrencyFormat();
			labelString = numberFormat.format(bmField.toDouble());
			styleName = "listCellCurrency";
		} else if (bmField.getFieldType() == BmFieldType.DATE) {
			styleName = "listCellDate";
		} else if (bmField.getFieldType() == BmFieldType.DATETIME) {
			styleName = "listCellDate";
		} else if (bmField.getFieldType() == BmFieldType.SIZEBYTES && !labelString.equals("-")) {
			styleName = "listCellCurrency";
			long bytes = Long.parseLong(labelString);
			if (bytes > 1000000) {
				bytes = bytes / 1000000;
				labelString = bytes + " MB";
			} else if (bytes > 1000) {
				bytes = bytes / 1000;
				labelString = bytes + " KB";
			} else
				labelString = bytes + " B";
		}
		// The text is set again after formatting, so currency and size strings replace the raw
		// value given to the constructor.
		label.setText(labelString);
		label.setStyleName(styleName);

		if (bmField.getFieldType() == BmFieldType.CODE) {
			// CODE gets its own new label with the same text and style, instead of the shared
			// label.
			Label codeLabel = new Label(labelString);
			codeLabel.setStyleName(styleName);
			rowPanel.add(codeLabel);
		} else if (bmField.getFieldType() == BmFieldType.PERCENTAGE) {
			HTML html = new HTML(
					"<meter width=\"100\" title=\""
							+ SafeHtmlUtils.htmlEscape(bmField.toString())
							+ "%"
							+ "\" max=\"100\" value=\""
							+ bmField.toInteger()
							+ "\">"
							+ SafeHtmlUtils.htmlEscape(bmField.toString()) + "%</meter>");
			rowPanel.add(html);
		} else if (bmField.getFieldType() == BmFieldType.BOOLEAN) {
			styleName = "listCellNumber";
			if (bmField.toBoolean()) {
				Image icon = new Image("./icons/true.png");
				rowPanel.add(icon);
			} else {
				Image icon = new Image("./icons/false.png");
				rowPanel.add(icon);
			}
		} else if (bmField.getFieldType() == BmFieldType.OPTIONS) {
			BmFieldOption bmFieldOption = bmField.getSelectedOption();
			if (!bmFieldOption.getLabel().equals("")) {
				// For options, the caption uses "listCellText", while the icon itself carries
				// "listCellImage".
				styleName = "listCellText";
				Image icon = new Image(bmFieldOption.getImgUrl());
				icon.setStyleName("listCellImage");
				icon.setTitle(bmFieldOption.getLabel());
				if (bmFieldOption.getCaption().equals(""))
					rowPanel.add(icon);
				else {
					HorizontalPanel hp = new HorizontalPanel();
					hp.add(icon);
					Label captionLabel = new Label(" " + bmFieldOption.getCaption());
					captionLabel.setStyleName(styleName);
					hp.add(captionLabel);
					rowPanel.add(hp);
				}

			} else {
				rowPanel.add(label);
			}
		} else if (bmField.getFieldType() == BmFieldType.IMAGE) {
			styleName = "listCellLink";
			rowPanel.add(UiBmFieldFormat.imageField(uiParams, bmField,
					SFParams.LOGO_WIDTH / 3, SFParams.LOGO_HEIGHT / 3));
		} else if (bmField.getFieldType() == BmFieldType.FILEUPLOAD) {
			styleName = "listCellLink";
			rowPanel.add(UiBmFieldFormat.fileUploadField(uiParams, bmField));
		} else if (bmField.getFieldType() == BmFieldType.WWW) {
			if (!bmField.toString().equals("")) {
				styleName = "listCellLink";
				Image image = new Image("./icons/globe.png");
				image.setTitle(bmField.toString());
				image.addClickHandler(new UiBmFieldClickHandler(bmField) {
					@Override
					public void onClick(ClickEvent event) {
						String prefix = "http://";
						if (bmField.toString().startsWith("http://"))
							prefix = "";
						else if (bmField.toString().startsWith("https://"))
							prefix = "";
						Window.open(prefix + bmField.toString(), "_blank", "");
					}
				});
				rowPanel.add(image);
			}
		} else if (bmField.getFieldType() == BmFieldType.EMAIL) {
			Anchor email = new Anchor("" + bmField.toString(), "mailto:" + bmField.toString());
			email.setStyleName("listCellEmail");
			rowPanel.add(email);
		} else if (bmField.getFieldType() == BmFieldType.PHONE) {
			Anchor phone = new Anchor("" + bmField.toString(), "tel:" + bmField.toString());
			phone.setStyleName("listCellPhone");
			rowPanel.add(phone);
		} else if (bmField.getFieldType() == BmFieldType.HTML) {
			if (bmField.toString().length() > 0) {
				styleName = "listCellLink";
				Image icon = new Image("./icons/data.png");
				icon.addClickHandler(new UiBmFieldClickHandler(bmField) {
					@Override
					public void onClick(ClickEvent event) {
						DialogBox dialogBox = new DialogBox(true);
						dialogBox.setGlassEnabled(true);
						dialogBox.setText("HTML");
						ScrollPanel sp = new ScrollPanel();
						sp.setSize("700px", "500px");
						HTML html = new HTML(SimpleHtmlSanitizer.sanitizeHtml(bmField.toString()));
						sp.setWidget(html);
						dialogBox.setWidget(sp);
						dialogBox.center();
						dialogBox.show();
					}
				});
				rowPanel.add(icon);
			}
		} else {
			rowPanel.add(label);
		}
	}

	/**
	 * A plain text cell; no cell style is added, unlike prepareListCell.
	 */
	public void addListCell(int row, int col, String label) {
		if (label == null || label.equals(""))
			label = "-";
		setText(row, col, label);
	}

	public void addListCell(int row, int col, Label label) {
		setWidget(row, col, label);
	}

	/**
	 * setClassName replaces every class already on the row element. Even rows (0, 2, ...) get
	 * "listCellOdd" and odd rows get "listCellEven".
	 */
	public void formatRow(int row) {
		String styleName = "listRow";
		styleName = "listCellOdd";
		if (row % 2 == 0) {
			styleName = "listCellOdd";
		} else {
			styleName = "listCellEven";
		}
		getRowFormatter().getElement(row).setClassName(styleName);
	}

	public ArrayList<UiListCheckBox> getListCheckBoxList() {
		return listCheckBoxList;
	}

	/**
	 * The caller's list is kept by reference, so later addListCheckBox calls also add to that
	 * list.
	 */
	public void setListCheckBoxList(ArrayList<UiListCheckBox> listCheckBox) {
		this.listCheckBoxList = listCheckBox;
	}

	/**
	 * A fresh list is made, so lists handed out earlier by the getter keep their old entries.
	 */
	public void resetListCheckBoxList() {
		this.listCheckBoxList = new ArrayList<UiListCheckBox>();
	}

	public void addListCheckBox(UiListCheckBox uiListCheckBox) {
		this.listCheckBoxList.add(uiListCheckBox);
	}

	/**
	 * The one-argument CheckBox.setValue sets each box without firing value-change events.
	 */
	public void listCheckBoxTooggle(boolean value) {
		Iterator<UiListCheckBox> iterator = listCheckBoxList.iterator();
		while (iterator.hasNext()) {
			UiListCheckBox nextUiListCheckBox = iterator.next();
			nextUiListCheckBox.getCheckBox().setValue(value);
		}
	}

	/**
	 * The result keeps the order in which the checkboxes were added. It is empty when no box is
	 * checked or the list is empty.
	 */
	public ArrayList<BmObject> getListCheckBoxSelectedBmObjectList() {
		ArrayList<BmObject> selectedBmObjectList = new ArrayList<BmObject>();
		Iterator<UiListCheckBox> iterator = listCheckBoxList.iterator();
		while (iterator.hasNext()) {
			UiListCheckBox nextUiListCheckBox = iterator.next();
			if (nextUiListCheckBox.getCheckBox().getValue())
				selectedBmObjectList.add(nextUiListCheckBox.getBmObject());
		}
		return selectedBmObjectList;
	}

	/**
	 * Stops at the first checked box. Returns false for an empty list.
	 */
	public boolean hasSelectedListCheckBox() {
		Iterator<UiListCheckBox> iterator = listCheckBoxList.iterator();
		while (iterator.hasNext()) {
			UiListCheckBox nextUiListCheckBox = iterator.next();
			if (nextUiListCheckBox.getCheckBox().getValue())
				return true;
		}
		return false;
	}

	public UiParams getUiParams() {
		return uiParams;
	}

	public void setUiParams(UiParams uiParams) {
		this.uiParams = uiParams;
	}

}
