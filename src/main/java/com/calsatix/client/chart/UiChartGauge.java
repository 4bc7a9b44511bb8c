/*
 * Gauge display that loads the visualization API's gauge package, then creates its widget and
 * fetches data through the inherited getData. Each draw converts the result with parseFlexData and
 * applies fixed colour bands sized to the inherited width and height.
 */
package com.calsatix.client.chart;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.visualization.client.VisualizationUtils;
import com.google.gwt.visualization.client.visualizations.Gauge;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmObject;

import java.util.ArrayList;

public class UiChartGauge extends UiChart {
        Gauge chart;

        public UiChartGauge(UiParams uiParams, Panel defaultPanel,
                String title, String sql) {
                super(uiParams, defaultPanel, title, sql);
        }

        /**
         * The title is added at once; the gauge widget and the data request wait for the API load
         * callback, so chart exists before draw uses it.
         */
        public void show() {
                clearDP();
                
                addToDP(titleLabel);
                
                // Create a callback to be called when the visualization API
                // has been loaded.
                Runnable onLoadCallback = new Runnable() {
                        public void run() {
                                chart = new Gauge();
                                addToDP(chart);
                                getData();
                        }
                };
                
                // Load the visualization api, passing the onLoadCallback to be called
                // when loading is done.
                VisualizationUtils.loadVisualizationApi(onLoadCallback, 
                        "gauge");
        }
        
        private Gauge.Options createOptions() {
                Gauge.Options options = Gauge.Options.create();
                options.setWidth(width);
                options.setHeight(height);
                // Bands cover 0 to 40 in red, 41 to 70 in yellow and 71 to 100 in green, so a
                // value of 55 falls in the yellow band; minor ticks are set to 5.
                options.setRedRange(0, 40);
                options.setYellowRange(41, 70);
                options.setGreenRange(71, 100);
                options.setMinorTicks(5);
                return options;
        }
        
        public void draw (ArrayList<BmObject> bmObjectList) {
                chart.draw(parseFlexData(bmObjectList), createOptions());                
        }
}
