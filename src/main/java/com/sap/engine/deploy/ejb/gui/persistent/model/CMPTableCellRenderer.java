package com.sap.engine.deploy.ejb.gui.persistent.model;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the text cells (the field names) of the CMP field table of
 * ContainerManageFieldTableModel.
 */
public class CMPTableCellRenderer extends DefaultTableCellRenderer {

  private static final long serialVersionUID = 1L;

  public CMPTableCellRenderer() {
    super();
  }
}
