/*
 * Action that opens a new modal table configuration dialog over the panel, then rebuilds all five
 * tables from the current table settings and releases the dialog.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class MonitorGUIPanelClosure3 extends AbstractAction {

    private final MonitorGUIPanel panel;
    
    MonitorGUIPanelClosure3(MonitorGUIPanel panel, String name, Icon icon) {
        super(name, icon);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        JFrame frame = (JFrame)SwingUtilities.getWindowAncestor(panel);
        // A new dialog is built on each call, so its check boxes start from the settings' current
        // active flags.
        panel.tableConfigurationDialog = new TableConfigurationDialog(frame);
        panel.tableConfigurationDialog.setLocationRelativeTo(panel);
        
        // Because the dialog is modal, show blocks until OK or Cancel hides it; the tables are
        // then rebuilt with the settings chosen.
        panel.tableConfigurationDialog.show();
        // This also runs after Cancel, and in that case the settings are unchanged.
        panel.createApplThreadOverview();
        panel.createUserOverview();
        panel.createRequestOverview();
        panel.createRequestSummaryTable();
        panel.createComponentOverview();
        
        panel.tableConfigurationDialog.dispose();
        
        // Clearing the field drops the panel's reference to the dialog once it is disposed.
        panel.tableConfigurationDialog = null;
        
    }
}
