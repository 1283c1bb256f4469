/*
 * Read-only table of service references: initReferences turns string rows into ServiceReference
 * objects and hands them to a ServiceReferenceTableModel, and getReferences reads them back.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.services.adminadapter.gui.ServiceReference;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class ServiceReferencePanel extends JPanel {

  public ServiceReferencePanel() {
    initView();
  }

  private void initView() {
    setLayout(new GridBagLayout());
    
    add (scroll, new GridBagConstraints(
        0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );
    
    // Disabling the table blocks selection and editing, which makes it display-only.
    table.setEnabled(false);
  }
  
  /**
   * Each row must be {name, type, strength}, with type and strength as decimal byte strings; for
   * example, {"log", "2", "12"} shows as service and hard. A non-numeric or out-of-range code
   * makes Byte.parseByte throw. A null refs array clears the table.
   */
  public void initReferences(String[][] refs) {
    ServiceReference[] srefs = null;
    
    if (refs != null) {
      srefs = new ServiceReference[refs.length];
      for (int i = 0; i < srefs.length; i++) {
        srefs[i] = new ServiceReference();
        srefs[i].setName(refs[i][0]);
        srefs[i].setType(Byte.parseByte(refs[i][1]));
        srefs[i].setStrength(Byte.parseByte(refs[i][2]));
      }
    }
    
    table.getSelectionModel().clearSelection();
    model.addRows(srefs);
  }
  
  /**
   * Returns null rather than an empty array when there are no rows; otherwise it returns the
   * model's own array.
   */
  public ServiceReference[] getReferences() {
    ServiceReference[] res = model.getAllRows(); 
    if (res.length == 0) {
      return null;
    }
    return res;
  }
  
  private final ServiceReferenceTableModel model = new ServiceReferenceTableModel();
  private final JTable table = new JTable(model);
  private final JScrollPane scroll = new JScrollPane(table);
}
