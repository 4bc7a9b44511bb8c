/*
 * Lists occupations and edits them in a nested form dialog, opened with id 0 for create or with
 * the selected record's id for open. The form binds code, name and description widgets to the
 * loaded occupation and stores it in the outer bmoOccupation field. populateBObject writes the
 * widget text back into that same object, so populateFields must run first. Closing the dialog
 * reloads the list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoOccupation;

public class UiOccupation extends UiList {
    
    /**
     * Set by whichever form last populated its fields and read by that form's save.
     */
    BmoOccupation bmoOccupation;
    
    public UiOccupation(UiParams uiParams) {
        super(uiParams, new BmoOccupation());
    }
    
    public UiOccupation(UiParams uiParams, Panel defaultPanel) {
        super(uiParams, defaultPanel, new BmoOccupation());
    }

    @Override
    public void create() {
        UiOccupationForm uiOccupationForm = new UiOccupationForm(getUiParams(), 0);
        uiOccupationForm.show();
    }
    
    @Override
    public void open(BmObject bmObject) {
        UiOccupationForm uiOccupationForm = new UiOccupationForm(getUiParams(), bmObject.getId());
        uiOccupationForm.show();
    }
    
    public class UiOccupationForm extends UiFormDialog {
        TextBox codeTextBox = new TextBox();
        TextBox nameTextBox = new TextBox();
        TextArea descriptionTextArea = new TextArea();

        public UiOccupationForm(UiParams uiParams, int id) {
            super(uiParams, new BmoOccupation(), id);
        }

        @Override
        public void populateFields() {
            // Keeps the loaded object so that saving updates it instead of starting from an empty
            // one.
            bmoOccupation = (BmoOccupation)getBmObject();
            formFlexTable.addField(1, 0, codeTextBox, bmoOccupation.getCode());
            formFlexTable.addField(2, 0, nameTextBox, bmoOccupation.getName());
            formFlexTable.addField(3, 0, descriptionTextArea, bmoOccupation.getDescription());
        }

        @Override
        public BmObject populateBObject() throws BmException {
            // Applies the form's id, which is 0 for a new occupation.
            bmoOccupation.setId(id);
            bmoOccupation.getCode().setValue(codeTextBox.getText());
            bmoOccupation.getName().setValue(nameTextBox.getText());
            bmoOccupation.getDescription().setValue(descriptionTextArea.getText());
            return bmoOccupation;
        }

        @Override
        public void close() {
            // Reruns the outer list so the table reflects the saved occupation.
            list();            
        }    
    }
}
