package com.sap.engine.services.adminadapter.gui.node;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.management.MBeanNotificationInfo;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

/**
 * An MBean's Notifications tab: the table of the notifications it emits, and below it the types of
 * the one selected.
 */
public class MBeanNotificationsPanelTest {

  private static <T extends Component> T find(Container container, Class<T> type) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        return type.cast(c);
      }
      if (c instanceof Container) {
        T found = find((Container) c, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void clearingTheSelectionEmptiesTheTypes() {
    MBeanNotificationsPanel panel = new MBeanNotificationsPanel();
    panel.init(new MBeanNotificationInfo[] {new MBeanNotificationInfo(new String[] {"service.started", "service.stopped"},
        "javax.management.Notification", "the service's state")});
    JTable table = find(panel, JTable.class);
    JList types = find(panel, JList.class);

    table.setRowSelectionInterval(0, 0);
    assertEquals(2, types.getModel().getSize());
    table.clearSelection();
    assertEquals(0, types.getModel().getSize());
  }
}
