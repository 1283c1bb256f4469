/*
 * Builds the Swing form that maps a resource principal (a name and a password) to a list of caller
 * principals, and relays the form's events to outside listeners. The constructor lays out the
 * resource principal fields on top. Below them are the caller list on the left, the select and
 * deselect buttons in the middle, and a tabbed pane of server principals on the right. Every
 * field, list, tree and button reports to this panel's own abstract handlers, which subclasses
 * supply. Those handlers can pass events on through the fire methods to the listeners that share
 * one vector, and setEnabled switches parts of the form by a bit mask.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class PrincipalMappingPanel extends BasicPanelView implements ActionListener, ListSelectionListener, TreeSelectionListener, DocumentListener {
  /**
   * Action commands set on the select and deselect buttons, so a single actionPerformed can tell
   * the two buttons apart by comparing the command string.
   */
  public static final String SELECT_CMD = "SELECT_CMD";
  public static final String DESELECT_CMD = "DESELECT_CMD";

  /**
   * Bit flags that are combined with OR and passed to setEnabled(int); for example NAME|PASSWORD =
   * 3 keeps both text fields usable and empties and disables the caller part.
   */
  public static final int NAME = 0x000001;
  public static final int PASSWORD = 0x000002;
  public static final int CALLERS = 0x000004;

  /**
   * Backs usersList; subclasses add and remove the caller entries here, and clearFields and
   * setEnabled empty it.
   */
  protected DefaultListModel model = new DefaultListModel();
  private ListRenderer renderer = new ListRenderer();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JPanel resourcePanel = new JPanel();
  protected JLabel userLabel = new JLabel();
  protected JTextField userTextField = new JTextField();
  protected JLabel passwordLabel = new JLabel();
  protected JPasswordField passwordField = new JPasswordField();
  protected JPanel mappingPanel = new JPanel();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  protected JPanel selectedPanel = new JPanel();
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected Border etchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder = BorderFactory.createTitledBorder(etchedBorder, "Caller Principals");
  protected JScrollPane scrollPane = new JScrollPane();
  protected JList usersList = new JList(model);
  protected JPanel buttonsPanel = new JPanel();
  protected GridBagLayout gridBagLayout3 = new GridBagLayout();
  protected JButton selectButton = new JButton();
  protected JButton deselectButton = new JButton();
  protected JPanel principalsPanel = new JPanel();
  protected JTabbedPane tabbedPane = new JTabbedPane();
  /**
   * First tab, which lists existing users; it starts disabled until a subclass enables it.
   */
  protected UserTreePanel availablePanel = new UserTreePanel();
  /**
   * Second tab, where names are typed in; it is the selected tab at start.
   */
  protected DefineUsersPanel definePanel = new DefineUsersPanel();

  /**
   * Holds both action and document listeners in registration order; the fire methods pick entries
   * by instanceof, so an object that implements both interfaces receives both kinds of event.
   */
  private Vector listeners = new Vector();


  /**
   * Any exception from building the layout is logged and not rethrown, so construction still
   * returns a panel even if a step of init failed.
   */
  public PrincipalMappingPanel() {
    try {
      init();
    } catch(Exception exc) {
      ConnectorServiceFrame.logException(exc);
    }
  }

  /**
   * Lays out the widgets, then attaches this panel as listener, then resets everything with
   * clearFields so both buttons start disabled.
   */
  private void init() throws Exception {
    setLayout(gridBagLayout1);
    resourcePanel.setLayout(new GridBagLayout());
    resourcePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Resource Principal"));
    userLabel.setText("Principal Name:");
    passwordLabel.setText("Principal Password:");
    resourcePanel.add(userLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    resourcePanel.add(userTextField,    new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    resourcePanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    resourcePanel.add(passwordField,    new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    mappingPanel.setLayout(gridBagLayout2);
    selectedPanel.setLayout(borderLayout1);
    selectedPanel.setBorder(titledBorder);
    selectedPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(usersList, null);
    usersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    usersList.setCellRenderer(renderer);
    buttonsPanel.setLayout(gridBagLayout3);
    selectButton.setText("<<");
    deselectButton.setText(">>");
    principalsPanel.setLayout(new BorderLayout());
    principalsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Principals On Server"));
    principalsPanel.add(tabbedPane, BorderLayout.CENTER);
    tabbedPane.add(availablePanel, "Existing Users");
    tabbedPane.add(definePanel, "Define Users");
    // Only the "Define Users" tab is usable at first, so principals can only be typed in until a
    // subclass enables the first tab.
    tabbedPane.setEnabledAt(0, false);
    tabbedPane.setSelectedIndex(1);

    add(resourcePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
       ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(mappingPanel, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1
       ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mappingPanel.add(selectedPanel, new GridBagConstraints(0, 0, 1, 1, 0.7, 0.1
       ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mappingPanel.add(buttonsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.1
       ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    mappingPanel.add(principalsPanel, new GridBagConstraints(2, 0, 1, 1, 0.2, 0.1
       ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.add(selectButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
       ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.add(deselectButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
       ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    initListeners();
    clearFields();
  }

  /**
   * Common reset: empties both text fields and the caller list, disables both buttons, and clears
   * the define tab and the tree selection; with listeners attached, emptying a non-empty field
   * also reaches the document handlers.
   */
  protected void clearFields() {
    userTextField.setText("");
    passwordField.setText("");
    model.clear();
    selectButton.setEnabled(false);
    deselectButton.setEnabled(false);
    definePanel.clear();
    availablePanel.clearSelection();
  }

  /**
   * Routes every input back to this object: the button clicks carry the command constants, and
   * list and tree selections and edits in either field or the define tab all arrive here.
   */
  private void initListeners() {
    selectButton.setActionCommand(PrincipalMappingPanel.SELECT_CMD);
    deselectButton.setActionCommand(PrincipalMappingPanel.DESELECT_CMD);
    selectButton.addActionListener(this);
    deselectButton.addActionListener(this);
    usersList.addListSelectionListener(this);
    availablePanel.addTreeSelectionListener(this);
    availablePanel.addListSelectionListener(this);
    userTextField.getDocument().addDocumentListener(this);
    passwordField.getDocument().addDocumentListener(this);
    definePanel.addDocumentListener(this);
  }

  /**
   * Left to subclasses, which receive all events from the widgets wired in initListeners.
   */
  public abstract void actionPerformed(ActionEvent e);

  public abstract void valueChanged(ListSelectionEvent e);

  public abstract void valueChanged(TreeSelectionEvent e);

  public abstract void changedUpdate(DocumentEvent e);

  public abstract void removeUpdate(DocumentEvent e);

  public abstract void insertUpdate(DocumentEvent e);

  /**
   * No duplicate check: a listener added twice is notified twice per event.
   */
  public void addDocumentListener(DocumentListener documentListener) {
    listeners.add(documentListener);
  }

  public void addActionListener(ActionListener actionListener) {
    listeners.add(actionListener);
  }

  /**
   * Calls each registered ActionListener in registration order and skips the document listeners
   * that share the vector.
   */
  protected void fireActionPerformed(ActionEvent e) {
    ActionListener temp = null;
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.elementAt(i) instanceof ActionListener) {
        temp = (ActionListener)listeners.elementAt(i);
        temp.actionPerformed(e);
      }
    }
  }

  /**
   * Same pattern as fireActionPerformed, but for insert events to DocumentListener entries only.
   */
  protected void fireInsertUpdate(DocumentEvent e) {
    DocumentListener temp = null;
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.elementAt(i) instanceof DocumentListener) {
        temp = (DocumentListener)listeners.elementAt(i);
        temp.insertUpdate(e);
      }
    }
  }

  /**
   * Forwards attribute-change events to each DocumentListener entry in order.
   */
  protected void fireChangedUpdate(DocumentEvent e) {
    DocumentListener temp = null;
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.elementAt(i) instanceof DocumentListener) {
        temp = (DocumentListener)listeners.elementAt(i);
        temp.changedUpdate(e);
      }
    }
  }

  /**
   * Forwards removal events to each DocumentListener entry in order.
   */
  protected void fireRemoveUpdate(DocumentEvent e) {
    DocumentListener temp = null;
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.elementAt(i) instanceof DocumentListener) {
        temp = (DocumentListener)listeners.elementAt(i);
        temp.removeUpdate(e);
      }
    }
  }

  /**
   * Overloads the boolean setEnabled with a mask: each missing flag both clears and disables its
   * part. For example level = NAME (1) keeps the name, empties and disables the password, empties
   * the caller list and disables the tree and the define tab; level 0 clears all three parts. The
   * caller list widget and the buttons keep their enabled state.
   */
  protected void setEnabled(int level) {
    if ((level&NAME) != NAME) {
      userTextField.setText("");
    }
    userTextField.setEnabled((level&NAME) == NAME);
    if ((level&PASSWORD) != PASSWORD) {
      passwordField.setText("");
    }
    passwordField.setEnabled((level&PASSWORD) == PASSWORD);
    if ((level&CALLERS) != CALLERS) {
      model.clear();
    }
    ((JComponent)availablePanel).setEnabled((level&CALLERS) == CALLERS);
    definePanel.setEnabled((level&CALLERS) == CALLERS);
  }

}
