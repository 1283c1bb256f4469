/*
 * Abstract Swing panel that lays out a key/value editor: a single-selection table across the top,
 * labelled key and value text fields, then Add and Remove buttons. It handles no events itself;
 * subclasses implement the abstract listener methods and register them on the public component
 * fields. The buttons carry ADD_CMD and REMOVE_CMD as action commands for subclasses to match, and
 * Remove starts disabled.
 */
package com.sap.engine.services.jmsconnector.gui;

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

public abstract class PropertyEditorView extends JPanel implements ActionListener, KeyListener, ListSelectionListener {

  /**
   * Action command strings set on the two buttons; subclasses compare
   * ActionEvent.getActionCommand() against them.
   */
  public static final String ADD_CMD    = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";

  /**
   * Preferred panel size in pixels, applied at the end of initPanel.
   */
  public static final int    INIT_WIDTH  = 450;
  public static final int    INIT_HEIGHT = 300;

  public JTable     table;
  public JLabel     keyLabel;
  public JTextField keyTextField;
  public JLabel     valueLabel;
  public JTextField valueTextField;
  public JButton    addButton;
  public JButton    removeButton;

  /**
   * All components exist once this constructor returns, before a subclass constructor body runs,
   * so subclasses can use the fields straight away; registration with LookAndFeelHandler happens
   * only after the panel is built.
   */
  public PropertyEditorView() {
    initPanel();
    LookAndFeelHandler.add(this);
  }

  private void initPanel() {
    setLayout(new GridBagLayout());

    // table with PropertyKey/PropertyValue
    table = new JTable();
    // Single selection means getSelectedRow names the one row to show or remove.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The table spans all three grid columns and is the only component with vertical weight, so it
    // takes any extra height.
    add(new JScrollPane(table), new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));

    // Text fields
    keyLabel = new JLabel("Key :");

    add(keyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    keyTextField = new JTextField();

    // Text fields span columns 1 and 2 and stretch horizontally, while their labels sit
    // right-aligned in column 0.
    add(keyTextField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    valueLabel = new JLabel("Value :");

    add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    valueTextField = new JTextField();

    add(valueTextField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    // Buttons: addButton, removeButton
    addButton = new JButton("Add");
    addButton.setActionCommand(ADD_CMD);

    // Weight 1.0 with an EAST anchor pushes Add to the right, next to Remove in column 2.
    add(addButton, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    removeButton = new JButton("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    // Starts disabled because no row is selected yet.
    removeButton.setEnabled(false);

    add(removeButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
  }


  /**
   * Declared abstract so each subclass must supply behaviour for all three listener interfaces the
   * class implements.
   */
  public abstract void actionPerformed(ActionEvent ae);
  public abstract void keyReleased(KeyEvent e);
  public abstract void keyPressed(KeyEvent e);
  public abstract void keyTyped(KeyEvent e);
  public abstract void valueChanged(ListSelectionEvent e);
}
