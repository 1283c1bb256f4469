/*
 * Shows a configuration's log destinations in a sorted list next to a detail editor, and records
 * the user's edits in two separate configurations: one for added or edited items and one for
 * removed items. setDescriptor has to run first, because it stores the three configurations and
 * fills the list. When the selection changes, valueChanged writes the editor's content back to the
 * entry at lastSelected and then shows the newly selected entry. The New and Remove buttons and
 * the type box all go through actionPerformed. commitChange saves any pending edit and then
 * rebuilds the configuration's destinations from the list.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.gui.CScrollField;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0.SortedListModel;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This panel presents in logical view destinations
 */
public class LogDestinationPanelLogical extends JPanel implements ActionListener, ListSelectionListener
{
	/**
	 * Detail editor whose buttons panel, type box and fields this class fills, listens to and
	 * enables or disables.
	 */
	private LogDestinationPanel logDestination = null;

	private final static String NEW           = "NEW";
	private final static String REMOVE        = "REMOVE";
	private final static String CHANGE_TYPE   = "CHANGE_TYPE"    ;

	private JButton newButton;
	private JButton removeButton;
	private JList  logList ;
	private SortedListModel logModel = new SortedListModel()       ;

	private LogConfiguration logConfig = null;
	/**
	 * Collects destinations and controllers that were created or changed; removedElements collects
	 * deleted destinations and edited ones that lost a filter; both stay null until setDescriptor
	 * supplies them.
	 */
	private LogConfiguration addEditElements = null;
	private LogConfiguration removedElements = null;

	/**
	 * Index of the entry whose values the editor currently holds, or -1 for none; valueChanged
	 * needs it because by the time the event arrives the list selection already points at the new
	 * entry.
	 */
	private int lastSelected = -1;

	public LogDestinationPanelLogical (Frame owner, boolean hasIcons, GeneralLogControllerPanel mainPanel)
	{
		logDestination = new LogDestinationPanel(owner, hasIcons, mainPanel);

		// Must follow the editor's creation, since init adds buttons to its buttons panel and
		// wires its type box.
		init(hasIcons);
	}

	private void init(boolean hasIcons)
	{
		newButton = new JButton("New");
		newButton.addActionListener(this);
		newButton.setActionCommand (NEW);
		logDestination.buttonsPanel.add(newButton);

		removeButton = new JButton("Remove");
		removeButton.addActionListener(this);
		removeButton.setActionCommand (REMOVE);
		logDestination.buttonsPanel.add(removeButton);

		// A type change only toggles the file-log fields through checkFileLog; it does not save
		// anything.
		logDestination.typeComboBox.setActionCommand(CHANGE_TYPE);
		logDestination.typeComboBox.addActionListener(this);

		JPanel logPanel = new JPanel();
		logPanel.setLayout(new BorderLayout());
		logPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Log Destinations"));

		logList = new JList(logModel);
		if (hasIcons)
			logList.setCellRenderer(new ListRenderer());
		logList.addListSelectionListener(this);
		logList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		logPanel.add(new JScrollPane(logList), BorderLayout.CENTER);

		JSplitPane splitter = new JSplitPane();
		splitter.setDividerLocation(200);
		splitter.setLeftComponent(logPanel);
		splitter.setRightComponent(new JScrollPane(logDestination));

		this.setLayout(new BorderLayout());
		this.add(splitter, BorderLayout.CENTER);

		// Remove stays disabled until valueChanged runs for a selection.
		removeButton.setEnabled(false);
		checkEnable();

		setAdvancedMode(true);
	}

	public void init(int languageIndex)
	{
	}

	/**
	 *  This method clears the selection and all values presented in the panel
	 */
	public void clear()
	{
		logDestination.clear();
		logList.clearSelection();
		removeButton.setEnabled(false);
		checkEnable();
	}


	/**
	 * Check is all data filled in the panel is correct
	 * @return always 0
	 */
	public int isCorrect()
	{
		return 0;
	}


	//This method saves the log destinations of the list into the log configuration
	public void commitChange()
	{
		// Flushes unsaved editor changes into the selected entry first; without this the last edit
		// would be missing from the rebuilt list. The destinations are then set to null and
		// re-added from the list entries, skipping entries with no descriptor, so an empty list
		// leaves them that way.
		valueChanged(null);
		logConfig.setLogDestinations(null);

		if (logModel.size() == 0) return;

		for (int i = 0; i < logModel.size(); i++)
			if (((ListValues)logModel.getElementAt(i)).getLogDestination()!= null)
				logConfig.addLogDestination(((ListValues)logModel.getElementAt(i)).getLogDestination());
	}

	public void setLoader(ClassLoader loader)
	{
	}


	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (cmd.equals(NEW)) {
			addAction();
		} else if (cmd.equals(REMOVE)) {
			// clear afterwards empties the editor and disables Remove again.
			removeAction();
			clear();
		} else if (cmd.equals(CHANGE_TYPE)) {
			checkFileLog();
		}
	}

	private void addAction()
	{
		// Clearing the selection triggers valueChanged, which saves the previous entry's edits and
		// sets lastSelected to -1, so the editor fields can be reused for the new destination.
		logList.clearSelection();

		LogDestinationNewPanel destPanel = new LogDestinationNewPanel(false);
		// The same dialog panel is shown again after each validation error, so the values already
		// typed are kept; only Cancel or a valid entry ends the loop.
		while (JOptionPane.showConfirmDialog (logDestination, destPanel, "New destination", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
		{
			String newName = destPanel.getName();
			if (newName == null || newName.trim().equals(""))
			{
				JOptionPane.showMessageDialog(logDestination, "Can not create destination without name!", "Error", JOptionPane.ERROR_MESSAGE);
				continue;
			}

			String newType = destPanel.getType();
			if (newType == null || newType.trim().equals(""))
			{
				JOptionPane.showMessageDialog(logDestination, "Can not create destination without type!", "Error", JOptionPane.ERROR_MESSAGE);
				continue;
			}

			String newPattern = destPanel.getPattern();
			// Only the FileLog type, compared case-insensitively, requires a pattern.
			if ("FileLog".equalsIgnoreCase(newType))
				if (newPattern == null || newPattern.trim().equals(""))
				{
					JOptionPane.showMessageDialog(logDestination, "Can not create File Log without pattern!", "Error", JOptionPane.ERROR_MESSAGE);
					continue;
				}

			logDestination.nameTextField.setText(newName);
			// When the name already exists (compared case-insensitively), no entry is created and
			// the existing one is simply selected.
			if (containsInModel(newName) == -1)
			{
				logDestination.typeComboBox.setSelectedItem(newType);
				logDestination.patternTextField.setText(newPattern);
				((CScrollField)logDestination.limitScrollField).setValue(destPanel.getLimit());
				((CScrollField)logDestination.countScrollField).setValue(destPanel.getCount());

				// getDescriptor(null) reads the fields filled just above, which is why they are
				// set before the call.
				LogDestinationDescriptor destination = logDestination.getDescriptor(null);
				addEditElements.addLogDestination(destination);
				logModel.add(new ListValues(destination, 0));
			}
			logList.setSelectedIndex(containsInModel(newName));
			break;
		}
	}

	private void removeAction()
	{
		if (logList.isSelectionEmpty())
			return;

		// Reads the entry through lastSelected but removes it through the list's selected index;
		// the two agree because valueChanged updates lastSelected on every selection change.
		LogDestinationDescriptor removedDestination = ((ListValues)logModel.getElementAt(lastSelected)).getLogDestination();
		if (!checkUsage(removedDestination.toString()))
			return;

		addEditElements.removeLogDestination(removedDestination.toString());
		removedElements.addLogDestination(removedDestination);

		// Detaches the destination from every controller that refers to it by name, and
		// re-registers each changed controller in addEditElements by removing it and adding it
		// back.
		LogControllerDescriptor[] controllers = logConfig.getLogControllers();
		for(int i = 0; i < controllers.length; i++)
		{
			Object[] destinations = controllers[i].getAssociatedDestinations().getAllKeys();
			for(int j = 0; j < destinations.length; j ++)
			{
				if (destinations[j] != null)
				{
					LogDestinationDescriptor destination = (LogDestinationDescriptor)destinations[j];
					String name = destination.toString();
					if (name != null && name.equals(removedDestination.toString()))
					{
						controllers[i].removeDestination(destination);
						addEditElements.removeLogController(controllers[i].getName());
						addEditElements.addLogController(controllers[i]);
					}
				}
			}
		}
		// Reset before the model removal, so any selection event that the removal raises finds no
		// old entry and writes nothing into a shifted index.
		lastSelected = -1;
		logModel.remove(logList.getSelectedIndex());
	}

	/**
	 * Returns true when no controller refers to the name; otherwise returns the answer to a yes/no
	 * dialog that names the first controller found.
	 */
	private boolean checkUsage(String removedName)
	{
		LogControllerDescriptor[] controllers = logConfig.getLogControllers();
		for(int i = 0; i < controllers.length; i++)
		{
			Object[] destinations = controllers[i].getAssociatedDestinations().getAllKeys();
			for(int j = 0; j < destinations.length; j ++)
			{
				if (destinations[j] != null)
				{
					LogDestinationDescriptor destination = (LogDestinationDescriptor)destinations[j];
					String name = destination.toString();
					if (name != null && name.equals(removedName))
					{
						return JOptionPane.showConfirmDialog (logDestination, "The Log Destination '" + removedName + "' is used by the Log Controller '" + controllers[i].getName() + "'.\nAre you sure you want to remove '" + removedName + "'?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Matches on the descriptor's string form, ignoring case, so "Trace" finds "trace"; returns -1
	 * when there is no match.
	 */
	private int containsInModel(String logName)
	{
		for(int i = 0; i < logModel.size(); i++)
			if(((ListValues)logModel.getElementAt(i)).getLogDestination().toString().equalsIgnoreCase(logName))
				return i;

		return -1;
	}

	/**
	 *  This method presents the values of a particular descriptor into this panel.
	 */
	public void setDescriptor(LogConfiguration descr, LogConfiguration addEditElements, LogConfiguration removedElements)
	{
		logConfig = descr;
		this.addEditElements = addEditElements;
		this.removedElements = removedElements;
		logDestination.setDescriptor(descr);

		LogDestinationDescriptor[] logs = null;

		// Resets the editor and selection before the old entries are dropped and the new
		// configuration's non-null destinations are listed.
		clear();
		logModel.clear();

		logs = logConfig.getLogDestinations();
		for(int i=0; i<logs.length; i++)
		{
			if (logs[i] != null)
			{
				logModel.add(new ListValues(logs[i], 0));
			}
		}
	}

	/**
	 * This method fires when the selected destination is changed.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Remove is enabled on every event; when the selection is empty, the clear() call further
		// down disables it again.
		removeButton.setEnabled(true);

		LogDestinationDescriptor oldLogDestination = null;
		if (lastSelected >= 0 && lastSelected < logModel.size())
			oldLogDestination = ((ListValues)logModel.getElementAt(lastSelected)).getLogDestination();

		//Save the changes applied in the panel
		LogDestinationDescriptor newLogDestination = logDestination.getDescriptor(oldLogDestination);
		// Saves only when an entry was shown, the editor holds a non-blank name and the result
		// differs from the stored descriptor.
		if (oldLogDestination != null && newLogDestination != null && newLogDestination.getName() != null && !newLogDestination.getName().trim().equals("") && !oldLogDestination.equals(newLogDestination))
		{
			((ListValues)logModel.getElementAt(lastSelected)).setLogDestination(newLogDestination);

			// These dialogs are only warnings: the descriptor has already been stored in the list
			// entry and is still recorded below.
			if("FileLog".equalsIgnoreCase(newLogDestination.getType()))
			{
				if(newLogDestination.getPattern() == null || newLogDestination.getPattern().trim().equals(""))
				{
					JOptionPane.showMessageDialog(logDestination, "Some of the changes in log destination '" + newLogDestination.toString() + "' will be ignored and will not be saved.\nYou must specify a pattern.", "Warning", JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					if(newLogDestination.getLimit() != 0 && newLogDestination.getCount() == 0)
					{
						JOptionPane.showMessageDialog(logDestination, "Limit of log destination '" + newLogDestination.toString() + "' will be ignored and will not be saved.\nYou must specify a count.", "Warning", JOptionPane.WARNING_MESSAGE);
					}

					if(newLogDestination.getLimit() == 0 && newLogDestination.getCount() != 0)
					{
						JOptionPane.showMessageDialog(logDestination, "Count of log destination '" + newLogDestination.toString() + "' will be ignored and will not be saved.\nYou must specify a count.", "Warning", JOptionPane.WARNING_MESSAGE);
					}
				}
			}

			// addToRemoved compares filters against the old descriptor before the edited one
			// replaces its name-matched entry in addEditElements.
			addToRemoved(oldLogDestination, newLogDestination);
			addEditElements.removeLogDestination(newLogDestination.toString());
			addEditElements.addLogDestination(newLogDestination);
		}

		//Present in the panel the next selected log destionation
		if (!logList.isSelectionEmpty())
			logDestination.setDescriptor(((ListValues)logList.getSelectedValue()).getLogDestination());
		else
			clear();

		// Becomes -1 when nothing is selected.
		lastSelected = logList.getSelectedIndex();
		checkEnable();

	}

	private void addToRemoved(LogDestinationDescriptor oldLDD, LogDestinationDescriptor newLDD)
	{
		// A destination already in the removed list is not added twice.
		if (removedElements.containsLogDetination(newLDD.toString())) return;

		// if filter was removed, we add this destination in removed list
		String[] filters = oldLDD.getFilters();
		// Any filter of the old descriptor missing from the new one marks it; for example, old
		// filters {a, b} and new filters {a} add the new descriptor.
		for(int i = 0; i < filters.length; i++)
			if (!newLDD.containsFilter(filters[i]))
			{
				removedElements.addLogDestination(newLDD);
				return;
			}
	}

	private void checkFileLog()
	{
		String type = (String)logDestination.typeComboBox.getSelectedItem();

		boolean enabled = false;
		// Pattern, limit and count apply only to the FileLog type, compared case-insensitively.
		if("FileLog".equalsIgnoreCase(type))
			enabled = true;

		logDestination.patternTextField.setEnabled(enabled);
		((CScrollField)logDestination.limitScrollField).setEnabled(enabled);
		((CScrollField)logDestination.countScrollField).setEnabled(enabled);
	}

	private void checkEnable()
	{
		String name = logDestination.nameTextField.getText();
		// Every editing field depends on a non-blank name; the file-log fields also depend on the
		// type, via checkFileLog.
		boolean enabled = !name.trim().equals("");
		logDestination.typeComboBox.setEnabled(enabled);
		logDestination.encodingTextField.setEnabled(enabled);
		logDestination.effectiveSeverityComboBox.setEnabled(enabled);
		logDestination.filters.setEnabled(enabled);
		logDestination.formatterPanel.setEnabled(enabled);

		if (enabled)
			checkFileLog();
		else
		{
			logDestination.patternTextField.setEnabled(false);
			((CScrollField)logDestination.limitScrollField).setEnabled(false);
			((CScrollField)logDestination.countScrollField).setEnabled(false);
		}
	}

	public void setFrame(Frame frame)
	{
		logDestination.setFrame(frame);
	}


	public void setSelectedDestination(ListValues lv)
	{
		// Matches on the exact string form, so unlike containsInModel this is case-sensitive; when
		// several entries match, the last one stays selected, and it is scrolled into view.
		String name = lv.getLogDestination().toString();
		Iterator element = ((SortedListModel)logList.getModel()).getData().iterator();
		while(element.hasNext())
		{
			ListValues value = (ListValues)element.next();
			if (value.getLogDestination().toString().equals(name))
				logList.setSelectedValue(value, true);
		}
		checkEnable();
	}

	public void setAdvancedMode(boolean mode)
	{
		logDestination.formatterPanel.setAdvancetMode(mode);
	}
}
