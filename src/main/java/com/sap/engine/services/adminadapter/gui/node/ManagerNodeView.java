/*
 * Shows one selected management node in a tabbed panel. For a single manager it shows a Properties
 * tab whose editor holds the runtime values, default values and secured keys, along with four
 * shared toolbar buttons. selectNode chooses between a group node (MBeanTreeNode) and a single
 * manager (ManagerNodeDescriptor) and keeps the choice in the field node. The button handlers cast
 * that field to ManagerNodeDescriptor, so they assume a single manager is shown. Save and restore
 * build property sets from the descriptor's property sheets and pass them to AdminManager. The
 * result comes back through reinitProperties, which reloads the editor if the same manager is
 * still shown. setClusterElements must be called before a single node is selected, because the
 * display name of the cluster node is looked up there.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminFrameView;
import com.sap.engine.services.adminadapter.gui.AdminManager;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertiesEditor;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.ImageHolder;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.impl.Util;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ManagerNodeView extends JPanel implements ActionListener, ChangeListener {

	private JTabbedPane tabbedPane;
	private ExtendedPropertiesEditor propertiesEditor;
	/**
	 * The four buttons are built once and reused for every node. Only stateChanged puts them on
	 * the shared toolbar, and only while the Properties tab is selected.
	 */
	private final JButton setPropsBtn = new JButton();
	private final JButton resetPropsBtn = new JButton();
	private final JButton restoreDefaultPropsBtn = new JButton();
	private final JButton defaultPropsBtn = new JButton();

	/**
	 * Holds the selected MBeanTreeNode or ManagerNodeDescriptor, or null after deselection.
	 */
	private Object node;
	private AdminFrameView frame;
	private AdminManager manager;
	private JToolBar toolBar;
	/**
	 * Maps a cluster ID to the display name String of its cluster node; getClusterNodeDisplayName
	 * casts the looked-up value to String.
	 */
	private HashMapIntObject clusterElements;
	/**
	 * Set when a single manager is selected and used in the dialogs and AdminManager calls; it is
	 * cleared only after deselection has finished.
	 */
	private String clusterNodeDisplayName;

	public ManagerNodeView(AdminFrameView frame, AdminManager manager, JToolBar toolBar) {
		this.frame = frame;
		this.manager = manager;
		this.toolBar = toolBar;
		initView();

		LookAndFeelHandler.add(this);
	}

	protected void initView() {
		tabbedPane = new JTabbedPane();
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		setBorder(BorderFactory.createEtchedBorder());
		setPropsBtn.setPreferredSize(new Dimension(24, 24));
		setPropsBtn.setToolTipText("Save Properties");
		setPropsBtn.addActionListener(this);
		setPropsBtn.setIcon(ImageHolder.setIcon);

		resetPropsBtn.setPreferredSize(new Dimension(24, 24));
		resetPropsBtn.setToolTipText("Reset Properties");
		resetPropsBtn.addActionListener(this);
		resetPropsBtn.setIcon(ImageHolder.resetIcon);

		restoreDefaultPropsBtn.setPreferredSize(new Dimension(24, 24));
		restoreDefaultPropsBtn.setToolTipText("Reset Default Properties");
		restoreDefaultPropsBtn.addActionListener(this);
		restoreDefaultPropsBtn.setIcon(ImageHolder.clearIcon);

		defaultPropsBtn.setPreferredSize(new Dimension(24, 24));
		defaultPropsBtn.setToolTipText("Show Details");
		defaultPropsBtn.addActionListener(this);
		defaultPropsBtn.setIcon(ImageHolder.detailsOn);
		
		LookAndFeelHandler.add(setPropsBtn);
		LookAndFeelHandler.add(resetPropsBtn);
		LookAndFeelHandler.add(restoreDefaultPropsBtn);
		LookAndFeelHandler.add(defaultPropsBtn);

		tabbedPane.addChangeListener(this);

		// A single editor is shared by all manager nodes. It is reloaded through initProperties
		// each time a node is selected or its properties are refreshed.
		propertiesEditor = new ExtendedPropertiesEditor("Key", "Value", "Default Value");
	}

	/**
	 * The argument's type picks the branch, but the deselect methods work on the field node.
	 */
	public void deselectNode(Object node) {
		// deselect GroupNode
		if(node instanceof MBeanTreeNodeImpl) {
			deselectGroupNode();
		} else {  //deselect single manager node
			deselectSingleManagerNode();
		}
		// The display name is cleared last because the save prompt in deselectSingleManagerNode
		// still puts it in its message.
		clusterNodeDisplayName = null;
	}

	protected void deselectSingleManagerNode() {
		// Unsaved edits are compared with the descriptor's runtime properties before the tab is
		// removed. If they differ, the user is asked whether to save them.
		Properties props = propertiesEditor.getFirstProperties();
		if(!Util.comparePropertiesWithoutTrim(props, ((ManagerNodeDescriptor)node).getRuntimeProperties())) {
			setManagerProperties((ManagerNodeDescriptor)node, props, true);
		}
		tabbedPane.removeAll();
		node = null;
		// The toolbar is cleared and then validated and repainted so that the removed buttons
		// vanish at once.
		toolBar.removeAll();
		toolBar.validate();
		toolBar.repaint();
	}

	protected void deselectGroupNode() {
		tabbedPane.removeAll();
		node = null;
		toolBar.removeAll();
		toolBar.validate();
		toolBar.repaint();
	}

	/**
	 * Objects of any other type are ignored, and node keeps its previous value.
	 */
	public void selectNode(Object node) {
		if(node instanceof MBeanTreeNode) {
			selectGroupNode((MBeanTreeNode)node);
		} else if(node instanceof ManagerNodeDescriptor) {
			selectSingleNode((ManagerNodeDescriptor)node);
		}
	}
	
	protected void selectSingleNode(ManagerNodeDescriptor managerNodeDescriptor) {
		node = managerNodeDescriptor;
		
		// The name must be looked up before addProperties so that later saves and prompts can use
		// it.
		clusterNodeDisplayName = getClusterNodeDisplayName(managerNodeDescriptor);

		// The wait cursor covers the loading of the properties into the editor and is reset once
		// the tab is added.
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		addProperties();
		tabbedPane.updateUI();

		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	protected void selectGroupNode(MBeanTreeNode mBeanTreeNode) {
		node = mBeanTreeNode;
		tabbedPane.updateUI();
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	private String getClusterNodeDisplayName(ManagerNodeDescriptor managerNodeDescriptor) {
		int clusterID = managerNodeDescriptor.getClusterID();

		// The cast assumes every value stored in clusterElements is a String.
		return (String) clusterElements.get(clusterID);
	}

	private void addProperties() {
		ManagerNodeDescriptor managerNodeDescriptor = (ManagerNodeDescriptor) node;

		propertiesEditor.initProperties(managerNodeDescriptor.getRuntimeProperties(),
						managerNodeDescriptor.getDefaultProperties(), managerNodeDescriptor.getSecuredKeys());
		// The tab title must be exactly "Properties", because stateChanged compares it to decide
		// whether to show the property buttons.
		tabbedPane.addTab("Properties", propertiesEditor);
	}

	public JComponent getComponent() {
		return this;
	}

	public void actionPerformed(ActionEvent e) {
		// Save happens only when the edited values differ from the runtime properties, and it asks
		// no confirmation, unlike the save on deselect.
		if (e.getSource() == setPropsBtn) {
			Properties properties = propertiesEditor.getFirstProperties();

			if (!Util.comparePropertiesWithoutTrim(properties, ((ManagerNodeDescriptor) node).getRuntimeProperties())) {
				setManagerProperties((ManagerNodeDescriptor) node, properties, false);
			}
		} else if (e.getSource() == resetPropsBtn) {
			// Reset reloads the editor from the descriptor and discards any unsaved edits.
			propertiesEditor.initProperties(((ManagerNodeDescriptor)node).getRuntimeProperties(),
					((ManagerNodeDescriptor) node).getDefaultProperties(), ((ManagerNodeDescriptor) node).getSecuredKeys());
			propertiesEditor.repaint();
		} else if (e.getSource() == restoreDefaultPropsBtn) {
			// Restore runs only when the editor's first and second property sets differ.
			if (!Util.comparePropertiesWithoutTrim(propertiesEditor.getFirstProperties(),
					propertiesEditor.getSecondProperties())) {
				restoreManagerProperties((ManagerNodeDescriptor) node);
			}
		} else if (e.getSource() == defaultPropsBtn) {
			// The icon currently set records the toggle state: detailsOn means the default column
			// is hidden and the next press shows it.
			if (defaultPropsBtn.getIcon() == ImageHolder.detailsOn) {
				defaultPropsBtn.setIcon(ImageHolder.detailsOff);
				defaultPropsBtn.setToolTipText("Hide Details");
			} else {
				defaultPropsBtn.setIcon(ImageHolder.detailsOn);
				defaultPropsBtn.setToolTipText("Show Details");
			}
			propertiesEditor.setLastColumnVisible(!propertiesEditor.isLastColumnVisible());
		}
	}

	/**
	 * Collects the keys to reset and the default values to apply. A secure key is always included,
	 * and no value is set for it. A non-secure key is included only when its custom value differs
	 * from its default. For example, a=5 with default 5, b=7 with default 3, and a secure c give
	 * keys {b, c} and runtime values {b=3}.
	 */
	private void restoreManagerProperties(ManagerNodeDescriptor managerNodeDescriptor) {
		Map propertySheets = managerNodeDescriptor.getPropertySheets();

		Iterator iterator = propertySheets.keySet().iterator();
		Properties runtimePropertiesToChange = new Properties();
		Set keysToChange = new HashSet();

		String key = null;
		ExtendedPropertySheet extendedPropertySheet = null;

		while (iterator.hasNext()) {
			key = (String) iterator.next();
			extendedPropertySheet = (ExtendedPropertySheet) propertySheets
					.get(key);

			if (extendedPropertySheet.isSecure()) {
				keysToChange.add(key);
			} else {
				if (!extendedPropertySheet.getCustomValue().equals(
						extendedPropertySheet.getDefaultValue())) {
					keysToChange.add(key);
					runtimePropertiesToChange.setProperty(key, extendedPropertySheet.getDefaultValue());
				}
			}
		}

		String[] keysArray = null;

		// keysArray stays null when no key qualifies. Its order follows the HashSet's iteration
		// order, which is not the sheet order.
		if (keysToChange.size() > 0) {
			keysArray = new String[keysToChange.size()];
			Iterator keysIterator = keysToChange.iterator();
			int i = 0;

			while (keysIterator.hasNext()) {
				keysArray[i++] = (String) keysIterator.next();
			}
		}

		// AdminManager is called only when there is something to restore.
		if (keysArray != null || runtimePropertiesToChange.size() > 0) {
			manager.restoreManagerProperties(managerNodeDescriptor,
					clusterNodeDisplayName, keysArray,
					runtimePropertiesToChange);
		}
	}

	/**
	 * The toolbar is rebuilt on every tab change. An index of -1, when no tab is selected, leaves
	 * it empty.
	 */
	public void stateChanged(ChangeEvent e) {
		int index = tabbedPane.getSelectedIndex();

		toolBar.removeAll();

		if (index >= 0) {
			String name = tabbedPane.getTitleAt(index);

			if (name.equals("Properties")) {
				toolBar.add(setPropsBtn);
				toolBar.add(resetPropsBtn);
				toolBar.add(restoreDefaultPropsBtn);
				toolBar.add(defaultPropsBtn);
			}
		}
		toolBar.validate();
		toolBar.repaint();
	}

	protected void setManagerProperties(
			ManagerNodeDescriptor managerNodeDescriptor,
			Properties props,
			boolean isMessage) {
		if (isMessage) {
			int result = JOptionPane
					.showConfirmDialog(frame,
							"The properties of "
									+ managerNodeDescriptor.getManagerName()
									+ " on " + clusterNodeDisplayName
									+ " have changed.\nDo you want to save these changes?");

			// showConfirmDialog offers Yes, No and Cancel. OK_OPTION has the same value as
			// YES_OPTION, so only Yes goes on to save; No, Cancel or closing the dialog keep the
			// change unsaved.
			if (result != JOptionPane.OK_OPTION)
				return;
		}

		Map propertySheets = managerNodeDescriptor.getPropertySheets();

		Iterator iterator = propertySheets.keySet().iterator();

		Properties localDefaultPropertiesToChange = new Properties();
		Properties localCustomPropertiesToChange = new Properties();
		Properties securedProperties = new Properties();

		String key = null;
		ExtendedPropertySheet extendedPropertySheet = null;

		while (iterator.hasNext()) {
			key = (String) iterator.next();
			extendedPropertySheet = (ExtendedPropertySheet) propertySheets
					.get(key);
			// Sheet keys that are missing from props are skipped, so only keys present in the
			// editor can change.
			String enteredValue = props.getProperty(key);

			if (enteredValue != null) {

				// Secure values are always sent, even when unchanged, because they are not
				// compared with the stored custom value.
				if (extendedPropertySheet.isSecure()) {
					securedProperties.setProperty(key, enteredValue);
				} else {
					if (!extendedPropertySheet.getCustomValue().equals(
							enteredValue) && enteredValue != null) {

						// Unchanged non-secure values never get here. A changed value is routed by
						// its value type: 0 sets only the local default; 1 sets the local default
						// to the global default and sets the custom value only when the entered
						// value differs from it; 2 and 3 set only the custom value; any other type
						// is dropped.
						switch (extendedPropertySheet
								.getCustomValueType()) {
						case 0: {
							localDefaultPropertiesToChange.setProperty(key,
									enteredValue);
							break;
						}
						case 1: {
							localDefaultPropertiesToChange.setProperty(key,
									extendedPropertySheet
											.getGlobalDefaultValue());

							// For type 1 with global default "10", entering "20" gives default
							// {k=10} and custom {k=20}, while entering "10" gives only default
							// {k=10}.
							if (!extendedPropertySheet.getGlobalDefaultValue()
									.equals(enteredValue)) {
								localCustomPropertiesToChange.setProperty(key,
										enteredValue);
							}
							break;
						}
						case 2:
						case 3: {
							localCustomPropertiesToChange.setProperty(key,
									enteredValue);
							break;
						}
						}
					}
				}
			}
		}

		// The runtime set is built by Util.merge from the custom and default sets, and all of them
		// go to AdminManager together with the secured values.
		Properties runtimePropertiesToChange = Util.merge(
				localCustomPropertiesToChange,
				localDefaultPropertiesToChange);

		manager.setManagerProperties(
				managerNodeDescriptor, 
				clusterNodeDisplayName,
				localDefaultPropertiesToChange,
				localCustomPropertiesToChange,
				runtimePropertiesToChange,
				securedProperties);
	}

	/**
	 * A result of -1 shows an error, 0 asks for the cluster node to be restarted, and any other
	 * value shows nothing. The editor is refreshed only when showErrorMessage is true.
	 */
	public void reinitProperties(int result,
								 int clusterID,
								 String managerName,
								 String clusterNodeDisplayName,
								 boolean showErrorMessage) {
		if (showErrorMessage) {
			if (result == -1) {
				JOptionPane.showMessageDialog(frame, "Properties of manager "
										+ managerName + " on " + clusterNodeDisplayName + " could not be changed!",
						"Error while changing manager " + managerName + " properties", JOptionPane.ERROR_MESSAGE);
			} else if (result == 0) {
				JOptionPane.showMessageDialog(frame, "Please, restart "
										+ clusterNodeDisplayName + " in order the change of \nproperties for manager "
										+ managerName + " to take effect.", "Restart of "
										+ clusterNodeDisplayName + " needed",
						JOptionPane.INFORMATION_MESSAGE);
			}

			updateManagerPropertiesTable(clusterID, managerName);
		}
	}

	public void updateManagerPropertiesTable(int clusterID, String managerName) {
		if (node != null && node instanceof ManagerNodeDescriptor) {
			ManagerNodeDescriptor managerNodeDescriptor = (ManagerNodeDescriptor) node;
			// The editor is reloaded only when the shown manager has the same cluster ID and
			// manager name, so a result for another manager leaves the current edits untouched.
			if (managerNodeDescriptor.getClusterID() == clusterID
					&& managerNodeDescriptor.getManagerName().equals(managerName)) {
				propertiesEditor.initProperties(managerNodeDescriptor.getRuntimeProperties(), managerNodeDescriptor.getDefaultProperties(), managerNodeDescriptor.getSecuredKeys()); 
			}
		}
	}

	public void setClusterElements(HashMapIntObject clusterElements) {
		this.clusterElements = clusterElements;
	}
}
