/*
 * Draws each table cell with this one checkbox: the row index picks the log destination whose name
 * becomes the label, and the Boolean cell value sets the tick.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Used for tables only.
 */
public class ArchiveDlgCellRenderer extends JCheckBox implements TableCellRenderer {

	private LogDestinationDescriptor[] logs;
	
	public ArchiveDlgCellRenderer(LogDestinationDescriptor[] logs) {
		this.logs = logs;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {
		setText(logs[row].toString());
		// The value must be a non-null Boolean, or this line throws.
		setSelected(((Boolean)value).booleanValue());
		return this;
	}
	
}
