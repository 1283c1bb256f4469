/*
 * Shows a table monitor node as a read-only Swing table. getSpecificPanel reads the node's header
 * and entries, turns every cell into text and builds a TableViewer, which it keeps. updateViewer
 * then re-reads only the entries and refills that same viewer, so getSpecificPanel must have run
 * first. The last headers and converted entries stay in the public fields.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.Frame;
import java.io.Serializable;

import javax.swing.JPanel;

public class TableMonitorNodeViewer extends NonPerformanceMonitorNodeViewer {

    TableViewer tableViewer;
    
    public String[] currentHeaders;
    public String[][] currentEntries;

    public TableMonitorNodeViewer(Frame mainFrame, ITableMonitorNode node, MonitorPanelLogical mPanel) {
        super(mainFrame, node, mPanel);
    }

    public JPanel getSpecificPanel() {
        Serializable[][] serArray = ((ITableMonitorNode) monitorNode).getEntries();
        currentEntries = arrayToString(serArray);
        currentHeaders = (String[]) ((ITableMonitorNode) monitorNode).getHeader();
        
        tableViewer = new TableViewer(currentHeaders,
                                                      currentEntries);
        return tableViewer;
    }

    public void updateViewer() {
        Serializable[][] serArray = ((ITableMonitorNode) monitorNode).getEntries();
        currentEntries = arrayToString(serArray);
        
        // Headers are not re-read here, so the table keeps the columns it was built with; only the
        // rows change.
        tableViewer.update(currentEntries);
    }
    
    /**
     * Converts each cell with toString, so a 2x3 array of Integers becomes a 2x3 array of their
     * decimal strings. The column count comes from row 0, so every row must be at least that long,
     * and any longer row is cut to that width.
     */
    public static String[][] arrayToString(Serializable[][] serArray){
      
      int rows = serArray.length;
      int columns = 0;
      
      if(rows > 0) {// an empty array has no first row to take the column count from
          columns = serArray[0].length;
      }  
      String[][] strArray = new String[rows][columns];
      for (int i = 0; i < rows; i++){
        for (int j = 0; j < columns; j++){
          if (serArray[i][j] != null) { // null cells are shown as empty text
             strArray[i][j] = serArray[i][j].toString();
          }  
          else {
            strArray[i][j] = "";
          }  
        }
      }
          
      return strArray;
    }
}
