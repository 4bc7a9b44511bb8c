/*
 * Base class for query-driven charts. getData runs the stored SQL through the object service's
 * flex list call using a BmoFlex class, then hands a non-empty result to draw, which subclasses
 * override to render their chart. parseFlexData turns the returned objects into a visualization
 * DataTable, and checkColumnType picks each column's type from the field's SQL type code. Width
 * and height default to 400 by 240 and are read by the subclass option builders. Subclasses must
 * create their chart widget before getData is called, since draw runs inside the data callback.
 */
package com.calsatix.client.chart;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.visualization.client.AbstractDataTable;
import com.google.gwt.visualization.client.DataTable;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmoFlex;
import com.calsatix.shared.SFException;

import java.util.ArrayList;
import java.util.Iterator;

public class UiChart extends Ui {
        
        /**
         * Pixel size defaults read by subclasses when they build chart options; setSize changes
         * both at once.
         */
        protected int width = 400;
        protected int height = 240;
        /**
         * Shown above the chart by subclasses and reused in the no-data message.
         */
        protected Label titleLabel;

        /**
         * Only its PM class is used, to tell the flex list call which class to query.
         */
        BmObject bmObject;
        /**
         * Query text passed unchanged to the flex list service.
         */
        String sql = "";

        public UiChart(UiParams uiParams, Panel defaultPanel, String title, String sql) {
                super(uiParams, defaultPanel);
                bmObject = new BmoFlex();

                this.sql = sql;
                this.titleLabel = new Label(title);
                titleLabel.setStyleName("programSubtitle");
        }
        
        public void getData() {
                // Callback for the flex list query.
              AsyncCallback<ArrayList<BmObject>> callback =
                new AsyncCallback<ArrayList<BmObject>>() {
                @Override
                public void onFailure(Throwable caught) {
                        // Status 0 failures are not reported; others are shown through
                        // showErrorMessage.
                        if (!(caught instanceof StatusCodeException) ||
                                ((StatusCodeException)caught).getStatusCode() != 0) {
                                showErrorMessage(this.getClass().getName() + 
                                "-getData() ERROR: " + caught.toString());
                        }                }

                @Override
                public void onSuccess(ArrayList<BmObject> bmObjectList) {
                   try {
                        // An empty result shows a no-data label naming the query title instead of
                        // drawing; a non-empty one goes to the subclass draw.
                        if (bmObjectList.size() > 0)
                          draw(bmObjectList);
                      else {
                         addToDP(new Label("La Consulta " + titleLabel.getText() + 
                         " no tiene Datos."));
                      }
                  } catch (SFException ex) {
                     // Catches the SFException that the base draw throws when a subclass does not
                     // override it.
                     showErrorMessage(this.getClass().getName() + 
                           "-getData() ERROR: " + ex.toString());
                  }
                }
              };

              // Make the call to the object persistence service.
              try {
                 // An SFException raised while sending the request is shown in an alert rather
                 // than through showErrorMessage.
                 getUiParams().getBmObjectServiceAsync().flexList(bmObject.getPmClass(), sql, callback);
              } catch (SFException ex) {
                Window.alert("LIST Error: " + ex.toString());
              }      
        }
        
        /**
         * Returns an empty table with no columns when the list is empty. Otherwise the column
         * headers and types come from the first object's display field list, and each row's values
         * come from that object's full field list, placed by position.
         */
        public AbstractDataTable parseFlexData(ArrayList<BmObject> bmObjectList) {
                // Create a data table.
                DataTable data = DataTable.create();
                
                if (bmObjectList.size() > 0) {
                        BmoFlex bmoFlex = new BmoFlex();
                        ArrayList<BmField> fieldList = bmoFlex.getFieldList();

                        // Columns Labels
                        Iterator<BmObject> itr = bmObjectList.iterator();
                        if (itr.hasNext()) {
                                BmObject bmObject = itr.next();
                                // Only the first object defines the columns; later objects are
                                // expected to have the same layout.
                                fieldList = bmObject.getDisplayFieldList();
                                Iterator<BmField> itf = fieldList.iterator();
                                while (itf.hasNext()) {
                                        BmField bmField = itf.next();
                                        // Example: a VARCHAR field labelled Name followed by an
                                        // INTEGER field labelled Total gives a STRING column, then
                                        // a NUMBER column.
                                        data.addColumn(this.checkColumnType(bmField.getSqlType()),
                                        bmField.getLabel());
                                }
                        }
                 
                        // Populate the data table.
                        data.addRows(bmObjectList.size());
                        // Rows are reserved up front with addRows, so row runs from 0 to size-1
                        // and each setValue targets an existing row.
                        int row = 0;
                        itr = bmObjectList.iterator();
                        while (itr.hasNext()) {
                                BmObject bmObject = itr.next();
                                fieldList = bmObject.getFieldList();
                                Iterator<BmField> itf = fieldList.iterator();
                                // cell restarts at 0 for each object and advances once per field,
                                // so a row's nth field lands in column n whatever its type.
                                int cell = 0;
                                while (itf.hasNext()) {
                                        BmField bmField = itf.next();
                                        // Columns, by SQL type code
                                        if (bmField.getSqlType() == java.sql.Types.VARCHAR) {
                                                data.setValue(row, cell++, bmField.toString());
                                        } else if (bmField.getSqlType() == java.sql.Types.BIGINT) {
                                                // BIGINT and INTEGER are both written as integers,
                                                // matching the NUMBER columns that checkColumnType
                                                // assigns them.
                                                data.setValue(row, cell++, bmField.toInteger());
                                        } else if (bmField.getSqlType() == java.sql.Types.INTEGER) {
                                                data.setValue(row, cell++, bmField.toInteger());
                                        } else if (bmField.getSqlType() == java.sql.Types.BOOLEAN) {
                                                data.setValue(row, cell++, bmField.toBoolean());
                                        } else {
                                                // Any other SQL type, including CHAR and BLOB, is
                                                // written in its string form.
                                                data.setValue(row, cell++, bmField.toString());
                                        }
                                }
                                // Rows
                                row++;
                        }
                }
                return data;
        }
        
        /**
         * Maps SQL type codes to chart column types: VARCHAR, CHAR and BLOB become STRING, BIGINT
         * and INTEGER become NUMBER, and BOOLEAN becomes BOOLEAN. Any other code shows an alert
         * with the code and returns null.
         */
        public AbstractDataTable.ColumnType checkColumnType(int sqlType) {
           // SQL type codes mapped to chart column types
           if (sqlType == java.sql.Types.VARCHAR) {
              return AbstractDataTable.ColumnType.STRING;
           } else if (sqlType == java.sql.Types.BIGINT) {
              return AbstractDataTable.ColumnType.NUMBER;
           } else if (sqlType == java.sql.Types.INTEGER) {
              return AbstractDataTable.ColumnType.NUMBER;
           } else if (sqlType == java.sql.Types.BOOLEAN) {
              return AbstractDataTable.ColumnType.BOOLEAN;
           } else if (sqlType == java.sql.Types.BLOB) {
              return AbstractDataTable.ColumnType.STRING;                                       
           } else if (sqlType == java.sql.Types.CHAR) {
              return AbstractDataTable.ColumnType.STRING;
           } else {
              Window.alert("UiChart-checkColumnType() Tipo de datos nulo: " + sqlType);
           }
           return null;
        }
        
        /*
         * This method must be over-loaded in every inherited class
         */
        public void draw(ArrayList<BmObject> bmObjectList) throws SFException {
                // Subclasses replace this method; the base version always throws, and getData
                // reports that exception as an error message.
                throw new SFException("UiChart-draw(): este metodo debe ser sobrecargado");
        }

        public int getWidth() {
                return width;
        }

        public void setWidth(int width) {
                this.width = width;
        }

        public int getHeight() {
                return height;
        }

        public void setHeight(int height) {
                this.height = height;
        }
        
        /**
         * Sets both dimensions; they take effect the next time a subclass builds its options.
         */
        public void setSize(int width, int height) {
                this.width = width;
                this.height = height;
        }
}
