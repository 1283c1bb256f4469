/*
 * Toggle action that flips the panel's filter flag, relabels itself to show the new state and
 * rebuilds the thread, user, request and component overviews.
 */
package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

class MonitorGUIPanelClosure5 extends AbstractAction {

    private final MonitorGUIPanel panel;
    
    MonitorGUIPanelClosure5(MonitorGUIPanel panel, String name, Icon icon) {
        super(name, icon);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.isFilterOn = !panel.isFilterOn;
        // Changing NAME notifies property listeners, so buttons or menu items built from this
        // action show the new label.
        super.putValue(Action.NAME, panel.isFilterOn ? "Filter is on" : "Filter is off");
        
        panel.createApplThreadOverview();
        panel.createUserOverview();
        panel.createRequestOverview();
        panel.createComponentOverview();
    
    }
}
