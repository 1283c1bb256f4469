package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Swing panel editing the general settings of a connection factory: its application and name,
 * client id, user and password, description, provider type (JNDI based or object factory), the
 * JMS library it is loaded from and its aliases.
 */
public class FactoryPanelGeneral extends JPanel implements Constants {

	protected JTextField applicationNameField = null;
	protected JTextField factoryNameField = null;
	protected JTextField factoryClientIdField = null;
	protected JTextField factoryUserField = null;
	protected JPasswordField factoryPassField = null;
	protected JTextField factoryDescriptionField = null;
	protected JComboBox factoryProviderTypeCombo = null;
	protected JComboBox factoryLibraryCombo = null;
	protected SimpleListPanel factoryAliasesPanel = null;

	public FactoryPanelGeneral() {

		setBorder(BorderFactory.createTitledBorder("Settings"));
		setLayout(new GridBagLayout());

		applicationNameField = new JTextField();
		addRow(0, "Application Name:", applicationNameField);
		factoryNameField = new JTextField();
		addRow(1, "Factory Name:", factoryNameField);
		factoryClientIdField = new JTextField();
		addRow(2, "Client ID:", factoryClientIdField);
		factoryUserField = new JTextField();
		addRow(3, "User:", factoryUserField);
		factoryPassField = new JPasswordField();
		addRow(4, "Password:", factoryPassField);
		factoryDescriptionField = new JTextField();
		addRow(5, "Description:", factoryDescriptionField);
		factoryProviderTypeCombo = new JComboBox(PROVIDER_TYPES);
		factoryProviderTypeCombo.setSelectedItem(null);
		addRow(6, "Provider Type:", factoryProviderTypeCombo);
		factoryLibraryCombo = new JComboBox();
		addRow(7, "Library:", factoryLibraryCombo);

		factoryAliasesPanel = new SimpleListPanel("Aliases", "New alias:", "Alias:");
		add(factoryAliasesPanel, new GridBagConstraints(0, 8, 2, 1,
				1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2,2,2,2), 0, 0));
	}

	private void addRow(int row, String label, JComponent field) {
		add(new JLabel(label), new GridBagConstraints(0, row, 1, 1,
				0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2,2,2,2), 0, 0));
		add(field, new GridBagConstraints(1, row, 1, 1,
				1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2,2,2,2), 0, 0));
	}

	/**
	 * Fills the fields from the descriptor; the library combo lists jmsLibs and an empty entry
	 * (no library), sorted as the tabbed pane's refresh sorts them.
	 */
	public void setFileds(ConnectionFactoryDescriptor descr, ArrayList jmsLibs) {
		factoryNameField.setText(descr.getFactoryName());
		factoryClientIdField.setText(descr.getClientID());
		factoryUserField.setText(descr.getUserName());
		factoryPassField.setText(descr.getPassword());
		factoryDescriptionField.setText(descr.getDescription());
		factoryProviderTypeCombo.setSelectedItem(descr.hasNaming() ? PROVIDER_TYPES[0] : PROVIDER_TYPES[1]);

		factoryLibraryCombo.removeAllItems();
		ArrayList all = (ArrayList) jmsLibs.clone();
		all.add("");
		String library = descr.getLibraryName();
		if (library != null && !all.contains(library)) all.add(library);
		Collections.sort(all, new Comparator() {
									public int compare(Object o1, Object o2) {
										return ((String)o1).compareToIgnoreCase((String)o2);
									}});
		for (int i = 0; i < all.size(); i++) {
			factoryLibraryCombo.addItem(all.get(i));
		}
		factoryLibraryCombo.setSelectedItem(library == null ? "" : library);

		factoryAliasesPanel.initList(descr.getAliases() == null ? new String[0] : descr.getAliases());
	}

	/**
	 * Writes the fields into the descriptor, trimmed.
	 * @return false, with the provider settings left unset, when no provider type is chosen
	 */
	public boolean loadDescriptor(ConnectionFactoryDescriptor descr) {
		descr.setFactoryName(factoryNameField.getText().trim());
		descr.setClientID(factoryClientIdField.getText().trim());
		descr.setUserName(factoryUserField.getText().trim());
		descr.setPassword(new String(factoryPassField.getPassword()).trim());
		descr.setDescription(factoryDescriptionField.getText().trim());
		Object library = factoryLibraryCombo.getSelectedItem();
		descr.setLibraryName(library == null ? "" : ((String) library).trim());
		descr.setAliases(factoryAliasesPanel.getListDataArray());

		Object providerType = factoryProviderTypeCombo.getSelectedItem();
		if (providerType == null) return false;
		descr.setNaming(providerType.equals(PROVIDER_TYPES[0]));
		return true;
	}
}
