/*
 * Builds the shared Swing layout for assigning a security role to service methods: a split pane
 * with a method tree on the left and, on the right, either an information panel or a roles panel.
 * The roles panel holds a selected-roles list, add and remove buttons, and an available-roles
 * list. The constructor runs init once. init lays out the components, sets localized borders and
 * button texts, and registers this panel as the listener on the tree, both lists and both buttons.
 * Subclasses supply the three abstract handlers, so those selection changes and button presses all
 * reach them, and they decide which panel occupies the right side.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements the three listener interfaces itself so that init can register the same object on
 * every component, while the actual handling is left to subclasses.
 */
public abstract class ServiceSecurityPanel extends JPanel
  implements ActionListener, TreeSelectionListener, ListSelectionListener {

  /**
   * Action commands set on the add and remove buttons; a subclass compares getActionCommand
   * against these strings to tell the two buttons apart.
   */
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected BorderLayout borderLayout3 = new BorderLayout();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  protected GridBagLayout gridBagLayout3 = new GridBagLayout();
  protected JSplitPane mainSplitPane = new JSplitPane();
  protected JPanel methodsPanel = new JPanel();
  protected JPanel rolesPanel = new JPanel();
  protected JPanel securityPanel = new JPanel();
  protected JPanel buttonPanel = new JPanel();
  protected JPanel infoPanel = new JPanel();
  protected JScrollPane treeScrollPane = new JScrollPane();
  protected JScrollPane selScrollPane = new JScrollPane();
  protected JScrollPane avScrollPane = new JScrollPane();
  protected JTree methodTree = new JTree();
  protected DefaultListModel selectedModel = new DefaultListModel();
  protected JList selectedList = new JList(selectedModel);

  /**
   * Fixed set of three roles offered in the available list, each wrapping a SecurityRoles with 0
   * as the second ListValues argument; init installs this array as the list data.
   */
  protected ListValues[] availableValues = {
    new ListValues(new SecurityRoles("administrator"), 0),
    new ListValues(new SecurityRoles("all"), 0),
    new ListValues(new SecurityRoles("guest"), 0)
  };

  protected DefaultListModel availableModel = new DefaultListModel();
  protected JList availableList = new JList(availableModel);
  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();

  /**
   * One etched border instance is shared by all three titled borders below.
   */
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  /**
   * Titles are looked up under keys of the EJB resource settings, with an English default text
   * passed alongside each key.
   */
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(
    eatchedBorder,
    LocaleSettings.getInstance("EJB").getResourceString("Methods_border",
    "Methods"));
  protected TitledBorder titledBorder2 = BorderFactory.createTitledBorder(
    eatchedBorder,
    LocaleSettings.getInstance("EJB").getResourceString("SelectedRoles_border",
    "Selected Roles"));
  protected TitledBorder titledBorder3 = BorderFactory.createTitledBorder(
    eatchedBorder,
    LocaleSettings.getInstance("EJB").getResourceString(
    "AvailableRoles_border", "Available Roles"));

  /**
   * Any exception from init is caught and shown in an error dialog instead of propagating, so the
   * panel is still created, possibly with a partly built layout.
   */
  public ServiceSecurityPanel() {
    try {
      init();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this,
        "Visualization of panels cannot be initialized properly\n" +
        "Reason: " + ex.toString() + "\n" +
        "Restart of the tool is recommended.\n" +
        " We are sorry for the inconvenience.",
        "Error in visualization",
        JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Initilization of all panels.
   */
  private void init() {
    // rolesPanel is registered although init never places it in the split pane; subclasses swap it
    // in later, and it is then already known to the handler.
    LookAndFeelHandler.add(rolesPanel);
    LookAndFeelHandler.add(selScrollPane);
    LookAndFeelHandler.add(avScrollPane);
    LookAndFeelHandler.add(infoPanel);

    setLayout(borderLayout1);
    methodsPanel.setLayout(borderLayout2);
    rolesPanel.setLayout(borderLayout3);
    securityPanel.setLayout(gridBagLayout1);
    buttonPanel.setLayout(gridBagLayout2);

    avScrollPane.setBorder(titledBorder3);
    selScrollPane.setBorder(titledBorder2);
    methodsPanel.setBorder(titledBorder1);

    // setting text on left_button
    addButton.setText(
      LocaleSettings.getInstance("EJB").getResourceString("Left_Button", "<<"));
    // The add button shows "<<" because it moves a role from the available list on the right into
    // the selected list on the left; both buttons report to this panel's actionPerformed.
    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    // setting text on right_button
    removeButton.setText(
      LocaleSettings.getInstance("EJB").getResourceString("Right_Button",
      ">>"));
    removeButton.addActionListener(this);
    removeButton.setActionCommand(REMOVE_CMD);

    add(mainSplitPane, BorderLayout.CENTER);

    mainSplitPane.add(methodsPanel, JSplitPane.LEFT);
    methodsPanel.add(treeScrollPane, BorderLayout.CENTER);
    treeScrollPane.getViewport().add(methodTree, null);

    // The right side starts with infoPanel; adding another component under JSplitPane.RIGHT later
    // replaces it, which is how subclasses switch to rolesPanel.
    mainSplitPane.add(infoPanel, JSplitPane.RIGHT);
    // Divider at 200 pixels gives the method tree its initial width.
    mainSplitPane.setDividerLocation(200);
    rolesPanel.add(securityPanel, BorderLayout.CENTER);
    // Grid row 0 holds the selected list in column 0, the buttons in column 1 and the available
    // list in column 2; both lists have weightx 0.3 and share extra width, while the button column
    // has weight 0 and keeps its preferred size.
    securityPanel.add(selScrollPane,
      new GridBagConstraints(0, 0, 1, 1, 0.3, 0.1, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(buttonPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(avScrollPane, new GridBagConstraints(2, 0, 1, 1, 0.3, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(5, 5, 5, 5), 0, 0));
    // Buttons stack vertically, add on row 0 and remove on row 1, with fill NONE so they keep
    // their natural size.
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(5, 5, 5, 5), 0, 0));

    // setListData installs a new list model built from availableValues, so the roles shown are
    // exactly that array.
    availableList.setListData(availableValues);
    avScrollPane.getViewport().add(availableList, null);
    selScrollPane.getViewport().add(selectedList, null);
    // Gives every cell of the selected list a width of 150 pixels regardless of its content.
    selectedList.setFixedCellWidth(150);

    // Single selection on the tree and both lists, so handlers deal with one node and one
    // getSelectedValue at a time.
    methodTree.getSelectionModel().setSelectionMode(
      TreeSelectionModel.SINGLE_TREE_SELECTION);
    availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Listeners are added after the list data and modes are set, so none of the setup above
    // reaches the subclass handlers.
    methodTree.addTreeSelectionListener(this);
    selectedList.addListSelectionListener(this);
    availableList.addListSelectionListener(this);

    // Both lists draw their ListValues entries with ListRenderer.
    selectedList.setCellRenderer(new ListRenderer());
    availableList.setCellRenderer(new ListRenderer());
  }

  /**
   * The action performed method is implemented by the programmer to act as
   * ActionListener
   *
   * @param e ActionEvent which is performed.
   */
  public abstract void actionPerformed(ActionEvent e);

  /**
   * The valueChanged method is implemented by the programmer to act as
   * TreeSelectionListener.
   *
   * @param e TreeSelectionEvent which is performed.
   */
  public abstract void valueChanged(TreeSelectionEvent e);

  /**
   * The valueChanged method is implemented by the programmer to act as
   * ListSelectionListener.
   *
   * @param e ListSelectionEvent which is performed.
   */
  public abstract void valueChanged(ListSelectionEvent e);

}
