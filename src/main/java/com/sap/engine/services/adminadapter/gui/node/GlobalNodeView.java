/*
 * Shows the global custom and default properties of one cluster-wide component in an editable
 * "Properties" tab and sends edits back through AdminManager. selectNode loads a GlobalDescriptor
 * into the ExtendedPropertiesEditor. Tab changes rebuild the shared toolbar with save, reset,
 * restore-defaults and details buttons, and actionPerformed dispatches those buttons. Saving, from
 * the button or on deselection, goes through setGlobalProperties: the user picks dispatcher or
 * server elements by name, per-element local and runtime changes are computed, and everything goes
 * to the manager in one call. setClusterElements must be called before any save, because the name
 * maps it stores are read there.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminFrameView;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertiesEditor;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.ImageHolder;
import com.sap.engine.services.adminadapter.gui.OptionsPanel;
import com.sap.engine.services.adminadapter.gui.PropertySheet;
import com.sap.engine.services.adminadapter.impl.Util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GlobalNodeView extends JPanel implements ActionListener, ChangeListener {

	/**
	 * Holds at most the single "Properties" tab, and stateChanged uses the tab's title to decide
	 * which buttons go on the toolbar.
	 */
	private JTabbedPane tabbedPane;

	private ExtendedPropertiesEditor propertiesEditor;

	private JButton setPropertiesButton;
	private JButton resetPropertiesButton;
	private JButton resetDefaultPropertiesButton;
	private JButton defaultPropertiesButton;

	/**
	 * Descriptor currently shown, or null after deselectNode; the button handlers cast it to
	 * GlobalDescriptor without checks, so they assume a node is selected.
	 */
	private Object node;

	private AdminFrameView frame;
	private AdminManager manager;
	private JToolBar toolBar;

	/**
	 * Maps a dispatcher or server element name to its cluster ID; the keys fill the selection
	 * dialog and the values become the IDs passed to the manager.
	 */
	private HashMapObjectInt dispatcherElements;
	private HashMapObjectInt serverElements;

	public GlobalNodeView(AdminFrameView frame, AdminManager manager, JToolBar toolBar) {
		this.frame = frame;
		this.manager = manager;
		this.toolBar = toolBar;
		initView();
		LookAndFeelHandler.add(this);
	}

	protected void initView() {
		setPropertiesButton = new JButton();
		resetPropertiesButton = new JButton();
		resetDefaultPropertiesButton = new JButton();
		defaultPropertiesButton = new JButton();

		tabbedPane = new JTabbedPane();

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		setBorder(BorderFactory.createEtchedBorder());

		setPropertiesButton.setPreferredSize(new Dimension(24, 24));
		setPropertiesButton.setToolTipText("Save Properties");
		setPropertiesButton.addActionListener(this);
		setPropertiesButton.setIcon(ImageHolder.setIcon);

		resetPropertiesButton.setPreferredSize(new Dimension(24, 24));
		resetPropertiesButton.setToolTipText("Reset Properties");
		resetPropertiesButton.addActionListener(this);
		resetPropertiesButton.setIcon(ImageHolder.resetIcon);

		resetDefaultPropertiesButton.setPreferredSize(new Dimension(24, 24));
		resetDefaultPropertiesButton.setToolTipText("Reset Default Global Properties");
		resetDefaultPropertiesButton.addActionListener(this);
		resetDefaultPropertiesButton.setIcon(ImageHolder.clearIcon);

		defaultPropertiesButton.setPreferredSize(new Dimension(24, 24));
		defaultPropertiesButton.setToolTipText("Show Details");
		defaultPropertiesButton.addActionListener(this);
		defaultPropertiesButton.setIcon(ImageHolder.detailsOn);

		LookAndFeelHandler.add(setPropertiesButton);
		LookAndFeelHandler.add(resetPropertiesButton);
		LookAndFeelHandler.add(resetDefaultPropertiesButton);
		LookAndFeelHandler.add(defaultPropertiesButton);

		// Listening on the tab pane is what puts the buttons on the toolbar: adding the first tab
		// selects it and fires stateChanged, and removing all tabs fires it again with index -1.
		tabbedPane.addChangeListener(this);

		// One editor instance is reused for every selected node, and initProperties refills it
		// each time; its last column is the one the details button shows and hides.
		propertiesEditor = new ExtendedPropertiesEditor("Key", "Value", "Default Value");
	}

	public void deselectNode(Object node) {
		// Edits left unsaved in the editor are offered for saving before the view is cleared;
		// passing true makes setGlobalProperties ask for confirmation first.
		Properties props = propertiesEditor.getFirstProperties();
		if (!Util.comparePropertiesWithoutTrim(props, ((GlobalDescriptor)node).getGlobalCustomProperties())) {
			setGlobalProperties((GlobalDescriptor)node, props, true);
		}

		// The toolbar is still cleared explicitly below, so it ends up empty even when there was
		// no tab whose removal would fire stateChanged.
		tabbedPane.removeAll();
		this.node = null;

		toolBar.removeAll();
		toolBar.validate();
		toolBar.repaint();
	}

	public void selectNode(Object node) {
		selectSingleNode((GlobalDescriptor)node);
	}

	protected void selectSingleNode(GlobalDescriptor globalDescriptor) {
		node = globalDescriptor;

		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		addProperties();
		tabbedPane.updateUI();
		
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void addProperties() {
		propertiesEditor.initProperties(((GlobalDescriptor)node).getGlobalCustomProperties(),
			((GlobalDescriptor)node).getGlobalDefaultProperties(), ((GlobalDescriptor)node).getSecuredKeys());
		tabbedPane.addTab("Properties", propertiesEditor);
	}

	public JComponent getComponent() {
		return this;
	}

	public void actionPerformed(ActionEvent e) {
		// Saves only when the editor contents differ from the descriptor's custom properties,
		// comparing values without trimming; no confirmation is asked on this path.
		if (e.getSource() == setPropertiesButton) {
			Properties props = propertiesEditor.getFirstProperties();
			if (!Util.comparePropertiesWithoutTrim(props, ((GlobalDescriptor)node).getGlobalCustomProperties())) {
				setGlobalProperties((GlobalDescriptor)node, props, false);
			}
		} else if (e.getSource() == resetPropertiesButton) {
			// Discards edits by reloading the descriptor's stored values into the editor.
			propertiesEditor.initProperties(((GlobalDescriptor)node).getGlobalCustomProperties(),
				((GlobalDescriptor)node).getGlobalDefaultProperties(), ((GlobalDescriptor)node).getSecuredKeys());
			propertiesEditor.repaint();
		} else if (e.getSource() == resetDefaultPropertiesButton) {
			// Restore runs only when the edited values differ from the set returned by
			// getSecondProperties.
			if (!Util.comparePropertiesWithoutTrim(propertiesEditor.getFirstProperties(), propertiesEditor.getSecondProperties())) {
				restoreDefaultProperties((GlobalDescriptor)node);
			}
		} else if (e.getSource() == defaultPropertiesButton) {
			// The current icon doubles as the toggle state for the details column.
			if (defaultPropertiesButton.getIcon() == ImageHolder.detailsOn) {
				defaultPropertiesButton.setIcon(ImageHolder.detailsOff);
				defaultPropertiesButton.setToolTipText("Hide Details");
			} else {
				defaultPropertiesButton.setIcon(ImageHolder.detailsOn);
				defaultPropertiesButton.setToolTipText("Show Details");				
			}
			// Column visibility is flipped on every click, in step with the icon swap above.
			propertiesEditor.setLastColumnVisible(!propertiesEditor.isLastColumnVisible());
		}
	}

	private void restoreDefaultProperties(GlobalDescriptor globalDescriptor) {
		Map propertySheets = globalDescriptor.getPropertySheets();
		Iterator iterator = propertySheets.keySet().iterator();
		Set globalCustomKeysToDelete = new HashSet();

		while (iterator.hasNext()) {
			String key = (String)iterator.next();
			PropertySheet globalPropertySheet = (PropertySheet)propertySheets.get(key);
			// A key is sent for restoring when it is secure, whatever its value, or when its
			// custom value differs from its default; equal non-secure keys are left alone.
			if (globalPropertySheet.isSecure() || !globalPropertySheet.getDefaultValue().equals(globalPropertySheet.getCustomValue())) {
				globalCustomKeysToDelete.add(key);
			}
		}

		// HashSet iteration order is arbitrary, so the key array has no defined order.
		String[] result = new String[globalCustomKeysToDelete.size()];
		int i = 0;
		Iterator keysIterator = globalCustomKeysToDelete.iterator();
		while (keysIterator.hasNext()) {
			result[i++] = (String)keysIterator.next();
		}

		manager.restoreGlobalProperties(globalDescriptor, result, null, null);
	}

	public void stateChanged(ChangeEvent e) {
		int index = tabbedPane.getSelectedIndex();

		// The toolbar is shared, so it is emptied on every tab change and refilled only for the
		// "Properties" tab; an index of -1 after all tabs are removed leaves it empty.
		toolBar.removeAll();

		if (index >= 0) {
			String name = tabbedPane.getTitleAt(index);
			if (name.equals("Properties")) {
				toolBar.add(setPropertiesButton);
				toolBar.add(resetPropertiesButton);
			
				toolBar.add(resetDefaultPropertiesButton);

				toolBar.add(defaultPropertiesButton);
			}
		}

		toolBar.validate();
		toolBar.repaint();
	}

	protected void setGlobalProperties(GlobalDescriptor globalDescriptor, Properties props, boolean isMessage) {

		// Confirmation is asked only for saves triggered by deselection; the dialog offers Yes, No
		// and Cancel, and OK_OPTION has the same value as YES_OPTION, so only Yes continues.
		if (isMessage) {
			int result = JOptionPane.showConfirmDialog(frame,
				"The properties of " + globalDescriptor.getComponentName() + " have been changed.\nDo you want to save these changes?");
			if (result != JOptionPane.OK_OPTION) {
				return;
			}
		}

		Set coreServices = new HashSet();

		HashMapIntObject localDescriptorsMap = null;
		HashMapIntObject idToLocalDefaultPropertiesMap = null;
		HashMapIntObject idToLocalCustomPropertiesMap = null;
		HashMapIntObject idToRuntimePropertiesMap = null;
		HashMapObjectInt clusterElementsToUpdate = null;
		Set selectedLocalElements = new TreeSet();
		Set clusterElements = new TreeSet();
		Enumeration clusterElementsEnumeration = null;
		int[] clusterIDs = null;

		Properties[] localDefaultPropertiesToChange = null;
		Properties[] localCustomPropertiesToChange = null;
		Properties securedProperties = new Properties();

		// cluster node type: 1 = dispatcher, 2 = server
		if (globalDescriptor.getClusterNodeType() == 1) {
			// Picks the element name map that matches the node type; any other type aborts before
			// a dialog appears.
			clusterElementsEnumeration = dispatcherElements.keys();
		} else if (globalDescriptor.getClusterNodeType() == 2) {
			clusterElementsEnumeration = serverElements.keys();
		} else {
			throw new RuntimeException("Unknown cluster node type!");
		}

		// A TreeSet orders the names, so the dialog lists them sorted.
		while (clusterElementsEnumeration.hasMoreElements()) {
			clusterElements.add(clusterElementsEnumeration.nextElement());
		}

		OptionsPanel optionsPanel = new OptionsPanel("Apply these changes to cluster elements?", clusterElements);

		// Answering No or closing the dialog skips all local changes: clusterIDs and the local
		// maps stay null, and only the global properties are sent.
		int selectionResult = JOptionPane.showConfirmDialog(frame, optionsPanel,
			"Apply global changes to cluster elements", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (selectionResult == JOptionPane.OK_OPTION) {
			selectedLocalElements = optionsPanel.getSelectedOptions();
			// Choosing no element behaves like answering No.
			if (selectedLocalElements.size() > 0) {
				clusterElementsToUpdate = new HashMapObjectInt();
				Iterator iterator = selectedLocalElements.iterator();
				// clusterIDs follows the sorted selection order, and index i in the local change
				// arrays below always refers to clusterIDs[i]; selecting "a" with ID 7 and "b"
				// with ID 3 gives clusterIDs {7, 3}.
				clusterIDs = new int[selectedLocalElements.size()];
				int t = 0;
				while (iterator.hasNext()) {
					String clusterElementName = (String)iterator.next();
					int clusterID = 0;
					if (globalDescriptor.getClusterNodeType() == 1) {
						clusterID = dispatcherElements.get(clusterElementName);
					} else {
						clusterID = serverElements.get(clusterElementName);
					}
					clusterIDs[t++] = clusterID;
					clusterElementsToUpdate.put(clusterElementName, clusterID);
				}

				// One call fetches this component's local descriptors on every chosen element,
				// keyed by cluster ID.
				localDescriptorsMap = manager.getView().getLocalDescriptors(clusterIDs, globalDescriptor.getComponentType(),
					globalDescriptor.getComponentManagementName());
			}
		}

		Map propertySheets = globalDescriptor.getPropertySheets();
		Iterator iterator = propertySheets.keySet().iterator();
		Properties globalCustomPropertiesToChange = new Properties();

		while (iterator.hasNext()) {
			String key = (String)iterator.next();
			PropertySheet globalPropertySheet = (PropertySheet)propertySheets.get(key);
			// A key missing from the edited properties yields null and is skipped, so keys absent
			// from the editor are not sent.
			String enteredValue = props.getProperty(key);
			if (enteredValue != null) {
				// Secured keys go into both the secured set and the global change set on every
				// save, and are not copied to local elements in this loop.
				if (globalPropertySheet.isSecure()) {
					if (securedProperties == null) {
						securedProperties = new Properties();
					}
					securedProperties.setProperty(key, enteredValue);
					// sets this property always, even if it was not changed
					globalCustomPropertiesToChange.setProperty(key, enteredValue);
				} else if (!globalPropertySheet.getCustomValue().equals(enteredValue)) {
					// sets this property only if it was changed
					globalCustomPropertiesToChange.setProperty(key, enteredValue);

					// Local changes are computed only for non-secure keys whose entered value
					// differs from the current global custom value, and only when elements were
					// chosen.
					if (localDescriptorsMap != null) {
						// The per-element arrays are created on the first changed key and sized to
						// the chosen elements; entries stay null for elements that need no change.
						if (localDefaultPropertiesToChange == null) {
							localDefaultPropertiesToChange = new Properties[clusterIDs.length];
						}
						if (localCustomPropertiesToChange == null) {
							localCustomPropertiesToChange = new Properties[clusterIDs.length];
						}

						for (int i = 0; i < clusterIDs.length; i++) {
							ExtendedPropertySheet extendedPropertySheet;

							String localCustomValue;

							// component type: 0 = manager, 1 = service
							if (globalDescriptor.getComponentType() == 0) {
								// Both branches look up the local property sheet first by the
								// element's cluster ID and then by the property key.
								ManagerNodeDescriptor managerNodeDescriptor = (ManagerNodeDescriptor)localDescriptorsMap.get(clusterIDs[i]);
								Map extendedPropertySheets = managerNodeDescriptor.getPropertySheets();

								extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
							} else if (globalDescriptor.getComponentType() == 1) {
								ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)localDescriptorsMap.get(clusterIDs[i]);
								Map extendedPropertySheets = serviceNodeDescriptor.getPropertySheets();

								extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);

								// Core service names are collected for the manager call, each name
								// held once by the set.
								if (serviceNodeDescriptor.getServiceDescriptor().isCore()) {
									coreServices.add(serviceNodeDescriptor.getServiceDescriptor().getName());
								}
							} else {
								throw new RuntimeException("Unknown component type!");
							}

							localCustomValue = extendedPropertySheet.getCustomValue();

							// Value types 0 and 1 record the local default value alongside the new
							// custom value, while types 2 and 3 record only the custom value.
							// Nothing is recorded when the element already holds the entered
							// value, and a null local value counts as different. With entered "x",
							// element 0 holding "x" and element 1 holding "y" with type 2, only
							// localCustomPropertiesToChange[1] becomes {key=x}.
							switch (extendedPropertySheet.getCustomValueType()) {
								case 0: {

									if (!enteredValue.equals(localCustomValue)) {
										if (localDefaultPropertiesToChange[i] == null) {
											localDefaultPropertiesToChange[i] = new Properties();
										}

										if (localCustomPropertiesToChange[i] == null) {
											localCustomPropertiesToChange[i] = new Properties();
										}

										localDefaultPropertiesToChange[i].setProperty(key, extendedPropertySheet.getDefaultValue());
										localCustomPropertiesToChange[i].setProperty(key, enteredValue);
									}

									break;
								}
								case 1: {

									if (!enteredValue.equals(localCustomValue)) {
										if (localDefaultPropertiesToChange[i] == null) {
											localDefaultPropertiesToChange[i] = new Properties();
										}

										if (localCustomPropertiesToChange[i] == null) {
											localCustomPropertiesToChange[i] = new Properties();
										}

										localDefaultPropertiesToChange[i].setProperty(key, extendedPropertySheet.getDefaultValue());
										localCustomPropertiesToChange[i].setProperty(key, enteredValue);
									}

									break;
								}
								case 2: {

									if (!enteredValue.equals(localCustomValue)) {
										if (localCustomPropertiesToChange[i] == null) {
											localCustomPropertiesToChange[i] = new Properties();
										}

										localCustomPropertiesToChange[i].setProperty(key, enteredValue);
									}

									break;
								}
								case 3: {

									if (!enteredValue.equals(localCustomValue)) {
										if (localCustomPropertiesToChange[i] == null) {
											localCustomPropertiesToChange[i] = new Properties();
										}

										localCustomPropertiesToChange[i].setProperty(key, enteredValue);
									}

								}
							}
						}
					}

				}
			}
		}

		// The three ID maps are built only when elements were chosen; otherwise they reach the
		// manager as null.
		if (clusterIDs != null) {
			idToLocalDefaultPropertiesMap = new HashMapIntObject();
			idToLocalCustomPropertiesMap = new HashMapIntObject();
			idToRuntimePropertiesMap = new HashMapIntObject();

			for (int i = 0; i < clusterIDs.length; i++) {
				if (localDefaultPropertiesToChange != null) {
					if (localDefaultPropertiesToChange[i] != null) {
						idToLocalDefaultPropertiesMap.put(clusterIDs[i], localDefaultPropertiesToChange[i]);
					}
				}
				if (localCustomPropertiesToChange != null) {
					if (localCustomPropertiesToChange[i] != null) {
						// Because a default entry is only ever set together with a custom entry,
						// checking the custom array here covers every element that has any change.
						idToLocalCustomPropertiesMap.put(clusterIDs[i], localCustomPropertiesToChange[i]);

						Properties runtimePropertiesToChange = null;
						// Managers always get runtime changes, while services get them only when
						// isRunningService reports the element's service as running; the runtime
						// set is Util.merge of the custom and default changes when both exist,
						// else the custom changes alone.
						if (globalDescriptor.getComponentType() == 0) {
							if (localDefaultPropertiesToChange != null) {
								if (localDefaultPropertiesToChange[i] != null) {
									runtimePropertiesToChange = Util.merge(
										localCustomPropertiesToChange[i], localDefaultPropertiesToChange[i]);
								} else {
									runtimePropertiesToChange = localCustomPropertiesToChange[i];
								}
							} else {
								runtimePropertiesToChange = localCustomPropertiesToChange[i];
							}
							idToRuntimePropertiesMap.put(clusterIDs[i], runtimePropertiesToChange);
						} else if (globalDescriptor.getComponentType() == 1
							&& isRunningService(localDescriptorsMap, clusterIDs[i])) {
							if (localDefaultPropertiesToChange != null) {
								if (localDefaultPropertiesToChange[i] != null) {
									runtimePropertiesToChange = Util.merge(
										localCustomPropertiesToChange[i], localDefaultPropertiesToChange[i]);
								} else {
									runtimePropertiesToChange = localCustomPropertiesToChange[i];
								}
							} else {
								runtimePropertiesToChange = localCustomPropertiesToChange[i];
							}
							idToRuntimePropertiesMap.put(clusterIDs[i], runtimePropertiesToChange);
						}
					}
				}
			}
		}

		// clusterElementsToUpdate maps each chosen name to its ID, or is null when none were
		// chosen.
		manager.setGlobalProperties(globalDescriptor, globalCustomPropertiesToChange, clusterElementsToUpdate,
			idToLocalDefaultPropertiesMap, idToLocalCustomPropertiesMap, idToRuntimePropertiesMap, securedProperties, coreServices);
	}

	private boolean isRunningService(HashMapIntObject localDescriptorsMap, int clusterID) {
		// Expects a ServiceNodeDescriptor for the ID; it is called only for service components.
		ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)localDescriptorsMap.get(clusterID);
		// status 5 means the service is running
		return serviceNodeDescriptor.getServiceDescriptor().getStatus() == 5;
	}

	public void updateGlobalComponentPropertiesTable(byte clusterNodeType, byte componentType, String componentManagementName) {
		// Refreshes the editor only when the shown node matches node type, component type and
		// management name, so updates for other components leave the table untouched; a refresh
		// overwrites any unsaved edits.
		if (node != null && node instanceof GlobalDescriptor) {
			GlobalDescriptor globalDescriptor = (GlobalDescriptor)node;
			if (globalDescriptor.getClusterNodeType() == clusterNodeType
				&& globalDescriptor.getComponentType() == componentType
				&& globalDescriptor.getComponentManagementName().equals(componentManagementName)) {
				propertiesEditor.initProperties(globalDescriptor.getGlobalCustomProperties(),
					globalDescriptor.getGlobalDefaultProperties(), globalDescriptor.getSecuredKeys());
			}
		}
	}

	public void reinitProperties(byte clusterNodeType, byte componentType, String componentName,
		String clusterNodeTypeAsString, String componentTypeAsString, boolean showErrorMessage) {
		if (showErrorMessage) {
			JOptionPane.showMessageDialog(frame,
				"Global " + clusterNodeTypeAsString + " properties of " + componentTypeAsString + " " + componentName + " could not be changed!",
				"Error while changing global " + clusterNodeTypeAsString + " properties of " + componentTypeAsString + " " + componentName,
				JOptionPane.ERROR_MESSAGE);
		}

		// componentName is matched against the descriptor's management name in this refresh.
		updateGlobalComponentPropertiesTable(clusterNodeType, componentType, componentName);
	}

	public void setClusterElements(HashMapObjectInt dispatcherElements, HashMapObjectInt serverElements) {
		// Both maps are read without null checks in setGlobalProperties, so they must be set
		// before any save.
		this.dispatcherElements = dispatcherElements;
		this.serverElements = serverElements;
	}
}
