// Sustituto local del calendario de Google detras de /calendar-servlet (UiGCalendarReport): en
// lugar de consultar el calendario del departamento, muestra el id de su calendario y sus
// usuarios. No se conecta a ningun servicio externo.
package calendar;

import com.calsatix.server.BmPrintServlet;
import com.calsatix.server.sf.PmArea;
import com.calsatix.server.sf.PmUser;
import com.calsatix.server.UserReportServlet;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoArea;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;

public class CalendarServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		SFParams sFParams = BmPrintServlet.sessionParams(request, response);
		if (sFParams == null) return;
		try {
			ArrayList<String> criteria = new ArrayList<String>();
			ArrayList<BmFilter> filters = UserReportServlet.getFilters(request, criteria);
			PmUser pmUser = new PmUser(sFParams);
			for (BmFilter bmFilter : filters) {
				BmoArea bmoArea = (BmoArea)new PmArea(sFParams).get(Integer.parseInt(bmFilter.getValue()));
				criteria.add("Calendario del Departamento: " + bmoArea.getgCalendarId().toString());
			}
			ArrayList<BmObject> users = pmUser.list(filters);
			BmPrintServlet.writeReport(request, response, sFParams, "Calendario Google", criteria, pmUser.getBmObject(), users);
		} catch (SFException | NumberFormatException e) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}
}
