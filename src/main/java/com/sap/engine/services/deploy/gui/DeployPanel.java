/*
 * Abstract base for the deploy panel: the constructor lays out a bordered component tree with a
 * row of three radio buttons under it and a column of nine action buttons on the right. Wiring is
 * a separate step: secondInit registers this panel as listener on the tree and on every button,
 * assigns each button the command constant a subclass switches on, and groups the radio buttons.
 * Subclasses supply actionPerformed and valueChanged and have to call secondInit, or no button or
 * selection event reaches them.
 */
package com.sap.engine.services.deploy.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class DeployPanel extends JPanel implements ActionListener, TreeSelectionListener {

  /**
   * Action command strings that secondInit assigns to the buttons; a subclass reads them in
   * actionPerformed through ActionEvent.getActionCommand.
   */
  public static final String DEPLOY_CMD = "DEPLOY";
  public static final String CLIENT_JAR_CMD = "GET CLIENT JAR";
  public static final String REMOVE_CMD = "REMOVE";
  public static final String SERVER_CMD = "SERVER";
  public static final String APPLICATION_CMD = "APPLICATION";
  public static final String CONTAINER_CMD = "CONTAINER";
  public static final String START_CMD = "START";
  public static final String STOP_CMD = "STOP";
  public static final String UPGRADE_CMD = "UPGRADE";
  public static final String DEPLOY_AND_START_CMD = "DEPLOY_AND_START";
  public static final String SINGLE_FILE_UPDATE_CMD = "SINGLE_FILE_UPDATE_CMD";
  public static final String ADD_APP_INFO = "ADD_APP_INFO";

  protected BorderLayout borderLayout1 = new BorderLayout();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected BorderLayout borderLayout3 = new BorderLayout();
  protected GridBagLayout grLayout = new GridBagLayout();
  protected GridBagLayout grLayout1 = new GridBagLayout();
  FlowLayout flowLayout1 = new FlowLayout();

  protected JScrollPane treeScrollPane = new JScrollPane();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel treePanel = new JPanel();
  JPanel buttonsPanel = new JPanel();
  JPanel radioBtnPanel = new JPanel();
  JTree deployTree = new JTree();
  JButton deployBtn = new JButton();
  JButton clientBtn = new JButton();
  JButton removeBtn = new JButton();
  JButton startBtn = new JButton();
  JButton stopBtn = new JButton();
  JButton addAppInfoBtn = new JButton();
  JButton deployStartBtn = new JButton();
  JButton singleFileUpdateBtn = new JButton();
  JButton upgradeBtn = new JButton();
  JRadioButton servBtn = new JRadioButton("Server");
  JRadioButton applBtn = new JRadioButton("Application");
  JRadioButton contBtn = new JRadioButton("Container");
  ButtonGroup group = new ButtonGroup();
  /**
   * Titled etched border placed around the tree panel.
   */
  TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(), "Deployed Components");

  public DeployPanel() {
    init();
  } // end of constructor

  /**
   * Builds the layout only; no listeners are attached here, so events stay unhandled until
   * secondInit runs.
   */
  private void init() {
    this.setLayout(borderLayout1);
    treePanel.setLayout(borderLayout2);
    treePanel.setBorder(border);
    treePanel.add(treeScrollPane, BorderLayout.CENTER);
    treePanel.add(radioBtnPanel, BorderLayout.SOUTH);
    // The tree goes into the viewport so it scrolls inside treeScrollPane.
    treeScrollPane.getViewport().add(deployTree, null);
    buttonsPanel.setLayout(grLayout);
    radioBtnPanel.setLayout(grLayout1);
    deployBtn.setText("Deploy");
    clientBtn.setText("Get Client Jar");
    removeBtn.setText("Remove");
    startBtn.setText("Start Application");
    stopBtn.setText("Stop Application");
    addAppInfoBtn.setText("App Info");
    deployStartBtn.setText("Deploy & Start");
    singleFileUpdateBtn.setText("Single File Update");
    // upgradeBtn shows "Update" but carries UPGRADE_CMD once secondInit has run.
    upgradeBtn.setText("Update");

    // Buttons stack in column 0, rows 0 to 8 in this order, each filling the column width
    // horizontally with 10-pixel top and bottom and 5-pixel side insets, so all take the width of
    // the widest button.
    buttonsPanel.add(deployBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(deployStartBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(upgradeBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(clientBtn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(removeBtn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(startBtn, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(stopBtn, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(singleFileUpdateBtn, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    buttonsPanel.add(addAppInfoBtn, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

    // Radio buttons sit side by side in row 0, columns 0 to 2, anchored west without fill.
    radioBtnPanel.add(servBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
    radioBtnPanel.add(applBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
    radioBtnPanel.add(contBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

    // The tree takes the remaining centre space, while the east button column keeps its preferred
    // width.
    this.add(treePanel, BorderLayout.CENTER);
    this.add(buttonsPanel, BorderLayout.EAST);

    deployTree.setCellRenderer(new TreeRenderer());
  } // end of init

  /**
   * Not called by the constructor, so the subclass has to call it; a second call would register
   * this panel again and deliver each event twice.
   */
  protected void secondInit() {
    deployTree.addTreeSelectionListener(this);

    deployBtn.addActionListener(this);
    deployBtn.setActionCommand(DEPLOY_CMD);

    clientBtn.addActionListener(this);
    clientBtn.setActionCommand(CLIENT_JAR_CMD);

    removeBtn.addActionListener(this);
    removeBtn.setActionCommand(REMOVE_CMD);

    startBtn.addActionListener(this);
    startBtn.setActionCommand(START_CMD);

    stopBtn.addActionListener(this);
    stopBtn.setActionCommand(STOP_CMD);

    addAppInfoBtn.addActionListener(this);
    addAppInfoBtn.setActionCommand(ADD_APP_INFO);

    deployStartBtn.addActionListener(this);
    deployStartBtn.setActionCommand(DEPLOY_AND_START_CMD);

    singleFileUpdateBtn.addActionListener(this);
    singleFileUpdateBtn.setActionCommand(SINGLE_FILE_UPDATE_CMD);

    upgradeBtn.addActionListener(this);
    upgradeBtn.setActionCommand(UPGRADE_CMD);

    // Radio buttons report SERVER_CMD, APPLICATION_CMD or CONTAINER_CMD through the same
    // actionPerformed as the action buttons.
    servBtn.addActionListener(this);
    servBtn.setActionCommand(SERVER_CMD);

    applBtn.addActionListener(this);
    applBtn.setActionCommand(APPLICATION_CMD);

    contBtn.addActionListener(this);
    contBtn.setActionCommand(CONTAINER_CMD);

    // Grouping makes the three radio buttons mutually exclusive; no initial selection is set here.
    group.add(servBtn);
    group.add(applBtn);
    group.add(contBtn);
  } // end of secondInit

  /**
   * Receives every command set in secondInit, from action and radio buttons alike.
   */
  public abstract void actionPerformed(ActionEvent e);

  /**
   * Called for selection changes in deployTree once secondInit has registered this panel.
   */
  public abstract void valueChanged(TreeSelectionEvent e);


} // end of class DeployPanel
