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
import javax.swing.DefaultListModel;
import javax.swing.JButton;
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
 * This class is the Instance of BasicPanelView class and is used for
 * setting the data from some collection of classes <code>SecuritRoleRef</code> 
 * and for editing and getting the new data.
 */

public  abstract class SecurityRoleRefsPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener {
  //Definition of command strings for the add, remove, modyfi and clear buttons
  public static final String ADD_CMD = "ADD_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String CLEAR_CMD = "CLEAR_CMD";
  //Definition of internal objects used for listing SecurityRoleRefs and combo box
  private ListRenderer renderer = new ListRenderer();
  protected DefaultListModel model = new DefaultListModel();
  
  //Definition of abstract GUI components and containers
  protected FlowLayout flowLayout1 = new FlowLayout();
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JPanel listPanel = new JPanel();
  protected JPanel securityPanel = new JPanel();
  protected JPanel buttonPanel = new JPanel();
  protected DescriptionPanel descPanel = new DescriptionPanel();
  protected JSplitPane mainSplitPane = new JSplitPane();
  protected JScrollPane listScrollPane = new JScrollPane();
  protected JLabel nameLabel = new JLabel();
  protected  JTextField nameTextField = new JTextField();
  protected JLabel linkLabel = new JLabel();
  protected  JComboBox linkComboBox = new JComboBox();
  protected JButton removeButton = new JButton();
  protected JButton clearButton = new JButton();
  protected JList referencesList = new JList(model);
  protected JButton modifyButton = new JButton();
  protected JButton addButton = new JButton();
  //Definition of special flags used for specific behavior.
  protected boolean setText = false;
  //used for the cases when select command initiated with the mouse 
  //and we have to disable some special functions.
  protected boolean selectWithMouse = true;
  
  //Flag used for enabling/disabling add button in order
  //to proper application state.
  protected boolean enabledAddButton = false;
  
  //Flag used for enabling or disabling the name text field.
  protected boolean enabledNameTextField = true;
  
  //Flag used for enabling/disabling the link combo box.
  protected boolean enabledComboBox = false;
  
  /**
   * -1 means no mode has been chosen; init(int) then leaves the flags untouched.
   */
  protected int madeFrom = -1;
  //Definition of border parameters
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,GuiSettings.getResourceString("SecurityRoleRefs_border","References"));
  
  public SecurityRoleRefsPanel() {
    init();
  }
  
  private void init() {
    initTexts();
    initListeners();
    this.setLayout(borderLayout1);
    listPanel.setLayout(borderLayout2);
    securityPanel.setLayout(gridBagLayout1);
    buttonPanel.setLayout(flowLayout1);
    listPanel.setBorder(titledBorder1);  
    referencesList.setCellRenderer(renderer);
    
    // The split divider starts 200 pixels from the left, which sets the initial width of the
    // reference list.
    mainSplitPane.setDividerLocation(200);
    this.add(mainSplitPane, BorderLayout.CENTER);
    mainSplitPane.add(listPanel, JSplitPane.LEFT);
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    listScrollPane.getViewport().add(referencesList, null);
    mainSplitPane.add(securityPanel, JSplitPane.RIGHT);
    securityPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, .1, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(linkLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(linkComboBox, new GridBagConstraints(1, 1, 1, 1, .1, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(descPanel, new GridBagConstraints(0, 2, 2, 1, 0, .2
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    securityPanel.add(buttonPanel, new GridBagConstraints(0, 3, 2, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(addButton, null);
    buttonPanel.add(modifyButton, null);
    buttonPanel.add(removeButton, null);
    buttonPanel.add(clearButton, null);
    //Set GUI components values and state
    clearFields();
    
  }
  
  private void initTexts() {
    descPanel.setNewBorder(GuiSettings.getResourceString("SecurityRoleRefDescr_border","Security Role Reference Description"));
    nameLabel.setText(GuiSettings.getResourceString("Security_RoleName","Role Name:"));
    linkLabel.setText(GuiSettings.getResourceString("Security_Link_RoleName","Role Link:"));
    addButton.setText(GuiSettings.getResourceString("Add_Button","Add"));
    removeButton.setText(GuiSettings.getResourceString("Remove_Button","Remove"));
    clearButton.setText(GuiSettings.getResourceString("Clear_Button","Clear"));
    modifyButton.setText(GuiSettings.getResourceString("Modify_Button","Modify"));
  }
  
  
  /**
   * This method sets the all text fields and choice components to
   * NULL state.
   *
   */
  protected void clearFields() {
    initComboBox();
    descPanel.setText("");
    // The name is cleared only when selectWithMouse is true; setText is raised so subclasses
    // ignore the document event this causes.
    if (selectWithMouse) {
      setText = true;
      nameTextField.setText("");
      setText = false;
    }
    // The name field follows the mode flag, while all buttons, the link combo and the description
    // start disabled until a subclass enables them.
    nameTextField.setEnabled(enabledNameTextField);
    clearButton.setEnabled(false);
    modifyButton.setEnabled(false);
    removeButton.setEnabled(false);
    addButton.setEnabled(false);
    linkComboBox.setEnabled(false);
    descPanel.setEnabled(false);
  }
  
  private void initListeners() {
    //Registration of listeners for the list, the name field and the buttons.
    referencesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    referencesList.addListSelectionListener(this);
    nameTextField.getDocument().addDocumentListener(this);
    addButton.setActionCommand(ADD_CMD);
    addButton.addActionListener(this);
    modifyButton.setActionCommand(MODIFY_CMD);
    modifyButton.addActionListener(this);
    clearButton.setActionCommand(CLEAR_CMD);
    clearButton.addActionListener(this);
    removeButton.setActionCommand(REMOVE_CMD);
    removeButton.addActionListener(this);
  }
  
  protected void initComboBox() { 
    linkComboBox.setEditable(true);
    linkComboBox.setSelectedItem("");
  }

  
  /**
  * This method is implementation of the <code>BasicPanelView</code> 
  * abstract <code>init()</code> method.
  * It sets the flags for the add button, the name text field and the
  * link combo box depending on the parameter and enables or disables
  * the link combo box accordingly.
  * @param madeFromConstant the parameter indicating wch initialization must be done
  */
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
    // The add flag is reset before the early return, so mode -1 leaves adding disabled while the
    // other flags keep their previous values.
    enabledAddButton = false;
    
    if (madeFrom == -1) {
      return;
    }
    // Modes 0, 1 and 4 allow new references with an editable name; mode 1 alone blocks the link
    // combo. Any other mode locks the name and allows only the link to be edited.
    if ((madeFromConstant == 1) || (madeFromConstant == 4) || (madeFromConstant == 0)) {
      enabledAddButton = true;
      enabledNameTextField = true;
      if (madeFromConstant == 1) {
        enabledComboBox = false;
      } else {
        enabledComboBox = true;
      }
    } else {
      enabledNameTextField = false;
      enabledComboBox = true;
    }
    linkComboBox.setEnabled(enabledComboBox);
  }

  public abstract void actionPerformed(ActionEvent e);
  public abstract void changedUpdate(DocumentEvent e);
  public abstract void removeUpdate(DocumentEvent e);
  public abstract void insertUpdate(DocumentEvent e);
  public abstract void valueChanged(ListSelectionEvent e);
}
