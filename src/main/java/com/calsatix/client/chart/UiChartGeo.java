/*
 * Geographic marker map for a titled query. Unlike the other charts it extends Ui directly, so it
 * keeps its own sql, title and BmoFlex fields and its own getData. show loads the geomap package,
 * then adds the title and the map widget and starts the query; the success callback draws the
 * table built by createTable with fixed options.
 */
package com.calsatix.client.chart;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.visualization.client.AbstractDataTable;
import com.google.gwt.visualization.client.DataTable;
import com.google.gwt.visualization.client.VisualizationUtils;
import com.google.gwt.visualization.client.visualizations.GeoMap;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmoFlex;
import com.calsatix.shared.SFException;

import java.util.ArrayList;

public class UiChartGeo extends Ui {

        /**
         * Created only in the API load callback; getData's success callback draws on it, so
         * getData must run after that callback.
         */
        GeoMap geoMap;
        /**
         * Supplies the PM class for the flex list call.
         */
        protected BmObject bmObject;
        String sql = "";
        /**
         * Rendered as HTML above the map.
         */
        String title ="";

        public UiChartGeo(UiParams uiParams, Panel defaultPanel, String title, String sql) {
                super(uiParams, defaultPanel);
                this.bmObject = new BmoFlex();
                this.title = title;
                this.sql = sql;
        }

        public void show() {
                clearDP();

                // Create a callback to be called when the visualization API
                // has been loaded.
                Runnable onLoadCallback = new Runnable() {
                        // The title, the map and the data request all happen here, after the
                        // geomap package has loaded, so the panel stays empty until then.
                        public void run() {
                                geoMap = new GeoMap();

                                HTML titleHtml = new HTML(title);
                                titleHtml.setStyleName("reportSubTitle");
                                addToDP(titleHtml);

                                addToDP(geoMap);
                                
                                getData();
                        }
                };

                // Load the visualization api, passing the onLoadCallback to be called
                // when loading is done.
                VisualizationUtils.loadVisualizationApi(onLoadCallback, "geomap");          
        }

        /**
         * Fixed size of 400 by 240 rather than width and height fields, region set to Mexico,
         * markers data mode and a visible legend.
         */
        private GeoMap.Options createOptions() {
                GeoMap.Options options = GeoMap.Options.create();
                options.setWidth(400);
                options.setHeight(240);
                options.setRegion("MX");
                options.setDataMode(GeoMap.DataMode.MARKERS);
                options.setShowLegend(true);

                return options;
        }

        /**
         * Two columns, a city name and a sales number, and two rows with constant values: 323 for
         * the first city and 2323 for the second.
         */
        private AbstractDataTable createTable() {
                DataTable data = DataTable.create();
                data.addColumn(AbstractDataTable.ColumnType.STRING, "Ciudad");
                data.addColumn(AbstractDataTable.ColumnType.NUMBER, "Ventas");
                data.addRows(2);
                data.setValue(0, 0, "Guadalajara");
                data.setValue(0, 1, 323);
                data.setValue(1, 0, "Monterrey");
                data.setValue(1, 1, 2323);

                return data;
        }
        
        public void getData() {
                // Callback for the flex list query; draws a fixed sample table.
                AsyncCallback<ArrayList<BmObject>> callback =
                        new AsyncCallback<ArrayList<BmObject>>() {
                        @Override
                        public void onFailure(Throwable caught) {
                                // Status 0 failures are ignored; other failures go to
                                // showErrorMessage.
                                if (!(caught instanceof StatusCodeException) ||
                                                ((StatusCodeException)caught).getStatusCode() != 0) {
                                        showErrorMessage(this.getClass().getName() +
                                        "-getData() ERROR: " + caught.toString());
                                }                
                        }

                        @Override
                        public void onSuccess(ArrayList<BmObject> bmObjectList) {
                                // The list is never read, so even an empty result draws the
                                // two-row table.
                                geoMap.draw(createTable(), createOptions());
                        }
                };

                // Make the call to the object persistence service.
                try {
                        // Unlike UiChart, an SFException raised while sending is reported through
                        // showErrorMessage rather than an alert.
                        getUiParams().getBmObjectServiceAsync().flexList(bmObject.getPmClass(), sql, callback);
                } catch (SFException ex) {
                        showErrorMessage(this.getClass().getName() + 
                        "-getData() ERROR: " + ex.toString());                      
                }      
        }
}
