/*
 * Base viewer for performance monitor nodes that offers a Configuration button and, when the node
 * keeps history, a History button. init wires both buttons to this listener and builds one
 * ConfigDialog from the stored frame and panel, so those fields must be set before init runs.
 * actionPerformed routes by action command: History opens a fresh history dialog for the node, and
 * Configuration updates and shows the reused config dialog. The node is cast to
 * IPerformanceMonitorNode when building the buttons and when opening history, so it must implement
 * that interface.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorRuntimeView;
import com.sap.engine.services.monitor.gui.MonitorUtils;
import com.sap.engine.services.monitor.gui.editors.ConfigDialog;
import com.sap.engine.services.monitor.gui.history.PerformanceHistoryDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class is an abstract base class for
 * the *MonitorNodeViewer classes for performance data
 */
public abstract class PerformanceMonitorNodeViewer extends MainViewer implements ActionListener
{
    /**
     * Action commands that actionPerformed dispatches on; the two values must differ.
     */
    final static String ACTION_CONFIGURE = "act_Configure";
    final static String ACTION_HISTORY = "act_History";

    JButton configButton = new JButton( "Configuration" );
    JButton historyDialogBtn = new JButton( "History" );
    Frame mainFrame;
    ConfigDialog configDialog;
    PerformanceHistoryDialog historyDialog;
    MonitorPanelLogical mPanel;
    
    public PerformanceMonitorNodeViewer( Frame mainFrame, IMonitorNode node, MonitorPanelLogical mPanel )
    {
        super( node );
        this.mainFrame = mainFrame;
        this.mPanel = mPanel;
        init();
    }
    
    private void init()
    {
        configButton.addActionListener( this );
        configButton.setIcon( MonitorRuntimeView.getIcon( "configuration.gif" ) );
        configButton.setActionCommand( ACTION_CONFIGURE );
        
        historyDialogBtn.addActionListener( this );
        historyDialogBtn.setIcon( MonitorRuntimeView.getIcon( "history.gif" ) );
        historyDialogBtn.setActionCommand( ACTION_HISTORY );

        configDialog = new ConfigDialog( mainFrame, mPanel );
    }
    
    public JPanel getButtonsPanel()
    {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout( new GridBagLayout() );        
        // Adds the History button only when the node keeps history; it sits east in column 0 and
        // Configuration sits west in column 1, so the two meet near the middle.
        if( ((IPerformanceMonitorNode)monitorNode).isKeepingHistory() ) 
        {
            buttonsPanel.add( historyDialogBtn , new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    MonitorUtils.INSETS_LARGE, 0, 0) );
        }
        buttonsPanel.add( configButton , new GridBagConstraints( 1, 0, 1, 1, 0.1, 0.0,
          		GridBagConstraints.WEST, GridBagConstraints.NONE,
                MonitorUtils.INSETS_LARGE, 0, 0) );
        return buttonsPanel;
    }
    
    public void actionPerformed( ActionEvent e )
    {
        String actionCommand = e.getActionCommand();
        // A new history dialog is built on each click with the current runtime interface and
        // replaces the previous reference.
        if( actionCommand.equals( ACTION_HISTORY ))
        {
            // show history dialog
            historyDialog = new PerformanceHistoryDialog( mainFrame, (IPerformanceMonitorNode)monitorNode, mPanel.getRuntimeInterface() );
            historyDialog.setVisible( true );
        }
        else if( actionCommand.equals( ACTION_CONFIGURE ) )
        {
            // The single config dialog is updated before each showing so it reflects this node.
            configDialog.updateDialog( monitorNode, mPanel.getRuntimeInterface() );
            configDialog.setVisible( true );
        }
    }
}
