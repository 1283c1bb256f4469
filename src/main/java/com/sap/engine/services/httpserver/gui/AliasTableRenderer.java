/*
 * Renders table cells as a left-aligned label in plain Courier, matching the table's colours with
 * no border.
 */
package com.sap.engine.services.httpserver.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AliasTableRenderer extends JLabel implements TableCellRenderer {
	protected static final Font selected = new Font("Courier", Font.BOLD, 12);

	protected static final Font normal = new Font("Courier", Font.PLAIN, 12);

	// used by JTable. It is called when table render.
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		// The same label instance is reused for every cell, so a non-String value keeps whatever
		// text the previous cell set.
		if (value instanceof String) {
			setHorizontalAlignment(LEFT);
			setText((String) value);
		}

		setFont(normal);

		setBackground(table.getBackground());
		setForeground(table.getForeground());
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		return this;
	}

}
