/*
 * Builds a read-only form that shows the details of one open configuration from an OpenConfigInfo:
 * its path, the number of transactions accessing it, its access mode as text and its cluster node
 * id. The constructor first creates the labelled fields and then fills them, an order that is
 * required because displayOpenConfigInfo writes into fields that initializeDetailPanel creates.
 * The values are set once and never refreshed.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OpenConfigurationDetailPanel extends BasePanel {
  /**
   * Width in character columns shared by all four text fields.
   */
  private static final int VISIBLE_COLUMNS = 58;

  private JPanel			_detailPanel;
  private JLabel			_detailPathLabel;
  private JTextField		_detailPathField;
  private JLabel			_detailTransactionsLabel;
  private JTextField		_detailTransactionsField;
  private JLabel			_detailModeLabel;
  private JTextField		_detailModeField;
  private JLabel			_detailClusterIdLabel;
  private JTextField		_detailClusterIdField;

  public OpenConfigurationDetailPanel(OpenConfigInfo openConfiguration) {
    initializeDetailPanel();

    displayOpenConfigInfo(openConfiguration);
  }

  private void initializeDetailPanel() {
    // create the detail fields
    _detailPathField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The path of the configuration which is locked");
    _detailTransactionsField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The number of concurrent transactions on this configuration (always 1 for write-mode)");
    _detailModeField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The access-mode of the configuration (read or write)");
    _detailClusterIdField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The cluster-id on which this configuration is openend");

    // make the fields uneditable
    _detailPathField.setEditable(false);
    _detailTransactionsField.setEditable(false);
    _detailModeField.setEditable(false);
    _detailClusterIdField.setEditable(false);

    _detailPathLabel = new JLabel("Path:");
    _detailTransactionsLabel = new JLabel("Transactions:");
    _detailModeLabel = new JLabel("Access mode:");
    _detailClusterIdLabel = new JLabel("Cluster id");

    // The two arrays are in the same order, so each label belongs to the field at the same index;
    // reordering one without the other mismatches them.
    JLabel[] labels = new JLabel[] {_detailPathLabel, _detailTransactionsLabel, _detailModeLabel, _detailClusterIdLabel};
    JComponent[] components = new JComponent[] {_detailPathField, _detailTransactionsField, _detailModeField, _detailClusterIdField};

    _detailPanel = ComponentFactory.createLabeledGridPanel(labels, components);

    setLayout(new BorderLayout());
    // In NORTH the grid keeps its preferred height at the top instead of stretching to fill the
    // panel.
    add(_detailPanel, BorderLayout.NORTH);
  }

  private void displayOpenConfigInfo(OpenConfigInfo openConfiguration) {
    _detailPathField.setText(openConfiguration.getPath());
    // Numeric values are converted to strings because the fields only hold text.
    _detailTransactionsField.setText(Integer.toString(openConfiguration.getNumberOfAcessingTransactions()));
    // The mode code is turned into text by the table model's helper, so this panel and the
    // open-configuration table use the same wording.
    _detailModeField.setText(OpenConfigurationTableModel.getTextForAccessMode(openConfiguration.getAccessMode()));
    _detailClusterIdField.setText(Integer.toString(openConfiguration.getClusterNodeID()));

    // make sure that all fields display from left
    _detailPathField.setCaretPosition(0);
    _detailTransactionsField.setCaretPosition(0);
    _detailModeField.setCaretPosition(0);
    _detailClusterIdField.setCaretPosition(0);
  }
}
