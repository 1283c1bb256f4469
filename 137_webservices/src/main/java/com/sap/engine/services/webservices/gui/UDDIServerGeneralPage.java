/*
 * Shows the UDDI server's database controls and an editable table of its configuration properties.
 * Reset DB asks for confirmation and then runs a reset task on a new thread registered with the
 * runtime view's task manager; the task receives the preload checkbox value and this page.
 * updateConfiguration fills the table from a Properties object. Edits to the value column come
 * back through cellEdited, which sends that row's key and value to the server in an update task.
 * The parent UDDIServerPage supplies the runtime view used to reach the management interface.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.services.webservices.gui.helper.WSTableListener;
import com.sap.engine.services.webservices.gui.helper.WSTableModel;
import com.sap.engine.services.webservices.gui.tasks.ResetUDDIDBTask;
import com.sap.engine.services.webservices.gui.tasks.UpdateUDDIServerPropertyTask;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

/**
 * Class for General Page in the  UDDI Server Tab
 */
public class UDDIServerGeneralPage extends JPanel implements ActionListener, WSTableListener{

  private JTable tUDDIProperties;
  private JCheckBox cbPreload;
  private JButton bResetDB;
  private UDDIServerPage uddiServerPage;
  /**
   * Warning that base data is not preloaded; updatePreloadedLabel shows or hides it.
   */
  private JLabel isPreloadedLabel;

  public UDDIServerGeneralPage(UDDIServerPage uddiServerPage) {
    this.uddiServerPage = uddiServerPage;
    setLayout(new GridBagLayout());
    JPanel resetDBPanel = new JPanel(new GridBagLayout());
    resetDBPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Database"));
    isPreloadedLabel = new JLabel("Base tModels and Taxonomies have not been preloaded");    
    // The icon is loaded from the classpath. If the resource is missing, the URL is null and the
    // label shows only its text.
    URL iconURL = UDDIServerGeneralPage.class.getResource("/com/sap/engine/services/deploy/gui/images/warn.gif");
    if (iconURL != null) {
      Icon warningIcon = new ImageIcon(iconURL);
      isPreloadedLabel.setIcon(warningIcon);
    }
    // Checked by default. Its state is read only when Reset DB is confirmed.
    cbPreload = new JCheckBox("Preload base tModels and taxonomies (UNSPSC, ISO-3166, NAICS, etc...)", true);
    bResetDB = new JButton("Reset DB");
    bResetDB.addActionListener(this);
    resetDBPanel.add(
        isPreloadedLabel,
        new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));

    resetDBPanel.add(
        cbPreload,
        new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    resetDBPanel.add(
        bResetDB,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    JPanel propertiesPanel = new JPanel(new BorderLayout());
    propertiesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"UDDI Server Configuration"));
    JScrollPane propertiesPane = new JScrollPane();
    tUDDIProperties = new JTable();
    // Starts with an empty two-column table. Only column 1 (Value) can be edited, and this page
    // listens for those edits.
    WSTableModel model = new WSTableModel(new String[0][2], "Property Name", "Value");
    model.setWSTableListener(this);
    model.setEditableColumn(1, true);
    tUDDIProperties.setModel(model);
    propertiesPane.getViewport().add(tUDDIProperties);
    propertiesPanel.add(propertiesPane, BorderLayout.CENTER);
    add(resetDBPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH,
        GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    add(propertiesPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.NORTH,
        GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

  }

  public void actionPerformed(ActionEvent event) {
    Object button = event.getSource();
    if (button.equals(bResetDB)){
      if (JOptionPane.showConfirmDialog(
            this, "You are attempting to delete all data in the tables of the UDDI Server. " +
            "Are you sure you want to continue?",
            "Reset UDDI Database", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
        // The management interface and task manager come from the parent page's runtime view.
        WSRuntimeView runtimeView = uddiServerPage.getWSRuntimeView();
        WSManagementInterface mi = runtimeView.getManagementInterface();
        ResetUDDIDBTask taskItem = new ResetUDDIDBTask(mi, cbPreload.isSelected(), this);
        Thread task = new Thread(taskItem);
        runtimeView.getTaskManager().addTask(taskItem);
        task.start();
      }
    }
  }

  public void updateConfiguration(Properties props) {
    // The row count comes from the key set, and the key enumeration is walked in the same loop, so
    // row order follows the Properties enumeration and is not sorted.
    String[][] properties = new String[props.keySet().size()][2];
    Enumeration enumeration = props.keys();
    for (int i = 0; i < properties.length; i++) {
      String key = enumeration.nextElement().toString();
      String value = props.getProperty(key);
      properties[i][0] = key;
      properties[i][1] = value;
    }
    // A new model is built on each call, so the listener and editable column have to be set on it
    // again or edits would stop being reported.
    WSTableModel model = new WSTableModel(properties, "Property Name", "Value");
    model.setWSTableListener(this);
    model.setEditableColumn(1, true);
    tUDDIProperties.setModel(model);
  }

  public void updatePreloadedLabel(boolean preloaded){
    // Passing true hides the warning, and passing false shows it.
    isPreloadedLabel.setVisible(!preloaded);
  }

  /**
   * Reads the key from column 0 and the value from column 1 of the edited row, and sends that pair
   * to the server in an update task that runs on a new thread.
   */
  public void cellEdited(int row, int col, Object newValue) {
    TableModel model = tUDDIProperties.getModel();
    String value = model.getValueAt(row, 1).toString();
    String key = model.getValueAt(row, 0).toString();
    WSRuntimeView runtimeView = uddiServerPage.getWSRuntimeView();
    WSManagementInterface mi = runtimeView.getManagementInterface();
    UpdateUDDIServerPropertyTask taskItem = new UpdateUDDIServerPropertyTask(mi, key, value);
    Thread task = new Thread(taskItem);
    task.start();
  }
}
