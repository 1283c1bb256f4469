/*
 * Shows hit-rate figures for a quality-rate node. The labels and their grid are built once in
 * init, which runs after the superclass constructor. Each getSpecificPanel call refreshes the
 * values from the node and returns the same panel instance. Rates appear only after the node has
 * reported a value, while the try counts are always shown.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class creates the QualityRateMonitorNodeViewer from PerformanceMonitorNodeViewer
 *
 * It provides information about: current hit rate,  average hit rate, total tries, successful tries
 */
public class QualityRateMonitorNodeViewer extends PerformanceMonitorNodeViewer
{   
    /**
     * Built once and returned by every getSpecificPanel call, so all callers share this one
     * component.
     */
    JPanel specPanel;
    JLabel currentHitRateLabel;
    JLabel currentHitRateValue;
    JLabel averageHitRateLabel;
    JLabel averageHitRateValue;
    JLabel totalTriesLabel;
    JLabel totalTriesValue;
    JLabel successfullTriesLabel;
    JLabel succesfullTriesValue;
    
    public QualityRateMonitorNodeViewer( Frame mainFrame, IQualityRateMonitorNode node, MonitorPanelLogical mPanel )
    {
        super( mainFrame, node, mPanel );
        init();
    }
    
    private void init()
    {
        currentHitRateLabel = new JLabel( "Current hit rate:  " );
        currentHitRateValue = new JLabel();
        averageHitRateLabel = new JLabel( "Average hit rate since startup:  " );
        averageHitRateValue = new JLabel();
		totalTriesLabel = new JLabel( "Total tries: " );
		totalTriesValue = new JLabel(); 
		successfullTriesLabel = new JLabel( "Total hits: " );
		succesfullTriesValue = new JLabel();

        averageHitRateLabel.setFont( MonitorUtils.LABEL_FONT );
        averageHitRateValue.setFont( MonitorUtils.LABEL_FONT );
        totalTriesLabel.setFont( MonitorUtils.LABEL_FONT );
        totalTriesValue.setFont( MonitorUtils.LABEL_FONT );
        successfullTriesLabel.setFont( MonitorUtils.LABEL_FONT );
        succesfullTriesValue.setFont( MonitorUtils.LABEL_FONT );
        
        specPanel = new JPanel();
        specPanel.setLayout( new GridLayout( 6, 2 ) );
        // Captions and values are added in alternating pairs, so the two-column grid places each
        // caption left of its value.
        specPanel.add( currentHitRateLabel );
        specPanel.add( currentHitRateValue );
        specPanel.add( averageHitRateLabel );
        specPanel.add( averageHitRateValue );
        specPanel.add( totalTriesLabel );
        specPanel.add( totalTriesValue );
        specPanel.add( successfullTriesLabel );
        specPanel.add( succesfullTriesValue );
    }
    
    public JPanel getSpecificPanel()
    {
	    // Values are refreshed before returning, so each call reflects the node's latest readings.
	    updateValues();
        return specPanel;
    }

    private void updateValues()
    {
        if( monitorNode.getHasReportedValue() )
        {
            // Rates are scaled by 100 for display; a rate of 0.875 becomes formatDouble(87.5)
            // followed by " %".
            currentHitRateValue.setText( 
                MonitorUtils.formatDouble( ((IQualityRateMonitorNode)monitorNode).getCurrentQualityRate() * 100 ) + " %" );
            averageHitRateValue.setText( 
                MonitorUtils.formatDouble( ((IQualityRateMonitorNode)monitorNode).getAverageQualityRate() * 100 ) + " %" );
        }
        else
        {
            currentHitRateValue.setText( "No value has been reported yet" );
            averageHitRateValue.setText( "No value has been reported yet" );
        }
        // Try counts are shown even before any value is reported; appending "" turns each number
        // into text.
        totalTriesValue.setText( ((IQualityRateMonitorNode)monitorNode).getTotalTries() + "" );
        succesfullTriesValue.setText( ((IQualityRateMonitorNode)monitorNode).getSuccessfulTries() + "" );
    }
}
