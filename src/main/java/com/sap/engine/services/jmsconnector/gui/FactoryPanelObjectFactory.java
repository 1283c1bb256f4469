package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Swing panel editing how a connection factory without naming is made: the object factory's
 * name, the class that creates the factory and the properties it is created with.
 */
public class FactoryPanelObjectFactory extends JPanel {

	protected JTextField objectFactoryName = null;
	protected JTextField className = null;
	protected PropertyEditor propertiesEditor = null;

	public FactoryPanelObjectFactory() {

		setBorder(BorderFactory.createTitledBorder("Object Factory Settings"));
		setLayout(new GridBagLayout());

		objectFactoryName = new JTextField();
		add(new JLabel("Object Factory Name:"), new GridBagConstraints(0, 0, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));
		add(objectFactoryName, new GridBagConstraints(1, 0, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0));

		className = new JTextField();
		add(new JLabel("Class Name:"), new GridBagConstraints(0, 1, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));
		add(className, new GridBagConstraints(1, 1, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0));

		JPanel result = new JPanel(new BorderLayout());
		result.setBorder(BorderFactory.createTitledBorder("Properties"));
		propertiesEditor = new PropertyEditor("Property", "Value");
		result.add(propertiesEditor);
		add(result, new GridBagConstraints(0, 2, 2, 1,
				0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2,2,2,2), 0, 0));
	}

	public void setFileds(ConnectionFactoryDescriptor descr) {
		objectFactoryName.setText(descr.getObjectFactoryName());
		className.setText(descr.getClassName());
		propertiesEditor.initProperties(descr.getCreateFactoryProperties());
	}

	/**
	 * Writes the panel back into the descriptor, the reverse of setFileds; the texts are trimmed.
	 */
	public void loadDescriptor(ConnectionFactoryDescriptor descr) {
		descr.setObjectFactoryName(objectFactoryName.getText().trim());
		descr.setClassName(className.getText().trim());
		descr.setCreateFactoryProperties(propertiesEditor.getProps());
	}
}
