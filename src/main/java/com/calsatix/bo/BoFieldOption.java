/*
 * One selectable choice of an OPTIONS field: a char code matched by BoField.getFieldOptionByCode,
 * plus label, caption and icon path.
 */
package com.calsatix.bo;

import java.io.Serializable;

public class BoFieldOption implements Serializable {
	private static final long serialVersionUID = 1L;	
	private char code;
	private String label="", caption="", imgUrl="";

	public BoFieldOption() {}
	
	public BoFieldOption(char code,String label,String imgUrl) {
		this.code=code;
		this.label=label;
		this.caption="";
		this.imgUrl=imgUrl;
	}

	public BoFieldOption(char code, String label, String caption, String imgUrl) {
		this.code=code;
		this.label=label;
		this.caption=caption;
		this.imgUrl=imgUrl;
	}

	public char getCode() {
		return code;
	}

	public void setCode(char code) {
		this.code = code;
	}
	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Does the same line break and accent conversion as BoField.toHtml. A null label gives "".
	 */
	public String getLabeltoHtml() {
		if (label==null) return "";
		// Each tab, newline or carriage return is replaced on its own, so "\r\n" becomes two <br>
		// tags.
		String html=label.replaceAll("[\\\t\\\n\\\r]","<br>");
		html=html.replaceAll("á","&aacute;");
		html=html.replaceAll("é","&eacute;");
		html=html.replaceAll("í","&iacute;");
		html=html.replaceAll("ó","&oacute;");
		html=html.replaceAll("ú","&uacute;");
		html=html.replaceAll("ñ","&ntilde;");
        return html;
	}
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

}
