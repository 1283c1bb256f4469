package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

/**
 * Base panel for editing resource references.
 * Implements the common parts of its subclasses.
 */
public abstract class ResourceRefPanel extends BasicPanelView implements ActionListener, ListSelectionListener, DocumentListener {

  /**
   * Action command strings set on the four buttons; subclasses compare ActionEvent commands
   * against these to tell which button fired.
   */
  public static final String ADD_CMD = "ADD_CMD";             //command - performed when Add button is clicked
  public static final String REMOVE_CMD = "REMOVE_CMD";       //command - performed when Remove button is clicked
  public static final String CLEAR_CMD = "CLEAR_CMD";         //command - performed when Clear button is clicked
  public static final String MODIFY_CMD = "MODIFY_CMD";       //command - performed when Modify button is clicked

  protected FlowLayout flowLayout1 = new FlowLayout();
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JPanel listPanel = new JPanel();
  protected JPanel valuesPanel = new JPanel();
  protected JPanel buttonPanel = new JPanel();
  protected DescriptionPanel descrPanel = new DescriptionPanel();
  protected JSplitPane mainSplitPane = new JSplitPane();
  protected JScrollPane listScrollPane = new JScrollPane();
  protected JList resourceList = new JList();
  protected JLabel nameLabel = new JLabel();
  protected JLabel typeLabel = new JLabel();
  protected JLabel shareLabel = new JLabel();
  protected JLabel authorizationLabel = new JLabel();
  protected JTextField nameTextField = new JTextField();
  //these Objects are used in creation of the ComboBox authorizationComboBox
  protected Object[] combo = {"Application", "Container"};
  //these Objects are used in creation of the ComboBox authorizationComboBox in case of Servlet
  protected Object[] combo_s = {"Servlet", "Container"};
  protected JComboBox authorizationComboBox;

  /**
   * Labels are looked up once when the class loads; the second argument is the text used when no
   * resource string is found.
   */
  protected static final String SHARABLE = GuiSettings.getResourceString("Resource_Sharable", "Sharable");
  protected static final String UNSHARABLE = GuiSettings.getResourceString("Resource_Unsharable", "Unsharable");
  //these Objects are used in creation of the ComboBox shareComboBox
  protected Object[] sharing = {SHARABLE, UNSHARABLE};
  /**
   * Built during field initialization from sharing, so changing sharing later does not change the
   * items of this box.
   */
  protected JComboBox shareComboBox = new JComboBox(sharing);

  //these Objects are used in creation of the ComboBox typeComboBox
  protected Object[] combo1 = {"javax.sql.DataSource", "javax.jms.QueueConnectionFactory", "javax.jms.TopicConnectionFactory", "javax.mail.Session", "javax.resource.cci.ConnectionFactory", "java.net.URL"};
  /**
   * The listed class names are the types offered in the type box, and the box is disabled until a
   * subclass enables it.
   */
  protected JComboBox typeComboBox = new JComboBox(combo1);

  protected JButton addButton = new JButton();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();
  protected JButton modifyButton = new JButton();
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,GuiSettings.getResourceString("Resource_border", "Resource References"));

  protected JLabel linkLabel = new JLabel();
  protected JTextField linkTextField = new JTextField();
  protected JCheckBox transactionalCheckBox = new JCheckBox();
  /**
   * Set before init runs, because init reads it to decide whether the transactional check box is
   * added.
   */
  protected boolean isForAppClient;

  /**
   * The constructor calls the <code>init</code> method for creation and init of the whole panel.
   */
  public ResourceRefPanel(boolean isForAppClient){
    this.isForAppClient = isForAppClient;
    // init() runs inside the constructor, so it runs before any subclass constructor body or
    // subclass field initializer; overridden listener methods fired during init see subclass
    // fields not yet set.
    init();
  }

 /**
  * Creates and inits graphical components
  */
 private void init(){
    // Built here, not at the declaration, so that combo is already set when the box is created; a
    // subclass can swap in combo_s only by replacing the box after this point.
    authorizationComboBox = new JComboBox(combo);

    this.setLayout(borderLayout1);
    listPanel.setLayout(borderLayout2);
    valuesPanel.setLayout(gridBagLayout1);
    buttonPanel.setLayout(flowLayout1);
    listPanel.setBorder(titledBorder1);
    nameLabel.setText(GuiSettings.getResourceString("ResRef_ResName", "Resource Name:"));
    typeLabel.setText(GuiSettings.getResourceString("ResRef_ResType", "Resource Type:"));
    shareLabel.setText(GuiSettings.getResourceString("ResRef_ResShare", "Resource Sharing:"));
    authorizationLabel.setText(GuiSettings.getResourceString("ResRef_AuthorType", "Authorization Type:"));
    addButton.setText(GuiSettings.getResourceString("Add_Button", "Add"));
    removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove"));
    clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear"));
    modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify"));

    linkLabel.setText(GuiSettings.getResourceString("ResRef_ResLink", "Resource Link:"));
    transactionalCheckBox.setText("Transactional");

    // Only the name field is listened to; edits in the link field or changes in the combo boxes
    // reach no listener of this class.
    nameTextField.getDocument().addDocumentListener(this);

    addButton.setActionCommand(ResourceRefPanel.ADD_CMD);
    addButton.addActionListener(this);

    removeButton.setActionCommand(ResourceRefPanel.REMOVE_CMD);
    removeButton.addActionListener(this);

    clearButton.setActionCommand(ResourceRefPanel.CLEAR_CMD);
    clearButton.addActionListener(this);

    modifyButton.setActionCommand(ResourceRefPanel.MODIFY_CMD);
    modifyButton.addActionListener(this);

    this.add(mainSplitPane, BorderLayout.CENTER);
    mainSplitPane.add(listPanel, JSplitPane.LEFT);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    listScrollPane.getViewport().add(resourceList, null);
    mainSplitPane.add(valuesPanel, JSplitPane.RIGHT);
    valuesPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(authorizationLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(shareLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(typeComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(authorizationComboBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(shareComboBox, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // Rows 5 and 6 may stay empty, so the description panel and buttons sit in rows 7 and 8
    // whether or not the check box is shown; weighty 0.5 lets only the description grow
    // vertically.
    valuesPanel.add(descrPanel, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    valuesPanel.add(buttonPanel, new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(addButton, null);
    buttonPanel.add(modifyButton, null);
    buttonPanel.add(removeButton, null);
    buttonPanel.add(clearButton, null);

    valuesPanel.add(linkLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valuesPanel.add(linkTextField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // The check box is created for every panel but placed in the grid only for server modules, so
    // for app clients its state still exists and keeps the default set below.
    if (!isForAppClient){ //showing transactionalCheckBox only for server modules (not for appclient modules)
      valuesPanel.add(transactionalCheckBox, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
    // Single selection lets the listeners treat the selected value as one reference; with multiple
    // selection Remove and Modify would have to handle several entries.
    resourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    resourceList.addListSelectionListener(this);
    resourceList.setCellRenderer(new ListRenderer());
    // The list is always empty at this point, so this always runs; the disabling near the end of
    // init repeats it.
    if (resourceList.isSelectionEmpty()) {
      removeButton.setEnabled(false);
    }
    // The divider sits 200 pixels from the left edge, fixed in pixels rather than as a proportion
    // of the split pane's width.
    mainSplitPane.setDividerLocation(200);

    // Starting state: only the name field accepts input, and every other editor and button stays
    // disabled until the subclass listeners enable them.
    nameTextField.setEnabled(true);
    typeComboBox.setEnabled(false);
    authorizationComboBox.setEnabled(false);
    shareComboBox.setEnabled(false);
    linkTextField.setEnabled(false);
    transactionalCheckBox.setEnabled(false);
    // Transactional defaults to selected even though the box is disabled, and for app clients it
    // is never shown.
    transactionalCheckBox.setSelected(true);
    descrPanel.setEnabled(false);
    clearButton.setEnabled(false);
    modifyButton.setEnabled(false);
    addButton.setEnabled(false);
    removeButton.setEnabled(false);
 }

  /**
   * This method listens for the event performed when Add, Remove, Clear and  Modify buttons are pressed.
   */
  public abstract void actionPerformed(ActionEvent actionEvent);

  /**
   * This method listens for the event in resourceList,
   * fire when something is selected in the list.
   */
  public abstract void valueChanged(ListSelectionEvent listSelectionEvent);

  /**
   * This method listens for the event in the nameTextField - when its
   * attributes are changed.
   */
  public abstract void changedUpdate(DocumentEvent documentEvent);
  
  /**
   * This method listens for the event in the nameTextField - when there are
   * any updates (removed characters).
   */
  public abstract void removeUpdate(DocumentEvent documentEvent);
  
  /**
   * This method listens for the event in the nameTextField - when there are
   * any inserts.
   */
  public abstract void insertUpdate(DocumentEvent documentEvent);

}
