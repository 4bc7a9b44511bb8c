/*
 * Builds three tagged users, turns filters, search text and order into a print link the way the
 * client does, and parses that link back into a parameter map. It then checks that
 * BmPrintServlet.list returns the right users in the right order, and that writeReport shows the
 * tag by name. The test runs a second pass with no search, no date range and ascending order. That
 * pass checks that a filter label with & and # survives the trip.
 */
package com.calsatix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestDb;
import com.calsatix.server.sf.PmTag;
import com.calsatix.server.sf.PmUser;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoTag;
import com.calsatix.shared.sf.BmoUser;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** La pagina de impresion lee los filtros, la busqueda y el orden de la liga que arma el cliente, y muestra los tags por nombre. */
public class BmPrintServletTest {

	/**
	 * Takes everything after the first '?' and splits it on '&'. Each key is kept raw up to its
	 * first '=', and each value is URL-decoded as UTF-8 into a one-element array, the shape of a
	 * servlet parameter map. For example, "a=x%26y" gives a → ["x&y"]. A repeated key keeps its
	 * last value, and a pair without '=' throws StringIndexOutOfBoundsException.
	 */
	private static Map<String, String[]> params(String link) {
		Map<String, String[]> params = new HashMap<String, String[]>();
		for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
			// Skips empty pieces, such as the one a trailing '&' leaves.
			if (pair.isEmpty()) continue;
			params.put(pair.substring(0, pair.indexOf('=')), new String[] {URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8)});
		}
		return params;
	}

	private static List<String> codes(ArrayList<BmObject> list) {
		ArrayList<String> codes = new ArrayList<String>();
		// Each element is cast to BmoUser, so any other kind in the list throws
		// ClassCastException; list order is kept for the order checks.
		for (BmObject bmObject : list) codes.add(((BmoUser)bmObject).getCode().toString());
		return codes;
	}

	@Test
	public void printLinkFiltersSearchAndOrder() throws Exception {
		SFParams sFParams = TestDb.login();
		PmUser pmUser = new PmUser(sFParams);
		BmoTag bmoTag = new BmoTag();
		bmoTag.getCode().setValue("Cliente VIP");
		// The tag is saved first because its generated id goes into each user's tag list below.
		int tagId = new PmTag(sFParams).save(bmoTag, new BmUpdateResult()).getId();
		// Each row holds code, first name, area id and birth date.
		for (String[] user : new String[][] {{"MLOPEZ", "Maria", "1", "1990-03-10"}, {"MRUIZ", "Mario", "1", "1985-07-01"}, {"JSOTO", "Juan", "2", "1991-01-01"}}) {
			BmoUser bmoUser = new BmoUser();
			bmoUser.getCode().setValue(user[0]);
			bmoUser.getFirstname().setValue(user[1]);
			bmoUser.getFatherlastname().setValue("Apellido");
			bmoUser.getMotherlastname().setValue("Apellido");
			bmoUser.getEmail().setValue(user[0].toLowerCase() + "@mail.example");
			bmoUser.getAreaId().setValue(user[2]);
			bmoUser.getLocationId().setValue(1);
			bmoUser.getCompanyId().setValue(1);
			bmoUser.getBirthdate().setValue(user[3]);
			// The tag id is stored with TAG_SEPARATOR on both sides.
			bmoUser.getTags().setValue(SFParams.TAG_SEPARATOR + tagId + SFParams.TAG_SEPARATOR);
			pmUser.save(bmoUser, new BmUpdateResult());
		}
		BmoUser bmoUser = new BmoUser();
		BmFilter areaFilter = new BmFilter();
		areaFilter.setValueLabelFilter("areas", "area_areaid", "Departamento", "=", "1", "Dirección");
		BmFilter birthFilter = new BmFilter();
		birthFilter.setRangeFilter(bmoUser.getKind(), "user_birthdate", "Nacimiento", "1984-01-01", "1995-12-31");
		String link = GwtUtil.programPrintLink("http://localhost/", bmoUser.getPmClass(), "Usuarios",
				new ArrayList<BmFilter>(Arrays.asList(areaFilter, birthFilter)), bmoUser.getSearchFields(), "Mar",
				new ArrayList<BmOrder>(Arrays.asList(new BmOrder(bmoUser.getKind(), bmoUser.getCode(), "DESC"))));

		ArrayList<BmObject> list = BmPrintServlet.list(sFParams, params(link));
		// Only MLOPEZ (area 1, born 1990) and MRUIZ (area 1, born 1985) pass both filters and
		// match "Mar". JSOTO is in area 2. Code DESC puts MRUIZ before MLOPEZ.
		assertEquals(List.of("MRUIZ", "MLOPEZ"), codes(list));

		// La pagina muestra el nombre del tag, no su id
		StringWriter page = new StringWriter();
		// The request proxy answers null to every call. The response proxy answers getWriter with
		// a PrintWriter over page, so the HTML lands there. Any method with a primitive return
		// type would throw NullPointerException here.
		HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> null);
		HttpServletResponse response = (HttpServletResponse)Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> method.getName().equals("getWriter") ? new PrintWriter(page) : null);
		BmPrintServlet.writeReport(request, response, sFParams, "Usuarios", new ArrayList<String>(), bmoUser, list);
		assertTrue(page.toString().contains("<td class=\"listCell\">Cliente VIP</td>"), page.toString());

		// Sin busqueda ni filtro de fechas, y en orden ascendente; la etiqueta con & y # llega completa
		areaFilter.setValueLabelFilter("areas", "area_areaid", "Departamento", "=", "1", "Dirección & Ventas #1");
		link = GwtUtil.programPrintLink("http://localhost/", bmoUser.getPmClass(), "Usuarios",
				new ArrayList<BmFilter>(Arrays.asList(areaFilter)), bmoUser.getSearchFields(), "",
				new ArrayList<BmOrder>(Arrays.asList(new BmOrder(bmoUser.getKind(), bmoUser.getCode(), "ASC"))));
		assertEquals("Dirección & Ventas #1", BmPrintServlet.getFilters(params(link)).get(0).getValueLabel());
		// Without the search and date range, ADMIN, also in area 1, joins the list, and code ASC
		// gives ADMIN, MLOPEZ, MRUIZ. The users saved above are still in the database.
		assertEquals(List.of("ADMIN", "MLOPEZ", "MRUIZ"), codes(BmPrintServlet.list(sFParams, params(link))));
	}
}
