package com.sap.engine.library.bytecode.gui.propertieseditor;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** The properties editor: what it is given is what it gives back, however its columns are moved. */
public class PropertiesEditorTest {

  @BeforeClass
  public static void headless() {
    System.setProperty("java.awt.headless", "true");
  }

  private static JTable findTable(Container container) {
    for (Component c : container.getComponents()) {
      if (c instanceof JTable) {
        return (JTable) c;
      }
      if (c instanceof Container) {
        JTable found = findTable((Container) c);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void theValueColumnMovedBeforeTheNameKeepsNamesAndValues() {
    PropertiesEditor editor = new PropertiesEditor();
    Properties given = new Properties();
    given.setProperty("verbosity", "2");
    editor.setProperties(given);
    // The user drags the value column header before the name column.
    findTable(editor).moveColumn(1, 0);
    assertEquals(given, editor.getProperties());
  }
}
