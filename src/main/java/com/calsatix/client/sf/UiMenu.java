/*
 * Lists menus and edits them in a nested form dialog opened with id 0 for create or with the
 * selected id for open. The form binds name, description, index, a visibility checkbox and a
 * suggest box over other menus that picks the parent. The bmoMenu field belongs to the outer list,
 * so populateFields must run before populateBObject. populateBObject then writes the widget values
 * into that object. Closing the dialog reloads the list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoMenu;

public class UiMenu extends UiList {
    
    /**
     * Shared by every form this list opens and set each time a form populates its fields.
     */
    BmoMenu bmoMenu;
    
    public UiMenu(UiParams uiParams) {
        super(uiParams, new BmoMenu());
    }
    
    public UiMenu(UiParams uiParams, Panel defaultPanel) {
        super(uiParams, defaultPanel, new BmoMenu());
    }

    @Override
    public void create() {
        UiMenuForm uiMenuForm = new UiMenuForm(getUiParams(), 0);
        uiMenuForm.show();
    }
    
    @Override
    public void open(BmObject bmObject) {
        UiMenuForm uiMenuForm = new UiMenuForm(getUiParams(), bmObject.getId());
        uiMenuForm.show();
    }
    
    public class UiMenuForm extends UiFormDialog {
        TextBox nameTextBox = new TextBox();
        TextArea descriptionTextArea = new TextArea();
        TextBox indexTextBox = new TextBox();
        CheckBox visibleCheckBox = new CheckBox();
        /**
         * The suggest box searches menus, and its selected id becomes the parent id on save.
         */
        UiSuggestBox parentSuggestBox = new UiSuggestBox(new BmoMenu());

        public UiMenuForm(UiParams uiParams, int id) {
            super(uiParams, new BmoMenu(), id);
        }

        @Override
        public void populateFields() {
            // This writes the outer field, so a later form showing another menu replaces what an
            // earlier form would save.
            bmoMenu = (BmoMenu)getBmObject();
            formFlexTable.addField(1, 0, nameTextBox, bmoMenu.getName());
            formFlexTable.addField(2, 0, descriptionTextArea, bmoMenu.getDescription());
            formFlexTable.addField(3, 0, indexTextBox, bmoMenu.getIndex());
            formFlexTable.addField(4, 0, visibleCheckBox, bmoMenu.getVisible());
            formFlexTable.addField(5, 0, parentSuggestBox, bmoMenu.getParentId());
        }

        @Override
        public BmObject populateBObject() throws BmException {
            bmoMenu.setId(id);
            bmoMenu.getName().setValue(nameTextBox.getText());
            bmoMenu.getDescription().setValue(descriptionTextArea.getText());
            // The index is passed as text; its conversion is left to the field's setValue.
            bmoMenu.getIndex().setValue(indexTextBox.getText());
            bmoMenu.getVisible().setValue(visibleCheckBox.getValue());
            // getSelectedId supplies the parent menu's id rather than its displayed text.
            bmoMenu.getParentId().setValue(parentSuggestBox.getSelectedId());
            return bmoMenu;
        }

        @Override
        public void close() {
            // Reloads the outer list so edits appear after the dialog closes.
            list();            
        }    
    }
}
