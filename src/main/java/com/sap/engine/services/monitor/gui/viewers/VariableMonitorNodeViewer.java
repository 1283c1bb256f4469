/*
 * Builds the detail panel for a variable state monitor node: a "State:" caption followed by the
 * node's current state text, or by a fixed placeholder when the node has not reported a value yet.
 * A new panel is made on each call to getSpecificPanel, so it shows the state at the moment it was
 * built and does not refresh itself.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IVariableStateMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Monitor viewer for a variable state monitor node.
 */
public class VariableMonitorNodeViewer extends NonPerformanceMonitorNodeViewer {
    public VariableMonitorNodeViewer(Frame mainFrame,
                                     IVariableStateMonitorNode variableNode,
                                     MonitorPanelLogical mPanel) {
        super(mainFrame, variableNode, mPanel);
    }

    public JPanel getSpecificPanel() {
        
        JPanel specPanel = new JPanel();
        specPanel.setLayout(new GridBagLayout());
        
        JLabel value;
        
        // Checking getHasReportedValue first decides between the node's state text and the
        // placeholder, so getState is read only after a value has been reported.
        if(monitorNode.getHasReportedValue()) {
            value = new JLabel(((IVariableStateMonitorNode)monitorNode).getState());
        } else {
          IVariableStateMonitorNode monitorNode = (IVariableStateMonitorNode)this.monitorNode;
          value = new JLabel("No value has been reported yet");
        }
             
        // Both labels share row 0 of the grid: the caption is in column 0, and the value spans
        // columns 1 and 2. Each is anchored west, is not stretched, and uses the common
        // MonitorUtils insets.
        specPanel.add(new JLabel("State: "), new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
        specPanel.add(value, new GridBagConstraints(1, 0, 2, 1, 0.1, 0, GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
        
        return specPanel;
    }
}
