package com.sap.engine.deploy.ejb.gui.visual;

import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

/**
 * Creates visual environment for work with the access control. Has elements for
 * easy work with the security tool.
 */
public abstract class AccessControlPanel extends BasicPanelView
										 implements ActionListener, TreeSelectionListener,
													TreeWillExpandListener, ListSelectionListener {

	/**
	 * Every button and radio button shares this panel as its ActionListener, so actionPerformed
	 * can tell them apart only by these command strings. Renaming a value changes which command
	 * subclasses see.
	 */
	public static final String ADD_CMD = "ADD_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	public static final String CHECK = "CHECK";
  public static final String UNCHECK = "UNCHECK";
  public static final String EXCLUDE = "EXCLUDE";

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
  protected JPanel additionalPanel = new JPanel();
  protected JPanel emptyPanel = new JPanel();
  protected DescriptionPanel descrPanel = new DescriptionPanel();
  protected JScrollPane treeScrollPane = new JScrollPane();
  protected JScrollPane selScrollPane = new JScrollPane();
  protected JScrollPane avScrollPane = new JScrollPane();
  protected JTree methodTree = new JTree();
  protected JList selectedList = new JList();
  protected JList availableList = new JList();
  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JRadioButton checked = new JRadioButton();
  protected JRadioButton unchecked = new JRadioButton();
  protected JRadioButton excluded = new JRadioButton();
  /**
   * This button is put in radioButtonsGroup but never placed on any panel. A ButtonGroup cannot
   * deselect all its members, so selecting this hidden member leaves none of the three visible
   * choices selected.
   */
  protected JRadioButton none = new JRadioButton();
  protected ButtonGroup radioButtonsGroup = new ButtonGroup();
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, LocaleSettings.getInstance("EJB").getResourceString("Methods_border", "Methods"));
  protected TitledBorder titledBorder2 = BorderFactory.createTitledBorder(eatchedBorder, LocaleSettings.getInstance("EJB").getResourceString("SelectedRoles_border", "Selected Roles"));
  protected TitledBorder titledBorder3 = BorderFactory.createTitledBorder(eatchedBorder, LocaleSettings.getInstance("EJB").getResourceString("AvailableRoles_border", "Available Roles"));

  /**
   * Creates the visual structure with the default parameters.
   */
  public AccessControlPanel() {
    // If setup fails, the constructor shows an error dialog instead of throwing. The panel is
    // still returned, but any components added before the failure stay partly wired.
    try {
      jbInit();
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this,
          "Visualization of panels cannot be initialized properly" +
          "\nReason: " + ex.toString() +
          "\nRestart of the tool is recommended." +
          "\n We are sorry for the inconvenience.",
          "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Initializes all elements in the GUI and adds listeners.
   *
   * @throws java.lang.Exception A general exception is thrown when visualization cannot be correctly loaded.
   */
  private void jbInit() throws Exception {
	  LookAndFeelHandler.add(rolesPanel);
	  LookAndFeelHandler.add(selScrollPane);
	  LookAndFeelHandler.add(avScrollPane);
	  LookAndFeelHandler.add(emptyPanel);
	  
	  this.setLayout(borderLayout1);
    methodsPanel.setLayout(borderLayout2);
    rolesPanel.setLayout(borderLayout3);
    securityPanel.setLayout(gridBagLayout1);
    buttonPanel.setLayout(gridBagLayout2);
    additionalPanel.setLayout(gridBagLayout3);

    avScrollPane.setBorder(titledBorder3);
    selScrollPane.setBorder(titledBorder2);
    methodsPanel.setBorder(titledBorder1);

    // The "<<" button points toward selectedList, which sits in grid column 0. The available list
    // is in column 2, so ADD_CMD moves a role from the available side to the selected side.
    addButton.setText(LocaleSettings.getInstance("EJB").getResourceString("Left_Button", "<<"));
    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    
    // The ">>" button points toward availableList in column 2, so REMOVE_CMD moves a role back out
    // of the selected side.
    removeButton.setText(LocaleSettings.getInstance("EJB").getResourceString("Right_Button", ">>"));
    removeButton.addActionListener(this);
    removeButton.setActionCommand(REMOVE_CMD);

    descrPanel.setMinimumSize(new Dimension(220, 90));
    descrPanel.setPreferredSize(new Dimension(220, 90));

    this.add(mainSplitPane, BorderLayout.CENTER);
    // These strings are the values of JSplitPane.LEFT and JSplitPane.RIGHT and are read as
    // placement constraints.
    mainSplitPane.add(methodsPanel, "left");
    methodsPanel.add(treeScrollPane, BorderLayout.CENTER);
    treeScrollPane.getViewport().add(methodTree, null);
    // The right side of the split starts as emptyPanel. rolesPanel is assembled below but is not
    // placed anywhere in this method.
    mainSplitPane.add(emptyPanel, "right");
    mainSplitPane.setDividerLocation(200);
    
    rolesPanel.add(securityPanel, BorderLayout.CENTER);
    // Both lists have weightx 0.3 and the button column has 0, so extra width is shared equally
    // between the two lists. Only this list has a nonzero weighty (0.1), and that is enough for
    // the grid row to take the extra height.
    securityPanel.add(selScrollPane,
                      new GridBagConstraints(0, 0, 1, 1, 0.3, 0.1
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(avScrollPane,
                      new GridBagConstraints(2, 0, 1, 1, 0.3, 0.0
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // Column 1 sits between the two lists. Its zero weights keep the buttons at their natural
    // size.
    securityPanel.add(buttonPanel,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(addButton,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(removeButton,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    avScrollPane.getViewport().add(availableList, null);
    selScrollPane.getViewport().add(selectedList, null);
    // A fixed cell width of 150 means the selected list keeps its cell width no matter how long
    // the role names are.
    selectedList.setFixedCellWidth(150);
    
    checked.setText(LocaleSettings.getInstance("EJB").getResourceString("Button_Checked", "Checked"));
    checked.setMinimumSize(new Dimension(100, 15));
    checked.setPreferredSize(new Dimension(100, 15));
    checked.addActionListener(this);
    checked.setActionCommand(CHECK);
    
    unchecked.setText(LocaleSettings.getInstance("EJB").getResourceString("Button_Unchecked", "Unchecked"));
    unchecked.setMinimumSize(new Dimension(100, 15));
    unchecked.setPreferredSize(new Dimension(100, 15));
    unchecked.addActionListener(this);
    unchecked.setActionCommand(UNCHECK);

    excluded.setText(LocaleSettings.getInstance("EJB").getResourceString("Button_Excluded", "Excluded"));
    excluded.setMinimumSize(new Dimension(100, 15));
    excluded.setPreferredSize(new Dimension(100, 15));
    excluded.addActionListener(this);
    excluded.setActionCommand(EXCLUDE);

    radioButtonsGroup.add(checked);
    radioButtonsGroup.add(unchecked);
    radioButtonsGroup.add(excluded);
    // All four buttons are in one group, so selecting any one of them clears the others.
    radioButtonsGroup.add(none);

    // The extra top inset of 15 pushes the first radio button below the top edge. The 5 is the
    // same inset used on every other side.
    additionalPanel.add(checked,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 5, 5), 0, 0));
    additionalPanel.add(unchecked,           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // NORTHWEST anchoring on the last row keeps this button at the top left of its cell when
    // descrPanel makes the rows taller.
    additionalPanel.add(excluded,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // descrPanel spans three rows starting at column 1, so it sits beside all three radio buttons.
    // It is the only component here with weight, so it absorbs any extra space.
    additionalPanel.add(descrPanel,           new GridBagConstraints(1, 0, 3, 3, 0.1, 0.1
      ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    rolesPanel.add(additionalPanel, BorderLayout.SOUTH);

    // Single selection lets the valueChanged handlers assume at most one node or role is selected
    // at a time.
    methodTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    selectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The listeners are added after the selection modes are set, so the handlers see only
    // single-selection events.
    methodTree.addTreeSelectionListener(this);
    methodTree.addTreeWillExpandListener(this);
    selectedList.addListSelectionListener(this);
    availableList.addListSelectionListener(this);
    selectedList.setCellRenderer(new ListRenderer());
    availableList.setCellRenderer(new ListRenderer());
  }

  /**
   * This method must be implemented by the class which will use this panel.
   * Expected actions are: to have operations when "add" or "remove" buttons are pressed,
   * as well as to react when one of the radio buttons "Checked", "Unchecked" or "Excluded" is clicked.
   *
   * @param event The event, which runs the action.
   */
  public abstract void actionPerformed(ActionEvent event);

  /**
   * This method must be implemented by the class which will use this panel.
   * Expected action is to react when new node in the method tree is selected.
   *
   * @param event The event, which runs the action.
   */
  public abstract void valueChanged(TreeSelectionEvent event);

  /**
   * This method must be implemented by the class which will use this panel.
   * The idea is to veto the attempt of the method tree of the application to be collapsed.
   *
   * @param event The event, which runs the action.
   */
  public abstract void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException;


  /**
   * This method must be implemented by the class which will use this panel.
   * The idea is to veto the attempt of the method tree of the application to be expanded.
   *
   * @param event The event, which runs the action.
   */
  public abstract void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException;

  /**
   * This method must be implemented by the class which will use this panel.
   * The idea is to react every time, when a new element from the list with roles is
   * selected either from the selected or from the available list.
   *
   * @param event The event, which runs the action.
   */
  public abstract void valueChanged(ListSelectionEvent event);
}
