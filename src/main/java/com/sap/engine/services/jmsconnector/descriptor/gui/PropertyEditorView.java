/*
 * Abstract Swing panel for editing key/value properties, with a table, key and value fields, and
 * Add and Remove buttons laid out on one GridBagLayout. The base class builds the components but
 * sets no table model and registers no listeners. A subclass must therefore supply the model and
 * attach itself to the buttons, fields or selection model before any of the abstract handlers can
 * run. The components are public fields, so subclasses and other code work on them directly.
 */
package com.sap.engine.services.jmsconnector.descriptor.gui;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base abstract panel for editing properties - key/value pairs.
 * It contains a JTable at the top of the panel whit two JTextFileds underneath for typing
 * the key and the value and two buttons - Add and Remove the add a new property or
 * delete selected property respectively.
 *
 */
abstract public class PropertyEditorView extends JPanel implements ActionListener,KeyListener,ListSelectionListener {
  /**
   * The Add button command
   */
  public static final String ADD_CMD = "ADD_CMD";
  /**
   * The handler can tell the two buttons apart through getActionCommand, because each button's
   * command is set to ADD_CMD or REMOVE_CMD.
   */
  public static final String REMOVE_CMD = "REMOVE_CMD";
  /**
   * Preferred panel size in pixels, applied at the end of initPanel after all components are
   * added.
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

  public PropertyEditorView() {
    initPanel();
    // Called after initPanel, so the panel handed to LookAndFeelHandler already holds all of its
    // child components.
    LookAndFeelHandler.add(this);
  }

  private void initPanel() {
    setLayout(new GridBagLayout());
    table = new JTable();
    // Single selection means at most one row is selected at a time, so a Remove action concerns
    // only one property.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The table spans all three columns of row 0 and is the only component with vertical weight,
    // so extra height goes to it.
    add(new JScrollPane(table), new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    keyLabel = new JLabel("Key :");
    add(keyLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));
    keyTextField = new JTextField();
    add(keyTextField, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
      new Insets(5, 5, 5, 5), 0, 0));
    valueLabel = new JLabel("Value :");
    add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));
    valueTextField = new JTextField();
    add(valueTextField, new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    addButton = new JButton("Add");
    addButton.setActionCommand(ADD_CMD);
    // The horizontal weight of 1 gives column 1 all the extra width, and the EAST anchor keeps Add
    // at its right edge, next to Remove.
    add(addButton, new GridBagConstraints(1, 3, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));
    removeButton = new JButton("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    // Remove starts disabled because nothing is selected yet; only subclass code, for example in
    // valueChanged, can enable it.
    removeButton.setEnabled(false);
    add(removeButton, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));

    setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
  }

  public abstract void actionPerformed(ActionEvent e);

  public abstract void keyReleased(KeyEvent e);

  public abstract void keyPressed(KeyEvent e);

  public abstract void keyTyped(KeyEvent e);

  public abstract void valueChanged(ListSelectionEvent e);
}
