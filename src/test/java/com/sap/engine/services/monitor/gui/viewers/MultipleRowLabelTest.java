package com.sap.engine.services.monitor.gui.viewers;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The rows of a text that MultipleRowLabel shows, one label each.
 */
public class MultipleRowLabelTest {

  @Test
  public void anEmptyLineIsARowOfItsOwn() {
    MultipleRowLabel label = new MultipleRowLabel("first\n\nthird");
    assertEquals(3, label.getComponentCount());
    assertEquals("", ((JLabel) label.getComponent(1)).getText());
    assertEquals("third", ((JLabel) label.getComponent(2)).getText());
  }
}
