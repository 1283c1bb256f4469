/*
 * Abstract Swing panel for editing a principal mapping: a name and password for the resource
 * principal, a list of caller principals, and two buttons between that list and a tabbed pane of
 * server principals. The panel registers itself as the action, list, tree and document listener of
 * its own components, so every event from them reaches the abstract handlers a subclass must
 * supply. A separate listener vector lets outside code subscribe, and the protected fire methods
 * forward events to it when the subclass chooses. The setEnabled(int) bitmask decides which of the
 * three input areas are editable.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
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

public abstract class PrincipalMappingPanel extends BasicPanelView
  implements ActionListener
  , ListSelectionListener
  , TreeSelectionListener
  , DocumentListener
{
  /**
   * Action commands set on the two buttons, so the subclass's actionPerformed can tell them apart
   * through getActionCommand.
   */
  public static final String SELECT_CMD   = "SELECT_CMD";
  public static final String DESELECT_CMD = "DESELECT_CMD";

  /**
   * Bit flags combined with OR for setEnabled(int); each flag uses its own bit, so NAME | CALLERS
   * is 5 and enables the name field and the caller principals only.
   */
  public static final int NAME      = 1;
  public static final int PASSWORD  = 2;
  public static final int CALLERS   = 4;

  /**
   * Backs usersList; clearFields and setEnabled empty it, and the subclass fills it with the
   * caller principals.
   */
  protected DefaultListModel model = new DefaultListModel();
  private com.sap.engine.services.deploy.gui.common.additional.ListRenderer renderer = new com.sap.engine.services.deploy.gui.common.additional.ListRenderer();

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

  protected UserTreePanel availablePanel = new UserTreePanel();
  protected DefineUsersPanel definePanel = new DefineUsersPanel();

  /**
   * Holds both ActionListener and DocumentListener objects in one list; the fire methods pick out
   * the right kind with instanceof.
   */
  private Vector listeners = new Vector();

  /**
   * A failure during init is logged instead of thrown, so the panel may be only partly built when
   * construction returns.
   */
  public PrincipalMappingPanel() {
    try {
      init();
    } catch (Exception exc) {
      ConnectorServiceFrame.logException(exc);
    }
  }

  /**
   * Builds the layout, wires the listeners and then resets every field, leaving both buttons
   * disabled until the subclass enables them.
   */
  private void init() throws Exception {
    setLayout(gridBagLayout1);
    ///////////////////////////////////////////////////////////////
    resourcePanel.setLayout(new GridBagLayout());
    resourcePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Resource Principal"));

    userLabel.setText("Principal Name:");
    passwordLabel.setText("Principal Password:");
    // Labels take no extra width, while the fields have weightx 0.1 and stretch horizontally to
    // fill the column.
    resourcePanel.add(userLabel,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    resourcePanel.add(userTextField,  new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    resourcePanel.add(passwordLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    resourcePanel.add(passwordField,  new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    ///////////////////////////////////////////////////////////////
    mappingPanel.setLayout(gridBagLayout2);
    ///////////////////////////////////////////////////////////////
    selectedPanel.setLayout(borderLayout1);
    selectedPanel.setBorder(titledBorder);
    selectedPanel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(usersList, null);
    usersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    usersList.setCellRenderer(renderer);
    ///////////////////////////////////////////////////////////////
    buttonsPanel.setLayout(gridBagLayout3);
    // The button labels point toward the caller list for select and away from it for deselect.
    selectButton.setText("<<");
    deselectButton.setText(">>");
    ///////////////////////////////////////////////////////////////
    principalsPanel.setLayout(new BorderLayout());
    principalsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Principals On Server"));
    principalsPanel.add(tabbedPane, BorderLayout.CENTER);

    // Tab index 0 is the existing users tree and index 1 the define users panel; the first is
    // disabled and the second shown, so users can only be defined by hand.
    tabbedPane.add(availablePanel, "Existing Users");
    tabbedPane.add(definePanel, "Define Users");
    tabbedPane.setEnabledAt(0, false);
    tabbedPane.setSelectedIndex(1);
    ///////////////////////////////////////////////////////////////
    add(resourcePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(mappingPanel,  new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // Inside the mapping panel the caller list gets weightx 0.7, the buttons 0 and the server
    // principals 0.2, so extra width goes mostly to the caller list.
    mappingPanel.add(selectedPanel, new GridBagConstraints(0, 0, 1, 1, 0.7, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mappingPanel.add(buttonsPanel,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    mappingPanel.add(principalsPanel,  new GridBagConstraints(2, 0, 1, 1, 0.2, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.add(selectButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.add(deselectButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    
    initListeners();
    clearFields();
  }

  /**
   * Resets all inputs to empty and disables both buttons; the availablePanel tree only loses its
   * selection.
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
   * The panel itself is the target of all component events, including the tree and list selection
   * of availablePanel and the documents of definePanel.
   */
  private void initListeners() {
    selectButton.setActionCommand(SELECT_CMD);
    deselectButton.setActionCommand(DESELECT_CMD);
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
   * Each call appends the listener, so an object added through both this method and
   * addActionListener is stored twice and fires twice for each action or document event.
   */
  public void addDocumentListener(DocumentListener documentListener) {
    this.listeners.add(documentListener);
  }

  public void addActionListener(ActionListener actionListener) {
    this.listeners.add(actionListener);
  }

  /**
   * Forwards to every registered ActionListener in the order they were added; DocumentListener
   * entries are skipped.
   */
  protected void fireActionPerformed(ActionEvent e) {
    ActionListener temp = null;
    for (int i = 0; i < this.listeners.size(); i++) {
      if(this.listeners.elementAt(i) instanceof ActionListener) {
        temp = (ActionListener)this.listeners.elementAt(i);
        temp.actionPerformed(e);
      }
    }
  }
  /**
   * Like the other document fire methods, this notifies only the DocumentListener entries and
   * passes the same event object on unchanged.
   */
  protected void fireInsertUpdate(DocumentEvent e) {
    DocumentListener temp = null;
    for (int i = 0; i < this.listeners.size(); i++) {
      if(this.listeners.elementAt(i) instanceof DocumentListener) {
        temp = (DocumentListener)this.listeners.elementAt(i);
        temp.insertUpdate(e);
      }
    }
  }

  protected void fireChangedUpdate(DocumentEvent e) {
    DocumentListener temp = null;
    for (int i = 0; i < this.listeners.size(); i++) {
      if(this.listeners.elementAt(i) instanceof DocumentListener) {
        temp = (DocumentListener)this.listeners.elementAt(i);
        temp.changedUpdate(e);
      }
    }
  }

  protected void fireRemoveUpdate(DocumentEvent e) {
    DocumentListener temp = null;
    for (int i = 0; i < this.listeners.size(); i++) {
      if(this.listeners.elementAt(i) instanceof DocumentListener) {
        temp = (DocumentListener)this.listeners.elementAt(i);
        temp.removeUpdate(e);
      }
    }
  }

  /**
   * Overloads setEnabled rather than overriding setEnabled(boolean). For each area whose bit is
   * missing, its content is cleared before it is disabled; for example, level 3 keeps the name and
   * password, empties the caller list and disables both caller principal panels.
   */
  protected void setEnabled(int level) {
    if((level & NAME) != NAME) userTextField.setText("");
    userTextField.setEnabled((level & NAME) == NAME);
    if((level & PASSWORD) != PASSWORD) passwordField.setText("");
    passwordField.setEnabled((level & PASSWORD) == PASSWORD);
    if((level & CALLERS) != CALLERS) model.clear();
    availablePanel.setEnabled((level & CALLERS) == CALLERS);
    definePanel.setEnabled((level & CALLERS) == CALLERS);
  }

  /**
   * These handlers receive the events of the panel's own components, registered in initListeners;
   * the subclass decides what each one does and whether to forward it through the fire methods.
   */
  public abstract void actionPerformed(ActionEvent e);
  public abstract void valueChanged(ListSelectionEvent e);
  public abstract void valueChanged(TreeSelectionEvent e);

  public abstract void changedUpdate(DocumentEvent e);
  public abstract void removeUpdate(DocumentEvent e);
  public abstract void insertUpdate(DocumentEvent e);
}
