/*
 * An abstract Swing panel that lays out a single-selection table with the key and value fields
 * below it and a row of Add and Remove buttons, all on a GridBagLayout. It registers itself with
 * LookAndFeelHandler. A subclass supplies the action, key and selection listener methods and wires
 * them to these public components. setEdditingOnlyMode swaps the button row for Modify, OK and
 * Cancel and ties the panel to a dialog.
 */
package com.sap.engine.gui.editorproperties;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class PropertyEditorView extends JPanel
implements ActionListener, KeyListener, ListSelectionListener
{
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";
  /**
   * These match the literal preferred size of 450 by 300 set in initPanel.
   */
  public static final int INIT_WIDTH = 450;
  public static final int INIT_HEIGHT = 300;
  public JTable table;
  public JLabel keyLabel;
  public JTextField keyTextField;
  public JLabel valueLabel;
  public JTextField valueTextField;
  public JButton addButton;
  public JButton removeButton;
  public JPanel buttonPanel;
  /**
   * Assigned only by setEdditingOnlyMode; the subclass hides this dialog when OK or Cancel is
   * pressed.
   */
  public JDialog parentDialog = null;
  protected boolean edditinOnly = false;
  protected JButton modifyBtn = null;
  protected JButton okBtn = null;
  protected JButton cancelBtn = null;

  public PropertyEditorView()
  {
    initPanel();
    LookAndFeelHandler.add(this);
  }

  private void initPanel()
  {
    setLayout(new GridBagLayout());
    table = new JTable();
    // One row with as many columns as there are buttons, with 5-pixel gaps.
    buttonPanel = new JPanel(new GridLayout(1, 0, 5, 5));
    // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow identifies the one selected
    // row.
    table.getSelectionModel().setSelectionMode(0);
    // The table spans all 3 columns and takes the spare space: weights 0.5, anchor 10 (CENTER),
    // fill 1 (BOTH).
    add(
      new JScrollPane(table),
      new GridBagConstraints(0, 0, 3, 1, 0.5D, 0.5D, 10, 1, new Insets(5, 5, 5, 5), 0, 0));
    keyLabel = new JLabel("Key:");
    // Anchor 13 (EAST) with fill 0 (NONE) right-aligns the label in column 0.
    add(
      keyLabel,
      new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    keyTextField = new JTextField();
    // The field spans columns 1 and 2 and stretches across them with fill 2 (HORIZONTAL).
    add(
      keyTextField,
      new GridBagConstraints(1, 1, 2, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
    valueLabel = new JLabel("Value:");
    add(
      valueLabel,
      new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 5, 5, 5), 0, 0));
    valueTextField = new JTextField();
    add(
      valueTextField,
      new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
    addButton = new JButton("Add");
    addButton.setMnemonic('a');
    // These command strings equal ADD_CMD and REMOVE_CMD, which the subclass's actionPerformed
    // compares against.
    addButton.setActionCommand("ADD_CMD");
    removeButton = new JButton("Remove");
    removeButton.setMnemonic('r');
    removeButton.setActionCommand("REMOVE_CMD");
    // Remove stays disabled until a row is selected.
    removeButton.setEnabled(false);
    buttonPanel.add(addButton, null);
    buttonPanel.add(removeButton, null);
    add(
      buttonPanel,
      new GridBagConstraints(0, 3, 3, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 5, 5, 5), 0, 0));
    setPreferredSize(new Dimension(450, 300));
  }
  
  public void setEdditingOnlyMode(JDialog parentDialog) {
    // Replaces the reference held in addButton. The listener is attached here because initEditor
    // wired only the earlier Add button, which removeAll then drops along with Remove.
    addButton = new JButton("Modify");
    addButton.addActionListener(this);
    // Modify sends ADD_CMD, so it runs the same add path with the key shown in the disabled key
    // field.
    addButton.setActionCommand(ADD_CMD);    
    okBtn = new JButton("OK");
    okBtn.addActionListener(this);
    okBtn.setActionCommand(OK_CMD);
    cancelBtn = new JButton("Cancel");
    cancelBtn.addActionListener(this);
    cancelBtn.setActionCommand(CANCEL_CMD);
    edditinOnly = true;
    // The key field is locked, so only the values of rows picked from the table can be edited.
    keyTextField.setEnabled(false);
    buttonPanel.removeAll();
    buttonPanel.add(addButton, null);
    buttonPanel.add(okBtn, null);
    buttonPanel.add(cancelBtn, null);
    this.parentDialog = parentDialog;
  }

  public abstract void actionPerformed(ActionEvent e);

  public abstract void keyReleased(KeyEvent e);

  public abstract void keyPressed(KeyEvent e);

  public abstract void keyTyped(KeyEvent e);

  public abstract void valueChanged(ListSelectionEvent e);
}
