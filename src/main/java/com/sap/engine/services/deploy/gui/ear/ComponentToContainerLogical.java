/*
 * Maintains a table that maps EAR components to container names and keeps it in step with a
 * descriptor's additional modules. The component choices are the entry names of the application's
 * archive, a zip file found through the ApplicationInformationProvider.
 * setApplicationInformationProvider must therefore be called before setDescriptor, or the combo
 * stays empty and every stored component is rejected. setDescriptor loads the descriptor's map
 * into the table; the add, modify, remove and clear buttons edit the rows; commitChange writes all
 * rows back. The table, buttons, combo box and text field are inherited from
 * ComponentToContainerPanel, and their enabled states follow the current selection and input.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.gui.editorproperties.PropertiesTableModel;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class ComponentToContainerLogical extends ComponentToContainerPanel {
	protected PropertiesTableModel							tableModel;
	protected Hashtable										hash;
	protected SimpleEarDescriptor							descr					= null;
	/**
	 * A value of 2 makes getArchiveFile return null, which leaves the component list empty.
	 */
	protected int 											madeFrom				= 3;
	protected ApplicationInformationProvider appProvider			= null;
	public ComponentToContainerLogical(Frame frame, int madeFrom)
	{
		super();
		this.mainFrame = frame;
		this.madeFrom = madeFrom;  
		tableModel = new PropertiesTableModel("Component", "Containers(use \";\" for delimiter)");
		initEditor();
	}

	private void initEditor()
	{
		table.setModel(tableModel);
		table.getSelectionModel().addListSelectionListener(this);
		addButton.addActionListener(this);
		modifyButton.addActionListener(this);
		removeButton.addActionListener(this);
		clearButton.addActionListener(this);
		componentComboBox.addKeyListener(this);
		containerTextField.addKeyListener(this);
	}

	/**
	 * After ADD, REMOVE and MODIFY, clear() resets the editors and disables all four buttons.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		String cmd = ae.getActionCommand();
		if (cmd.equals("ADD_CMD"))
		{
			addBtnAction();
			clear();
		}
		else if (cmd.equals("REMOVE_CMD"))
		{
			removeBtnAction();
			clear();
		}
		else if (cmd.equals("MODIFY_CMD"))
		{
			modifyBtnAction();
			clear();
		}
		else if (cmd.equals("CLEAR_CMD"))
		{
			clear();
		}
	}

	private void addBtnAction()
	{ 
		// Nothing is added unless a component is selected; the container text may still be empty
		// here.
		if (componentComboBox.getSelectedIndex() == -1) return;
		tableModel.addRow((String)componentComboBox.getSelectedItem(), containerTextField.getText());
		componentComboBox.setSelectedIndex(-1);
		containerTextField.setText("");
		componentComboBox.requestFocus();
	}

	private void removeBtnAction()
	{
		int selRow = table.getSelectedRow();
		// Commits any pending cell edit before the row set changes.
		table.editingStopped(new ChangeEvent(table));
		tableModel.removeRow(selRow);
		// If the removed row was the last one, the new last row is selected. For example, with 3
		// rows, removing row 2 leaves 2 rows and selects row 1. Removing any other row clears the
		// selection.
		if (selRow >= table.getRowCount() && table.getRowCount() > 0)
			table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
		else
			table.getSelectionModel().clearSelection();
		table_valueChanged();
	}

	/**
	 * Sends the edited pair through addRow keyed by the combo's component, then adjusts the
	 * selection the same way removeBtnAction does.
	 */
	private void modifyBtnAction()
	{
		int selRow= table.getSelectedRow();
		table.editingStopped(new ChangeEvent(table));
		tableModel.addRow((String)componentComboBox.getSelectedItem(), containerTextField.getText());
		if (selRow >= table.getRowCount() && table.getRowCount() > 0)
			table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
		else
			table.getSelectionModel().clearSelection();
		table_valueChanged();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Skips null events and the intermediate events of a selection that is still being
		// dragged.
		if (e == null || e.getValueIsAdjusting()) return;
		table_valueChanged();
	}

	/**
	 * Copies the selected row into the combo and text field. With no valid row it resets the
	 * editors instead.
	 */
	private void table_valueChanged()
	{
		int row = table.getSelectedRow();
		if (row < table.getRowCount() && row >= 0)
		{
			addButton.setEnabled(true);
			modifyButton.setEnabled(true);
			removeButton.setEnabled(true);
			clearButton.setEnabled(true);
			componentComboBox.setSelectedItem(tableModel.getValueAt(row, 0));
			containerTextField.setText((String)tableModel.getValueAt(row, 1));
		}
		else
		{
			// clear() disables every button, so Clear is turned back on afterwards.
			clear();
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
			removeButton.setEnabled(false);
			clearButton.setEnabled(true);
		}
	}

	public void keyPressed(KeyEvent e)
	{
		// Enter adds a row only when the container text is not blank.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && !containerTextField.getText().trim().equals("")) addBtnAction();
	}

	public void keyReleased(KeyEvent e){}

	public void keyTyped(KeyEvent e){}
 
	/**
	 * Returns null when there is no provider or root, or when madeFrom is 2. Otherwise the root
	 * must be an EARDescriptorNode.
	 */
	private String getArchiveFile()
	{
		if (appProvider == null || appProvider.getRoot() == null
				|| madeFrom == 2) return null;
		return ((EARDescriptorNode)appProvider.getRoot()).getArchiveFileName();
	}  
 
	/**
	 * Removing before adding keeps each name once and moves it to the end; the name is then
	 * selected.
	 */
	private void evaluate(JComboBox comboBox, String add)
	{
		if (add == null || comboBox == null) return;
		comboBox.removeItem(add);
		comboBox.addItem(add);
		comboBox.setSelectedItem(add);
	}

	private void setComponents()
	{
		componentComboBox.removeAllItems();
		if (descr == null) return;
		String archiveFile = getArchiveFile();
		if (archiveFile == null) return;
		ZipFile zip = null;
		try
		{			 
			File tFile = null;
			// Looks for a copy in a deploy_temp folder beside the archive: "/work/app.ear" becomes
			// "/work/deploy_temp/app.ear". If that copy is missing, the archive itself is used.
			String temp = archiveFile.substring(0, archiveFile.lastIndexOf(File.separator)) + File.separator + "deploy_temp" + archiveFile.substring(archiveFile.lastIndexOf(File.separator));
			tFile = new File(temp);
			if (tFile.exists()) {
				zip = new ZipFile(temp);
			} else {
				zip = new ZipFile(archiveFile);
			}
			Enumeration enumeration = zip.entries();
			ZipEntry entry = null;
			while (enumeration != null && enumeration.hasMoreElements())
			{
				entry = (ZipEntry)enumeration.nextElement();
				if (entry == null || entry.getName() == null) continue;
				evaluate(componentComboBox, entry.getName());
			}
		}
		catch (IOException exc)
		{
			JOptionPane.showMessageDialog(mainFrame, "An I/O error occurs.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			// The zip is closed even after a read error, and a failure to close is ignored.
			if (zip != null)
			{
				try
				{
					zip.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}
	}

	public void setDescriptor(SimpleEarDescriptor descr)
	{
		this.descr = descr;
		// The old rows and editor values are cleared before the null check, so a null descriptor
		// leaves an empty panel.
		tableModel.clearAll();
		componentComboBox.setSelectedIndex(-1);
		containerTextField.setText("");
		table.getSelectionModel().clearSelection();
		if (descr == null) return;
		setComponents();
		// evaluate leaves the last archive entry selected, so the selection is reset before
		// loading rows.
		componentComboBox.setSelectedIndex(-1); 
		Hashtable newHash = descr.getAdditionalModules();
		if (newHash != null) {
			String key = null;
			String value = null;
			Enumeration keysEnum = newHash.keys();
			boolean isErrorInfo = false;
			String message = "The information about ear components in the application-j2ee-engine.xml is wrong.\nThe errors are: \n";

			while (keysEnum.hasMoreElements()) {
				key = (String) keysEnum.nextElement();
				value = (String) newHash.get(key);
				// Blank entries are reported instead of added: an empty key adds "Wrong component
				// name: empty string." to the message.
				if ((key == null) || (key.trim().equals("")) || (value == null)
						|| (value.trim().equals(""))) {
					if ((key == null) || (key.trim().equals(""))) {
						message = message + "   Wrong component name: " + ((key == null)
								? "null": "empty string") + ".\n";
						isErrorInfo = true;
					} else {
						message = message + "   Wrong container(s) name: " + ((value == null)
								? "null"
								: "empty string") + ".\n";
						isErrorInfo = true; 
					}
				} else {
					// A component is accepted only if selecting it leaves that exact name as the
					// combo's selected item.
					componentComboBox.setSelectedItem(key);
					if (key.equals(componentComboBox.getSelectedItem())) {
						tableModel.addRow(key, value); 
					} else {
						message = message + "   The component named <" + key
								+ "> does not exist in the ear file.\n";
						isErrorInfo = true; 
					}
				}
				
			}
			// All problems are collected into a single warning dialog.
			if (isErrorInfo) JOptionPane.showMessageDialog(mainFrame, message, "WARNING", JOptionPane.WARNING_MESSAGE);		 			 
			
		}
	}


	public void init(int madeFrom)
	{
		this.madeFrom = madeFrom;
	}

	public void clear()
	{
		table.clearSelection();
		componentComboBox.setSelectedIndex(-1);
		containerTextField.setText("");
		addButton.setEnabled(false);
		modifyButton.setEnabled(false);
		removeButton.setEnabled(false);
		clearButton.setEnabled(false);
	}

	public int isCorrect()
	{
		return 0;
	}
	
	/**
	 * Rows are put into a Hashtable in table order, so a later row with the same component
	 * overwrites an earlier one. An empty table stores null.
	 */
	public void commitChange()
	{
		Hashtable newHash = null;
		String key = null;
		String value = null;
		for (int i = 0; i < tableModel.getRowCount(); i++)
		{
			if (newHash == null) newHash = new Hashtable();
			key = (String)tableModel.getValueAt(i, 0);
			value = (String)tableModel.getValueAt(i, 1);
			newHash.put(key, value);
		}
		if (descr != null)
			descr.setAdditionalModules(newHash);
	}

	public void setLoader(ClassLoader loader)
	{ 
	}

	public ErrorReportObject getErrorObject()
	{
		return new ErrorReportObject();
	}

	public void proccessErrors(ErrorReportObject errObj)
	{  
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider)
	{ 
		this.appProvider = appProvider; 
	}

	public ApplicationInformationProvider getApplicationInformationProvider()
	{
		return appProvider;
	}

	public void insertUpdate(DocumentEvent e)
	{
		setEnabledButtons();
	}

	public void removeUpdate(DocumentEvent e)
	{
		setEnabledButtons();
	}

	public void changedUpdate(DocumentEvent e)
	{
		setEnabledButtons();
	}

	public void itemStateChanged(ItemEvent e)
	{
		setEnabledButtons();
	}
	
	/**
	 * Add is enabled only for a component plus non-blank containers that do not match the selected
	 * row's component. Modify is enabled only when they do match that row. Clear is enabled
	 * whenever either input is filled.
	 */
	private void setEnabledButtons()
	{
		String copmonentEL = (String)componentComboBox.getSelectedItem();
		String container = containerTextField.getText();
		if (copmonentEL != null
				&& !copmonentEL.trim().equals(""))
		{
			if (!container.trim().equals(""))
			{
				int row = table.getSelectedRow();
				if (row < table.getRowCount() && row >= 0)
				{
					if (copmonentEL.equals(tableModel.getValueAt(row, 0)))
					{
						addButton.setEnabled(false);
						modifyButton.setEnabled(true);
					}
					else
					{
						// Choosing a different component drops the row selection, so the entry
						// counts as a new row to add.
						table.clearSelection();
						addButton.setEnabled(true);
						modifyButton.setEnabled(false);
					}
				}
				else
				{
					addButton.setEnabled(true);
					modifyButton.setEnabled(false);
				}
				clearButton.setEnabled(true);
			}
			else
			{
				addButton.setEnabled(false);
				modifyButton.setEnabled(false);
				clearButton.setEnabled(true);
			}
		}
		else
		{
			// Without a component, Modify is left in whatever state it already had.
			if (!container.trim().equals(""))
			{
				addButton.setEnabled(false);
				clearButton.setEnabled(true);
			}
			else
			{
				addButton.setEnabled(false);
				clearButton.setEnabled(false);
			}
		}
	}
}
