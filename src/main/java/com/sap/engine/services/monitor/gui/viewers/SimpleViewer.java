/*
 * Minimal MainViewer that returns a new empty panel for both the specific content and the buttons.
 */
package com.sap.engine.services.monitor.gui.viewers;

import com.sap.engine.library.monitor.IMonitorNode;

import javax.swing.JPanel;

public class SimpleViewer extends MainViewer {
    
    public SimpleViewer( IMonitorNode monitorNode ) {
        super( monitorNode );
    }
    
    public JPanel getSpecificPanel() {
        return new JPanel();
    }

    public JPanel getButtonsPanel() {
        return new JPanel();
    }
}
