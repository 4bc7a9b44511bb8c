/*
 * Tabular display that loads the visualization API's table package, then creates a Table widget
 * and fetches data through the inherited getData. Each row of the query result becomes a table row
 * through parseFlexData.
 */
package com.calsatix.client.chart;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.visualization.client.VisualizationUtils;
import com.google.gwt.visualization.client.visualizations.Table;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmObject;

import java.util.ArrayList;

public class UiChartTable extends UiChart {
        Table chart;
        
        public UiChartTable(UiParams uiParams, Panel defaultPanel, 
                String title, String sql) {
                super(uiParams, defaultPanel, title, sql);
        }

        /**
         * Creating the widget and requesting the data both wait for the API load callback, so
         * chart exists before draw uses it.
         */
        public void show() {
                clearDP();
                
                addToDP(titleLabel);
                
                // Create a callback to be called when the visualization API
                // has been loaded.
                Runnable onLoadCallback = new Runnable() {
                        public void run() {
                                chart = new Table();
                                addToDP(chart);
                                getData();
                        }
                };
                
                // Load the visualization api, passing the onLoadCallback to be called
                // when loading is done.
                VisualizationUtils.loadVisualizationApi(onLoadCallback, 
                        "table");
        }
        
        public void draw (ArrayList<BmObject> bmObjectList) {
                chart.draw(parseFlexData(bmObjectList), createOptions());
        }
        
        /**
         * Returns default options only; the inherited width and height are not applied to this
         * table.
         */
        private Table.Options createOptions() {
                Table.Options options = Table.Options.create();
                return options;
        }

}
