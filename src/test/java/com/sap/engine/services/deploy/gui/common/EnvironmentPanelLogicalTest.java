package com.sap.engine.services.deploy.gui.common;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;

import org.junit.Test;

/**
 * The environment entries form: Set on a name that is already listed changes that entry.
 */
public class EnvironmentPanelLogicalTest {

  @Test
  public void setOnAListedNameWithNoRowSelectedChangesThatEntry() {
    EnvironmentPanelLogical panel = new EnvironmentPanelLogical(null, 0);
    panel.nameTextField.setText("timeout");
    panel.typeComboBox.setSelectedItem("java.lang.String");
    panel.valueTextField.setText("10");
    panel.setBtnActionPerformed();
    panel.referenceList.clearSelection();
    panel.valueTextField.setText("20");
    panel.setBtnActionPerformed();

    panel.commitChange();
    EnvironmentEntry[] entries = panel.getDescriptor();
    assertEquals(1, entries.length);
    assertEquals("timeout", entries[0].getEntryName());
    assertEquals("20", entries[0].getEntryValue());
  }
}
