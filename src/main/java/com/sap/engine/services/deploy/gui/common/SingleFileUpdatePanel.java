/*
 * Abstract Swing panel that lays out the form for collecting single-file update entries. It holds
 * an application name combo, a four-column entry table, input fields for one entry, and Add,
 * Remove, Edit and Clear buttons. The panel registers itself as the listener for every button and
 * for the table's row selection, but leaves actionPerformed and valueChanged abstract. A subclass
 * therefore supplies all behaviour, dispatching on the command constants assigned here. The
 * constructor creates the remaining components and then calls init, which wires the listeners and
 * places everything in GridBag rows counted by row.
 */
package com.sap.engine.services.deploy.gui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class SingleFileUpdatePanel extends JPanel implements ActionListener, ListSelectionListener {

  /**
   * Current GridBag row in tablePanel, advanced with ++row before each new form line. Rows run 0
   * app name, 1 table, 2 module, 3 file, 4 mapping and 5 container.
   */
  private int row = 0;

  /**
   * Action commands set on the buttons in init. The subclass compares against these constants in
   * actionPerformed.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String EDIT_CMD = "EDIT_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";
  public static final String LOAD_CMD = "LOAD_CMD";
  public static final String BROWSE_CMD = "BROWSE_CMD";

  protected JLabel appNameLabel = new JLabel("Application Name:");
  protected JComboBox appNameComboBox = new JComboBox();

  protected JPanel appNamePanel = new JPanel();
  protected GridBagLayout appNameLayout = new GridBagLayout();
  protected JPanel tablePanel = new JPanel();
  protected GridBagLayout tableLayout = new GridBagLayout();
  protected BorderLayout mainLayout = new BorderLayout();

  /**
   * Model for the entry table, given the four column headings in display order.
   */
  protected SingleFileUpdateTableModel entryModel = new SingleFileUpdateTableModel(new String[] {"Module", "File Name", "Mapping", "Container"});
  protected JTable entryTable = new JTable();
  protected JScrollPane tableScrollPane = new JScrollPane();

  protected JLabel moduleLabel = new JLabel("Module:");
  /**
   * Not a separate widget but the editor of moduleComboBox. Reading its text gives what the user
   * typed even before the combo commits a selection.
   */
  protected JTextField moduleTextField;
  protected JComboBox moduleComboBox = new JComboBox();

  protected JLabel fileLabel;
  protected JTextField fileTextField;
  protected JButton browseButton;

  protected JLabel mappingLabel;
  protected JTextField mappingTextField;
  protected JComboBox mappingComboBox;

  protected JLabel containerLabel;
  protected JComboBox containerComboBox;

  protected JButton addButton;
  protected JButton removeButton;
  protected JButton editButton;
  protected JButton clearButton;
  protected JButton loadButton;

  protected JPanel buttonPanel;
  protected GridBagLayout buttonLayout;

  public SingleFileUpdatePanel() {

    moduleComboBox.setEditable(true);
    // The cast assumes the combo editor's component is a JTextField; any other editor component
    // would throw ClassCastException here.
    moduleTextField = (JTextField) moduleComboBox.getEditor().getEditorComponent();

    fileLabel = new JLabel("File Name:");
    fileTextField = new JTextField();

    mappingLabel = new JLabel("Mapping:");

    mappingComboBox = new JComboBox();
    mappingComboBox.setEditable(true);

    mappingTextField = (JTextField) mappingComboBox.getEditor().getEditorComponent();

    containerLabel = new JLabel("Container:");
    containerComboBox = new JComboBox();

    addButton = new JButton("Add");
    removeButton = new JButton("Remove");
    editButton = new JButton("Edit");
    clearButton = new JButton("Clear");

    browseButton = new JButton("...");
    browseButton.setToolTipText("Starts file chooser.");
    // Minimum sizes keep the small "..." buttons visible when GridBag space is tight.
    browseButton.setMinimumSize(new Dimension(21, 21));

    loadButton = new JButton("...");
    loadButton.setToolTipText("Loads module entries from DB.");
    loadButton.setMinimumSize(new Dimension(21, 25));

    buttonPanel = new JPanel();
    buttonLayout = new GridBagLayout();

    // Must run last, because init uses the components created above in this constructor.
    init();

  }

  private void init() {

    // Restarts the row count so the form is laid out from the top.
    row = 0;
    appNameComboBox.setEditable(true);
    containerComboBox.setEditable(true);

    tablePanel.setLayout(tableLayout);

    entryTable.setModel(entryModel);
    // Single selection means valueChanged has at most one selected row to handle.
    entryTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    entryTable.getSelectionModel().addListSelectionListener(this);

    tableScrollPane.getViewport().add(entryTable);

    buttonPanel.setLayout(buttonLayout);
    // The 49-pixel top inset pushes the button column down, below the top of the form. Clear's
    // weighty of 0.1 then takes the leftover height, keeping the four buttons packed at the top.
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(49, 5, 5, 5), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(editButton, new GridBagConstraints(0, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(clearButton, new GridBagConstraints(0, 3, 1, 1, 0., 0.1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));

    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    removeButton.addActionListener(this);
    removeButton.setActionCommand(REMOVE_CMD);
    editButton.addActionListener(this);
    editButton.setActionCommand(EDIT_CMD);
    clearButton.addActionListener(this);
    clearButton.setActionCommand(CLEAR_CMD);
    loadButton.addActionListener(this);
    loadButton.setActionCommand(LOAD_CMD);
    browseButton.addActionListener(this);
    browseButton.setActionCommand(BROWSE_CMD);

    appNamePanel.setLayout(appNameLayout);
    appNamePanel.add(appNameLabel, new GridBagConstraints(0, 0, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    appNamePanel.add(appNameComboBox, new GridBagConstraints(1, 0, 2, 1, 0.1, 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    tablePanel.add(appNamePanel, new GridBagConstraints(0, row, 3, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
        0, 0));

    // The table is the only cell in tablePanel with vertical weight and BOTH fill, so it absorbs
    // any extra height when the panel grows.
    tablePanel.add(tableScrollPane, new GridBagConstraints(0, ++row, 3, 1, 0., 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));

    tablePanel.add(moduleLabel, new GridBagConstraints(0, ++row, 1, 1, 0., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        0, 0));
    tablePanel.add(moduleComboBox, new GridBagConstraints(1, row, 2, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));

    tablePanel.add(fileLabel, new GridBagConstraints(0, ++row, 1, 1, 0., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The text field takes the spare width, and the zero insets between it and the browse button
    // make the two sit flush.
    tablePanel.add(fileTextField, new GridBagConstraints(1, row, 1, 1, 0.1, 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 0), 0, 0));
    tablePanel.add(browseButton, new GridBagConstraints(2, row, 1, 1, 0., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5),
        0, 0));

    tablePanel.add(mappingLabel, new GridBagConstraints(0, ++row, 1, 1, 0., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,
        0));
    // Same field-plus-button pattern as the file row, with the load button in column 2.
    tablePanel.add(mappingComboBox, new GridBagConstraints(1, row, 1, 1, 0.1, 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 0), 0, 0));
    tablePanel.add(loadButton, new GridBagConstraints(2, row, 1, 1, 0., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5),
        0, 0));

    tablePanel.add(containerLabel, new GridBagConstraints(0, ++row, 1, 1, 0., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,
        0));
    tablePanel.add(containerComboBox, new GridBagConstraints(1, row, 2, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));

    setLayout(mainLayout);

    // Form in the centre, with the button column on the east edge.
    add(tablePanel, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.EAST);
    clearButton.setEnabled(true);
    // Load starts disabled, and nothing in this class enables it.
    loadButton.setEnabled(false);

  }

  /**
   * Receives all six commands: add, remove, edit, clear, load and browse.
   */
  public abstract void actionPerformed(ActionEvent e);

  /**
   * Called by the entry table's selection model, including intermediate adjusting events.
   */
  public abstract void valueChanged(ListSelectionEvent e);
}
