/*
 * Builds a printable listing of one program's records, or a spreadsheet download of it. doGet
 * first gets the session SFParams, and redirects to the login page when there is none. It then
 * rebuilds filters, search fields and sort orders from the numbered request parameters and lists
 * every matching record through the program's PmObject, without paging. It passes the title,
 * readable criteria and rows to writeReport. writeReport writes the same HTML table in both modes;
 * only the content type, the download header, the print/export controls and the print-on-load
 * attribute differ.
 */
package com.calsatix.server;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoTag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;

/**
 * Pagina de impresion de una lista (rpt/bm_print.jsp): los registros del programa con los filtros,
 * la busqueda y el orden que lleva la liga de GwtUtil.programPrintLink; con exportexcel=1 se
 * descarga como hoja de calculo.
 */
public class BmPrintServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns the first value of a parameter, or an empty string when it is absent, so callers can
	 * compare with equals without null checks. Further values of a repeated parameter are ignored.
	 */
	private static String param(Map<String, String[]> params, String name) {
		String[] values = params.get(name);
		return values == null ? "" : values[0];
	}

	/** Los filtros de la liga (valor, rango, contiene, no contiene y nulo). */
	public static ArrayList<BmFilter> getFilters(Map<String, String[]> params) {
		ArrayList<BmFilter> filters = new ArrayList<BmFilter>();
		// Numbered parameters start at 1, and the loop stops at the first missing bmfilterfield_n.
		// So if filters 1 and 3 are sent without 2, only filter 1 is read.
		for (int n = 1; params.containsKey("bmfilterfield_" + n); n++) {
			String type = param(params, "bmfiltertype_" + n), kind = param(params, "bmfilterkind_" + n), field = param(params, "bmfilterfield_" + n),
					label = param(params, "bmfilterfieldlabel_" + n), value = param(params, "bmfiltervalue_" + n),
					valueLabel = param(params, "bmfiltervaluelabel_" + n);
			BmFilter bmFilter = new BmFilter();
			// The type arrives as text and is compared with the char constant turned into a
			// one-character string. Any other type, such as the OR, IN or month kinds that
			// filterSql accepts, hits the continue and is never added.
			if (type.equals("" + BmFilter.VALUE))
				bmFilter.setValueLabelFilter(kind, field, label, param(params, "bmfilteroperator_" + n), value, valueLabel);
			else if (type.equals("" + BmFilter.RANGE))
				bmFilter.setRangeFilter(kind, field, label, param(params, "bmfilterminvalue_" + n), param(params, "bmfiltermaxvalue_" + n));
			else if (type.equals("" + BmFilter.CONTAINS))
				bmFilter.setContainsLabelFilter(kind, field, label, value, valueLabel);
			else if (type.equals("" + BmFilter.NOTCONTAINS))
				bmFilter.setNotContainsLabelFilter(kind, field, label, value, valueLabel);
			else if (type.equals("" + BmFilter.NULL))
				bmFilter.setNullFilter(kind, field, param(params, "bmfilteroperator_" + n));
			else
				continue;
			filters.add(bmFilter);
		}
		return filters;
	}

	/** Los registros del programa (su clase Pm) segun la liga, sin paginar. */
	public static ArrayList<BmObject> list(SFParams sFParams, Map<String, String[]> params) throws SFException {
		// Search fields and orders follow the same numbered-parameter rule as filters: each loop
		// stops at the first missing index.
		ArrayList<BmSearchField> searchFields = new ArrayList<BmSearchField>();
		for (int n = 1; params.containsKey("bmsearchfield_" + n); n++)
			searchFields.add(new BmSearchField(param(params, "bmsearchfield_" + n), param(params, "bmsearchfieldlabel_" + n)));
		ArrayList<BmOrder> orders = new ArrayList<BmOrder>();
		for (int n = 1; params.containsKey("bmorderfield_" + n); n++) {
			BmOrder bmOrder = new BmOrder();
			bmOrder.setKind(param(params, "bmorderkind_" + n));
			bmOrder.setField(param(params, "bmorderfield_" + n));
			bmOrder.setLabel(param(params, "bmorderlabel_" + n));
			// Any direction other than DESC (case-insensitive) sorts ascending in getOrderSql,
			// which also appends the id as a final sort key.
			bmOrder.setOrder(param(params, "bmorderdirection_" + n));
			orders.add(bmOrder);
		}
		// Passing -1 for start and limit skips the paging clause, so the report holds every
		// matching row. An empty searchtext adds no LIKE conditions.
		return SFServerUtil.getPm(sFParams, param(params, "program"))
				.list(getFilters(params), searchFields, param(params, "searchtext"), orders, -1, -1);
	}

	private static String html(String text) {
		// Escapes &, < and > for element text. & is replaced first so the entities made by the
		// later replacements are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Las opciones con su etiqueta y los tags con sus nombres, como en la lista. */
	private static String value(SFParams sFParams, BmField bmField) {
		// Option fields print the label of the selected option instead of the stored value.
		if (bmField.getFieldType() == BmFieldType.OPTIONS)
			return bmField.getSelectedOption().getLabel();
		if (bmField.getFieldType() == BmFieldType.TAGS) {
			String tags = "";
			// Tag fields hold ids joined by SFParams.TAG_SEPARATOR, and the backslash makes the
			// separator literal in the regex. Each id is looked up as a tag code, and ids with no
			// tag are dropped, so ids 3 and 7 with only 7 known print just that tag's code.
			for (String tagId : bmField.toString().split("\\" + SFParams.TAG_SEPARATOR)) {
				BmoTag bmoTag = sFParams.getBmoTag(tagId);
				if (bmoTag != null)
					tags += (tags.isEmpty() ? "" : ", ") + bmoTag.getCode();
			}
			return tags;
		}
		return bmField.toString();
	}

	/**
	 * Escribe la pagina del reporte: titulo, criterios, y una tabla con los campos visibles de
	 * cada registro. Para exportar se descarga como hoja de calculo (.xls) y sin botones.
	 */
	public static void writeReport(HttpServletRequest request, HttpServletResponse response, SFParams sFParams, String title,
			ArrayList<String> criteria, BmObject prototype, ArrayList<BmObject> list) throws IOException {
		// Only the exact value 1 turns on export; any other value, or none, renders the HTML page.
		boolean export = "1".equals(request.getParameter("exportexcel"));
		if (export) {
			response.setContentType("application/vnd.ms-excel; charset=UTF-8");
			// The file name is the lower-cased program code. The body is still HTML, but the
			// spreadsheet content type and the attachment header make the browser download it.
			response.setHeader("Content-Disposition", "attachment; filename=\"" + prototype.getProgramCode().toLowerCase() + ".xls\"");
		} else {
			response.setContentType("text/html; charset=UTF-8");
		}
		// The content type is set before getWriter because the charset given there sets the
		// writer's encoding.
		PrintWriter out = response.getWriter();
		out.println("<!doctype html><html><head><meta charset=\"UTF-8\"><title>" + html(title) + "</title>");
		out.println("<link rel=\"stylesheet\" href=\"" + sFParams.getAppURL() + sFParams.getDefaultCss() + "\"></head>");
		// With print=1 the browser's print dialog opens as soon as the page loads.
		out.println("<body" + ("1".equals(request.getParameter("print")) ? " onload=\"window.print()\"" : "") + ">");
		out.println("<h2 class=\"reportSubTitle\">" + html(sFParams.getMainAppTitle()) + ": " + html(title) + "</h2>");
		out.println("<p>" + html(SFServerUtil.now(sFParams)) + "</p>");
		for (String criterion : criteria)
			out.println("<p>" + html(criterion) + "</p>");
		if (!export) {
			// The export link repeats the current query string with exportexcel=1 appended, so the
			// download uses the same program, filters, search and order. The query is escaped
			// because it sits inside an attribute.
			String query = request.getQueryString() == null ? "" : request.getQueryString();
			out.println("<p><button onclick=\"window.print()\">Imprimir</button> <a href=\"?" + html(query) + "&amp;exportexcel=1\">Exportar</a></p>");
		}
		out.println("<table class=\"list\" border=\"1\"><tr>");
		// Headers come from the prototype, while cells come from each record's own display list.
		// Both loops skip internal fields the same way, which keeps columns and headers aligned.
		for (BmField bmField : prototype.getDisplayFieldList()) {
			if (!bmField.isInternal())
				out.println("<th class=\"listHeaderCell\">" + html(sFParams.getFieldListTitle(prototype.getProgramCode(), bmField)) + "</th>");
		}
		out.println("</tr>");
		for (BmObject bmObject : list) {
			out.print("<tr>");
			for (BmField bmField : bmObject.getDisplayFieldList()) {
				if (!bmField.isInternal())
					out.print("<td class=\"listCell\">" + html(value(sFParams, bmField)) + "</td>");
			}
			out.println("</tr>");
		}
		// The count is the size of the unpaged list, that is, every record matching the criteria.
		out.println("</table><p>Registros: " + list.size() + "</p></body></html>");
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A null return means the redirect to login has already been sent, so nothing more may be
		// written.
		SFParams sFParams = sessionParams(request, response);
		if (sFParams == null) return;
		try {
			Map<String, String[]> params = request.getParameterMap();
			ArrayList<String> criteria = new ArrayList<String>();
			// Criteria lines come from the same parsed filters the query uses. Range filters show
			// min - max; every other type shows its value label.
			for (BmFilter bmFilter : getFilters(params))
				criteria.add(bmFilter.getFieldLabel() + ": " + (bmFilter.getFilterType() == BmFilter.RANGE
						? bmFilter.getMinValue() + " - " + bmFilter.getMaxValue() : bmFilter.getValueLabel()));
			if (!param(params, "searchtext").equals(""))
				criteria.add("Búsqueda: " + param(params, "searchtext"));
			// The program's PmObject is looked up twice: once here for the prototype that defines
			// the columns, and once inside list for the rows.
			writeReport(request, response, sFParams, param(params, "programLabel"), criteria,
					SFServerUtil.getPm(sFParams, param(params, "program")).getBmObject(), list(sFParams, params));
		} catch (SFException e) {
			// Failures in the lookup or the query become a 500 response with the exception
			// message. An IOException while writing propagates to the container.
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	/** Los SFParams de la sesion; sin sesion manda a login.jsp y regresa null. */
	public static SFParams sessionParams(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Any SFException from the session lookup counts as not logged in. The client is
		// redirected to login.jsp under the context path, and callers must stop when they receive
		// null.
		try {
			return SFServerUtil.getSessionParams(request);
		} catch (SFException e) {
			response.sendRedirect(request.getContextPath() + "/login.jsp");
			return null;
		}
	}
}
