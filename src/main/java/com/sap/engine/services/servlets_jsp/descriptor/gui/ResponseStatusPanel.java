/*
 * An abstract Swing panel for editing a list of response codes, each a code with a description.
 * The constructor builds a split pane: on the left is a titled list backed by `model`, and on the
 * right is a form with a hint box, code and description fields, and Add, Modify, Remove and Clear
 * buttons. The panel registers itself as the only listener for button actions, list selection and
 * edits to both fields, and the abstract handlers leave all behaviour to a subclass. `clearFields`
 * resets the form and disables every button, and the subclass decides when to enable them again.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ResponseStatusPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {

  /**
   * initListeners assigns these command strings to the four buttons, and a subclass compares
   * against them in actionPerformed to tell which button fired.
   */
  public static final String ADD_CMD    = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD  = "CLEAR_CMD";

  /**
   * The model is shared with responseList, so a subclass adds and removes entries here and the
   * list shows the result without further calls.
   */
  protected DefaultListModel      model = new DefaultListModel();
  protected ListRenderer          renderer = new ListRenderer();
  protected BorderLayout          borderLayout1 = new BorderLayout( );
  protected JSplitPane            splitPane = new JSplitPane();
  protected JPanel                listPanel = new JPanel();
  protected BorderLayout          borderLayout2 = new BorderLayout( );
  protected JPanel                valuesPanel = new JPanel( );
  protected GridBagLayout         gridBagLayout1 = new GridBagLayout();
  protected JScrollPane           scrollPane = new JScrollPane();
  /**
   * The list is built over `model` itself rather than a copy, which keeps the two in step.
   */
  protected JList                 responseList = new JList(model);
  protected Border                etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder          titledBorder = BorderFactory.createTitledBorder(etchedBorder, "Response Codes");
  protected DescriptionPanel      hintPanel   = new DescriptionPanel();
  protected JLabel                codeLabel   = new JLabel();
  protected JTextField            codeTextField  = new JTextField();
  protected JLabel                descriptionLabel   = new JLabel();
  protected JTextField            descriptionTextField  = new JTextField();
  protected JPanel                buttonsPanel  = new JPanel();
  protected JButton               addButton   = new JButton();
  protected JButton               modifyButton   = new JButton();
  protected JButton               removeButton   = new JButton();
  protected JButton               clearButton   = new JButton();

  /**
   * init runs inside the superclass constructor, so every widget is laid out and wired before any
   * subclass constructor body runs.
   */
  public ResponseStatusPanel() {
    super();
    init();
  }

  private void init() {
    this.setLayout(borderLayout1);
    this.add(splitPane, BorderLayout.CENTER);
    splitPane.add( listPanel, JSplitPane.LEFT);
    // Sets the starting width of the list column to 200 pixels; the user can drag the divider
    // afterwards.
    splitPane.setDividerLocation(200);
    listPanel.setLayout( borderLayout2 );
    listPanel.setBorder(titledBorder);
    listPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(responseList, null);
    responseList.setCellRenderer(renderer);
    // With single selection, a subclass can treat getSelectedIndex or getSelectedValue as the one
    // chosen entry.
    responseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    splitPane.add( valuesPanel, JSplitPane.RIGHT);
    valuesPanel.setLayout(gridBagLayout1);
    hintPanel.setNewBorder("Values allowed for response codes");
    hintPanel.setEnabled(false);
    hintPanel.setText("  Values for response code should be integers between 101 and 999, inclusive.\n" +
                      "  Values:\n    200, 201, 202, 203, 204, 205, 206,\n" +
                      "    300, 301, 302, 303, 304, 305, 306, 307,\n" +
                      "    400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415,\n" +
                      "    500, 501, 502, 503, 504, 505\n" +
                      "  are reserved and cannot be used.");
    codeLabel.setText("Code:");
    descriptionLabel.setText("Description:");
    // The GridBag layout has four rows. Row 0 is the hint box spanning both columns. Rows 1 and 2
    // are label and field pairs. Row 3 is the button bar spanning both columns. Only the fields
    // get horizontal weight, so extra width goes to them and the labels stay at their preferred
    // size.
    valuesPanel.add(hintPanel, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(25, 5, 25, 5), 0, 0));
    valuesPanel.add(codeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(codeTextField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(descriptionTextField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(35, 5, 35, 5), 0, 0));
    addButton.setText("Add");
    modifyButton.setText("Modify");
    removeButton.setText("Remove");
    clearButton.setText("Clear");
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);

    // Listeners are attached before clearFields runs, so from here on every clearFields call also
    // notifies the subclass document handlers.
    initListeners();
    clearFields();
  }

  /**
   * setText fires document events to the subclass, and those handlers may enable buttons. The four
   * setEnabled(false) calls come after the setText calls, so every button still ends up disabled.
   */
  protected void clearFields() {
    codeTextField.setText("");
    descriptionTextField.setText("");
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }

  /**
   * One listener object serves all four buttons, so the action command is the only way
   * actionPerformed can tell them apart.
   */
  private void initListeners() {
    addButton.setActionCommand(ADD_CMD);
    modifyButton.setActionCommand(MODIFY_CMD);
    removeButton.setActionCommand(REMOVE_CMD);
    clearButton.setActionCommand(CLEAR_CMD);

    addButton.addActionListener(this);
    modifyButton.addActionListener(this);
    removeButton.addActionListener(this);
    clearButton.addActionListener(this);
    responseList.addListSelectionListener(this);
    // The listener is attached to each field's Document rather than the field, so typing and
    // programmatic setText both reach insertUpdate and removeUpdate.
    codeTextField.getDocument().addDocumentListener(this);
    descriptionTextField.getDocument().addDocumentListener(this);
  }

  /**
   * The five abstract handlers below receive every event wired in initListeners, and the subclass
   * supplies all validation and list editing.
   */
  public abstract void actionPerformed(ActionEvent e);

  public abstract void changedUpdate(DocumentEvent e);

  public abstract void removeUpdate(DocumentEvent e);

  public abstract void insertUpdate(DocumentEvent e);

  public abstract void valueChanged(ListSelectionEvent e);
}
