package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.lib.gui.ReadOnlyTableModel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This class implements panel for showing
 * instance profile as key-value pairs.
 */
public class InstanceProfilePanel extends ConfigPanel {

  /** Table.*/
  private JTable table;

  /**
   * Creates panel.
   *
   * @param frame - parent frame.
   */
  public InstanceProfilePanel(Frame frame) {
    super(frame);
    initUI();
  }

  /** Initializes UI.*/
  private void initUI() {
    table = new JTable();
    table.getAccessibleContext().setAccessibleName("Instance profile");
    setLayout(new BorderLayout());
    JScrollPane scroll = new JScrollPane(table);
    scroll.setBorder(BorderFactory.createLoweredBevelBorder());
    add(scroll, BorderLayout.CENTER);
  }

  /**
   * Set instance profile.
   *
   * @param profile - instance profile.
   */
  public void setProfile(Properties profile) {
    // A fresh model with no rows is built on every call, so earlier rows never remain; a null
    // profile leaves the table empty but with its two columns.
    ReadOnlyTableModel model = new ReadOnlyTableModel(new Object[]{"Parameter", "Value"}, 0);
    if (profile != null) {
      // The TreeMap sorts the rows by parameter name; the key and value casts assume the profile
      // holds only String entries.
      TreeMap<String, String> map = new TreeMap(profile);
      for (String name : map.keySet()) {
        model.addRow(new Object[]{name, map.get(name)});
      }
    }
    table.setModel(model);
  }

  /**
   * Applies changes in panel.
   *
   * @param manager - configtool tasks manager.
   */
  @Override
  public void apply(TasksManager manager) {}

  /**
   * Checks if changes exists in panel.
   *
   * @return <code>true</code> if changes found, <code>false</code> otherwise.
   */
  @Override
  public boolean isChanged() {
    return false;
  }

  /**
   * Returns hint to show in status bar.
   *
   * @return hint information.
   */
  @Override
  public String getHint() {
    return "Instance profile view";
  }
}
