/*
 * Shows the log formatters of a configuration in a list beside an editor panel and lets the user
 * create, edit and remove them. Each change is written into the model entries and recorded in two
 * change sets: addEditElements for created or edited items and removedElements for removed ones.
 * Saving is driven by selection: valueChanged first writes the editor fields back into the entry
 * shown before (lastSelected), then loads the newly selected entry. setDescriptor must be called
 * before any button action or commitChange, because those read the three configurations it stores.
 * commitChange stores any pending edit and rebuilds the formatter list of the configuration from
 * the list model.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0.SortedListModel;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;

import java.awt.BorderLayout;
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

public class LogFormatterPanelLogical extends JPanel implements ActionListener, ListSelectionListener {

	/**
	 * Editor whose buttonsPanel, typeComboBox, nameTextField and patternTextField fields this
	 * class reads and enables directly.
	 */
	private LogFormatterPanel logFormatter = new LogFormatterPanel();

	//extra buttons panel
	private static final String NEW = "NEW";
	private static final String REMOVE = "REMOVE";
	private static final String CHANGE_TYPE = "CHANGE_TYPE";
	private JButton newButton;
	private JButton removeButton;

	//list log formatters
	private JList logList;
	/**
	 * Holds ListValues wrappers of formatters; after an add, the new position is looked up by name
	 * through containsInModel rather than assumed.
	 */
	private SortedListModel logModel = new SortedListModel();
	private LogConfiguration logConfig = null;
	/**
	 * addEditElements gets formatters and destinations as they are created or edited, and
	 * removedElements gets removed formatters; add and remove each take the name out of the other
	 * set, so a name sits in only one of them.
	 */
	private LogConfiguration addEditElements = null;
	private LogConfiguration  removedElements = null;
	/**
	 * Index of the entry the editor currently shows; -1 means none, so valueChanged writes nothing
	 * back.
	 */
	private int lastSelected = -1;

	/**
	 * Constructor. Call init() method.
	 */
	public LogFormatterPanelLogical(boolean hasIcons)
	{
		init(hasIcons);
	}

	/**
	 * Initialisation of the Panel
	 */
	private void init(boolean hasIcons)
	{
		//configuration of new and remove button
		newButton = new JButton("New");
		newButton.addActionListener(this);
		newButton.setActionCommand(NEW);
		logFormatter.buttonsPanel.add(newButton);

		removeButton = new JButton("Remove");
		removeButton.addActionListener(this);
		removeButton.setActionCommand(REMOVE);
		logFormatter.buttonsPanel.add(removeButton);

		// Type changes fire CHANGE_TYPE, so the pattern field's enabled state follows the chosen
		// type.
		logFormatter.typeComboBox.setActionCommand(CHANGE_TYPE);
		logFormatter.typeComboBox.addActionListener(this);

		//creating list
		JPanel logPanel = new JPanel();
		logPanel.setLayout(new BorderLayout());
		logPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Log Formatters"));

		logList = new JList(logModel);
		if (hasIcons)
		{
			logList.setCellRenderer(new ListRenderer());
		}
		logList.addListSelectionListener(this);
		logList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		logPanel.add(new JScrollPane(logList), BorderLayout.CENTER);

		//create Main Panel
		JSplitPane splitter = new JSplitPane();
		splitter.setDividerLocation(200);
		splitter.setLeftComponent(logPanel);
		splitter.setRightComponent(logFormatter);
		this.setLayout(new BorderLayout());
		add(splitter, BorderLayout.CENTER);
		// Remove stays off until a selection event turns it on.
		removeButton.setEnabled(false);
		checkEnable();
	}

	public void init(int i)
	{

	}

	//clear all the properties
	public void clear()
	{
		logFormatter.clear();
		logList.clearSelection();
		// Runs after the selection is cleared, so it overrides the setEnabled(true) that
		// valueChanged applies on every selection event.
		removeButton.setEnabled(false);
		checkEnable();
	}

	//checks whether the data is correct
	public int isCorrect()
	{
		// always returns 0
		return 0;
	}

	//write changes
	public void commitChange()
	{
		// commit selected data
		valueChanged(null);
		// The list is emptied first and refilled from the model, so the model's order becomes the
		// configuration's order; with an empty model the configuration ends up with no formatters.
		logConfig.setLogFormatters(null);
		if (logModel.size() == 0)
		{
			return;
		}
		for (int i = 0; i < logModel.size(); i++)
		{
			if (((ListValues) logModel.getElementAt(i)).getLogFormatter() != null)
			{
				logConfig.addLogFormatter(((ListValues) logModel.getElementAt(i)).getLogFormatter());
			}
		}
	}
	/**
	 * Pass the class loader 'loader' to this panel.
	 * @param  loader  instance of ClassLoader
	 */
	public void setLoader(ClassLoader loader)
	{
	}

	//assistent method for action performe
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (cmd.equals(NEW))
		{
			addAction();
		}
		else if (cmd.equals(REMOVE))
		{
			removeAction();
			// After a removal the editor and selection are reset.
			clear();
		}
		else if (cmd.equals(CHANGE_TYPE)) {
			checkTraceFormatter();
		}
	}

	//action for new button
	private void addAction()
	{
		logList.clearSelection();
		// A cancelled dialog returns null and nothing changes; a blank name only shows an error.
		String newName = JOptionPane.showInputDialog(logFormatter, "New formatter name:", "New formatter", JOptionPane.QUESTION_MESSAGE);
		if (newName != null)
		{
			if (newName.trim().equals(""))
			{
				JOptionPane.showMessageDialog(logFormatter, "Can not create formatter without name!", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				logFormatter.nameTextField.setText(newName);
				// The name check ignores case, so typing "xml" while "XML" exists adds nothing and
				// just selects the existing entry.
				if (containsInModel(newName) == -1)
				{
					// Takes the formatter from the editor, whose name field was set just above.
					LogFormatterDescriptor formatter = logFormatter.getDescriptor(null);
					addEditElements.addLogFormatter(formatter);
					removedElements.removeLogFormatter(formatter.toString());
					logModel.add(new ListValues(formatter, 1));
				}
				// Selecting fires valueChanged; lastSelected is -1 after the clearSelection above,
				// so nothing is written back and the entry is loaded into the editor.
				logList.setSelectedIndex(containsInModel(newName));
			}
		}
	}

	private void checkTraceFormatter() {
		String type = (String) logFormatter.typeComboBox.getSelectedItem();

		boolean enabled = false;
		if (null != type) {
			// The pattern field is editable only for the TraceFormatter type, with case ignored.
			if (type.equalsIgnoreCase("TraceFormatter")) {
				enabled = true;
			}
		}

		logFormatter.patternTextField.setEnabled(enabled);
	}

	//action for remove button
	private void removeAction()
	{
		if (!logList.isSelectionEmpty())
		{
			// Reads the entry at lastSelected, which valueChanged keeps equal to the selected
			// index.
			LogFormatterDescriptor removedFormatter = ((ListValues) logModel.getElementAt(lastSelected)).getLogFormatter();
			if (!checkUsage(removedFormatter.toString()))
			{
				return;
			}
			addEditElements.removeLogFormatter(removedFormatter.toString());
			removedElements.addLogFormatter(removedFormatter);
			LogDestinationDescriptor[] destinations = logConfig.getLogDestinations();
			LogFormatterDescriptor formatter;
			String name;
			// Each destination that refers to the removed name has its formatter cleared and is
			// recorded again in addEditElements, removed first and then added, so an earlier
			// record of it is replaced.
			for (int i = 0; i < destinations.length; i++)
			{
				formatter = destinations[i].getFormatter();
				if (formatter != null)
				{
					name = formatter.toString();
					if (name != null)
					{
						if (name.equals(removedFormatter.toString()))
						{
							destinations[i].setFormatter(null);
							addEditElements.removeLogDestination(destinations[i].toString());
							addEditElements.addLogDestination(destinations[i]);
						}
					}
				}
			}
			// Reset before the model removal, so a selection event fired during removal does not
			// write the editor into the entry that then sits at the old index.
			lastSelected = -1;
			logModel.remove(logList.getSelectedIndex());
		}
		return;
	}

	/**
	 * Returns true when no destination uses the name. Otherwise it asks once, naming the first
	 * destination found, and returns true only when the user picks Yes (option 0).
	 */
	private boolean checkUsage(String removedName)
	{
		LogDestinationDescriptor[] destinations = logConfig.getLogDestinations();
		LogFormatterDescriptor formatter;
		String name;
		for (int i = 0; i < destinations.length; i++)
		{
			formatter = destinations[i].getFormatter();
			if (formatter != null)
			{
				name = formatter.toString();
				if (name != null)
				{
					if (name.equals(removedName))
					{
						return (JOptionPane.showConfirmDialog(logFormatter, "The Log Formatter \'" + removedName + "\' is used by the "
								+ "Log Destination \'" + destinations[i].toString() + "\'.\nAre you sure you want to remove \'"
								+ removedName + "\'?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == 0);
					}
				}
			}
		}
		return true;
	}

	// looks for positoin of 'logName' in model.logModel
	// return position or -1 in negative case
	private int containsInModel(String logName)
	{
		LogFormatterDescriptor temp;
		for (int i = 0; i < logModel.size(); i++)
		{
			temp = ((ListValues) logModel.getElementAt(i)).getLogFormatter();
			// Matching ignores case and the first match wins.
			if (temp.toString().equalsIgnoreCase(logName))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs on list selection and is also called with null by commitChange. For example, after
	 * editing entry 2 and clicking entry 0, the editor values go into entry 2 and addEditElements,
	 * entry 0 is loaded, and lastSelected becomes 0.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		checkEnable();
		removeButton.setEnabled(true);
		LogFormatterDescriptor newLogFormatter = null;
		LogFormatterDescriptor oldLogFormatter = null;
		if ((lastSelected >= 0) && (lastSelected < logModel.size()))
		{
			oldLogFormatter = ((ListValues) logModel.getElementAt(lastSelected)).getLogFormatter();
		}
		newLogFormatter = logFormatter.getDescriptor(oldLogFormatter);
		// An edit is stored only if there is a previously shown entry, the editor's name is not
		// blank, and the result differs from the stored formatter.
		if ((oldLogFormatter != null) && (newLogFormatter != null) && (newLogFormatter.getName() != null) && !newLogFormatter.getName().trim().equals("") && !oldLogFormatter.equals(newLogFormatter))
		{
			((ListValues) logModel.getElementAt(lastSelected)).setLogFormatter(newLogFormatter);
			// Remove-then-add replaces any earlier record with the same name.
			addEditElements.removeLogFormatter(newLogFormatter.toString());
			addEditElements.addLogFormatter(newLogFormatter);
		}
		if (!logList.isSelectionEmpty())
		{
			logFormatter.setDescriptor(((ListValues) logList.getSelectedValue()).getLogFormatter());
		}
		else
		{
			// With nothing selected, the editor is emptied and Remove is switched off again.
			clear();
		}
		lastSelected = logList.getSelectedIndex();
	}

	public void setDescriptor(LogConfiguration descr, LogConfiguration addEditElements, LogConfiguration removedElements)
	{
		logConfig = descr;
		this.addEditElements = addEditElements;
		this.removedElements = removedElements;
		LogFormatterDescriptor[] logs = null;
		clear();
		logModel.clear();
		// Null entries in the configuration are skipped.
		logs = logConfig.getLogFormatters();
		for (int i = 0; i < logs.length; i++)
		{
			if (logs[i] != null)
			{
				logModel.add(new ListValues(logs[i], 1));
			}
		}
	}

	private void checkEnable() {
		// The type combo is enabled only once a name is typed; the pattern field then depends on
		// the type.
		boolean flag = !(logFormatter.nameTextField.getText().trim().equals(""));
		logFormatter.typeComboBox.setEnabled(flag);

		if (flag) {
			checkTraceFormatter();
		} else {
			logFormatter.patternTextField.setEnabled(false);
		}
	}

	/**
	 * Selects the entry whose name matches exactly, with case counted, unlike containsInModel, and
	 * scrolls to it; if several match, the last one is selected.
	 */
	public void setSelectedFormatter(ListValues lv) {
		String name = lv.getLogFormatter().toString();

		Iterator elements = ((SortedListModel) logList.getModel()).getData().iterator();
		ListValues element;
		while (elements.hasNext()) {
			element = (ListValues) elements.next();
			if (element.getLogFormatter().toString().equals(name)) {
				logList.setSelectedValue(element, true);
			}
		}

		checkEnable();

		return;
	}
}
