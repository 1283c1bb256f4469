/*
 * Builds the shared layout for editing security permissions: a split pane with a titled list on
 * the left and, on the right, a specification panel, a description panel and a row of Add, Modify,
 * Remove and Clear buttons. The constructor lays everything out, makes this panel the listener for
 * the buttons, the list selection and both text documents, then empties the fields and disables
 * every button. Subclasses implement the event methods, and so decide which buttons come back on
 * and how the list model changes.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class SecurityPermissionsPanel extends BasicPanelView
  implements ActionListener, ListSelectionListener, DocumentListener {

  /**
   * Action commands set on the four buttons, so a subclass's actionPerformed can tell them apart
   * by string rather than by source.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";

  /**
   * Backing model of permissionsList; subclasses fill and edit it directly, and the list view
   * follows.
   */
  protected DefaultListModel model = new DefaultListModel();
  private ListRenderer renderer = new ListRenderer();
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected Border etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(etchedBorder, "Security Permissions");
  protected JScrollPane scrollPane = new JScrollPane();
  protected JList permissionsList = new JList(model);
  protected JPanel valuesPanel = new JPanel();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected DescriptionPanel specPanel = new DescriptionPanel();
  protected DescriptionPanel descrPanel = new DescriptionPanel();
  protected JPanel buttonsPanel = new JPanel();
  protected FlowLayout flowLayout1 = new FlowLayout();
  protected JButton addButton = new JButton();
  protected JButton modifyButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();

  /**
   * A failure while building the layout is logged and swallowed, so construction never throws but
   * the panel may be left partly built.
   */
  public SecurityPermissionsPanel() {
    try {
      init();
    } catch (Exception exc) {
      ConnectorServiceFrame.logException(exc);
    }
  }

  private void init() throws Exception {
    setLayout(borderLayout1);
    listPanel.setLayout(borderLayout2);
    listPanel.setBorder(titledBorder1);
    listPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(permissionsList, null);
    valuesPanel.setLayout(gridBagLayout1);
    specPanel.setNewBorder("Security Permission Specification");
    specPanel.setBackgroundColor(Color.white);
    specPanel.setDisabledBackgroundColor(Color.white);
    // The specification row takes 0.3 and the description row 0.7 of the extra vertical space; the
    // button row below has zero weight and fill NONE, so it keeps its preferred size.
    valuesPanel.add(specPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.3
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(descrPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.7
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.setLayout(flowLayout1);
    addButton.setText("Add");
    modifyButton.setText("Modify");
    removeButton.setText("Remove");
    clearButton.setText("Clear");
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);
    valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Single selection lets subclasses treat getSelectedIndex and getSelectedValue as naming
    // exactly one entry.
    permissionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    permissionsList.setCellRenderer(renderer);
    add(splitPane, BorderLayout.CENTER);
    splitPane.add(listPanel, JSplitPane.LEFT);
    splitPane.add(valuesPanel, JSplitPane.RIGHT);
    // Places the divider 200 pixels from the left edge, giving the list a fixed starting width.
    splitPane.setDividerLocation(200);

    // Listeners are attached before clearFields, so the final reset runs with all handlers in
    // place.
    initListeners();
    clearFields();
  }

  /**
   * Empties both text panels and disables all four buttons; subclasses call this after each
   * operation and then re-enable buttons according to the new state.
   */
  protected void clearFields() {
    specPanel.setText("");
    descrPanel.setText("");
    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }

  /**
   * This panel receives every event, so the abstract handlers declared below are the only place
   * event logic lives.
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
    permissionsList.addListSelectionListener(this);
    // Typing in either text panel reaches the document callbacks, which subclasses use to refresh
    // button states as the text changes.
    specPanel.getDocument().addDocumentListener(this);
    descrPanel.getDocument().addDocumentListener(this);
  }

  public abstract void actionPerformed(ActionEvent ae);
  public abstract void valueChanged(ListSelectionEvent lse);
  public abstract void changedUpdate(DocumentEvent de);
  public abstract void removeUpdate(DocumentEvent de);
  public abstract void insertUpdate(DocumentEvent de);
}
