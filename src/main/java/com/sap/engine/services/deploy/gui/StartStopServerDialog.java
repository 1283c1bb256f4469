/*
 * Lets the user pick, in a modal dialog, the servers on which one named application is started or
 * stopped, shown as rows of a sortable table. The caller fills the table with initData or
 * updateData, both of which hand the string array to the table model. It then shows the dialog,
 * and after it closes reads isOk and getServers. Select All and Deselect All only forward to the
 * model. OK and Enter set isOk before hiding the dialog, and Cancel clears it.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.SortTable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * Dialog for choosing the servers on which an application is started or stopped.
 */

public class StartStopServerDialog extends CEscapeDialog implements ActionListener, KeyListener {

  /**
   * Holds the server rows; the dialog only forwards data, select-all requests and the selection
   * query to it.
   */
  private ServerTableModel tableModel = new ServerTableModel();

  private Frame frame;

  private SortTable table;
  private JPanel panel;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
  private JButton selectAllBtn;
  private JButton deselectAllBtn;

  private final String OK_CMD = "OK";
  private final String CANCEL_CMD = "CANCEL";
  private final String SELECT_ALL_CMD = "SELECT_ALL";
  private final String DESELECT_ALL_CMD = "DESELECT_ALL";

  /**
   * Set by okAction and cleared by cancelAction; the Escape branch in keyPressed hides the dialog
   * without touching it.
   */
  private boolean isOk = false;
  private boolean isStart = false;

  public StartStopServerDialog(Frame frame, boolean isStart, String sAppName) {
    super(frame);
    this.isStart = isStart;
    this.frame = frame;
    init(sAppName);
    LookAndFeelHandler.add(this);
  }

  private void init(String sAppName) {
    addKeyListener(this);

    // -- UI stuff ---
    table = new SortTable(tableModel);
    table.setModel(tableModel);

    panel = new JPanel();
    buttonPanel = new JPanel();

    okButton = new JButton("OK");
    okButton.setActionCommand(OK_CMD);
    okButton.addActionListener(this);

    cancelButton = new JButton("Cancel");
    cancelButton.setActionCommand(CANCEL_CMD);
    cancelButton.addActionListener(this);

    selectAllBtn = new JButton("Select All");
    selectAllBtn.setActionCommand(SELECT_ALL_CMD);
    selectAllBtn.addActionListener(this);

    deselectAllBtn = new JButton("Deselect All");
    deselectAllBtn.setActionCommand(DESELECT_ALL_CMD);
    deselectAllBtn.addActionListener(this);

    // Single row selection; the first two columns get preferred widths 70 and 400, which needs a
    // model with at least two columns.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getColumnModel().getColumn(0).setPreferredWidth(70);
    table.getColumnModel().getColumn(1).setPreferredWidth(400);

    buttonPanel.add(selectAllBtn);
    buttonPanel.add(deselectAllBtn);
    buttonPanel.add(new JSeparator());
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    if (isStart) {
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Start Application editor panel"));
    } else {
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Stop Application editor panel"));
    }
    panel.setLayout(new GridBagLayout());
    panel.add(
        new JScrollPane(table),
        new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    panel.add(
        buttonPanel,
        new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    panel.setPreferredSize(new Dimension(300, 300));

    // Modal, so the caller's setVisible(true) blocks until the dialog is hidden.
    setModal(true);
    setSize(new Dimension(640, 460));
    setResizable(true);
    if (isStart) {
      // The title names the application that the chosen servers apply to.
      setTitle("Start Application " + sAppName);
    } else {
      setTitle("Stop Application " + sAppName);
    }
    getContentPane().add(panel);
    setLocationRelativeTo(frame);

  }

  public void initData(String[] servlJsp) {
    tableModel.initData(servlJsp);
  }

  public void updateData(String[] servlJsp) {
    tableModel.updateData(servlJsp);
  }

  /**
   * Returns whatever the model's getSelected yields for argument 1; the dialog does no filtering
   * of its own.
   */
  public String[] getServers() {
    return tableModel.getSelected(1);
  }

  public boolean isOk() {
    return isOk;
  }

  /**
   * Select All and Deselect All go straight to the model and leave the dialog open; only OK and
   * Cancel close it.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if (cmd.equals(OK_CMD)) {
      okAction();
    } else if (cmd.equals(CANCEL_CMD)) {
      cancelAction();
    } else if (cmd.equals(SELECT_ALL_CMD)) {
      tableModel.selectAll(true);
    } else if (cmd.equals(DESELECT_ALL_CMD)) {
      tableModel.selectAll(false);
    }

  }

  private void okAction() {
    isOk = true;
    setVisible(false);
  }

  /**
   * Enter acts as OK; Escape only hides the dialog and leaves isOk as it was.
   */
  public void keyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      okAction();
    } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      setVisible(false);
    }
  }

  public void keyReleased(KeyEvent keyEvent) {
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  private void cancelAction() {
    isOk = false;
    setVisible(false);
  }

  /**
   * Hooks for Enter and Escape with the same effect as the OK and Cancel buttons.
   */
  protected void performEnterAction(KeyEvent e) {
    okAction();
  }

  protected void performEscapeAction(KeyEvent e) {
    cancelAction();
  }

}
