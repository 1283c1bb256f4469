/*
 * Edits the database properties of an abstract schema, a data source name and a database vendor
 * picked from a fixed list. setAbstractSchema shows the schema's current values, and commitChange
 * writes the widget values back, creating the DataBaseProperties object first if the schema has
 * none. It performs no validation, and its error and loader methods do nothing.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PropertiesMappingPanel extends BasicPanelView {

  /**
   * Index 0, the empty string, stands for no vendor; commitChange maps the combo's selected index
   * back into this array, so the two must keep the same order.
   */
  private String[] vendors = {"", "DB2_UDB", "DB2_UDB_AS400", "DB2_UDB_OS390", "MS_SQL_SERVER", "ORACLE", "SAPDB"};

  private JLabel dataNameLabel = new JLabel();
  private JLabel databaseVendorLabel = new JLabel();

  private JComboBox vendorCombo = new JComboBox(vendors);
  private JTextField dataSourceName = new JTextField();

  private GridBagLayout layout = new GridBagLayout();

  private ApplicationInformationProvider appProvider;
  private AbstractSchema schema = null;
  private Vector warnings = null;
  private Vector errors = null;

  public PropertiesMappingPanel(Frame frame) {
    setFrame(frame);
    try {
      init();
      // The panel starts with the empty vendor selected.
      vendorCombo.setSelectedItem("");
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this,"Visualization of panels cannot be initialized properly\nReason: " + e.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void init() throws Exception {
    setLayout(layout);

    databaseVendorLabel.setText(LocaleSettings.getInstance("EJB").getResourceString("DatabaseVendor","Database Vendor:"));
    dataNameLabel.setText(LocaleSettings.getInstance("EJB").getResourceString("DataSourceName","Data Source Name:"));

    this.add(databaseVendorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(vendorCombo, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(dataNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(dataSourceName, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  public void init(int madeFromConstant) {

  }

  public void clear() {
    dataSourceName.setText("");
    // Clearing selects ORACLE instead of the empty entry used by the constructor and
    // setAbstractSchema.
    vendorCombo.setSelectedItem("ORACLE");
  }

  public int isCorrect() {
    return 0;
  }

  /**
   * Requires setAbstractSchema to have been called first. Each property is written only when it
   * differs from the stored value, so a null stored name also counts as different and is replaced.
   */
  public void commitChange() {
    if (schema.getDBProperties() == null) {
      schema.setDBProperties(new DataBaseProperties());
    }
    if (!dataSourceName.getText().equals(schema.getDBProperties().getDataSourceName())) {
      schema.getDBProperties().setDataSourceName(dataSourceName.getText());
    }
    String vendor = vendors[vendorCombo.getSelectedIndex()];
    if (!vendor.equals(schema.getDBProperties().getDBVendorName())) {
      schema.getDBProperties().setDBVendorName(vendor);
    }
  }

  public void setLoader(ClassLoader loader) {

  }

  public void setAbstractSchema(AbstractSchema schema) {
    this.schema = schema;
    if (schema.getDBProperties() != null) {
      dataSourceName.setText(schema.getDBProperties().getDataSourceName());
      // On a non-editable JComboBox, a vendor name that is not in the list leaves the previous
      // selection in place.
      vendorCombo.setSelectedItem(schema.getDBProperties().getDBVendorName());
    } else {
      dataSourceName.setText("");
      vendorCombo.setSelectedItem("");
    }
  }

  public AbstractSchema getAbstractShema() {
    return schema;
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

}
