package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.DriverInfo;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The resource adapter's JDBC drivers (name and class), edited in a table and written back to the
 * descriptor's drivers on commit.
 */
public class DriverSettingsPanelLogical extends BasicPanelView implements ActionListener {
  private DefaultTableModel model = new DefaultTableModel(new Object[]{"Driver Name", "Driver Class"}, 0);
  private JTable table = new JTable(model);
  private JButton addButton = new JButton("Add");
  private JButton removeButton = new JButton("Remove");
  private JCDescriptor descriptor;
  private ApplicationInformationProvider appProvider;
  private int madeFrom;

  public DriverSettingsPanelLogical(Frame mainFrame, int madeFrom) {
    setFrame(mainFrame);
    setLayout(new BorderLayout());
    add(new JScrollPane(table), BorderLayout.CENTER);
    JPanel buttons = new JPanel();
    buttons.add(addButton);
    buttons.add(removeButton);
    add(buttons, BorderLayout.SOUTH);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    init(madeFrom);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == addButton) {
      model.addRow(new Object[]{"", ""});
    } else if (table.getSelectedRow() >= 0) {
      model.removeRow(table.getSelectedRow());
    }
  }

  public void setDescriptor(JCDescriptor descriptor) {
    this.descriptor = descriptor;
    model.setRowCount(0);
    DriverInfo[] drivers = descriptor == null ? null : descriptor.getDrivers();
    for (int i = 0; drivers != null && i < drivers.length; i++) {
      if (drivers[i] != null) {
        model.addRow(new Object[]{drivers[i].getDriverName(), drivers[i].getDriverClassName()});
      }
    }
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  public void clear() {
    model.setRowCount(0);
  }

  /** 0 when every row has a name and a class, 1 otherwise. */
  public int isCorrect() {
    for (int i = 0; i < model.getRowCount(); i++) {
      if (isEmpty(model.getValueAt(i, 0)) || isEmpty(model.getValueAt(i, 1))) return 1;
    }
    return 0;
  }

  private static boolean isEmpty(Object value) {
    return value == null || value.toString().trim().length() == 0;
  }

  public void commitChange() {
    if (descriptor == null) return;
    if (table.isEditing()) table.getCellEditor().stopCellEditing();
    DriverInfo[] drivers = new DriverInfo[model.getRowCount()];
    for (int i = 0; i < drivers.length; i++) {
      drivers[i] = new DriverInfo();
      drivers[i].setDriverName(model.getValueAt(i, 0).toString().trim());
      drivers[i].setDriverClassName(model.getValueAt(i, 1).toString().trim());
    }
    descriptor.setDrivers(drivers.length == 0 ? null : drivers);
  }

  public void setLoader(ClassLoader loader) {}

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {}

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
}
