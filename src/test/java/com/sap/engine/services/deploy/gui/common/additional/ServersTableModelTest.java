package com.sap.engine.services.deploy.gui.common.additional;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The table of cluster elements an application is deployed on: each element with its type and a
 * tick for "deploy on".
 */
public class ServersTableModelTest {

  @Test
  public void elementsWithoutTypesAreDeployedOnAsNotSpecified() {
    ServersTableModel model = new ServersTableModel();
    model.initModel(new String[] {"server1", "dispatcher1"}, null, null);

    Hashtable table = model.getHashtable();
    assertEquals(2, table.size());
    assertEquals("not specified", table.get("server1"));
    assertEquals("not specified", table.get("dispatcher1"));
  }

  @Test
  public void anEmptySelectionLeavesEveryElementUnticked() {
    ServersTableModel model = new ServersTableModel();
    model.initModel(new String[] {"server1", "server2"}, new String[0], new String[] {"true", "true"});

    assertArrayEquals(new String[0], model.getSelected());
    assertEquals(Boolean.FALSE, model.getValueAt(1, 0));
    assertEquals(0, model.getHashtable().size());
  }
}
