/*
 * Action that shows the panel's existing filter configuration dialog, centred on the panel; unlike
 * the table dialog, this one is kept and reused between calls.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MonitorGUIPanelClosure4 extends AbstractAction {

    private final MonitorGUIPanel panel;
    
    MonitorGUIPanelClosure4(MonitorGUIPanel panel, String name, Icon icon) {
        super(name, icon);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.filterConfigurationDialog.setLocationRelativeTo(panel);
        panel.filterConfigurationDialog.show();
    }
}
