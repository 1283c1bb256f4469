/*
 * Shows a modal editor with a two-column table of include flags and names, backed by a
 * DependancyTableModel that every data call is passed to. The caller fills it with initData or
 * updateData, shows it, and once it hides reads isOk and getInfoObjects. The OK button or Enter
 * sets isOk and hides the dialog; Cancel or the escape hook clears it and hides the dialog. Select
 * All and Deselect All rewrite every include flag in the model.
 */
package com.sap.engine.services.deploy.gui.mapping.dependancy;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.SortTable;
import com.sap.engine.lib.jar.InfoObject;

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

public class DependancyDialog extends CEscapeDialog implements ActionListener, KeyListener
{
  /**
   * The single model behind the table; initData, updateData and getInfoObjects all go through it,
   * so the table shows what the caller sees.
   */
  private DependancyTableModel tableModel           = new DependancyTableModel();
  private Frame frame;
  private SortTable table;
  private JPanel panel;
  private JPanel buttonPanel;
  private JButton okButton;
  private JButton cancelButton;
  private JButton selectAllBtn;
  private JButton deselectAllBtn;
  private final String OK_CMD              = "OK";
  private final String CANCEL_CMD          = "CANCEL";
  private final String SELECT_ALL_CMD      = "SELECT_ALL";
  private final String DESELECT_ALL_CMD    = "DESELECT_ALL";
  /**
   * Set only by okAction and cleared by cancelAction; callers read it after the dialog has hidden.
   */
  private boolean isOk                     = false;

  public DependancyDialog(Frame owner){
    super(owner);
    frame = owner;
    init();
    LookAndFeelHandler.add(this);
  }

  private void init(){
    addKeyListener(this);
    // The widths set below index columns 0 and 1, which rely on the model reporting two columns.
    table = new SortTable(tableModel);
    table.setModel(tableModel);
    panel  = new JPanel();
    buttonPanel  = new JPanel();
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
    // Only one row can be selected at a time; the include flags are changed through the editable
    // column 0, not through row selection.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    table.getColumnModel().getColumn(0).setPreferredWidth(70);
    table.getColumnModel().getColumn(1).setPreferredWidth(400);

    buttonPanel.add(selectAllBtn);
    buttonPanel.add(deselectAllBtn);
    buttonPanel.add(new JSeparator());
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Dependencies editor panel"));
    panel.setLayout(new GridBagLayout());
    // The table spans four grid columns with weight 1.0, so it takes almost all extra space, while
    // the button row below has weight 0.01.
    panel.add(new JScrollPane(table), new GridBagConstraints(0,0,4,1,1.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0) );
    panel.add(buttonPanel, new GridBagConstraints(0,1,1,1,0.01,0.01,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0) );

    panel.setPreferredSize(new Dimension(300,300));
    // Because the dialog is modal, a caller's setVisible(true) blocks until okAction or
    // cancelAction hides it, so isOk is settled when it is read.
    setModal(true);
    setSize(new Dimension(640, 460));
    setResizable(true);
    this.setTitle("Dependencies");
    this.getContentPane().add(panel);
    // Called after setSize so the dialog is placed by its final size.
    this.setLocationRelativeTo(frame);
  }

  public void initData(InfoObject[] infos){
    tableModel.initData(infos);
  }

  public void updateData(String[] servlJsp){
    tableModel.updateData(servlJsp);
  }

  public InfoObject[] getInfoObjects(){
    // Only column index 1 makes getSelected collect entries, so this returns the checked rows'
    // names.
    return tableModel.getSelected(1);
  }

  public boolean isOk(){
    return isOk;
  }

   public void actionPerformed(ActionEvent e){
    String cmd = e.getActionCommand();
    // Dispatch is by the action command strings set in init; an unknown command does nothing.
    if(cmd.equals(OK_CMD))
      okAction();
    else if(cmd.equals(CANCEL_CMD))
      cancelAction();
    else if(cmd.equals(SELECT_ALL_CMD))
      tableModel.selectAll(true);
    else if(cmd.equals(DESELECT_ALL_CMD))
      tableModel.selectAll(false);
  }

  private void okAction(){
    isOk = true;
    setVisible(false);
  }

  public void keyPressed(KeyEvent keyEvent)
  {
    // Escape here only hides the dialog and leaves isOk as it was, unlike cancelAction, which also
    // clears it.
    if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
      okAction();
    else if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
      setVisible(false);
  }

  public void keyReleased(KeyEvent keyEvent)
  {
  }

  public void keyTyped(KeyEvent keyEvent)
  {
  }

  private void cancelAction(){
    isOk = false;
    setVisible(false);
  }

  protected void performEnterAction(KeyEvent e){
    okAction();
  }

  /**
   * The escape hook goes through cancelAction, so isOk is cleared on this path.
   */
  protected void performEscapeAction(KeyEvent e){
    cancelAction();
  }
}
