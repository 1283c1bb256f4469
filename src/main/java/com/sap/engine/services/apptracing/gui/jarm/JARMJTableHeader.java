/*
 * Table header that shows a tooltip for each column. The column under the mouse is mapped from its
 * view position to its model index, and that index picks the entry in the tooltip array given at
 * construction, so each tip stays with its column after the user drags columns around.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * It is necessary to override JTableHeader in order to use an own tooltiptext depending on the column.
 *
 */
final class JARMJTableHeader extends JTableHeader {
    
    private final String[] toolTip;
    private final String[] columnNames;
    
    JARMJTableHeader(String[] columnNames_in, String[] toolTip_in, TableColumnModel oldModel) {
        super(oldModel);
        columnNames = columnNames_in;
        toolTip = toolTip_in;
        setSize(getWidth(), getHeight() * 2);
    }
    
    public String getToolTipText(MouseEvent e) {
        
        int column = columnAtPoint(e.getPoint());
        // Outside every column, the header's own tooltip is shown instead.
        if (column == -1) {
            return getToolTipText();
        }
        
        int dataColumn = getColumnModel().getColumn(column).getModelIndex();
        
        return toolTip[dataColumn];
    }
    
    public String[] getColumnNames() {
        return columnNames;
    }

}
