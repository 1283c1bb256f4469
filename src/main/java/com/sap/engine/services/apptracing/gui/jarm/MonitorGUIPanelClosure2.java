/*
 * Reset action that asks the user in a list dialog what to reset, then calls the panel's matching
 * reset method.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import com.sap.engine.library.bytecode.gui.common.XOptionsPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MonitorGUIPanelClosure2 extends AbstractAction {

    private final MonitorGUIPanel panel;
    
    MonitorGUIPanelClosure2(MonitorGUIPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        int x = XOptionsPane.showListDialog(panel, "Reset", 
                new Object[] {"Reset all", "Reset components", "Reset requests", "Reset users"});
        // The returned index follows the order of the list entries, and any other value runs no
        // reset.
        switch (x) {
            case 0: panel.jMenuReset_actionPerformedAll(); break;
            case 1: panel.jMenuReset_actionPerformedComponent(); break;
            case 2: panel.jMenuReset_actionPerformedRequest(); break;
            case 3: panel.jMenuReset_actionPerformedUser(); break;
        }
        
    
    }
}
