/*
 * Builds the shared form for editing one connection factory: a JNDI name field, a factory type
 * combo, user name and password fields, an authentication checkbox, and Create, Remove, Update and
 * Reset buttons. Subclasses call init to fill the combo, wire the buttons and lay everything out.
 * They then handle all four buttons in their own actionPerformed, telling them apart by the action
 * commands set here. Remove and Update start disabled, as do the user name and password fields,
 * and stay unusable until something enables them again.
 */
package com.sap.jms.gui;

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
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 
 * A panel that allows the user to create, remove and edit connection factories on
 * a JMS Server instance.
 *
 */
public abstract class FactoriesPanel extends JPanel implements ActionListener{

	/**
	 * Buttons
	 */
	protected JButton create_button = new JButton("Create");
	protected JButton remove_button = new JButton("Remove");
	protected JButton update_button = new JButton("Update");
	protected JButton reset_button = new JButton("Reset");

	/**
	 * FlowLayout keeps the four buttons in one row, in the order they are added.
	 */
	protected JPanel buttons_panel = new JPanel();
	
	/**
	 * The labels for the connection factory
	 */
	protected JLabel jndi_label = new JLabel("JNDI Name:");
	protected JLabel factory_label = new JLabel("Factory Type:");
	protected JLabel user_label = new JLabel("User Name:");
	protected JLabel password_label = new JLabel("Password:");
	protected JLabel isEnabled_label = new JLabel("isRequireAuthentication:");
	
	/**
	 * The fields for the factory
	 */
	protected JComboBox factory_type = new JComboBox();
	
	protected JTextField jndi_name_field = new JTextField("");
	protected JTextField dispatcher = new JTextField("");
	protected JCheckBox isEnabled_type = new JCheckBox("", false);
	protected JTextField user_name_field = new JTextField("");
	protected JPasswordField password_field = new JPasswordField("");
	
	/**
	 * Initialization method
	 */
	protected void init(){
		// The tooltip belongs to the whole panel, so it appears when hovering over any area not
		// covered by a child component.
		setToolTipText("Please resize the window to see the components");
		
		// Index 0 holds a blank entry and is the one selected below, so the combo starts showing
		// no factory type; the four types follow at indices 1 to 4.
		factory_type.insertItemAt(" ", 0);
		factory_type.insertItemAt("TopicConnectionFactory", 1);
		factory_type.insertItemAt("QueueConnectionFactory", 2);
		factory_type.insertItemAt("XAQueueConnectionFactory", 3);
		factory_type.insertItemAt("XATopicConnectionFactory", 4);
		factory_type.setSelectedIndex(0);
		
		// The action command is read only when the event fires, so setting it after adding the
		// listener still delivers "CREATE".
		create_button.addActionListener(this);
		create_button.setActionCommand("CREATE");
		
		remove_button.setActionCommand("REMOVE");
		remove_button.addActionListener(this);
		// Remove and Update work on an existing factory, so they stay off until a factories table
		// row is selected and the owning panel turns them on.
		remove_button.setEnabled(false);
		
		update_button.setActionCommand("UPDATE");
		update_button.addActionListener(this);
		update_button.setEnabled(false);
		
		reset_button.addActionListener(this);
		// Create and Reset are usable from the start, with or without a selected row.
		reset_button.setEnabled(true);
		reset_button.setActionCommand("RESET");
		
		//layout the buttons
		buttons_panel.setLayout(new FlowLayout());
	    buttons_panel.add(create_button);
	    buttons_panel.add(remove_button);
	    buttons_panel.add(update_button);
	    buttons_panel.add(reset_button);
		
		//make the components
		setBorder(new TitledBorder(
			    BorderFactory.createEtchedBorder(), "Connection Factory Settings"));
		
		setLayout(new GridBagLayout());
		
		// Labels go in column 0 with weightx 0 and fields in column 1 with weightx 1.0, so any
		// extra width goes to the fields. Rows 0 to 4 hold the five label and field pairs.
		add(
	        jndi_label,
	        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	          new Insets(5, 5, 5, 5), 0, 0));
	      
	      add(
	        jndi_name_field,
	        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
	          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	          new Insets(5, 5, 5, 5), 0, 0));
	      
	      add(
	        factory_label,
	        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	          new Insets(5, 5, 5, 5), 0, 0));
	      
	      add(
	        factory_type,
	        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
	          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	          new Insets(5, 5, 5, 5), 0, 0));
	      
	      add(
		        user_label,
		        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
		          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		          new Insets(5, 5, 5, 5), 0, 0));
		  add(
			    user_name_field,
		        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
			          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			          new Insets(5, 5, 5, 5), 0, 0));
		  
		  add(
			    password_label,
		        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			          new Insets(5, 5, 5, 5), 0, 0));
		  add(
			    password_field,
		        new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
			          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			          new Insets(5, 5, 5, 5), 0, 0));
		  
		  add(
				 isEnabled_label,
			        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				          new Insets(5, 5, 5, 5), 0, 0));
		  add(
				  isEnabled_type,
			        new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				          new Insets(5, 5, 5, 5), 0, 0));
		      
		  // The button row sits at row 5 starting in column 1, so it lines up under the fields
		  // rather than the labels.
		  add(
			        buttons_panel,
			        new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
				          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				          new Insets(5, 5, 5, 5), 0, 0));
		  
		  // Both credential fields start disabled, so no user name or password can be typed until
		  // they are enabled again.
		  user_name_field.disable();
		  password_field.disable();
	}
	
	/**
	 * Called for all four buttons, with CREATE, REMOVE, UPDATE or RESET as the action command.
	 */
	public abstract void actionPerformed(ActionEvent event);
}
