package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.servlets_jsp.descriptor.UserDataConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base panel for the security constraints of a web application: the list of constraints on the
 * left and, for the selected one, tabs for its web resource collections, its authorized roles
 * (chosen from the available roles) and its user data (transport guarantee). Subclasses supply all
 * event handling; this class only builds the layout and wires the listeners to those handlers.
 */
public abstract class ConstrainsPanel extends BasicPanelView implements ActionListener, ListSelectionListener {

  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String ADD1_CMD = "ADD1_CMD";
  public static final String REMOVE1_CMD = "REMOVE1_CMD";

  protected JSplitPane splitPane = new JSplitPane();
  protected JPanel listPanel = new JPanel();
  protected DefaultListModel mainModel = new DefaultListModel();
  protected JList theList = new JList(mainModel);
  protected JScrollPane jScrollPane1 = new JScrollPane();
  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();

  protected JTabbedPane theTabbedPane = new JTabbedPane();
  protected WebResourceCollectionPanel webResourcePanel = new WebResourceCollectionPanel();

  protected DefaultListModel availableModel = new DefaultListModel();
  protected JList availableList = new JList(availableModel);
  protected DefaultListModel rolesModel = new DefaultListModel();
  protected JList rolesList = new JList(rolesModel);
  protected JButton addButton1 = new JButton();
  protected JButton removeButton1 = new JButton();
  protected JTextField authDescription = new JTextField();

  protected JComboBox transportComboBox = new JComboBox(new String[] {UserDataConstraints.NONE, UserDataConstraints.INTEGRAL, UserDataConstraints.CONFIDENTIAL});
  protected JTextField userDataDescription = new JTextField();

  protected JTextArea descriptionTextArea = new JTextArea(3, 20);

  public ConstrainsPanel(Frame mainFrame) {
    this.mainFrame = mainFrame;
    init();
  }

  private void init() {
    this.setLayout(new BorderLayout());
    this.add(splitPane, BorderLayout.CENTER);

    listPanel.setLayout(new BorderLayout());
    listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Security Constraints"));
    jScrollPane1.getViewport().add(theList, null);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    theList.setCellRenderer(new ListRenderer());
    listPanel.add(jScrollPane1, BorderLayout.CENTER);
    JPanel buttonsPanel = new JPanel(new FlowLayout());
    addButton.setText("Add");
    removeButton.setText("Remove");
    removeButton.setEnabled(false);
    buttonsPanel.add(addButton, null);
    buttonsPanel.add(removeButton, null);
    listPanel.add(buttonsPanel, BorderLayout.SOUTH);
    splitPane.add(listPanel, JSplitPane.LEFT);

    JPanel rightPanel = new JPanel(new BorderLayout());
    rightPanel.add(theTabbedPane, BorderLayout.CENTER);
    JPanel descriptionPanel = new JPanel(new BorderLayout());
    descriptionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Description"));
    descriptionPanel.add(new JScrollPane(descriptionTextArea), BorderLayout.CENTER);
    rightPanel.add(descriptionPanel, BorderLayout.SOUTH);
    splitPane.add(rightPanel, JSplitPane.RIGHT);

    theTabbedPane.add("Web Resources", webResourcePanel);
    theTabbedPane.add("Authorization", createAuthPanel());
    theTabbedPane.add("User Data", createUserDataPanel());

    splitPane.setDividerLocation(200);
    initListeners();
  }

  private JPanel createAuthPanel() {
    JPanel authPanel = new JPanel(new GridBagLayout());
    availableList.setCellRenderer(new ListRenderer());
    rolesList.setCellRenderer(new ListRenderer());
    JPanel availablePanel = new JPanel(new BorderLayout());
    availablePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Available Roles"));
    availablePanel.add(new JScrollPane(availableList), BorderLayout.CENTER);
    JPanel rolesPanel = new JPanel(new BorderLayout());
    rolesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Authorized Roles"));
    rolesPanel.add(new JScrollPane(rolesList), BorderLayout.CENTER);
    JPanel buttonsPanel = new JPanel(new GridBagLayout());
    addButton1.setText("Add >");
    removeButton1.setText("< Remove");
    addButton1.setEnabled(false);
    removeButton1.setEnabled(false);
    buttonsPanel.add(addButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    buttonsPanel.add(removeButton1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    authPanel.add(availablePanel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    authPanel.add(buttonsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    authPanel.add(rolesPanel, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    authPanel.add(new JLabel("Description:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    authPanel.add(authDescription, new GridBagConstraints(1, 1, 2, 1, 0.1, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    return authPanel;
  }

  private JPanel createUserDataPanel() {
    JPanel userDataPanel = new JPanel(new GridBagLayout());
    userDataPanel.add(new JLabel("Transport Guarantee:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    userDataPanel.add(transportComboBox, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    userDataPanel.add(new JLabel("Description:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    userDataPanel.add(userDataDescription, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    userDataPanel.add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    return userDataPanel;
  }

  private void initListeners() {
    addButton.setActionCommand(ADD_CMD);
    removeButton.setActionCommand(REMOVE_CMD);
    addButton1.setActionCommand(ADD1_CMD);
    removeButton1.setActionCommand(REMOVE1_CMD);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    addButton1.addActionListener(this);
    removeButton1.addActionListener(this);
    theList.addListSelectionListener(this);
    availableList.addListSelectionListener(this);
    rolesList.addListSelectionListener(this);
  }

  public abstract void actionPerformed(ActionEvent e);

  /**
   * Called for theList, availableList and rolesList; subclasses tell them apart by the source.
   */
  public abstract void valueChanged(ListSelectionEvent e);
}
