/*
 * Builds a month-view calendar screen. It calls clearDP, then assembles a title and a horizontal
 * row holding a date picker and a decorated calendar. The calendar opens on the current date with
 * one sample appointment. An update handler asks the user to confirm each change. A mouse-over
 * handler reuses a single popup to show the hovered appointment's title. Each call to show creates
 * new widgets and passes the title and then the row to addToDP.
 */
package com.calsatix.client.nodist;

import com.bradrydzewski.gwt.calendar.client.Appointment;
import com.bradrydzewski.gwt.calendar.client.AppointmentStyle;
import com.bradrydzewski.gwt.calendar.client.Calendar;
import com.bradrydzewski.gwt.calendar.client.CalendarViews;
import com.bradrydzewski.gwt.calendar.client.event.MouseOverEvent;
import com.bradrydzewski.gwt.calendar.client.event.MouseOverHandler;
import com.bradrydzewski.gwt.calendar.client.event.UpdateEvent;
import com.bradrydzewski.gwt.calendar.client.event.UpdateHandler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DecoratedPopupPanel;
import com.google.gwt.user.client.ui.DecoratorPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiParams;

import java.util.Date;

public class SFUiCalendar extends Ui {

    Image defaultImage = new Image("./img/default.jpg");

    public SFUiCalendar(UiParams uiParams) {
        super(uiParams);
    }

    @Override
    public void show() {
        clearDP();
        
    	HTML titleHtml = new HTML("< Calendario >");
        titleHtml.setStyleName("listTitle");

        final HorizontalPanel hp = new HorizontalPanel();
        hp.setSize("100%", "520px");

        final DatePicker datePicker = new DatePicker();

        // Set the value in the label when the user selects a date
        final Label text = new Label();
        // Formats the picked date with the locale's medium date pattern and writes it into the
        // label that the handler closes over.
        datePicker.addValueChangeHandler(new ValueChangeHandler<Date>() {
            @Override
            public void onValueChange(ValueChangeEvent<Date> event) {
                Date date = event.getValue();
                String dateString = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_MEDIUM).format(date);
                text.setText(dateString);
            }
        });

        final DecoratorPanel dp = new DecoratorPanel();

        Calendar calendar = new Calendar();
        calendar.setDate(new Date());
        calendar.setView(CalendarViews.MONTH);
        calendar.setWidth("100%");
        calendar.setHeight("500px");

        Appointment appt = new Appointment();
        // Start and end are both the moment of rendering, so this is a zero-length appointment
        // that the month view places in today's cell.
        appt.setStart(new Date());
        appt.setEnd(new Date());
        appt.setTitle("Proyecto X");
        appt.setStyle(AppointmentStyle.BLUE);
        calendar.addAppointment(appt);

        calendar.addUpdateHandler(new UpdateHandler<Appointment>() {
            public void onUpdate(UpdateEvent<Appointment> event) {
                // Window.confirm blocks until the user answers. Returning without cancelling lets
                // the calendar keep the change, while setCancelled(true) tells it to discard the
                // update.
                boolean commit = Window.confirm("Are you sure you want to update the appointment \"" + 
                        event.getTarget().getTitle() + "\"");
                if (!commit) {
                    event.setCancelled(true);
                }
            }
        });

        // One popup serves every hover: each event swaps its label and moves it instead of
        // creating another popup. The true argument together with setAutoHideEnabled closes it
        // when the user clicks outside it.
        final DecoratedPopupPanel appointmentPopup = new DecoratedPopupPanel(true);
        appointmentPopup.setAutoHideEnabled(true);
        calendar.addMouseOverHandler(new MouseOverHandler<Appointment>() {
            @Override
            public void onMouseOver(MouseOverEvent<Appointment> event) {

                Element element = (Element) event.getElement();
                appointmentPopup.setWidget(new Label(event.getTarget().getTitle()));
                // Offsets the popup 10 pixels right and down from the appointment element's page
                // position, so an element at (200, 150) puts the popup at (210, 160).
                int left = element.getAbsoluteLeft() + 10;
                int top = element.getAbsoluteTop() + 10;
                appointmentPopup.setPopupPosition(left, top);
                appointmentPopup.show();
            }
        });

        dp.add(calendar);

        hp.add(datePicker);
        // The pre blocks holding a single space act as fixed-width spacers beside the calendar.
        hp.add(new HTML("<pre> </pre>"));
        hp.add(dp);
        hp.add(new HTML("<pre> </pre>"));
        
        // Adding the title first places it above the picker-and-calendar row.
        addToDP(titleHtml);
        addToDP(hp);
    }
}
