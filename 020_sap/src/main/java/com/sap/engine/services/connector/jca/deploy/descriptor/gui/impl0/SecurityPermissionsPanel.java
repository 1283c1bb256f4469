/*
 * Builds the shared layout of a permission editor: a split pane with a titled, scrollable list on
 * the left and, on the right, a specification field, a description field and Add, Modify, Remove
 * and Clear buttons. The constructor lays the widgets out, then points every button click, list
 * selection change and text edit back at this panel through abstract listener methods. A subclass
 * supplies those methods, and with them all behaviour, through the protected model, list, text
 * panels and buttons. After construction all four buttons are disabled until the subclass enables
 * them.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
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

/**
 * Holds no data of its own beyond the list model; every event handler is abstract, so this class
 * only fixes the widget tree and the event wiring.
 */
public abstract class SecurityPermissionsPanel extends JPanel implements ActionListener, 
                                                                         ListSelectionListener,
                                                                         DocumentListener {
  /**
   * Action command strings set on the four buttons in initListeners; actionPerformed
   * implementations compare the event's command with them to tell which button fired.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";

  /**
   * The same model instance backs permissionsList, so subclasses change what the list shows by
   * changing this model.
   */
  protected SortedListModel model = new SortedListModel();
  private ListRenderer renderer = new ListRenderer();

  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected BorderLayout borderLayout2 = new BorderLayout();

  protected Border etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(etchedBorder,"Security Permissions");

  protected JScrollPane scrollPane = new JScrollPane();
  /**
   * Field initializers run in textual order, so model is already built here; moving this line
   * above it would hand JList a null model, which JList rejects.
   */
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
//-------------------------------------------------
  public SecurityPermissionsPanel() {
    // Any exception while building the layout is logged instead of thrown, so construction always
    // returns a panel, possibly only partly assembled.
    try  {
      init();
    } catch (Exception exc)  {
      ConnectorServiceFrame.logException(exc);
    }
  }
//-------------------------------------------------
  private void init() throws Exception {
    setLayout(borderLayout1);
    listPanel.setLayout(borderLayout2);
    listPanel.setBorder(titledBorder1);
    listPanel.add(scrollPane,  BorderLayout.CENTER);
    scrollPane.getViewport().add(permissionsList, null);
    valuesPanel.setLayout(gridBagLayout1);

    specPanel.setNewBorder("Security Permission Specification");
    specPanel.setBackgroundColor(Color.white);
    // Specification sits in row 0 and description in row 1 with vertical weights 0.3 and 0.7, so
    // extra height is shared about 3 to 7 between them, and both fill their cells.
    valuesPanel.add(specPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.3
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    valuesPanel.add(descrPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.7
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.setLayout(flowLayout1);

    addButton.setText("Add");
    modifyButton.setText("Modify");
    removeButton.setText("Remove");
    clearButton.setText("Clear");

    buttonsPanel.add(addButton, null);
    buttonsPanel.add(modifyButton, null);
    buttonsPanel.add(removeButton, null);
    buttonsPanel.add(clearButton, null);

    // Zero weights and NONE fill keep the button row at its preferred size while the text panels
    // absorb the resizing.
    valuesPanel.add(buttonsPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    // Single selection lets handlers rely on getSelectedIndex and getSelectedValue naming exactly
    // one entry.
    permissionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    permissionsList.setCellRenderer(renderer);
    add(splitPane, BorderLayout.CENTER);
    splitPane.add(listPanel, JSplitPane.LEFT);
    splitPane.add(valuesPanel, JSplitPane.RIGHT);
    // The divider starts 140 pixels from the left, which is the initial width of the list pane.
    splitPane.setDividerLocation(140);

    initListeners();
    // Runs after the listeners are attached, so the panel starts with empty fields and every
    // button disabled.
    clearFields();
  }
//-------------------------------------------------
  protected void clearFields() {
    specPanel.setText("");
    descrPanel.setText("");

    addButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    clearButton.setEnabled(false);
  }
//-------------------------------------------------
  private void initListeners() {
    addButton.setActionCommand(SecurityPermissionsPanel.ADD_CMD);
    modifyButton.setActionCommand(SecurityPermissionsPanel.MODIFY_CMD);
    removeButton.setActionCommand(SecurityPermissionsPanel.REMOVE_CMD);
    clearButton.setActionCommand(SecurityPermissionsPanel.CLEAR_CMD);

    addButton.addActionListener(this);
    modifyButton.addActionListener(this);
    removeButton.addActionListener(this);
    clearButton.addActionListener(this);

    permissionsList.addListSelectionListener(this);

    // Listening on both documents sends every insertion or deletion in either field to the
    // subclass, which can then re-evaluate button states keystroke by keystroke.
    specPanel.getDocument().addDocumentListener(this);
    descrPanel.getDocument().addDocumentListener(this);
  }
  public abstract void actionPerformed(ActionEvent e);

  public abstract void valueChanged(ListSelectionEvent e);
  public abstract void changedUpdate(DocumentEvent e);
  public abstract void removeUpdate(DocumentEvent e);
  public abstract void insertUpdate(DocumentEvent e);

}
