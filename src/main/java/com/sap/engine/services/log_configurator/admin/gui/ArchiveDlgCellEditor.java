package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * For checkbox editing in tables.
 */
public class ArchiveDlgCellEditor extends DefaultCellEditor {
	private LogDestinationDescriptor[] logs;
	
	public ArchiveDlgCellEditor(LogDestinationDescriptor[] logs) {
		// The single shared JCheckBox is reused for every row being edited.
		super(new JCheckBox());
		this.logs = logs;
	}
	
	/**
	 * Overrides the method from DefaultCellEditor for setting the name of the
	 * row's log destination as the checkbox text.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
									boolean isSelected, int row, int column) {
		JCheckBox result = (JCheckBox)super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// row must be a valid index into logs, so the array has to match the table rows one to
		// one.
		result.setText(logs[row].toString());
		return result;
	}
}
