/*
 * Pie chart that loads the visualization API's piechart package, then creates its widget and
 * fetches data through the inherited getData. Each draw converts the query result with
 * parseFlexData and applies options for the inherited width and height, a 3D look and a bottom
 * legend.
 */
package com.calsatix.client.chart;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.visualization.client.LegendPosition;
import com.google.gwt.visualization.client.VisualizationUtils;
import com.google.gwt.visualization.client.visualizations.PieChart;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmObject;

import java.util.ArrayList;

public class UiChartPie extends UiChart {
        PieChart chart;
        
        public UiChartPie(UiParams uiParams, Panel defaultPanel,
                        String title, String sql) {
                super(uiParams, defaultPanel, title, sql);
        }

        /**
         * The title goes in immediately; the chart widget and the data request wait for the API
         * load callback, so chart is non-null when draw runs.
         */
        public void show() {
                clearDP();
                
                addToDP(titleLabel);
                
                // Create a callback to be called when the visualization API
                // has been loaded.
                Runnable onLoadCallback = new Runnable() {
                        public void run() {
                                chart = new PieChart();
                                addToDP(chart);
                                getData();
                        }
                };
                
                // Load the visualization api, passing the onLoadCallback to be called
                // when loading is done.
                VisualizationUtils.loadVisualizationApi(onLoadCallback, 
                                "piechart");
        }
        
        public void draw (ArrayList<BmObject> bmObjectList) {
                // A new options object is built for every draw, so size changes made with setSize
                // apply to the next draw.
                chart.draw(parseFlexData(bmObjectList), createOptions());                
        }
        
        private PieChart.Options createOptions() {
                PieChart.Options options = PieChart.Options.create();
                options.setWidth(width);
                options.setHeight(height);
                options.set3D(true);
                options.setLegend(LegendPosition.BOTTOM);
                return options;
        }
        
}
