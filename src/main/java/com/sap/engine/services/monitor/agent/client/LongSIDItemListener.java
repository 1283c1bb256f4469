package com.sap.engine.services.monitor.agent.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class catches events, which are fired when the user selects/deselects
 * the long SID checkbox.<br>
 * As a consequence the long SID text field is accordingly
 * enabled (checkbox selected) or disabled (checkbox unselected).
 */
class LongSIDItemListener implements ItemListener {
    private final CcmsAgentConfigurationPanel.ModeSelectionPanel panel;

    LongSIDItemListener(CcmsAgentConfigurationPanel.ModeSelectionPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent e) {
        boolean enable = e.getStateChange() == ItemEvent.SELECTED;
        // The old value is read before the field is changed, so the event carries the true
        // previous text.
        String newLongSID = null,
                oldLongSID = panel.textFieldLongSID.getText();

        if (enable) {
            newLongSID = panel.textFieldLongSID.getText();

            // If nothing was typed when the box is ticked, the field defaults to
            // CcmsAgentConfigurationPanel.systemName.
            if ((newLongSID == null) || (newLongSID.length() == 0))
                newLongSID = CcmsAgentConfigurationPanel.systemName;
        } else
            newLongSID = "";

        panel.enableLongSIDtextField(enable);
        // The text goes through setVerifiedText rather than setText.
        panel.textFieldLongSID.setVerifiedText(newLongSID);

        // The event is fired only when the resulting text differs, e.g. unticking an already empty
        // field fires nothing.
        if (newLongSID.compareTo(oldLongSID) != 0) {
            CcmsAgentConfigurationPanel.ModeSelectionPanel.propagateLongSIDChange(
                panel,
                "LongSIDChangedProperty",
                oldLongSID,
                newLongSID);
        }
    }
}
