package com.calsatix.server;

import com.calsatix.server.sf.PmUser;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUser;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reporte de usuarios (rpt/user_report.jsp) con los filtros de UiUserReport: departamento,
 * ubicacion y fecha de nacimiento, o un solo usuario (la ficha del formato); print=1 imprime,
 * exportexcel=1 descarga la hoja de calculo.
 */
public class UserReportServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** Un filtro por cada campo con valor; "" y "0" son "todos". */
	public static ArrayList<BmFilter> getFilters(HttpServletRequest request, ArrayList<String> criteria) {
		BmoUser bmoUser = new BmoUser();
		ArrayList<BmFilter> filters = new ArrayList<BmFilter>();
		// Un usuario: foreignId desde el formato, o z (GwtUtil.encryptId) desde la liga del correo.
		String userId = request.getParameter("foreignId");
		if (userId == null && request.getParameter("z") != null)
			userId = "" + GwtUtil.decryptId(request.getParameter("z"));
		if (userId != null) {
			BmFilter userFilter = new BmFilter();
			userFilter.setValueFilter(bmoUser.getKind(), bmoUser.getIdFieldName(), userId);
			filters.add(userFilter);
		}
		for (String field : new String[] {bmoUser.getAreaId().getName(), bmoUser.getLocationId().getName(), bmoUser.getBirthdate().getName()}) {
			String value = request.getParameter(field);
			if (value == null || value.trim().equals("") || value.trim().equals("0")) continue;
			// La ubicacion puede traer varios ids ("3 : 5 : "); se toma el primero.
			value = value.split(":")[0].trim();
			String label = request.getParameter(field + "Label");
			BmFilter bmFilter = new BmFilter();
			bmFilter.setValueLabelFilter(bmoUser.getKind(), field, field, BmFilter.EQUALS, value, label == null ? value : label);
			filters.add(bmFilter);
			criteria.add(bmFilter.getValueLabel());
		}
		return filters;
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		SFParams sFParams = BmPrintServlet.sessionParams(request, response);
		if (sFParams == null) return;
		try {
			ArrayList<String> criteria = new ArrayList<String>();
			PmUser pmUser = new PmUser(sFParams);
			BmPrintServlet.writeReport(request, response, sFParams, "Reporte de Usuarios", criteria, pmUser.getBmObject(),
					pmUser.list(getFilters(request, criteria)));
		} catch (SFException e) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}
}
