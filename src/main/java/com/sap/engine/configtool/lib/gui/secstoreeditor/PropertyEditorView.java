/*
 * Builds a Swing panel with a single-selection table, a key row, a value row and Add/Remove
 * buttons, all placed on a GridBag grid. Grid cell (1,2) holds either the plain value field or the
 * password field, and updateInputFields swaps one for the other. The class registers itself only
 * as focus listener on the key field; its other listener interfaces are left for a subclass to
 * implement and wire. When the key field loses focus, focusLost picks the field from the key's
 * ending and passes focus on.
 */
package com.sap.engine.configtool.lib.gui.secstoreeditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * User interface used for getting the security storage parameters.
 */
public abstract class PropertyEditorView extends JPanel 
							implements ActionListener, KeyListener, DocumentListener,
										ListSelectionListener, FocusListener {
	
	// Action codes
	public static final String ADD_CMD = "ADD_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";

	// constants for the editor
	public static final int INIT_WIDTH = 450;
	public static final int INIT_HEIGHT = 300;
    
    public JTable table;
    public JLabel keyLabel;
    public JTextField keyTextField;
    public JLabel valueLabel;
    public JTextField valueTextField;
    public JButton addButton;
    public JButton removeButton;
    
    /**
     * Created when the field is declared, but initPanel never adds it to the panel; it only
     * appears once updateInputFields(true) puts it into the value cell.
     */
    public JPasswordField passTextField = new JPasswordField();
    
	public PropertyEditorView() {
		this.initPanel();
	}

	/**
	 * Constructs visual appearance of the view.
	 */
	private void initPanel() {
		this.setLayout(new GridBagLayout());
           
        // Table
		table = new JTable();
        table.setRowHeight(20);
		// Single selection lets getSelectedRow name exactly one row.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getAccessibleContext().setAccessibleName("Secure store parameters");
		this.add(new JScrollPane(table), 
				new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(5, 5, 5, 5), 0, 0));
		
		//Key label and text field
		keyLabel = new JLabel("Key :");
		this.add(this.keyLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 0, 0));
		
		keyTextField = new JTextField();
		// This listener drives the switch in focusLost between the plain value field and the
		// password field.
		keyTextField.addFocusListener(this);
		this.add(keyTextField, 
				new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 5, 5), 0, 0));
	
		// Value label and text field
		valueLabel = new JLabel("Value :");
		this.add(valueLabel, 
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 0, 0));
		valueTextField = new JTextField();
		this.add(valueTextField, 
				new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 5, 5, 5), 0, 0));
		
		//add button
		addButton = new JButton("Add");
		addButton.setActionCommand(ADD_CMD);
		addButton.setMnemonic('a');

		//remove button
		removeButton = new JButton("Remove");
		removeButton.setActionCommand(REMOVE_CMD);
		// Starts disabled because no row is selected yet.
		removeButton.setEnabled(false);
		removeButton.setMnemonic('r');
		
		// Giving Add the preferred size of Remove makes both buttons the same width.
		addButton.setPreferredSize(removeButton.getPreferredSize());
		addButton.setMinimumSize(removeButton.getPreferredSize());
		
        // A weightx of 1.0 with an EAST anchor takes the spare width and pushes Add against Remove
        // at the right edge.
        this.add(addButton,
        		new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(removeButton, 
				new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 
				new Insets(5, 5, 5, 5), 0, 0));
        
        setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
	}
    
    /**
     * Shows the password text field if isPassword is true 
     * or shows the value text field if isPassword is false
     */
    public void updateInputFields(boolean isPassword){
    	// Removing the other field first leaves one component in cell (1,2); validate re-lays out
    	// the panel so the swap becomes visible.
    	if(isPassword){
        	this.remove(valueTextField);
        	this.add(passTextField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, 
        			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
        			new Insets(5, 5, 5, 5), 0, 0));
    		valueLabel.setLabelFor(passTextField);
    		this.validate();
    		this.repaint();
    	}else{
        	this.remove(passTextField);
        	this.add(valueTextField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, 
        			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
        			new Insets(5, 5, 5, 5), 0, 0));
    		valueLabel.setLabelFor(valueTextField);
    		this.validate();
    		this.repaint();
    	}
    }

    public void focusGained(FocusEvent e){
		
	}
	
	// switches between the password and the value field when the key field loses focus
	public void focusLost(FocusEvent e){
		if(e.getComponent().equals(keyTextField)){
			boolean isPassword = 
				keyTextField.getText().trim().toLowerCase(Locale.ENGLISH).endsWith("password");
			
			Component c = e.getOppositeComponent();
			// The opposite component is null when focus leaves the window; then no swap happens.
			if(c == null) return;
			if(isPassword){
				updateInputFields(true);
				// If focus was heading to either value field, it is sent to the visible one.
				// Example: key "db password" tabbed into valueTextField, which was just removed,
				// so focus goes to passTextField.
				if((c == passTextField) || (c == valueTextField)){
					passTextField.requestFocus();	
				}else{
					c.requestFocus();	
				}
			}else{
				updateInputFields(false);
				if((c == passTextField) || (c == valueTextField)){
					valueTextField.requestFocus();	
				}else{
					c.requestFocus();	
				}
			}
			
		}
	}
	

}
