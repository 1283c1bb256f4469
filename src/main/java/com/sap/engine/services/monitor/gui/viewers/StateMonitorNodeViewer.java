/*
 * Shows a state node as one row: a "State:" caption followed by the node's state, or a placeholder
 * text if nothing has been reported yet. getSpecificPanel builds a new panel on each call, so the
 * value is read fresh every time.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * This class is used for state monitor node viewers for configurable monitor data
 *
 */
public class StateMonitorNodeViewer extends NonPerformanceMonitorNodeViewer
{    
    public StateMonitorNodeViewer( Frame mainFrame, IStateMonitorNode stateNode, MonitorPanelLogical mPanel )
    {
        super( mainFrame, stateNode, mPanel );
    }
    
    public JPanel getSpecificPanel()
    {
        JPanel specPanel = new JPanel();
        specPanel.setLayout( new GridBagLayout() );
        JLabel value;
        // The node is asked for its state only once it has reported a value.
        if( monitorNode.getHasReportedValue() )
        {
            value = new JLabel(((IStateMonitorNode)monitorNode).getState());
        }
        else
        {
            IStateMonitorNode stateNode = (IStateMonitorNode)monitorNode;
            value = new JLabel( "No value has been reported yet" );
        }
               
        specPanel.add( new JLabel("State: "), new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.0,
          		GridBagConstraints.WEST, GridBagConstraints.NONE,
                MonitorUtils.INSETS, 0, 0) );
        // The value spans two grid columns, leaving room to the right of the caption for long
        // states.
        specPanel.add( value, new GridBagConstraints( 1, 0, 2, 1, 0.1, 0.0,
          		GridBagConstraints.WEST, GridBagConstraints.NONE,
                MonitorUtils.INSETS, 0, 0) );    
        
        return specPanel;
    }
}
