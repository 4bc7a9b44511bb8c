/*
 * Lists locations, and create or open shows the nested form dialog with id 0 or with the selected
 * record's id. The form binds five text widgets to the location's name, description, coordinates,
 * longitude and latitude. populateBObject copies the widget text back into the same object the
 * fields were filled from. Closing the dialog reloads the outer list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoLocation;

public class UiLocation extends UiList {
    
    public UiLocation(UiParams uiParams) {
        super(uiParams, new BmoLocation());
    }

    @Override
    public void create() {
        UiLocationForm uiLocationForm = new UiLocationForm(getUiParams(), 0);
        uiLocationForm.show();
    }
    
    @Override
    public void open(BmObject bmObject) {
        UiLocationForm uiLocationForm = new UiLocationForm(getUiParams(), bmObject.getId());
        uiLocationForm.show();
    }
    
    public class UiLocationForm extends UiFormDialog {
    	
        TextBox nameTextBox = new TextBox();
        TextArea descriptionTextArea = new TextArea();
        TextBox gpsLongitudeTextBox = new TextBox();
        TextBox gpsLatitudeTextBox = new TextBox();
        TextBox coordinatesTextBox = new TextBox();

        /**
         * Field initializers run after the superclass constructor, so this reads whatever object
         * the base set; it is replaced by the loaded object in populateFields.
         */
        BmoLocation bmoLocation = (BmoLocation)getBmObject();

        public UiLocationForm(UiParams uiParams, int id) {
            super(uiParams, new BmoLocation(), id);
        }

        @Override
        public void populateFields() {
            // Reassigned here so that populateBObject writes into the object that was actually
            // displayed.
            bmoLocation = (BmoLocation)getBmObject();
        	formFlexTable.addField(1, 0, nameTextBox, bmoLocation.getName());
        	formFlexTable.addField(2, 0, descriptionTextArea, bmoLocation.getDescription());
        	formFlexTable.addField(3, 0, coordinatesTextBox, bmoLocation.getCoordinates());
        	formFlexTable.addField(4, 0, gpsLongitudeTextBox, bmoLocation.getGpsLongitude());
        	formFlexTable.addField(5, 0, gpsLatitudeTextBox, bmoLocation.getGpsLatitude());
        }

        @Override
        public BmObject populateBObject() throws BmException {
            // id is 0 for a form opened through create and the selected record's id for one opened
            // through open.
            bmoLocation.setId(id);
            bmoLocation.getName().setValue(nameTextBox.getText());
            bmoLocation.getDescription().setValue(descriptionTextArea.getText());
            bmoLocation.getCoordinates().setValue(coordinatesTextBox.getText());
            bmoLocation.getGpsLongitude().setValue(gpsLongitudeTextBox.getText());
            bmoLocation.getGpsLatitude().setValue(gpsLatitudeTextBox.getText());
            return bmoLocation;
        }

        @Override
        public void close() {
            // Closing the dialog calls the outer list's list() so that the table shows saved
            // changes.
            list();
        }    
    }
}
