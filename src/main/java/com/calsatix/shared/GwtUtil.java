/*
 * Helpers shared by client and server code for building URLs, formatting dates and small string
 * tasks. getProperUrl joins the application URL with a path, and getFileViewURL and parseImageLink
 * send file links through it. programPrintLink builds a print-module query string whose free-text
 * values pass through encode. Dates are formatted with GWT's DateTimeFormat, and encryptId and
 * decryptId turn an int id into an opaque string and back.
 */
package com.calsatix.shared;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

public class GwtUtil { 
	
	/**
	 * Joins with exactly one slash: "app/" + "/img" and "app" + "img" both give "app/img". Both
	 * strings must be non-empty, since charAt is read on each.
	 */
	public static String getProperUrl(SFParams sfParams, String link) {
		String appUrl = sfParams.getAppURL();
		if (appUrl.charAt(appUrl.length() - 1) == '/') {
			if (link.charAt(0) == '/') 
				link = link.substring(1, link.length());
		} else {
			if (link.charAt(0) != '/') 
				link = "/" + link;
		}
		return appUrl + link;
	}

	/*
	 *  Prepara la URL con los parametros para la impresion de un modulo
	 */ 
	public static String programPrintLink(String appUrl, String program, String programLabel, ArrayList<BmFilter> filterList,
			ArrayList<BmSearchField> searchFields, String searchText, ArrayList<BmOrder> orderFields) {
		// Filter, search and order parameters are numbered from 1 within each group, and each ends
		// with "&", so the result keeps a trailing "&". Kinds, fields, types, operators and
		// directions go in unencoded, while labels, values and search text are encoded.
		String urlLink = appUrl + SFParams.MODULEPRINTLINK + "?";
		urlLink += "program=" + program + "&";
		urlLink += "programLabel=" + encode(programLabel) + "&";
		
		int filterCount = 1;
		if (filterList != null && filterList.size() > 0) {
			for (BmFilter bmf : filterList) {
				urlLink += "bmfilterkind_" + filterCount + "=" + bmf.getKind() + "&";
				urlLink += "bmfiltertype_" + filterCount + "=" + bmf.getFilterType() + "&";
				urlLink += "bmfilterfield_" + filterCount + "=" + bmf.getField() + "&";
				urlLink += "bmfilterfieldlabel_" + filterCount + "=" + encode(bmf.getFieldLabel()) + "&";
				urlLink += "bmfiltervalue_" + filterCount + "=" + encode(bmf.getValue()) + "&";
				urlLink += "bmfiltervaluelabel_" + filterCount + "=" + encode(bmf.getValueLabel()) + "&";
				urlLink += "bmfilteroperator_" + filterCount + "=" + bmf.getOperator() + "&";
				if (bmf.getFilterType() == BmFilter.RANGE) {
					urlLink += "bmfilterminvalue_" + filterCount + "=" + encode(bmf.getMinValue()) + "&";
					urlLink += "bmfiltermaxvalue_" + filterCount + "=" + encode(bmf.getMaxValue()) + "&";
				}
				filterCount++;
			}
		}
		
		int searchCount = 1;
		// Search fields are sent only with non-empty search text, and searchText must be non-null
		// whenever searchFields is non-empty.
		if (searchFields != null && searchFields.size() > 0 && !searchText.equals("")) {
			for (BmSearchField bmSearchField : searchFields) {
				urlLink += "bmsearchfield_" + searchCount + "=" + bmSearchField.getField() + "&";
				urlLink += "bmsearchfieldlabel_" + searchCount + "=" + encode(bmSearchField.getFieldLabel()) + "&";
				searchCount++;
			}
			urlLink += "searchtext=" + encode(searchText) + "&";
		}
		
		int orderCount = 1;
		if (orderFields != null && orderFields.size() > 0) {
			for (BmOrder bmo : orderFields) {
				urlLink += "bmorderkind_" + orderCount + "=" + bmo.getKind() + "&";
				urlLink += "bmorderfield_" + orderCount + "=" + bmo.getField() + "&";
				urlLink += "bmorderlabel_" + orderCount + "=" + encode(bmo.getLabel()) + "&";
				urlLink += "bmorderdirection_" + orderCount + "=" + bmo.getOrder() + "&";
				orderCount++;
			}
		}
		return urlLink;
	}
			
	/*
	 * Codifica un valor de la liga (UTF-8 en %XX), para que &, = o # en el texto no corten ni agreguen parametros
	 */
	private static String encode(String value) {
		String encoded = "";
		// Letters, digits and -_.* pass through, and every other UTF-8 byte becomes %XX in
		// upper-case hex: space gives "%20", newline gives "%0A" (padded because 10 < 16), and é
		// gives "%C3%A9". A null value is encoded as the text "null".
		for (byte b : ("" + value).getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xFF;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.*".indexOf(c) >= 0)
				encoded += (char) c;
			else
				encoded += (c < 16 ? "%0" : "%") + Integer.toHexString(c).toUpperCase();
		}
		return encoded;
	}
			
	/*
	 * The RFC generator
	 */
	public static String rfcGenerator(String firstname, String fatherlastname, String motherlastname, Date birthdate){
		// Builds two upper-cased letters of the father's surname, one of the mother's and one of
		// the first name, then the birthdate as yyMMdd, skipping empty names. On any exception the
		// text built so far is returned, so a one-letter father's surname gives "".
		String rfc = "";
		try {
			if(fatherlastname.length() > 0)
				rfc += fatherlastname.substring(0,2).toUpperCase();			
			if(motherlastname.length() > 0)
				rfc += motherlastname.substring(0,1).toUpperCase();
			if(firstname.length() > 0)
				rfc += firstname.substring(0,1).toUpperCase();
			
			DateTimeFormat df = DateTimeFormat.getFormat("yyMMdd");
			rfc += df.format(birthdate);
		}catch(Exception e) {
			System.out.println("RFCGenerator ERROR: " + e.toString());
		}
		return rfc;
	}
	
	public static boolean isMobile(String userAgent) {
		String[] MOBILE_SPECIFIC_SUBSTRING = new String[] { "iPhone", "Android", "MIDP", "Opera Mobi", "Opera Mini",
				"BlackBerry", "HP iPAQ", "IEMobile", "MSIEMobile", "Windows Phone", "HTC", "LG", "MOT", "Nokia",
				"Symbian", "Fennec", "Maemo", "Tear", "Midori", "armv", "Windows CE", "WindowsCE", "Smartphone",
				"240x320", "176x220", "320x320", "160x160", "webOS", "Palm", "Sagem", "Samsung", "SGH", "SIE",
				"SonyEricsson", "MMP", "UCWEB" };

		// Each key is tried as written, fully upper-cased and fully lower-cased, but not in mixed
		// case. Short keys such as "LG" match anywhere in the text.
		for (String key : MOBILE_SPECIFIC_SUBSTRING) {
			if (userAgent.contains(key) || userAgent.contains(key.toUpperCase())
					|| userAgent.contains(key.toLowerCase()))
				return true;
		}
		return false;
	}
	
	/*
	 * Public functions to convert between strings and ints to hide keys in
	 * urls to the final user.
	 */

	public static String encryptId(int id) {
		// The product is computed in double, so large ids do not overflow. Example: id 13 gives
		// (13 + 487) * 1967 = 983500, returned as "983500.0".
		double l = (id + 487) * 1967.0;
		return "" + l;
	}

	/**
	 * Reverses encryptId: "983500.0" / 1967 - 487 = 13. The cast truncates toward zero.
	 */
	public static int decryptId(String d) {
		double l = Double.parseDouble(d);
		double de = (l / 1967) - 487;
		return (int) de;
	}

	public static String parseImageLink(SFParams sfParams, BmField bmf) {
		return getFileViewURL(sfParams, bmf.toString());
	}
	
	
	public static String getFileViewURL(SFParams sfParams, String blobKey) {
		// Spaces in the key become %20, then getProperUrl prefixes the app URL with one slash.
		return GwtUtil.getProperUrl(sfParams, sfParams.getFileUploadPath() + "/" + spacesToHtml(blobKey));
	}

	public static String spacesToHtml(String blobKey){
		return blobKey.replace(" ", "%20");
		
	}
	
	public static String dateToString(Date date, String fmt) {
		DateTimeFormat df = DateTimeFormat.getFormat(fmt);
		return df.format(date);
	}
	
	public static String firstDayOfYearToString(String fmt) {
		// getYear counts from 1900 and months from 0, so this is January 1 of the current year in
		// local time.
		Date date = new Date(new Date().getYear(), 0, 1);
		DateTimeFormat df = DateTimeFormat.getFormat(fmt);
		return df.format(date);
	}
	
	public static String firstDayOfMonthToString(String fmt) {
		Date date = new Date(new Date().getYear(), new Date().getMonth(), 1);
		DateTimeFormat df = DateTimeFormat.getFormat(fmt);
		return df.format(date);
	}
	
	public static String firstDayOfMonthToString(String fmt, int months) {
		// Months outside 0–11 roll into adjacent years: in November, months = 2 gives month 12,
		// which is January 1 of the next year.
		Date date = new Date(new Date().getYear(), (new Date().getMonth() + months), 1);
		DateTimeFormat df = DateTimeFormat.getFormat(fmt);
		return df.format(date);
	}
}
