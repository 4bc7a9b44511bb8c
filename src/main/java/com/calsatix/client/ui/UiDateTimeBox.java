/*
 * Extends GWT's DateBox with separate list boxes for hour and minute and works on text shaped as
 * "date hh:mm". setDateTime puts the date part in the text box, stores the hour and minute text,
 * then fills both lists and selects those values. getDateTime joins the box's date text with the
 * list selections. The class never places the list boxes itself; callers take them from the
 * getters and attach listeners through addListChangeHandler.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.datepicker.client.DateBox;

public class UiDateTimeBox extends DateBox {

  /**
   * hour and minute hold the last parsed time text and stay empty until setTime finds a colon.
   */
  private String hour;
  private String minute;
  ListBox hourListBox;
  ListBox minuteListBox;
  
	public UiDateTimeBox() {
		super();
		this.hour = "";
		this.minute = "";
		this.hourListBox = new ListBox();
		this.minuteListBox = new ListBox();
    this.hourListBox.setEnabled(true);
    this.hourListBox.setStyleName("formListBoxTimeField");
    this.minuteListBox.setEnabled(true);
    this.minuteListBox.setStyleName("formListBoxTimeField");
	}

	/**
	 * The order matters: setTime must store hour and minute before the populate calls choose the
	 * selected entries.
	 */
	public void setDateTime(String dateTime) {
	  setDate(dateTime);
	  setTime(dateTime);
	  populateHourListBox();
	  populateMinuteListBox();
	}
	
	public void setDate(String dateTime) {
    String date = dateTime;
    int i = dateTime.indexOf(' ');
    // Text before the first space becomes the date; with no space, or a space at position 0, the
    // whole text is used.
    if (i > 0) date = dateTime.substring(0, i);
    getTextBox().setText(date);
	}
	
	public void setTime(String dateTime) {
    String time = dateTime;
    int i = dateTime.indexOf(' ');
    // With no space, i is -1 and the whole text is treated as the time. Without a colon there is
    // no time, and hour and minute are left as they are.
    time = dateTime.substring(i + 1, dateTime.length());
    if (time.indexOf(':') < 0) return;
    this.hour = time.substring(0, time.indexOf(':'));
    this.minute = time.substring(time.indexOf(':') + 1, time.length());
  }
	
  public void populateHourListBox() {
    this.hourListBox.clear();

    int i = 0;
    int selectedIndex = 0;
    for (int h = 0; h < 24; h++) {
      String stH = h + "";
      // Entries are zero-padded from 00 to 23, so the stored hour must match exactly: "07" is
      // selected, but "7" matches nothing and leaves index 0 (00) selected.
      if (stH.length() == 1) stH = "0" + h;
      this.hourListBox.addItem(stH, stH);
      if (this.hour.equals(stH)) {
        selectedIndex = i;
      }
      i++;
    }
    this.hourListBox.setSelectedIndex(selectedIndex);
  }

  public void populateMinuteListBox() {
    this.minuteListBox.clear();

    int i = 0;
    int selectedIndex = 0;
    for (int m = 0; m < 60; m++) {
      String stM = m + "";
      // Minutes follow the same rule, 00 to 59, falling back to 00 when the stored minute has no
      // exact match.
      if (stM.length() == 1) stM = "0" + m;
      this.minuteListBox.addItem(stM, stM);
      if (this.minute.equals(stM)) {
        selectedIndex = i;
      }
      i++;
    }
    this.minuteListBox.setSelectedIndex(selectedIndex);
  }

  @Override
  public void setEnabled(boolean e) {
  	// Keeps both list boxes enabled or disabled together with the date box.
  	super.setEnabled(e);
    this.hourListBox.setEnabled(e);
    this.minuteListBox.setEnabled(e);
  }

  public String getDateTime() {
    String date = getTextBox().getText();
    int i = date.indexOf(' ');
    if (i > 0) date = date.substring(0, i);
    String stHour = this.hourListBox.getValue(this.hourListBox.getSelectedIndex());
    String stMinute = this.minuteListBox.getValue(this.minuteListBox.getSelectedIndex());
    String text = "";
    // Returns an empty string when the date text is empty, whatever the lists show; for example,
    // date text "X" with 09 and 30 selected gives "X 09:30".
    if (date.length() > 0) text = date + " " + stHour + ":" + stMinute;
    return text;
  }

  public String getTime() {
    // Returns the parsed values, not the list selections, so a later choice in the lists does not
    // show up here.
    return hour + ":" + minute;
  }
  
  public void addListChangeHandler(ChangeHandler listChangeHandler) {
  	// The same handler is attached to both lists, so a change in either one triggers it.
  	this.hourListBox.addChangeHandler(listChangeHandler);
  	this.minuteListBox.addChangeHandler(listChangeHandler);
  }

  /**
   * @return the hourListBox
   */
  public ListBox getHourListBox() {
    return hourListBox;
  }

  /**
   * @return the minuteListBox
   */
  public ListBox getMinuteListBox() {
    return minuteListBox;
  }
}
