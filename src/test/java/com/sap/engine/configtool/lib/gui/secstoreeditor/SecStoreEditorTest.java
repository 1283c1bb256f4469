package com.sap.engine.configtool.lib.gui.secstoreeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The config tool's secure store editor as its secure store panel uses it: one editor for the plain
 * entries, one for the JDBC pools, over the one list of all entries that the panel stores when the
 * editor has changed it. Entries are added by the key and value fields and the Add button, removed by
 * selecting a row and Remove; a password's value is shown masked and kept as typed. (The list of all
 * entries is one for the JVM, as in the tool: the tests run in name order.)
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SecStoreEditorTest {

	@BeforeClass
	public static void headless() {
		System.setProperty("java.awt.headless", "true");
	}

	private static void click(PropertyEditor editor, String command) {
		editor.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, command));
	}

	@Test
	public void entriesEditedAndStored() {
		Properties stored = new Properties();
		stored.setProperty("jdbc/pool/SYS/Url", "jdbc:postgresql://localhost:55432/sys");
		stored.setProperty("admin/User", "Administrator");
		PropertyEditor data = new PropertyEditor();
		PropertyEditor pools = new PropertyEditor();
		pools.setJdbcPool(true);
		data.initProperties(stored);
		pools.initProperties(stored);
		PropertyEditor.apply();
		assertEquals(1, data.tableModel.getRowCount());
		assertEquals("[SYS]", pools.getPoolNames().toString());
		assertFalse(PropertyEditor.isChanged());

		data.keyTextField.setText("admin/Password");
		data.passTextField.setText("secret");
		click(data, PropertyEditor.ADD_CMD);
		data.keyTextField.setText("Client");
		data.valueTextField.setText("001");
		click(data, PropertyEditor.ADD_CMD);
		assertEquals("admin/Password", data.table.getValueAt(0, 0));
		assertEquals("**********", data.table.getValueAt(0, 1));
		assertEquals("", data.keyTextField.getText());

		pools.loadJdbcPool("SYS");
		assertEquals("Url", pools.table.getValueAt(0, 0));
		pools.keyTextField.setText("User");
		pools.valueTextField.setText("sapsys");
		click(pools, PropertyEditor.ADD_CMD);

		data.table.setRowSelectionInterval(1, 1);
		assertEquals("admin/User", data.keyTextField.getText());
		click(data, PropertyEditor.REMOVE_CMD);

		assertTrue(PropertyEditor.isChanged());
		Properties now = PropertyEditor.getProps();
		assertEquals("{Client=001, admin/Password=secret, jdbc/pool/SYS/Url=jdbc:postgresql://localhost:55432/sys, jdbc/pool/SYS/User=sapsys}",
				new java.util.TreeMap<Object, Object>(now).toString());
		PropertyEditor.apply();
		assertFalse(PropertyEditor.isChanged());
	}

	/** A selected password row whose field is left as shown keeps its value; a blank key adds nothing; a padded key is one row under its trimmed name. */
	@Test
	public void passwordKeptWhenNotRetyped() {
		Properties stored = new Properties();
		stored.setProperty("DB_PASSWORD", "old");
		PropertyEditor data = new PropertyEditor();
		data.initProperties(stored);
		data.table.setRowSelectionInterval(0, 0);
		assertEquals("**********", new String(data.passTextField.getPassword()));
		click(data, PropertyEditor.ADD_CMD);
		data.keyTextField.setText("  ");
		click(data, PropertyEditor.ADD_CMD);
		assertEquals(1, data.tableModel.getRowCount());
		assertEquals("old", data.tableModel.getSecStorePairAt(0).getValue());

		for (String value : new String[] {"1", "2"}) {
			data.keyTextField.setText(" Client ");
			data.valueTextField.setText(value);
			click(data, PropertyEditor.ADD_CMD);
		}
		assertEquals(2, data.tableModel.getRowCount());
		assertEquals("Client", data.table.getValueAt(0, 0));
		assertEquals("2", data.table.getValueAt(0, 1));
	}
}
