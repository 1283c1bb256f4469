/*
 * Lays out the shared editor for security roles: a titled list on the left of a split pane and, on
 * the right, a name field, a description panel and Add, Modify, Remove and Clear buttons. The
 * constructor builds the layout, registers this object as listener for the list selection, the
 * name field's document and all four buttons, and starts with empty fields and disabled buttons.
 * Subclasses supply the listener methods and decide what the buttons do. They share the list model
 * and the setText, selectWithMouse and enabledType flags with this class.
 */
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

public abstract class SecurityRolesPanel extends BasicPanelView implements ActionListener, DocumentListener, ListSelectionListener{
    
	/**
	 * Action commands set on the four buttons; a subclass's actionPerformed compares against them
	 * to choose a branch.
	 */
	public static final String ADD_CMD = "ADD_CMD"; //$NON-NLS-1$
    public static final String MODIFY_CMD = "MODIFY_CMD"; //$NON-NLS-1$
	public static final String REMOVE_CMD = "REMOVE_CMD"; //$NON-NLS-1$
	public static final String CLEAR_CMD = "CLEAR_CMD"; //$NON-NLS-1$
		
	private ListRenderer renderer = new ListRenderer();
	
	/**
	 * Backs roleList; subclasses add and remove their entries here.
	 */
	protected DefaultListModel model = new DefaultListModel();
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
	protected JTextField nameTextField = new JTextField();
	protected JButton removeButton = new JButton();
	protected JButton clearButton = new JButton();
	protected Border eatchedBorder = BorderFactory.createEtchedBorder();
	protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder,
			GuiSettings.getResourceString("SecurityRoles_border", "Security Roles")); //$NON-NLS-1$ //$NON-NLS-2$
	protected JList roleList = new JList(model);
	protected JButton modifyButton = new JButton();
	protected JButton addButton = new JButton();
	/**
	 * Raised while clearFields writes the name field, so document listeners can tell that write
	 * from typing.
	 */
	protected boolean setText = false;
	/**
	 * clearFields leaves the name field untouched while this is true; subclasses use it to mark
	 * selection changes made in code.
	 */
	protected boolean selectWithMouse = false;
	/**
	 * When false, the name field stays disabled after every clearFields; subclasses also use it to
	 * decide whether Remove is enabled.
	 */
	protected boolean enabledType = true;
	
	/**
	 * init, and with it clearFields, runs here before any subclass constructor body, so a subclass
	 * that later lowers enabledType must also disable the name field itself.
	 */
	public SecurityRolesPanel(){
		init();
	}
	
	private void init(){
		setLayout(borderLayout1);
		listPanel.setLayout(borderLayout2);
		securityPanel.setLayout(gridBagLayout1);
		buttonPanel.setLayout(flowLayout1);
		listPanel.setBorder(titledBorder1);
		descPanel.setNewBorder(GuiSettings.getResourceString("SecurityDescr_border", "Security Role Description")); //$NON-NLS-1$ //$NON-NLS-2$
		nameLabel.setText(GuiSettings.getResourceString("Security_RoleName", "Role Name:")); //$NON-NLS-1$ //$NON-NLS-2$
		addButton.setText(GuiSettings.getResourceString("Add_Button", "Add")); //$NON-NLS-1$ //$NON-NLS-2$
		removeButton.setText(GuiSettings.getResourceString("Remove_Button", "Remove")); //$NON-NLS-1$ //$NON-NLS-2$
		clearButton.setText(GuiSettings.getResourceString("Clear_Button", "Clear")); //$NON-NLS-1$ //$NON-NLS-2$
		modifyButton.setText(GuiSettings.getResourceString("Modify_Button", "Modify")); //$NON-NLS-1$ //$NON-NLS-2$
		
		roleList.setCellRenderer(renderer);
		// The divider sits 200 pixels from the left edge.
		mainSplitPane.setDividerLocation(200);
		// Single selection means getSelectedValue always refers to one entry.
		roleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		add(mainSplitPane, BorderLayout.CENTER);
		mainSplitPane.add(listPanel, JSplitPane.LEFT);
		listPanel.add(listScrollPane, BorderLayout.CENTER);
		listScrollPane.getViewport().add(roleList, null);
		mainSplitPane.add(securityPanel, JSplitPane.RIGHT);
		// Grid rows: the name label and field in row 0, the description in row 2 spanning three
		// columns and taking the extra height through its 0.2 weight, and the buttons in row 3.
		securityPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
		,java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
		,java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(descPanel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.2
		,java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		securityPanel.add(buttonPanel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
		,java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(addButton, null);
		buttonPanel.add(modifyButton, null);
		buttonPanel.add(removeButton, null);
		buttonPanel.add(clearButton, null);
		initListeners();
		// The panel starts with empty fields and all buttons disabled.
		clearFields();
	}
	
	protected void clearFields(){
		// Resets the description and buttons; the name field is blanked only when selectWithMouse
		// is false, and then under the setText guard.
		descPanel.setText(""); //$NON-NLS-1$
		if (!selectWithMouse){
			setText = true;	
			nameTextField.setText(""); //$NON-NLS-1$
			setText =  false;
		}
		clearButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		addButton.setEnabled(false);
		// The name field follows enabledType, while the description stays disabled until a
		// subclass enables it.
		nameTextField.setEnabled(enabledType);
		descPanel.setEnabled(false);
	}	
	
	private void initListeners(){
	    // This panel listens to every control, so all UI events land in the abstract methods
	    // below.
	    roleList.addListSelectionListener(this);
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

// //////////////////////////// Abstract listener methods //////////////////////////////////////////////////
	
	public abstract void actionPerformed(ActionEvent e);
	
	/**
	 * Subclasses must implement all three document callbacks, each fired by edits to the name
	 * field.
	 */
	public abstract void changedUpdate(DocumentEvent e);
	
	public abstract void removeUpdate(DocumentEvent e);
	
	public abstract void insertUpdate(DocumentEvent e);
	
	public abstract void valueChanged(ListSelectionEvent e);
}
