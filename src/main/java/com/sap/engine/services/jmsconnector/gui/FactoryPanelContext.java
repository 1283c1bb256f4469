/*
 * Swing panel that edits the JNDI side of a connection factory descriptor: a JNDI path field, four
 * fields for standard JNDI environment keys, and a key/value editor for all other context
 * properties. setFileds copies a descriptor into the widgets by splitting the four standard keys
 * out of a copy of its context properties and handing the rest to the editor. loadDescriptor does
 * the reverse, merging the trimmed field values back into the editor's properties and storing them
 * on the descriptor. FactoryTabbedPane reads the protected fields directly to attach its own
 * listeners. main shows the panel alone in a frame.
 */
package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class FactoryPanelContext extends JPanel {

	/**
	 * Holds the descriptor's link factory name, shown as "JNDI Path"; it lives on the outer panel,
	 * not inside the properties box.
	 */
	protected JTextField linkFactoryName = null;
	protected JTextField initContFactory = null;
	protected JTextField providerURL = null;
	protected JTextField securityPrincipal = null;
	protected JPasswordField securityCredentials = null;
	protected PropertyEditor additionalProperties = null;
	
	public FactoryPanelContext() {
		
		setBorder(BorderFactory.createTitledBorder("JNDI Settings"));
		setLayout(new GridBagLayout());
		
		JPanel propsPanel = new JPanel();
		propsPanel.setBorder(BorderFactory.createTitledBorder("Properties"));
		propsPanel.setLayout(new GridBagLayout());
		
		linkFactoryName = new JTextField();
		// Outer grid: row 0 is the path label and field, row 1 is the whole properties box.
		add(new JLabel("JNDI Path:"), new GridBagConstraints(0, 0, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));		
		add(linkFactoryName, new GridBagConstraints(1, 0, 1, 1,
				1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0)); 
		
		initContFactory = new JTextField();
		propsPanel.add(new JLabel("Initial Context Factory:"), new GridBagConstraints(0, 0, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));		
		propsPanel.add(initContFactory, new GridBagConstraints(1, 0, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0)); 
		
		providerURL = new JTextField();
		propsPanel.add(new JLabel("Provider URL:"), new GridBagConstraints(0, 1, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));		
		propsPanel.add(providerURL, new GridBagConstraints(1, 1, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0));		
		
		securityPrincipal = new JTextField();
		propsPanel.add(new JLabel("Security Principal:"), new GridBagConstraints(0, 2, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));		
		propsPanel.add(securityPrincipal, new GridBagConstraints(1, 2, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0));		
		
		securityCredentials = new JPasswordField();
		propsPanel.add(new JLabel("Security Credentials:"), new GridBagConstraints(0, 3, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));		
		propsPanel.add(securityCredentials, new GridBagConstraints(1, 3, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0));
		
		JPanel result = new JPanel(new BorderLayout());
		result.setBorder(BorderFactory.createTitledBorder("Additional"));   
		// Properties not covered by the four named fields end up in this editor, so together they
		// show every context property.
		additionalProperties = new PropertyEditor("Property", "Value");
		result.add(additionalProperties);
		// Spans both columns at row 4 and fills in both directions, so the editor takes the spare
		// space left below the fixed-height rows.
		propsPanel.add(result, new GridBagConstraints(0, 4, 2, 1,
				0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2,2,2,2), 0, 0));
		
		// Weights of 1 let the properties box grow with the panel while the path row keeps its
		// preferred height.
		add(propsPanel, new GridBagConstraints(0, 1, 2, 1,
				1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2,2,2,2), 0, 0));
	}
	
	/**
	 * Standalone preview; closing the frame ends the JVM through System.exit.
	 */
	public static void main(String[] args) {
		
		System.out.println("StandAloneFactoryPanelContext");
		
		FactoryPanelContext panel = new FactoryPanelContext();

		JFrame frame = new JFrame();
		
		frame.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				System.out.println("Close");
				System.exit(0);				
			}
		});
			
		frame.setLocation(100, 100);
		frame.setSize(630, 450);

		frame.getContentPane().add(panel);
		
		frame.show();
	}

	public void setFileds(ConnectionFactoryDescriptor descr) {

		// Works on a clone so the removals below leave the descriptor's own properties untouched.
		Properties additional = (Properties)descr.getContextProperties().clone();
		
		linkFactoryName.setText(descr.getLinkFactoryName());
		
		// remove returns the value and drops the key, so the four keys never also appear in the
		// editor; an absent key yields null, which empties the field. Example:
		// {java.naming.factory.initial=X, foo=bar} puts X here and leaves only foo=bar for the
		// editor.
		initContFactory.setText((String)additional.remove("java.naming.factory.initial"));
		providerURL.setText((String)additional.remove("java.naming.provider.url"));
		securityPrincipal.setText((String)additional.remove("java.naming.security.principal"));
		securityCredentials.setText((String)additional.remove("java.naming.security.credentials"));
		
		additionalProperties.initProperties(additional);		
	}

	/**
	 * Writes the widgets into descr; the reverse of setFileds.
	 */
	public void loadDescriptor(ConnectionFactoryDescriptor descr) {
		
		Properties props = additionalProperties.getProps();
		
		// These puts go into the editor's property set, so an editor row using one of these keys
		// is replaced by the field value. Blank fields are stored as empty strings, not removed.
		props.setProperty("java.naming.factory.initial", initContFactory.getText().trim());
		props.setProperty("java.naming.provider.url", providerURL.getText().trim());
		props.setProperty("java.naming.security.principal", securityPrincipal.getText().trim());
		props.setProperty("java.naming.security.credentials", securityCredentials.getText().trim());
		
		descr.setLinkFactoryName(linkFactoryName.getText().trim());
		descr.setContextProperties(props);
	}
	
}
