/*
 * A UiList whose records appear as calendar appointments instead of table rows. initialize wires
 * the calendar's drag, empty-slot and open events to moveAppointment, emptySelection and open, and
 * builds the navigation buttons and date box. Every navigation path goes through changeDate, which
 * moves the calendar and calls list. list sets the view, adds a date range filter to the program
 * params and fetches the matching records, then clears the appointments and calls displayList;
 * addAppointment is how records reach the calendar. show replaces the table and page counter with
 * the navigation bar and the calendar.
 */
package com.calsatix.client.ui;

import com.bradrydzewski.gwt.calendar.client.Appointment;
import com.bradrydzewski.gwt.calendar.client.Calendar;
import com.bradrydzewski.gwt.calendar.client.CalendarViews;
import com.bradrydzewski.gwt.calendar.client.event.TimeBlockClickEvent;
import com.bradrydzewski.gwt.calendar.client.event.TimeBlockClickHandler;
import com.bradrydzewski.gwt.calendar.client.event.UpdateEvent;
import com.bradrydzewski.gwt.calendar.client.event.UpdateHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.google.gwt.user.datepicker.client.DateBox;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lista que muestra sus registros en un calendario, fechados por el campo dateFieldName. Carga
 * sin paginar los registros del periodo visible; se navega por dia, semana o mes.
 */
public class UiCalendar extends UiList {

	/**
	 * Names the column that list uses for the range filter, so it has to be set before the first
	 * list.
	 */
	protected String dateFieldName = "";
	protected Calendar calendar = new Calendar();
	protected CalendarViews dayView = CalendarViews.DAY;
	protected CalendarViews monthView = CalendarViews.MONTH;
	/**
	 * Month is the starting view; dayView, together with viewDays, covers both the day and the
	 * week view.
	 */
	protected CalendarViews selectedView = CalendarViews.MONTH;
	/** Dias que muestra la vista de dia: 1, o 7 para la semana. */
	protected int viewDays = 1;

	protected HorizontalPanel navigationPanel = new HorizontalPanel();
	protected UiDateBox dateBox = new UiDateBox();

	public UiCalendar(UiParams uiParams, BmObject bmObject) {
		super(uiParams, bmObject);
		// Both constructors call initialize after super, so the calendar and the navigation bar
		// exist before show.
		initialize();
	}

	public UiCalendar(UiParams uiParams, Panel defaultPanel, BmObject bmObject) {
		super(uiParams, defaultPanel, bmObject);
		initialize();
	}

	private void initialize() {
		enableActionBar = false;
		calendar.setDate(new Date());
		calendar.setWidth("100%");
		calendar.setHeight("500px");
		// The casts assume every appointment is a UiAppointment. addAppointment accepts only that
		// type, and anything added to calendar directly must be one too.
		calendar.addUpdateHandler(new UpdateHandler<Appointment>() {
			public void onUpdate(UpdateEvent<Appointment> event) {
				moveAppointment((UiAppointment)event.getTarget());
			}
		});
		calendar.addTimeBlockClickHandler(new TimeBlockClickHandler<Date>() {
			public void onTimeBlockClick(TimeBlockClickEvent<Date> event) {
				emptySelection(event);
			}
		});
		calendar.addOpenHandler(new OpenHandler<Appointment>() {
			public void onOpen(OpenEvent<Appointment> event) {
				open(((UiAppointment)event.getTarget()).getBmObject());
			}
		});

		// The date box uses the same date format as the range filter in list.
		dateBox.setFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat(getSFParams().getDateFormat())));
		dateBox.getTextBox().setVisibleLength(10);
		dateBox.addValueChangeHandler(new ValueChangeHandler<Date>() {
			public void onValueChange(ValueChangeEvent<Date> event) {
				// A cleared box yields null, which is ignored rather than moving the calendar.
				if (event.getValue() != null)
					changeDate(event.getValue());
			}
		});
		navigationPanel.setStyleName("programExtrasPanel");
		// "<" passes step -1, "Hoy" passes 0 and 0, and ">" passes step 1. Día, Semana and Mes set
		// days to 1, 7 and 30.
		navigationPanel.add(navigationButton("<", 0, -1));
		navigationPanel.add(navigationButton("Hoy", 0, 0));
		navigationPanel.add(navigationButton(">", 0, 1));
		navigationPanel.add(navigationButton("Día", 1, 0));
		navigationPanel.add(navigationButton("Semana", 7, 0));
		navigationPanel.add(navigationButton("Mes", 30, 0));
		navigationPanel.add(dateBox);
	}

	/** Cambia la vista (days 1, 7 o 30 = mes) o avanza/retrocede un periodo (step); 0 y 0 es hoy. */
	private Button navigationButton(String text, final int days, final int step) {
		Button button = new Button(text);
		button.setStyleName("formCloseButton");
		button.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Example: Semana selects dayView with viewDays 7, so a later ">" adds 7 days. Mes
				// selects monthView and sets viewDays back to 1, so ">" then adds one month.
				if (days > 0) {
					selectedView = days == 30 ? monthView : dayView;
					viewDays = days == 30 ? 1 : days;
					changeDate(calendar.getDate());
				} else if (step == 0) {
					changeDate(new Date());
				} else {
					// The date is copied so the calendar's own date is not changed in place before
					// changeDate sets it.
					Date date = CalendarUtil.copyDate(calendar.getDate());
					if (selectedView == monthView)
						CalendarUtil.addMonthsToDate(date, step);
					else
						CalendarUtil.addDaysToDate(date, step * viewDays);
					changeDate(date);
				}
			}
		});
		return button;
	}

	protected void changeDate(Date date) {
		calendar.setDate(date);
		// false keeps setValue from firing the value-change handler, which would call changeDate
		// and list a second time.
		dateBox.setValue(date, false);
		list();
	}

	@Override
	public void show() {
		super.show();
		// The list table and page counter are taken off the display panel, and the navigation bar
		// and calendar go in their place.
		getDP().remove(listFlexTable);
		getDP().remove(pageCountPanel);
		addToDP(navigationPanel);
		addToDP(calendar);
		dateBox.setValue(calendar.getDate(), false);
	}

	/** Sin paginar: todos los registros cuya fecha cae en el periodo que muestra el calendario. */
	@Override
	public void list(int rowOffset) {
		// The day and week views take a day count; the month view takes none.
		if (selectedView == monthView)
			calendar.setView(monthView);
		else
			calendar.setView(selectedView, viewDays);

		Date start = CalendarUtil.copyDate(calendar.getDate());
		Date end;
		// Example for 15 March in a non-leap year: start is 1 March minus 7, which is 22 February,
		// and end is 49 days later, which is 12 April. The fetched span is wider than the month
		// itself.
		if (selectedView == monthView) {
			CalendarUtil.setToFirstDayOfMonth(start);
			CalendarUtil.addDaysToDate(start, -7);
			end = CalendarUtil.copyDate(start);
			CalendarUtil.addDaysToDate(end, 49);
		} else {
			// end is start plus viewDays - 1; a week starting on the 10th gives the 10th to the
			// 16th.
			end = CalendarUtil.copyDate(start);
			CalendarUtil.addDaysToDate(end, viewDays - 1);
		}
		DateTimeFormat format = DateTimeFormat.getFormat(getSFParams().getDateFormat());
		BmFilter rangeFilter = new BmFilter();
		rangeFilter.setRangeFilter(getBmObject().getKind(), dateFieldName, dateFieldName, format.format(start), format.format(end));
		// The range is added to the program params, so the list call below sends it with the other
		// filters.
		getProgramParams().addFilter(rangeFilter);

		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-list()", caught);
			}

			// Appointments are cleared only after a successful answer, so a failed call leaves the
			// previous ones on screen.
			public void onSuccess(ArrayList<BmObject> result) {
				stopLoading();
				data = result;
				iterator = result.iterator();
				calendar.clearAppointments();
				displayList();
			}
		};

		try {
			// If a load is already running, no new request is sent, although the range filter
			// above has already been added.
			if (!isLoading()) {
				startLoading();
				// Search fields, search text and the order list still apply on top of the date
				// range.
				getUiParams().getBmObjectServiceAsync().list(getBmObject().getPmClass(), getProgramParams().getFilterList(),
						getBmObject().getSearchFields(), getProgramParams().getSearchText(), getOrderList(), -1, -1, callback);
			}
		} catch (SFException e) {
			// The flag set just before is cleared here, because the callback never runs when the
			// call itself throws.
			stopLoading();
			handleRPCException(getClass().getName() + "-list()", e);
		}
	}

	/** El calendario no pagina. */
	@Override
	public void count() {
	}

	/**
	 * This is how records reach the calendar. The open and update handlers later cast each
	 * appointment back to UiAppointment.
	 */
	public void addAppointment(UiAppointment uiAppointment) {
		calendar.addAppointment(uiAppointment);
	}

	/** Al arrastrar una cita; cada calendario decide como guarda la nueva fecha. */
	protected void moveAppointment(UiAppointment uiAppointment) {
	}

	/** Al hacer clic en un espacio libre se crea un registro. */
	protected void emptySelection(TimeBlockClickEvent<Date> event) {
		// Clicking any empty slot runs create; the clicked time in the event is not read here.
		create();
	}
}
