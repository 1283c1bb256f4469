package com.sap.engine.services.keystore.admin.gui;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The properties panel of a keystore view: its Remove button removes the selected property from
 * the view through the keystore manager, once.
 */
public class ViewPropertiesPanelTest {

  @Test
  public void oneRemoveAfterARefreshWithoutAViewRemovesOneProperty() throws Exception {
    final Properties stored = new Properties();
    stored.setProperty("a", "1");
    stored.setProperty("b", "2");
    stored.setProperty("c", "3");
    final List<String> removed = new ArrayList<String>();
    final KeystoreManagerManagement manager = (KeystoreManagerManagement) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {KeystoreManagerManagement.class}, (proxy, method, args) -> {
          if (method.getName().equals("getKeystoreViewProperties")) {
            return stored;
          }
          if (method.getName().equals("removeProperty")) {
            removed.add((String) args[1]);
            return null;
          }
          throw new UnsupportedOperationException(method.getName());
        });
    final List<String> last = new ArrayList<String>();
    final int[] rows = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        ViewPropertiesPanel panel = new ViewPropertiesPanel(manager);
        // the parent panel's first refresh, while no view is selected
        panel.refresh(null);
        panel.refresh("DEFAULT");
        int row = panel.table.getRowCount() - 1;
        last.add((String) panel.table.getValueAt(row, 0));
        panel.table.setRowSelectionInterval(row, row);
        panel.removeButton.doClick();
        rows[0] = panel.table.getRowCount();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    assertEquals(last, removed);
    assertEquals(2, rows[0]);
  }
}
