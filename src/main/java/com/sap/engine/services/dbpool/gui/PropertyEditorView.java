/*
 * An abstract panel that lays out the property editor: a single-selection table on top, labelled
 * key and value fields below it, and Add and Remove buttons at the bottom. It declares the action,
 * key, list-selection and document listener methods abstract. Its constructor registers the
 * instance as document listener on both field documents; subclasses attach the other listeners.
 * The buttons carry the ADD_CMD and REMOVE_CMD action commands, so one actionPerformed can tell
 * them apart. The widgets are public fields, so subclasses and callers reach them directly.
 */
package com.sap.engine.services.dbpool.gui;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class PropertyEditorView extends JPanel implements ActionListener,
                                                                   KeyListener,
                                                                   ListSelectionListener,
                                                                   DocumentListener {

  /**
   * Action command strings that actionPerformed implementations compare against to tell the
   * buttons apart.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";

  /**
   * Preferred panel size in pixels, applied at the end of initPanel.
   */
  public static final int INIT_WIDTH = 450;
  public static final int INIT_HEIGHT = 300;

  public JTable table;
  public JLabel keyLabel;
  public JTextField keyTextField;
  public JLabel valueLabel;
  public JPasswordField valueTextField;
  public JButton addButton;
  public JButton removeButton;

  /**
   * Creates a new <code>PropertyEditorView</code> instance.
   */
   public PropertyEditorView() {
     initPanel();
     LookAndFeelHandler.add(this);
   }

   private void initPanel() {
     this.setLayout(new GridBagLayout());
     this.table = new JTable();
     table.getSelectionModel().setSelectionMode(
       ListSelectionModel.SINGLE_SELECTION);
     // The table spans all 3 columns. It is the only component with vertical weight, so it takes
     // all extra height.
     this.add(new JScrollPane(table), new GridBagConstraints(
       0, 0, 3, 1, 0.5, 0.5, GridBagConstraints.CENTER,
       GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
     this.keyLabel = new JLabel("Key :");
     this.add(this.keyLabel, new GridBagConstraints(
       0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
       GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

     this.keyTextField = new JTextField();
     // Every edit of the key fires the document methods, which a subclass can use to react while
     // the key is typed.
     this.keyTextField.getDocument().addDocumentListener(this);
     // The key field spans columns 1 and 2 and stretches horizontally.
     this.add(this.keyTextField, new GridBagConstraints(
       1, 1, 2, 1, 0, 0, GridBagConstraints.CENTER,
       GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
     this.valueLabel = new JLabel("Value :");
     this.add(this.valueLabel, new GridBagConstraints(
       0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
       GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

     // A password field, so a subclass can mask the value by changing its echo char.
     this.valueTextField = new JPasswordField();
     this.valueTextField.getDocument().addDocumentListener(this);
     this.add(this.valueTextField, new GridBagConstraints(
       1, 2, 2, 1, 0, 0, GridBagConstraints.CENTER,
       GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
     this.addButton = new JButton("Add");
     this.addButton.setActionCommand(ADD_CMD);
     // The weightx of 1 gives column 1 all extra width, and the EAST anchor pushes Add next to
     // Remove.
     this.add(this.addButton, new GridBagConstraints(
       1, 3, 1, 1, 1, 0, GridBagConstraints.EAST,
       GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
     this.removeButton = new JButton("Remove");
     this.removeButton.setActionCommand(REMOVE_CMD);
     // Starts disabled because no row is selected yet.
     this.removeButton.setEnabled(false);
     this.add(this.removeButton, new GridBagConstraints(
       2, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
       GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
     this.setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
   }

  /**
   * Sets every child widget to the same state, so enabling also enables Remove with no row
   * selected. It does not call super.setEnabled, so the panel's own enabled flag is unchanged.
   */
  public void setEnabled(boolean enable) {
    this.table.setEnabled(enable);
    this.keyTextField.setEnabled(enable);
    this.valueTextField.setEnabled(enable);
    this.addButton.setEnabled(enable);
    this.removeButton.setEnabled(enable);
  }

  // ActionListener
  public abstract void actionPerformed(ActionEvent ae);

  // KeyListener
  public abstract void keyReleased(KeyEvent e);
  public abstract void keyPressed(KeyEvent e);
  public abstract void keyTyped(KeyEvent e);

  // ListSelectionListener
  public abstract void valueChanged(ListSelectionEvent e);

  // DocumentListener
  public abstract void changedUpdate(DocumentEvent de);
  public abstract void removeUpdate(DocumentEvent de);
  public abstract void insertUpdate(DocumentEvent de);

}
