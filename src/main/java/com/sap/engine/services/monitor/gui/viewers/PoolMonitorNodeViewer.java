package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IPoolMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class creates the PoolMonitorNodeViewer from PerformanceMonitorNodeViewer
 *
 * It provides information about an object pool with the following parameters:
 * 		current pool size,
 * 		minimal pool size,
 * 		initial pool size,
 * 		maximal pool size
 *		average usage,
 *		pool incrementor
 */
public class PoolMonitorNodeViewer extends PerformanceMonitorNodeViewer
{
    public PoolMonitorNodeViewer( Frame mainFrame, IPoolMonitorNode node, MonitorPanelLogical mPanel )
    {
        super( mainFrame, node, mPanel );
    }
    
    /**
     * Builds a two-column panel of nine labels and nine values read from the pool node at call
     * time; both grids have nine rows to keep labels aligned with values.
     */
    public JPanel getSpecificPanel()
	{
        JPanel specPanel = new JPanel();
        JPanel specPanelLabels = new JPanel( new GridLayout( 9 , 1 ) );
        JPanel specPanelData = new JPanel( new GridLayout( 9 , 1 ) );
        double usageInPercent = 0;
        int maxPoolSize = ((IPoolMonitorNode)monitorNode).getMaxPoolSize();
        int currentUsedObjects = ((IPoolMonitorNode)monitorNode).getNumberOfCurrentUsedObjects();
        // A maximum pool size of zero leaves usage at 0 instead of dividing by zero, e.g. 25 used
        // of 200 gives 12.5 percent.
        if( maxPoolSize != 0 )
        {
            // Floating-point division, since 100.0 comes first; integer division would round down
            // to 0 for any usage below the maximum.
            usageInPercent = 100.0 * currentUsedObjects / maxPoolSize;        
        }
        
        // average usage
        specPanelLabels.add( new JLabel( "Usage in Percent:" ) );
        specPanelData.add( new JLabel(
                MonitorUtils.formatDouble( usageInPercent ) + MonitorUtils.UNIT_PERCENTAGE ) );

        // num of current used objects
        specPanelLabels.add( new JLabel( "Number of currently used objects:  " ) );
        specPanelData.add( new JLabel( "" +  currentUsedObjects ) ) ;
        
        // number of max current used objects
        specPanelLabels.add( new JLabel( "Maximal number of used objects:  " ) );
        specPanelData.add( new JLabel( "" +  ((IPoolMonitorNode)monitorNode).getMaxNumberOfCurrentUsedObjects() ) ) ;
        
        // number of min current used objects
        specPanelLabels.add( new JLabel( "Minimal number of used objects:  " ) );
        specPanelData.add( new JLabel( "" +  ((IPoolMonitorNode)monitorNode).getMinNumberOfCurrentUsedObjects() ) ) ;

        // current pool size
        specPanelLabels.add( new JLabel( "Current pool size:  " ) );
        specPanelData.add( new JLabel( "" +  ((IPoolMonitorNode)monitorNode).getCurrentPoolSize() ) ) ;

        // min pool size
        specPanelLabels.add( new JLabel( "Minimal pool size:  " ) );
        specPanelData.add( new JLabel( "" +  ((IPoolMonitorNode)monitorNode).getMinPoolSize() ) ) ;
        
        // initial pool size
        specPanelLabels.add( new JLabel( "Initial pool size:  " ) );
        specPanelData.add( new JLabel( "" +  ((IPoolMonitorNode)monitorNode).getInitialPoolSize() ) ) ;

        // max pool size
       	specPanelLabels.add( new JLabel( "Maximal pool size:  " ) );
        // Reuses the value read above so the percent and the shown maximum come from the same
        // read.
        specPanelData.add( new JLabel( "" +  maxPoolSize ) ) ;

        //pool incrementor size
        specPanelLabels.add( new JLabel( "Pool incrementor size  " ) );
        specPanelData.add( new JLabel("" + ((IPoolMonitorNode)monitorNode).getIncrementSize()));

        specPanel.add( specPanelLabels );
		specPanel.add( specPanelData );

        return specPanel;
    }
    
    /**
     * Usage is reported as a percentage, matching the first row of the panel.
     */
    public String getUnit()
    {
        return MonitorUtils.UNIT_PERCENTAGE;
    }
}
