package com.sap.engine.services.deploy.gui.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The panel listing the server's users and groups, here while no server is connected.
 */
public class UsersPanelTest {

  @Test
  public void aGroupHasNoUsersWhileNoServerIsConnected() {
    UsersPanel panel = new UsersPanel();
    panel.clear();

    assertEquals(0, panel.getUsersFromGroup("administrators").length);
  }
}
