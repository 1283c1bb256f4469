package com.sap.engine.services.configuration.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The value panel of the configuration editor's change and details dialogs: a shown value presets
 * its class and text, and the text is converted back to that class.
 */
public class ValueEntryPanelTest {

  @Test
  public void shownValuesConvertBackToTheirClass() {
    ValueEntryPanel bytes = new ValueEntryPanel(new byte[] {10, (byte) 0xff}, true);
    assertEquals("Binary", bytes.getValueClass());
    assertArrayEquals(new byte[] {10, (byte) 0xff}, (byte[]) bytes.getValue());

    ValueEntryPanel number = new ValueEntryPanel(Long.valueOf(-7), false);
    assertEquals("Long", number.getValueClass());
    assertEquals(Long.valueOf(-7), number.getValue());
    assertFalse(ConfigurationEditorDBTest.find(number, JTextField.class, new ArrayList<JTextField>()).get(0).isEditable());

    // a value of another class is shown as text
    assertEquals("String", new ValueEntryPanel(new StringBuffer("x"), true).getValueClass());
  }
}
