package com.sap.engine.services.deploy.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The start/stop dialog's table of server names: a name given with surrounding spaces is the same
 * server as the name without them.
 */
public class ServerTableModelTest {

  @Test
  public void aNameWithSpacesIsListedOnceAndKeptByAnUpdate() {
    ServerTableModel model = new ServerTableModel();
    model.addRow(Boolean.TRUE, " server1 ");
    model.addRow(Boolean.FALSE, " server1 ");
    assertEquals(1, model.getRowCount());
    assertEquals("server1", model.getValueAt(0, 1));
    assertEquals(Boolean.FALSE, model.getValueAt(0, 0));

    model.updateData(new String[] {" server1 ", "server2"});
    assertEquals(2, model.getRowCount());
    model.setValueAt(Boolean.TRUE, 0, 0);
    assertArrayEquals(new String[] {"server1", "server2"}, model.getSelected(1));
  }
}
