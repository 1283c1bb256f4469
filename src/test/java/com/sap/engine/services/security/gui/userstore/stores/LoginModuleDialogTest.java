package com.sap.engine.services.security.gui.userstore.stores;

import static org.junit.Assert.assertArrayEquals;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The login module dialog's tables of suitable and non-suitable authentication mechanisms, filled
 * with the Add buttons from the selected rows of the mechanisms table.
 */
public class LoginModuleDialogTest {

  @Test
  public void addWithNoMechanismSelectedKeepsTheTablesUsable() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      LoginModuleDialog dialog = new LoginModuleDialog();
      try {
        dialog.init(null, "");
        for (String command : new String[] {"ADD_SUITABLE_CMD", "ADD_NOT_SUITABLE_CMD"}) {
          dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, command));
          dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, command));
        }
        assertArrayEquals(new String[0], dialog.getSuitableAuth());
        assertArrayEquals(new String[0], dialog.getNotSuitableAuth());
      } catch (Exception e) {
        throw new AssertionError(e);
      } finally {
        dialog.dispose();
      }
    });
  }
}
