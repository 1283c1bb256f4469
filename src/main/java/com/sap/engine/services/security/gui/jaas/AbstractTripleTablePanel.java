/*
 * Builds an abstract Swing panel with a template combo box at the top, a table backed by
 * TripleTableModel in the middle, and Modify, Remove and Add New buttons at the bottom. Subclasses
 * supply what each action does. The panel is its own listener for all of these controls. Button
 * clicks go by action command to the abstract button hooks, and a newly selected combo item goes
 * to modifyTemplate. Table selection enables or disables Modify and Remove, and focusing the combo
 * refills it through setTemplates. blockTemplates stays true during construction, so combo changes
 * made while building are not passed on.
 */
package com.sap.engine.services.security.gui.jaas;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.security.gui.SecurityControlProtection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractTripleTablePanel extends JPanel implements ActionListener, FocusListener, ItemListener, ListSelectionListener {

  public final static String MODIFY_CMD = "MODIFY_CMD";
  public final static String REMOVE_CMD = "REMOVE_CMD";
  public final static String NEW_CMD = "NEW_CMD";
  public final static int INIT_WIDTH = 450;
  public final static int INIT_HEIGHT = 300;
  /**
   * While true, itemStateChanged drops every selection. The constructor clears it after building,
   * and because the field is public, code outside this class can set it too.
   */
  public boolean blockTemplates = true;

  public JComboBox templateUsage;
  public JTable table;
  public JButton modifyButton;
  public JButton removeButton;
  public JButton newButton;

  public AbstractTripleTablePanel() {
    initPanel();
    LookAndFeelHandler.add(this);
    // Cleared only after initPanel, so the automatic selection of "no" when it is added to the
    // empty combo never reaches modifyTemplate.
    blockTemplates = false;
  }

  private void initPanel() {
    // Editor choices for column 1 of the table; editing that cell offers only these four strings.
    JComboBox flags = new JComboBox(new String[] {"OPTIONAL", "REQUIRED", "REQUISITE", "SUFFICIENT"}); //$JL-SEC_AUTH_CONF$

    this.setLayout(new BorderLayout());
    JPanel tablePanel = new JPanel();
    tablePanel.setLayout(new GridBagLayout());
    table = new JTable(new TripleTableModel(this));

    table.getSelectionModel().addListSelectionListener(this);
    // getColumn(1) requires the TripleTableModel to report at least two columns.
    table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(flags));
    // Single selection means getSelectedRow in valueChanged always refers to the one row the
    // buttons act on.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tablePanel.add(new JScrollPane(table), new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(5, 5, 5, 5), 0, 0));
	//!!! UMS Panel Control-protection
    SecurityControlProtection.registerComponent(table);

    JPanel buttonPanel = new JPanel(new FlowLayout()); //$JL-SEC_AUTH_OPTION$

    modifyButton = new JButton("Modify");
    modifyButton.setActionCommand(MODIFY_CMD);
    // Modify and Remove start disabled until valueChanged sees a selected row; Add New is always
    // enabled.
    modifyButton.setEnabled(false);
    modifyButton.addActionListener(this);
    buttonPanel.add(modifyButton);
	//!!! UMS Panel Control-protection
    SecurityControlProtection.registerComponent(modifyButton);

    removeButton = new JButton("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    removeButton.setEnabled(false);
    removeButton.addActionListener(this);
    buttonPanel.add(removeButton);
	//!!! UMS Panel Control-protection
    SecurityControlProtection.registerComponent(removeButton);

    newButton = new JButton("Add New");
    newButton.setActionCommand(NEW_CMD);
    newButton.addActionListener(this);
    buttonPanel.add(newButton);
	//!!! UMS Panel Control-protection
    SecurityControlProtection.registerComponent(newButton);

    JPanel templatePanel = new JPanel(new GridBagLayout());

    templateUsage = new JComboBox(new String[0]);
    // Listeners are attached before addItem("no"), so adding that first item fires a SELECTED
    // event, which the still-true blockTemplates suppresses.
    templateUsage.addItemListener(this);
    templateUsage.addFocusListener(this);
    templateUsage.addItem("no");
	//!!! UMS Panel Control-protection
    SecurityControlProtection.registerComponent(templateUsage);

    templatePanel.add(new JLabel(" Authentication template: "),
                      new GridBagConstraints(0, 0, 1, 2, 0, 1,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));
    templatePanel.add(templateUsage, new GridBagConstraints(1, 0, 2, 2, 0.1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(5, 5, 5, 5), 0, 0));

    add(templatePanel, BorderLayout.NORTH);
    add(tablePanel, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
  }

  /**
   * Each known command calls exactly one hook; any other command does nothing.
   */
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    if (cmd.equals(MODIFY_CMD)) {
      modifyBtnAction();
    }
    if (cmd.equals(REMOVE_CMD)) {
      removeBtnAction();
    }
    if (cmd.equals(NEW_CMD)) {
      newBtnAction();
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // Only SELECTED events pass; the DESELECTED event for the previous item is ignored, so one
    // change yields one modifyTemplate call.
    if (!blockTemplates && e.getStateChange() == ItemEvent.SELECTED) {
      modifyTemplate((String)e.getItem());
    }
  }

  protected abstract void modifyTemplate(String name);

  public void valueChanged(ListSelectionEvent e) {
    // Skips null events and the intermediate events of a selection still being adjusted, so the
    // buttons update once per settled selection.
    if (e == null || e.getValueIsAdjusting()) {
      return;
    }

    int row = table.getSelectedRow();
    // getSelectedRow returns -1 when nothing is selected; for example, after the last row is
    // removed, -1 fails this test and both buttons are disabled.
    if (row < table.getRowCount() && row >= 0) {
        removeButton.setEnabled(true);
        modifyButton.setEnabled(true);
    } else {
        removeButton.setEnabled(false);
        modifyButton.setEnabled(false);
    }
  }

  public void focusGained(FocusEvent fe) {
    // The current item is kept before setTemplates refills the combo, then restored if the refill
    // changed the selection. The test is by reference, so an equal but newly added string still
    // leads to setSelectedItem.
    Object component = templateUsage.getSelectedItem();
    setTemplates();
    if (component != null && component != templateUsage.getSelectedItem()) {
      templateUsage.setSelectedItem(component);
    }
  }

  public void focusLost(FocusEvent fe) {
  }

  protected abstract void modifyAction(int row, int index, String templateName, String flag,
    Map options);

  protected abstract void modifyBtnAction();

  protected abstract void removeBtnAction();

  protected abstract void newBtnAction();

  /**
   * Called from focusGained each time the combo gains focus, and expected to reload templateUsage.
   */
  protected abstract void setTemplates();

}
