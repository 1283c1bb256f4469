/*
 * Shows a string node as a caption and the monitored text in a left-to-right flow, or a
 * placeholder until a value has been reported. Each getSpecificPanel call builds a new panel, so
 * the text is read from the node every time.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used for string monitor node viewers for configurable monitor data
 *
 */
public class StringMonitorNodeViewer extends NonPerformanceMonitorNodeViewer
{
    public StringMonitorNodeViewer( Frame mainFrame, IStringMonitorNode stringNode, MonitorPanelLogical mPanel )
    {
        super( mainFrame, stringNode, mPanel );
    }
    
    public JPanel getSpecificPanel()
    {
        JPanel specPanel = new JPanel();
        specPanel.setLayout( new FlowLayout() );
        JLabel label = new JLabel( "Monitored string: " );
        JLabel value;
        // The node's text is read only after it has reported a value.
        if( monitorNode.getHasReportedValue() )
        {
            value = new JLabel((((IStringMonitorNode)monitorNode).getText()));
        }
        else
        {
            IStringMonitorNode stringNode = (IStringMonitorNode)monitorNode;
            value = new JLabel( "No value has been reported yet" );
        }
               
        specPanel.add( label );
        specPanel.add( value );        
        return specPanel;
    } 
}
