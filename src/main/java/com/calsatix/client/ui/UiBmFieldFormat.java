package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.GwtUtil;

/**
 * Static helpers that render a field by its type for lists, details and read-only form cells.
 * An empty value shows as "-", as in UiListFlexTable.
 */
public class UiBmFieldFormat {

	/**
	 * The image is sized width by height, and a click opens it full size in a new window.
	 */
	public static Widget imageField(UiParams uiParams, BmField bmField, int width, int height) {
		if (bmField.toString().equals(""))
			return new Label("-");
		final String link = GwtUtil.parseImageLink(uiParams.getSFParams(), bmField);
		Image image = new Image(link);
		image.setSize(width + "px", height + "px");
		image.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Window.open(link, "_blank", "");
			}
		});
		return image;
	}

	/**
	 * A file icon whose click opens the stored file in a new window. The title shows the file key.
	 */
	public static Widget fileUploadField(UiParams uiParams, BmField bmField) {
		if (bmField.toString().equals(""))
			return new Label("-");
		final String link = GwtUtil.getFileViewURL(uiParams.getSFParams(), bmField.toString());
		Image icon = new Image("./icons/file.png");
		icon.setTitle(bmField.toString());
		icon.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Window.open(link, "_blank", "");
			}
		});
		return icon;
	}

	public static void formatLabel(UiParams uiParams, Panel panel, BmField bmField) {
		UiListFlexTable.prepareListLabel(uiParams, bmField, panel);
	}

	/**
	 * The text of the value by field type, with the rules of UiListFlexTable.prepareListCell.
	 */
	public static String formatValue(BmField bmField) {
		String value = bmField.toString();
		if (value.equals(""))
			return "-";
		if (bmField.getFieldType() == BmFieldType.CURRENCY) {
			return NumberFormat.getCurrencyFormat().format(bmField.toDouble());
		} else if (bmField.getFieldType() == BmFieldType.SIZEBYTES) {
			long bytes = Long.parseLong(value);
			if (bytes > 1000000)
				return (bytes / 1000000) + " MB";
			else if (bytes > 1000)
				return (bytes / 1000) + " KB";
			else
				return bytes + " B";
		} else if (bmField.getFieldType() == BmFieldType.OPTIONS) {
			// An option with an empty label falls back to the raw value.
			if (!bmField.getSelectedOption().getLabel().equals(""))
				return bmField.getSelectedOption().getLabel();
		} else if (bmField.getFieldType() == BmFieldType.PERCENTAGE) {
			return value + "%";
		} else if (bmField.getFieldType() == BmFieldType.BOOLEAN) {
			return bmField.toBoolean() ? "S\u00ed" : "No";
		}
		return value;
	}

	/**
	 * The same rules for a raw value. Options have no option list here, so they show the raw value.
	 */
	public static String formatValue(String value, int fieldType) {
		return formatValue(new BmField("", value, "", 0, 0, true, fieldType, false));
	}
}
