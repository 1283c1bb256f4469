/*
 * Tabbed editor for one connection factory descriptor: a General tab and a Provider tab whose
 * content switches between the JNDI panel and the object-factory panel when the provider type
 * changes. Every document, combo and editor in the three sub-panels reports here, and this pane
 * forwards one ChangeEvent to its single listener unless isChanging is set while fields are being
 * filled by code. setDescriptor and saveFields push a descriptor into the panels, loadDescriptor
 * builds a fresh one from them, and isChanged compares that with the stored one. isChanged and
 * resetFields use the stored descriptor, which only setDescriptor assigns.
 */
package com.sap.engine.services.jmsconnector.gui;

import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FactoryTabbedPane extends JTabbedPane implements Constants, ItemListener, DocumentListener, ChangeListener, ResourcePanel {

	private FactoryPanelGeneral factoryPanelGeneral = new FactoryPanelGeneral();
	private FactoryPanelContext factoryPanelContext = new FactoryPanelContext();
	private FactoryPanelObjectFactory factoryPanelObjectFactory = new FactoryPanelObjectFactory();
	private ConnectionFactoryDescriptor descr = null;
	private ChangeListener listener = null;
	/**
	 * True while panels are filled programmatically; dataChanged checks it to keep those fills
	 * from looking like user edits.
	 */
	private boolean isChanging;
	
	public FactoryTabbedPane(ArrayList jmsLibs) {
		
		add(factoryPanelGeneral, "General");
		// Placeholder tab, disabled until a provider type is selected; itemStateChanged swaps in
		// the real panel.
		add(new JPanel(), "Provider");
		setEnabledAt(1, false);
		
		factoryPanelGeneral.factoryNameField.getDocument().addDocumentListener(this);
		factoryPanelGeneral.factoryClientIdField.getDocument().addDocumentListener(this);
		factoryPanelGeneral.factoryUserField.getDocument().addDocumentListener(this);
		factoryPanelGeneral.factoryPassField.getDocument().addDocumentListener(this);
		factoryPanelGeneral.factoryDescriptionField.getDocument().addDocumentListener(this);
		factoryPanelGeneral.factoryProviderTypeCombo.addItemListener(this);
		factoryPanelGeneral.factoryLibraryCombo.addItemListener(this);
		factoryPanelGeneral.factoryAliasesPanel.setChangeListener(this);

		factoryPanelContext.linkFactoryName.getDocument().addDocumentListener(this);
		factoryPanelContext.initContFactory.getDocument().addDocumentListener(this);
		factoryPanelContext.providerURL.getDocument().addDocumentListener(this);		
		factoryPanelContext.securityPrincipal.getDocument().addDocumentListener(this);
		factoryPanelContext.securityCredentials.getDocument().addDocumentListener(this);		
		factoryPanelContext.additionalProperties.setChangeListener(this);
		
		factoryPanelObjectFactory.objectFactoryName.getDocument().addDocumentListener(this);
		factoryPanelObjectFactory.className.getDocument().addDocumentListener(this);
		factoryPanelObjectFactory.propertiesEditor.setChangeListener(this);

		// Fills the panels from an empty descriptor; no listener is registered yet, so the closing
		// dataChanged fires nothing.
		saveFields(new ConnectionFactoryDescriptor(), jmsLibs);	
	}
	
	public FactoryTabbedPane(String appName, ConnectionFactoryDescriptor descr, ArrayList jmsLibs) {
		this(jmsLibs);
		
		// Runs inside the constructor before any listener can be set, so the setText calls below
		// raise no change event either.
		setDescriptor(descr, jmsLibs);
		
		factoryPanelGeneral.applicationNameField.setText(appName);
		factoryPanelGeneral.applicationNameField.setEditable(false);
		factoryPanelGeneral.factoryNameField.setText(descr.getFactoryName());
		factoryPanelGeneral.factoryNameField.setEditable(false);
	}
	
	public FactoryTabbedPane(String appName, ArrayList jmsLibs) {
		this(jmsLibs);
		
		factoryPanelGeneral.applicationNameField.setText(appName);
		factoryPanelGeneral.applicationNameField.setEditable(false);
	}
	
	public void itemStateChanged(ItemEvent e) {
		// Only the provider combo drives the second tab; events from the library combo skip this
		// and just report a change.
		if (e.getSource() == factoryPanelGeneral.factoryProviderTypeCombo) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				setEnabledAt(1, true);
				
				// The first provider type selects the JNDI panel; any other item selects the
				// object-factory panel. On a switch Swing sends DESELECTED for the old item first,
				// so the tab is briefly disabled and then re-enabled.
				if (e.getItem().equals(Constants.PROVIDER_TYPES[0])) {
					setComponentAt(1, factoryPanelContext);
				} else {
					setComponentAt(1, factoryPanelObjectFactory);
				}
				
			} else {
				setEnabledAt(1, false);
			}
		}
		
		dataChanged();				
	}

	public void insertUpdate(DocumentEvent e) {
		dataChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		dataChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		dataChanged();
	}
	
	public void stateChanged(ChangeEvent e) {
		dataChanged();
	}
	
	private void dataChanged() {
		if (listener != null && !isChanging) {
			listener.stateChanged(new ChangeEvent(this));
		}
	}
	
	public boolean isChanged() {
		// Compares the stored descriptor with one freshly built from the widgets; equality means
		// no unsaved edits.
		return !descr.equals(loadDescriptor());
	}
	
	public Object loadDescriptor() {
	
		ConnectionFactoryDescriptor descr = new ConnectionFactoryDescriptor();
		// When the general panel reports false, the descriptor is returned without any provider
		// fields.
		if (!factoryPanelGeneral.loadDescriptor(descr)) return descr;
		
		// The branch follows hasNaming as it stands after the general panel has loaded the new
		// descriptor.
		if (descr.hasNaming()) {
			factoryPanelContext.loadDescriptor(descr);
		} else {
			factoryPanelObjectFactory.loadDescriptor(descr);
		}

		return descr;
	}

	public Object getDescriptor() {
		return descr;
	}

	public void setDescriptor(Object descr, ArrayList jmsLibs) {
		this.descr = (ConnectionFactoryDescriptor) descr;
		
		// Suppresses events for the whole fill; unlike saveFields, no change event is sent
		// afterwards.
		isChanging = true;
		factoryPanelGeneral.setFileds(this.descr, jmsLibs);
		
		if (this.descr.hasNaming()) {
			factoryPanelContext.setFileds(this.descr);
		} else {
			factoryPanelObjectFactory.setFileds(this.descr);
		}
		
		isChanging = false;
	}

	public void saveFields(ConnectionFactoryDescriptor descr, ArrayList jmsLibs) {
		isChanging = true;
		
		factoryPanelGeneral.setFileds(descr, jmsLibs);
		
		if (descr.hasNaming()) {
			factoryPanelContext.setFileds(descr);
		} else {
			factoryPanelObjectFactory.setFileds(descr);
		}
		
		isChanging = false;
		
		// Sends exactly one event after the fill, so the listener sees a reset as a single change.
		dataChanged();
	}

	public void setChangeListener(ChangeListener cl) {
		listener = cl;
	}
	
	public String getAppliactionName() {
		return factoryPanelGeneral.applicationNameField.getText().trim();
	}

	public void resetFields(ArrayList jmsLibs) {
		// Reloads the last descriptor given to setDescriptor, discarding edits made since.
		saveFields(descr, jmsLibs);
	}

	public void updateLibComboBox(ArrayList jmsLibs) {
		JComboBox combo = factoryPanelGeneral.factoryLibraryCombo;
		// Saves and restores the flag rather than clearing it, so a call made during a fill keeps
		// events suppressed.
		boolean wasChanging = isChanging;
		isChanging = true;
		
		Object selected = combo.getSelectedItem();
		combo.removeAllItems();
		
		// Works on a copy so the caller's list is untouched; the empty string gives a no-library
		// choice. Example: libs [b, A] with "c" selected gives [b, A, "", c], sorted
		// case-insensitively to ["", A, b, c], and "c" is reselected.
		ArrayList all = (ArrayList)jmsLibs.clone();
		all.add("");
		
		// Keeps the current selection even when its library is no longer in the list, so the
		// choice is not lost silently.
		if (selected != null && !all.contains(selected)) all.add(selected);
		
		Collections.sort(all, new Comparator() {
									public int compare(Object o1, Object o2) {
										return ((String)o1).compareToIgnoreCase((String)o2);
									}});
		
		for (int i = 0; i < all.size(); i++) {
			combo.addItem(all.get(i));
		}
		// Restores the earlier selection; removeAllItems and addItem can change it, and with
		// isChanging set those item events report nothing.
		combo.setSelectedItem(selected); 
		isChanging = wasChanging;
	}	
}
