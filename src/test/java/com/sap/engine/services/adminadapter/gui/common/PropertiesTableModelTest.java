package com.sap.engine.services.adminadapter.gui.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PropertiesTableModelTest {

  @Test
  public void keyTypedWithSpacesReplacesTheValueOfTheSameKey() {
    PropertiesTableModel model = new PropertiesTableModel();
    model.addRow("b", "1", false);
    model.addRow(" a ", "2", false);
    model.addRow("a", "3", false);
    model.addRow("  ", "4", false);
    assertEquals(2, model.getRowCount());
    assertEquals("a", model.getKeyAt(0));
    assertEquals("3", ((PropertiesTableCell) model.getValueAt(0, 1)).getText());
  }
}
