/*
 * Base viewer for non-performance monitor nodes that offers a single Configuration button. The
 * constructor stores the frame and panel before calling init, because init builds the ConfigDialog
 * from them. Pressing the button refreshes that one dialog with the current node and the panel's
 * runtime interface, then shows it. The state and string viewers extend this class with their own
 * getSpecificPanel.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorRuntimeView;
import com.sap.engine.services.monitor.gui.MonitorUtils;
import com.sap.engine.services.monitor.gui.editors.ConfigDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class is an abstract base class for
 * the *MonitorNodeViewer classes for non-performance data
 */
public abstract class NonPerformanceMonitorNodeViewer extends MainViewer implements ActionListener
{
    /**
     * Action command that actionPerformed matches to open the configuration dialog.
     */
    final static String ACTION_CONFIGURE = "act_Configure";
    
    JButton configButton = new JButton( "Configuration" );
    Frame mainFrame;
    ConfigDialog configDialog;
    MonitorPanelLogical mPanel;
    
    public NonPerformanceMonitorNodeViewer( Frame mainFrame, IMonitorNode node, MonitorPanelLogical mPanel )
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
        configDialog = new ConfigDialog( mainFrame, mPanel );
    }
    
    /**
     * Builds a new panel on each call around the same button; Swing moves the button into the
     * newest panel, since a component has one parent.
     */
    public JPanel getButtonsPanel()
    {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout( new GridBagLayout() );        
        buttonsPanel.add( configButton , new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.NONE,
                          MonitorUtils.INSETS_LARGE, 0, 0) );
        return buttonsPanel;
    }
    
    public void actionPerformed( ActionEvent e )
    {
        String actionCommand = e.getActionCommand();
        // Any other command is ignored.
        if( actionCommand.equals( ACTION_CONFIGURE ) )
        {
            // The dialog is reused across clicks, so it is updated before each showing.
            configDialog.updateDialog( monitorNode, mPanel.getRuntimeInterface() );
            configDialog.setVisible( true );
        }
    }
}
