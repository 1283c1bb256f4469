/*
 * Modal dialog that lists application names with checkboxes and returns the checked ones for
 * undeployment. The table is backed by an UndeployTableModel filled through initData or
 * updateData. OK or Enter first checks the model for duplicate checked names; if there are none,
 * it sets isOk and hides the dialog. Cancel or Escape hide it with isOk false, and because the
 * dialog is modal, callers read isOk and getAppForUndeploy after setVisible returns.
 */
package com.sap.engine.deploy.tool.deployer;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class UndeployDialog extends CEscapeDialog implements ActionListener{
  /**
   * Holds the checkbox and name columns; every data call on the dialog is delegated to it.
   */
  private UndeployTableModel tableModel = new UndeployTableModel();
  private Frame frame;
  private SortTable table;
  private JPanel panel;
  private JPanel buttonPanel;

  private JButton okButton;
  private JButton cancelButton;
  private JButton selectAllBtn;
  private JButton deselectAllBtn;

  /**
   * Command strings that actionPerformed dispatches on; init ties each button to one of them.
   */
  private final String OK_CMD = "OK";
  private final String CANCEL_CMD = "CANCEL";
  private final String SELECT_ALL_CMD = "SELECT_ALL";
  private final String DESELECT_ALL_CMD = "DESELECT_ALL";

  /**
   * False until OK or Enter passes validation; Cancel and Escape reset it to false.
   */
  private boolean isOk = false;

  public UndeployDialog(Frame frame) {
    super(frame);
    this.frame = frame;
    init();
    LookAndFeelHandler.add(this);
  }

  private void init() {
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

    ((JTable)table).getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ((JTable)table).getColumnModel().getColumn(0).setPreferredWidth(70);
    ((JTable)table).getColumnModel().getColumn(1).setPreferredWidth(400);

    buttonPanel.add(selectAllBtn);
    buttonPanel.add(deselectAllBtn);
    buttonPanel.add(new JSeparator());
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Applications for undeploy"));
    panel.setLayout(new GridBagLayout());
    // The table spans the row and takes all extra space, while the button panel's small weights
    // keep it near its preferred height.
    panel.add(new JScrollPane(table),new GridBagConstraints(0,0,4,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
    panel.add(buttonPanel,new GridBagConstraints(0,1,1,1,0.01,0.01,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
    panel.setPreferredSize(new Dimension(300,300));
    setModal(true);
    this.setSize(new Dimension(640,460));
    setResizable(true);
    setTitle("Undeploy Editor Panel");
    getContentPane().add(panel);
    setLocationRelativeTo(frame);
  }

  public void initData(String[] apps) {
    tableModel.initData(apps);
  }

  public void updateData(String[] apps) {
    tableModel.updateData(apps);
  }

  public String[] getAppForUndeploy() {
    // Column 1 is the name column. The result holds the checked names in row order and is empty
    // when nothing is checked.
    return tableModel.getSelected(1);
  }

  public boolean isOk() {
    return isOk;
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD)) {
      // The model compares names only for column 1 and returns false for 2. The column-1 check
      // fails when the same name is checked in two rows, which initData allows if its input has
      // duplicates.
      if (tableModel.hasRepeatable(2)) {
        JOptionPane.showMessageDialog(frame,"There is components with duplicated names.\nChange names or deselect components with repeatable names.","Error",JOptionPane.ERROR_MESSAGE);
        return ;
      }
      if (tableModel.hasRepeatable(1)) {
        JOptionPane.showMessageDialog(frame,"There is already  a  servlet  or  jsp with the same class(es).\nRemove duplicated class from additional or deselect repeatable \nfiles from combo box and try again. ","Warning",JOptionPane.WARNING_MESSAGE);
        return ;
      }
      isOk = true;
      setVisible(false);
    } else if (cmd.equals(CANCEL_CMD)) {
      isOk = false;
      setVisible(false);
    } else if (cmd.equals(SELECT_ALL_CMD)) {
      // Select All and Deselect All set every row's checkbox and refresh the table.
      tableModel.selectAll(true);
    } else if (cmd.equals(DESELECT_ALL_CMD)) {
      tableModel.selectAll(false);
    }
  }

  /**
   * Applies the same validation and result as the OK branch of actionPerformed, on the Enter key
   * path of the parent dialog class.
   */
  protected void performEnterAction(KeyEvent e) {
    if (tableModel.hasRepeatable(2)) {
      JOptionPane.showMessageDialog(frame,"There is components with duplicated names.\nChange names or deselect components with repeatable names.","Error",JOptionPane.ERROR_MESSAGE);
      return ;
    }
    if (tableModel.hasRepeatable(1)) {
      JOptionPane.showMessageDialog(frame,"There is already  a  servlet  or  jsp with the same class(es).\nRemove duplicated class from additional or deselect repeatable \nfiles from combo box and try again. ","Warning",JOptionPane.WARNING_MESSAGE);
      return ;
    }
    isOk = true;
    setVisible(false);
  }
  /**
   * Escape behaves like Cancel.
   */
  protected void performEscapeAction(KeyEvent e){
    isOk = false;
    setVisible(false);
  }
}
