/*
 * Exercises the record RPC service end to end against the test database, signed in as the initial
 * user. Before each test the database is rebuilt and a fresh service is made whose getSFParams
 * returns that session, so every test starts from the same seeded rows and needs no HTTP session.
 * The tests cover list filters, search with order and paging, counts, saving with field errors,
 * password rules, deletes with the audit log, single-row lookups, suggestions and free SQL lists.
 */
package com.calsatix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestDb;
import com.calsatix.shared.BmError;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.BmoFlex;
import com.calsatix.shared.ItemSuggestion;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoCity;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoSFLog;
import com.calsatix.shared.sf.BmoUser;
import com.google.gwt.user.client.ui.SuggestOracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** El servicio RPC de registros con una sesion firmada por el usuario inicial. */
public class BProgramServiceImplTest {

	private SFParams sFParams;
	private BProgramServiceImpl service;
	/**
	 * The server class name of the program record, passed as the first argument of the service
	 * calls below.
	 */
	private final String program = new BmoProgram().getPmClass();

	@BeforeEach
	public void login() throws Exception {
		// TestDb.login drops and reloads the database, so rows saved by one test are gone in the
		// next.
		sFParams = TestDb.login();
		// The override replaces the session lookup, so every call runs with this test's sFParams.
		service = new BProgramServiceImpl() {
			private static final long serialVersionUID = 1L;
			@Override
			protected SFParams getSFParams() {
				return sFParams;
			}
		};
	}

	/**
	 * Lists rows of pmClass with all the given filters and returns their codes in the order the
	 * service returns them; a row that is neither a BmoProgram nor a BmoUser fails the cast.
	 */
	private List<String> codes(String pmClass, BmFilter... filters) throws SFException {
		ArrayList<String> codes = new ArrayList<String>();
		for (BmObject bmObject : service.list(pmClass, new ArrayList<BmFilter>(Arrays.asList(filters))))
			codes.add(bmObject instanceof BmoProgram ? ((BmoProgram)bmObject).getCode().toString() : ((BmoUser)bmObject).getCode().toString());
		return codes;
	}

	@Test
	public void listFilters() throws Exception {
		BmoProgram bmoProgram = new BmoProgram();
		String kind = bmoProgram.getKind();
		BmFilter filter = new BmFilter();
		// The same BmFilter is reconfigured step by step, and each setter replaces the previous
		// condition: code AREA combined with a menu index above 14 could not return EMAL.
		filter.setValueFilter(kind, bmoProgram.getCode(), "AREA");
		assertEquals(List.of("AREA"), codes(program, filter));
		filter.setValueOperatorFilter(kind, bmoProgram.getMenuIndex(), BmFilter.MAYOR, 14);
		assertEquals(List.of("EMAL"), codes(program, filter));
		// Two values give two rows and three values give three, so each value adds its own match.
		filter.setValueOrFilter(kind, "prog_code", "AREA", "USER");
		assertEquals(2, codes(program, filter).size());
		filter.setValueOrOrFilter(kind, "prog_code", "AREA", "USER", "PROG");
		assertEquals(3, codes(program, filter).size());
		filter.setRangeFilter(kind, "prog_index", "Orden", "0201", "0203");
		assertEquals(List.of("AREA", "LOCT", "COMP"), codes(program, filter));
		filter.setContainsLabelFilter(kind, "prog_name", "Nombre", "Calendario", "Calendario");
		assertEquals(3, codes(program, filter).size());
		BmFilter notContains = new BmFilter();
		notContains.setNotContainsLabelFilter(kind, "prog_name", "Nombre", "Calendario", "Calendario");
		// 3 names contain Calendario and 43 do not, which adds up to the 46 programs counted in
		// searchOrderPagingCount.
		assertEquals(43, codes(program, notContains).size());
		// Filtro sobre una columna del join (menus) y no nulos
		filter.setValueFilter(kind, "menu_name", "Usuarios");
		BmFilter notNull = new BmFilter();
		// A second filter passed to the same call applies together with the menu_name condition.
		notNull.setNullFilter(kind, "prog_menuid", BmFilter.ISNOTNULL);
		assertEquals(List.of("USER", "USTC", "USCA"), codes(program, filter, notNull));
		// Replacing the menu name condition with ISNULL selects the 15 programs that have no menu.
		filter.setNullFilter(kind, "prog_menuid", BmFilter.ISNULL);
		assertEquals(15, codes(program, filter).size());
		// IN / NOT IN con subconsulta sobre otra tabla
		filter.setInFilter("programspecials", "prog_programid", "pgsp_programid", "pgsp_code", "USERCHGALL");
		assertEquals(List.of("USER"), codes(program, filter));
		// No program lies outside profile 1's list, so NOT IN returns nothing.
		filter.setNotInFilter("programprofiles", "prog_programid", "pgpf_programid", "pgpf_profileid", "1");
		assertEquals(List.of(), codes(program, filter));
		// Dia y mes de la fecha de nacimiento
		String user = new BmoUser().getPmClass();
		// The kind switches to users and codes now reads user codes; only ADMIN matches this day
		// and month.
		filter.setDayMonthFilter("users", "user_birthdate", "user_birthdate", "1", "15");
		assertEquals(List.of("ADMIN"), codes(user, filter));
		filter.setMonthFilter("users", "user_birthdate", "2");
		assertEquals(List.of(), codes(user, filter));
		// Un operador fuera de la lista no llega al SQL
		filter.setValueOperatorFilter(kind, bmoProgram.getCode(), "= 1 OR 1 =", "x");
		// Setting the bad operator does not throw; the SFException comes when list builds the
		// query.
		assertThrows(SFException.class, () -> codes(program, filter));
	}

	@Test
	public void searchOrderPagingCount() throws Exception {
		BmoProgram bmoProgram = new BmoProgram();
		ArrayList<BmSearchField> search = bmoProgram.getSearchFields();
		ArrayList<BmOrder> order = new ArrayList<BmOrder>(Arrays.asList(new BmOrder(bmoProgram.getKind(), bmoProgram.getCode(), "DESC")));
		// The arguments are null filters, the program search fields with the text Calendario, code
		// descending, then the two paging numbers; only two of the three matches come back.
		ArrayList<BmObject> page = service.list(program, null, search, "Calendario", order, 1, 2);
		assertEquals(2, page.size());
		assertEquals("SFCA", ((BmoProgram)page.get(0)).getCode().toString());
		assertEquals("GCAL", ((BmoProgram)page.get(1)).getCode().toString());
		assertEquals(3, service.count(program, null, search, "Calendario"));
		assertEquals(46, service.count(program, null));
		// Empty search text and -1 for both paging values return all 46 rows, so -1 turns paging
		// off.
		assertEquals(46, service.list(program, null, search, "", null, -1, -1).size());

		// Busqueda y orden sobre columnas de tablas ligadas: ciudades con su estado y pais
		ArrayList<BmObject> cities = service.list(new BmoCity().getPmClass(), null, null, "", null, -1, -1);
		BmoCity bmoCity = (BmoCity)cities.get(0);
		assertEquals("CMX", bmoCity.getCode().toString());
		assertEquals("CDMX", bmoCity.getBmoState().getCode().toString());
		assertEquals("MX", bmoCity.getBmoState().getBmoCountry().getCode().toString());
	}

	@Test
	public void saveUpdateAndFieldErrors() throws Exception {
		String area = new BmoArea().getPmClass();
		BmoArea bmoArea = new BmoArea();
		bmoArea.getName().setValue("Compras");
		BmUpdateResult result = service.save(area, bmoArea);
		assertFalse(result.hasErrors(), result.errorsToString());
		// The id of the new row is read from the result, not from the object that was passed in.
		int id = result.getId();
		BmoArea saved = (BmoArea)service.get(area, id);
		assertEquals("Compras", saved.getName().toString());
		// The creator is recorded as user 1, the signed-in initial user.
		assertEquals("1", saved.getUserCreateId().toString());

		saved.getDescription().setValue("Adquisiciones");
		result = service.save(area, saved);
		// Saving a loaded record keeps its id, so the second save updates rather than inserts.
		assertEquals(id, result.getId());
		assertEquals("Adquisiciones", ((BmoArea)result.getBmObject()).getDescription().toString());

		// Nombre repetido y campo requerido vacio, cada uno en su campo
		BmoArea duplicate = new BmoArea();
		duplicate.getName().setValue("Ventas");
		// Ventas is already in the seed, and the emptied type fails its check.
		duplicate.getType().setValue("");
		result = service.save(area, duplicate);
		assertTrue(result.hasErrors());
		List<String> errorFields = new ArrayList<String>();
		for (BmError bmError : result.getBmErrorList()) errorFields.add(bmError.getCode());
		// Errors are keyed by column name and come back with name first, then type.
		assertEquals(List.of("area_name", "area_type"), errorFields);
		// The three seeded areas plus Compras; the failed save added nothing.
		assertEquals(4, service.count(area, null));
	}

	/** Los campos unicos que pueden quedar vacios (RFC, CURP) se guardan como NULL y no chocan. */
	@Test
	public void emptyUniqueValuesDoNotCollide() throws Exception {
		String user = new BmoUser().getPmClass();
		for (String code : new String[] {"UNO", "DOS"}) {
			BmoUser bmoUser = new BmoUser();
			bmoUser.getCode().setValue(code);
			bmoUser.getEmail().setValue(code.toLowerCase() + "@mail.example");
			bmoUser.getFirstname().setValue(code);
			bmoUser.getFatherlastname().setValue("Apellido");
			bmoUser.getMotherlastname().setValue("Apellido");
			bmoUser.getAreaId().setValue(1);
			bmoUser.getLocationId().setValue(1);
			bmoUser.getCompanyId().setValue(1);
			BmUpdateResult result = service.save(user, bmoUser);
			assertFalse(result.hasErrors(), result.errorsToString());
		}
		// The seeded user plus the two saved here.
		assertEquals(3, service.count(user, null));
	}

	@Test
	public void userPasswordRules() throws Exception {
		String user = new BmoUser().getPmClass();
		BmoUser bmoUser = (BmoUser)service.get(user, 1);
		// The loaded user carries an empty password, so the stored one does not come back through
		// get.
		assertEquals("", bmoUser.getPassword().toString());
		// Sin password se conserva el guardado
		assertFalse(service.save(user, bmoUser).hasErrors());
		// Logging in again with the old password checks that the save with an empty password kept
		// it.
		SFServerUtil.createParams("user@mail.example", "calsatix");

		bmoUser.getPassword().setValue("nuevo");
		bmoUser.getPasswordConf().setValue("otro");
		BmUpdateResult result = service.save(user, bmoUser);
		// A mismatch is reported on the confirmation field.
		assertEquals("user_passwordconf", result.getBmErrorList().get(0).getCode());
		bmoUser.getPasswordConf().setValue("nuevo");
		assertFalse(service.save(user, bmoUser).hasErrors());
		SFServerUtil.createParams("user@mail.example", "nuevo");
	}

	@Test
	public void deleteBatchAndAudit() throws Exception {
		String area = new BmoArea().getPmClass();
		// Con auditoria habilitada, cada operacion deja su renglon en sflogs
		sFParams.getBmoProgram("AREA").getEnableAudit().setValue(true);
		ArrayList<BmObject> areas = new ArrayList<BmObject>();
		for (String name : new String[] {"Uno", "Dos", "Tres"}) {
			BmoArea bmoArea = new BmoArea();
			bmoArea.getName().setValue(name);
			areas.add(service.save(area, bmoArea).getBmObject());
		}
		BmoArea bmoArea = new BmoArea();
		// Sets the description of the first two areas to Lote; the fresh BmoArea only names which
		// field to set.
		BmUpdateResult result = service.actionBatch(area, new ArrayList<BmObject>(areas.subList(0, 2)), BmObject.ACTIONBATCH_UPDATE, bmoArea.getDescription(), "Lote");
		assertFalse(result.hasErrors());
		assertEquals("Lote", ((BmoArea)service.get(area, areas.get(1).getId())).getDescription().toString());

		assertFalse(service.delete(area, areas.get(2)).hasErrors());
		// After the delete, get throws instead of returning an empty record.
		assertThrows(SFException.class, () -> service.get(area, areas.get(2).getId()));
		// A second delete of the same row reports an error in the result rather than throwing.
		assertTrue(service.delete(area, areas.get(2)).hasErrors());
		assertFalse(service.deleteBatch(area, new ArrayList<BmObject>(areas.subList(0, 2))).hasErrors());
		// Back to the three seeded areas once all three new ones are gone.
		assertEquals(3, service.count(area, null));

		BmFilter logFilter = new BmFilter();
		// Log rows are filtered by program code, with sflogs as the kind.
		logFilter.setValueFilter("sflogs", "prog_code", "AREA");
		ArrayList<BmObject> logs = service.list(new BmoSFLog().getPmClass(), logFilter);
		assertEquals(6, logs.size());
		// The first log row names ADMIN, the code of the signed-in user.
		assertEquals("ADMIN", ((BmoSFLog)logs.get(0)).getUsername().toString());

		// deleteBy con dos pares campo-valor
		assertEquals(2, service.count("com.calsatix.server.sf.PmUserCompany", null));
		// Only the row that matches both userid 1 and companyid 2 is deleted, which takes the
		// count from 2 to 1.
		service.deleteBy("com.calsatix.server.sf.PmUserCompany", null, "uscp_userid", 1, "uscp_companyid", 2);
		assertEquals(1, service.count("com.calsatix.server.sf.PmUserCompany", null));
	}

	@Test
	public void getFirstAndGetBy() throws Exception {
		assertEquals("PROG", ((BmoProgram)service.getFirst(program)).getCode().toString());
		// getBy looks up by the prog_menuid column; with the value 3 it returns USER.
		assertEquals("USER", ((BmoProgram)service.getBy(program, 3, "prog_menuid")).getCode().toString());
		// No match gives an object with id -1 rather than an exception.
		assertEquals(-1, service.getBy(program, 99, "prog_menuid").getId());
		// A shared Bmo class name given in place of a server class name is rejected with
		// SFException.
		assertThrows(SFException.class, () -> service.get("com.calsatix.shared.sf.BmoArea", 1));
	}

	@Test
	public void suggestionsAndFlexList() throws Exception {
		// The same override as the record service, so suggestions run with this session.
		ItemSuggestServiceImpl suggest = new ItemSuggestServiceImpl() {
			private static final long serialVersionUID = 1L;
			@Override
			protected SFParams getSFParams() {
				return sFParams;
			}
		};
		BmoCity bmoCity = new BmoCity();
		// dala is found inside Guadalajara, so the text is matched within the field and not only
		// at its start; 10 is the request's limit.
		SuggestOracle.Request request = new SuggestOracle.Request("dala", 10);
		ArrayList<?> suggestions = new ArrayList<Object>(suggest.getSuggestions(request, bmoCity.getPmClass(), null, bmoCity.getSearchFields(), bmoCity.getOrderFields()).getSuggestions());
		assertEquals(1, suggestions.size());
		ItemSuggestion itemSuggestion = (ItemSuggestion)suggestions.get(0);
		// The replacement string joins city code, city name, state code and country code, each
		// separated by two spaces, a colon and two spaces.
		assertEquals("GDL  :  Guadalajara  :  JAL  :  MX", itemSuggestion.getReplacementString());
		assertEquals(1, itemSuggestion.getId());

		// Free SQL: the column aliases become the field labels of each BmoFlex row.
		ArrayList<BmObject> rows = service.flexList("com.calsatix.server.PmFlex", "SELECT area_name AS Area, COUNT(*) AS Usuarios FROM users LEFT JOIN areas ON (user_areaid = area_areaid) GROUP BY area_name");
		BmoFlex bmoFlex = (BmoFlex)rows.get(0);
		assertEquals("Area", bmoFlex.getFieldList().get(0).getLabel());
		// 12 is java.sql.Types.VARCHAR for the area name, and -5 below is BIGINT for COUNT(*).
		assertEquals(12, bmoFlex.getFieldList().get(0).getSqlType());
		assertEquals("1", bmoFlex.getFieldList().get(1).toString());
		assertEquals(-5, bmoFlex.getFieldList().get(1).getSqlType());
		// A query on an unknown column surfaces as SFException.
		assertThrows(SFException.class, () -> service.flexList("com.calsatix.server.PmFlex", "SELECT nada FROM users"));
	}
}
