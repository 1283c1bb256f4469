package com.sap.engine.services.adminadapter.gui.common;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Properties;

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

  @Test
  public void aPropertyAddedAfterACancelledEditIsReturned() {
    PropertyEditor editor = new PropertyEditor();
    Properties properties = new Properties();
    properties.setProperty("a", "1");
    editor.initProperties(properties, new HashSet());
    // the dialog's Cancel
    editor.isCancel = true;
    editor.initProperties(properties, new HashSet());
    editor.keyTextField.setText("b");
    editor.valueTextField.setText("2");
    editor.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, PropertyEditorView.ADD_CMD));
    assertEquals("2", editor.getProps().getProperty("b"));
  }
}
