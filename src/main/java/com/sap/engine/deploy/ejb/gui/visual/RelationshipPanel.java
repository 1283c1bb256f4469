/*
 * Builds the Swing screen for editing relationships. A single-selection list of relations sits
 * beside a name field and a description panel, above two role panels placed side by side, with
 * Add, Modify, Remove and Clear buttons below. Construction registers the panel itself as the
 * listener on the buttons, the name field's document, the list and both role panels, so every user
 * event reaches the abstract handlers a subclass must implement. Action commands tell the buttons
 * and the two role sources apart. All four buttons start disabled and are left for the subclass
 * handlers to enable.
 */
package com.sap.engine.deploy.ejb.gui.visual;

import com.sap.engine.deploy.ejb.gui.logic.RelationshipRolePanel;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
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

public abstract class RelationshipPanel extends BasicPanelView  implements ActionListener, DocumentListener, ListSelectionListener, ItemListener {

  //FIelds
  public static final String ADD_CMD = "ADD_CMD";
  /**
   * Together with ADD_CMD, these commands are set on the four buttons in init so that
   * actionPerformed can tell which button fired from the event's action command.
   */
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  /**
   * These are passed to addActionListenerToSource for role1 and role2 respectively, so source
   * events from the first and second role arrive with different commands.
   */
  public static final String SOURCE_1_CMD = "SOURCE_1_CMD";
  public static final String SOURCE_2_CMD = "SOURCE_2_CMD";

  /**
   * Layouts
   */
  protected FlowLayout flowLayout1 = new FlowLayout();
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected BorderLayout borderLayout3 = new BorderLayout();
  /**
   * init installs flowLayout1 on buttonPanel, borderLayout2 on listPanel and gridBagLayout1 on
   * infoPanel; the panel itself gets a fresh GridBagLayout.
   */
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Panels
   */
  protected JSplitPane infoSplitPane = new JSplitPane();
  /**
   * Stays null until init, which builds it through the constructor taking orientation and both
   * child split panes.
   */
  protected JSplitPane mainSplitPane = null;
  protected JSplitPane roleSplitPane = new JSplitPane();
  protected DescriptionPanel descrPanel = new DescriptionPanel();
  protected JPanel listPanel = new JPanel();
  protected JPanel infoPanel = new JPanel();
  protected JPanel buttonPanel = new JPanel();
  /**
   * Scroll Panes
   */
  protected JScrollPane listScrollPane = new JScrollPane();
  /**
   * GUI  components
   */
  protected JList relationList = new JList();
  protected JLabel nameLabel = new JLabel();
  protected JTextField nameTextField = new JTextField();
  /**
   * Created in init rather than here because each needs mainFrame and madeFrom, which the
   * constructor assigns before calling init.
   */
  protected RelationshipRolePanel role1 = null;
  protected RelationshipRolePanel role2 = null;
  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();
  protected JButton modifyButton = new JButton();
  /**
   * Field initializers run in order before the constructor body, so the etched border exists when
   * titledBorder1 wraps it; the title comes from resources with "Relationships" as the fallback.
   */
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("Relationship_border", "Relationships"));

  /**
   * Passed unchanged to both role panels.
   */
  protected int madeFrom;

  /**
   * The inherited mainFrame must be set before init, because init hands it to both role panels.
   */
  public RelationshipPanel(Frame mainFrame, int made_from) {
    this.mainFrame = mainFrame;
    this.madeFrom = made_from;
    try {
      init();
    } catch (Exception e) {
      // Construction does not propagate a failure from init; it shows this dialog, and the panel
      // is left holding whatever parts were built before the exception.
      JOptionPane.showMessageDialog(this,
              "Visualization of panels cannot be initialized properly\n" +
              "Reason: " +
              e.toString() +
              "\nRestart of the tool is recommended.\n " +
              "We are sorry for the inconvenience.",
              "Error in visualization",
              JOptionPane.ERROR_MESSAGE);
    }
  }
  /**
   * The role panels are created and wired first, then the top area, the split panes and the
   * buttons, and finally the outer layout. mainSplitPane can only be built after infoSplitPane and
   * roleSplitPane have their children.
   */
  private void init() throws Exception {
    role1 = new RelationshipRolePanel(mainFrame, madeFrom, "First Role");
    role1.addActionListener(this);
    role1.addDocumentListener(this);
    role1.addActionListenerToSource(this, SOURCE_1_CMD);
    role1.addItemListener(this);
    role2 = new RelationshipRolePanel(mainFrame, madeFrom, "Second Role");
    role2.addActionListener(this);
    role2.addDocumentListener(this);
    role2.addActionListenerToSource(this, SOURCE_2_CMD);
    role2.addItemListener(this);
    //Visualization of descriptors
    descrPanel.setNewBorder(GuiSettings.getResourceString("Relationship_Relation Description", "Relation Description"));
    // The name field shares the same DocumentListener methods as the role panels' documents, so
    // changedUpdate, insertUpdate and removeUpdate receive edits from all three.
    nameTextField.getDocument().addDocumentListener(this);

    infoPanel.setLayout(gridBagLayout1);
    // The label spans columns 0–1 in row 1 and is anchored east. The text field sits in column 2
    // across rows 0–1 and stretches horizontally. The description spans columns 0–2 in row 3 and,
    // being the only cell with weighty 0.1, takes any extra height.
    infoPanel.add(nameLabel,        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    infoPanel.add(nameTextField,    new GridBagConstraints(2, 0, 1, 2, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    infoPanel.add(descrPanel,       new GridBagConstraints(0, 3, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    infoSplitPane.add(infoPanel, JSplitPane.RIGHT);

    // With single selection, valueChanged sees at most one selected relation.
    relationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    relationList.addListSelectionListener(this);
    relationList.setCellRenderer(new ListRenderer());
    listScrollPane.getViewport().add(relationList, null);
    listScrollPane.setPreferredSize(new Dimension(200, 200));
    listPanel.setLayout(borderLayout2);
    listPanel.setBorder(titledBorder1);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    infoSplitPane.add(listPanel, JSplitPane.LEFT);
    // The 200-pixel divider matches the list's preferred width of 200 set above.
    infoSplitPane.setDividerLocation(200);

    roleSplitPane.add(role1, JSplitPane.LEFT);
    roleSplitPane.add(role2, JSplitPane.RIGHT);
    // A weight of 0.5 splits any extra width evenly between the first and second role panels.
    roleSplitPane.setResizeWeight(0.5);

    mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, infoSplitPane, roleSplitPane);
    // A weight of 0.9 gives 90% of extra height to the list and info area and 10% to the roles.
    // For example, 100 extra pixels become 90 on top and 10 below.
    mainSplitPane.setResizeWeight(0.9);

    buttonPanel.setLayout(flowLayout1);

    nameLabel.setText(GuiSettings.getResourceString("Relationship_Relation Name", "Relation Name:"));
    addButton.setText(GuiSettings.getResourceString("Add_Button", "Add"));
    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove"));
    removeButton.addActionListener(this);
    removeButton.setActionCommand(REMOVE_CMD);
    clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear"));
    clearButton.addActionListener(this);
    clearButton.setActionCommand(CLEAR_CMD);
    modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify"));
    modifyButton.addActionListener(this);
    modifyButton.setActionCommand(MODIFY_CMD);

    // This order sets how the buttons appear left to right: Add, Modify, Remove, Clear.
    buttonPanel.add(addButton,    null);
    buttonPanel.add(modifyButton, null);
    buttonPanel.add(removeButton, null);
    buttonPanel.add(clearButton,  null);
    //visualization

    this.setLayout(new GridBagLayout());
    // The split pane fills both directions with weight 0.1, so it absorbs extra space. The button
    // row below keeps its preferred size and stays centred.
    this.add(mainSplitPane, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    this.add(buttonPanel,   new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    //initial state
    addButton.setEnabled(false);
    clearButton.setEnabled(false);
    removeButton.setEnabled(false);
    modifyButton.setEnabled(false);
  }

  /**
   * Each handler receives events from every source registered in init, so an implementation must
   * tell sources apart, for example by action command or event source.
   */
  public abstract void actionPerformed(ActionEvent e);
  public abstract void changedUpdate(DocumentEvent e);
  public abstract void removeUpdate(DocumentEvent e);
  public abstract void insertUpdate(DocumentEvent e);
  public abstract void valueChanged(ListSelectionEvent e);
  public abstract void itemStateChanged(ItemEvent e);

}
