/*
 * One selectable choice of a field: a single-character code plus a label, caption and image URL,
 * all strings defaulting to empty. BmField looks options up by comparing this code with a
 * character, and when codes repeat in a list its lookups return the last one.
 */
package com.calsatix.shared;

import java.io.Serializable;

public class BmFieldOption implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private char code;
	private String label = "";
	private String caption = "";
	private String imgUrl = "";
	
	public BmFieldOption() {	
	}
	
    /**
     * The three-argument form leaves the caption empty.
     */
    public BmFieldOption(char code, String label, String imgUrl) {
        super();
        this.code = code;
        this.label = label;
        this.caption = "";
        this.imgUrl = imgUrl;
    }
    
    public BmFieldOption(char code, String label, String caption, String imgUrl) {
        super();
        this.code = code;
        this.label = label;
        this.caption = caption;
        this.imgUrl = imgUrl;
    }
	
    public char getCode() {
        return this.code;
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
     * Turns each tab, line feed and carriage return into <br> and the accented lowercase vowels
     * and ñ into named entities, so "a\r\nb" becomes a<br><br>b; a null label gives an empty
     * string.
     */
    public String getLabeltoHtml() {
    	if(this.label == null) {
    		return "";
    	} else {
    		String html = this.label.replaceAll("[\\\t\\\n\\\r]","<br>");
    		html = html.replaceAll("\u00e1","&aacute;");
    		html = html.replaceAll("\u00e9","&eacute;");
    		html = html.replaceAll("\u00ed","&iacute;");
    		html = html.replaceAll("\u00f3","&oacute;");
    		html = html.replaceAll("\u00fa","&uacute;");
    		html = html.replaceAll("\u00f1","&ntilde;");
    		return html;
    	}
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
