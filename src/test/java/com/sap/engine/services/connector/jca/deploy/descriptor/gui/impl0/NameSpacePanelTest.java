package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The name space panel of the connector descriptor editor: its JNDI name field can be preset and
 * read back.
 */
public class NameSpacePanelTest {

  @Test
  public void theJndiNameIsShownAndReadBack() {
    NameSpacePanel panel = new NameSpacePanel();
    panel.setJndiName("eis/Mail");
    JTextField shown = null;
    for (Component c : panel.getComponents()) {
      if (c instanceof JTextField) {
        shown = (JTextField) c;
      }
    }
    assertEquals("eis/Mail", shown.getText());

    shown.setText("eis/MailOutbound");
    assertEquals("eis/MailOutbound", panel.getJndiName());
  }
}
