package com.sap.engine.services.httpserver.gui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Table of the application aliases: a check box that activates each alias, and its name. The
 * listener is told when a check box changes.
 */
public class AliasTable extends JTable {

	public AliasTable(RowChangedListener listener) {
		super(new AliasTableModel(listener));
		setDefaultRenderer(String.class, new AliasTableRenderer());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		// The check box column needs little room; the name takes the rest.
		getColumnModel().getColumn(0).setPreferredWidth(50);
		getColumnModel().getColumn(0).setMaxWidth(80);
	}

}
