package com.sap.engine.configtool.lib.gui.secstoreeditor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * User interface used for getting and setting the security storage parameters.
 */
public class PropertyEditor extends PropertyEditorView {

	private final String DEFAULT_VISUAL_PASS = "**********"; 
	/**
	 * Static, so every editor instance shares one full list of properties, including the pool
	 * entries hidden from tableModel.
	 */
	private static PropertiesTableModel tableAllProps = new PropertiesTableModel();
    private DefaultListModel poolNamesModel = null;
    private boolean isPool = false;
    private String jdbcPrefix = null;
	protected PropertiesTableModel tableModel;
  	/**
  	 * Static snapshot of the last loaded or applied properties, compared against the shared list
  	 * by isChanged.
  	 */
  	protected static Properties props;
  	/**
  	 * Set by any edit of the password field and cleared when a row is selected, so a masked
  	 * placeholder is never saved as a password.
  	 */
  	protected boolean isPassChanged;
  	    
	/**
	 * Constructor.
	 */
	public PropertyEditor() {
		tableModel = new PropertiesTableModel();
		this.initEditor();
	}

	/**
	 * Constructor.
	 *
	 * @param keyColumnName - first  column name of the value table
	 * @param valueColumnName - second column name of the value table
	 */
	public PropertyEditor(String keyColumnName, String valueColumnName) {
		tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);
        keyLabel.setText(keyColumnName + " :");
        valueLabel.setText(valueColumnName + " :");
		this.initEditor(); 
	}

	/**
	 * Initializes the editor.
	 */
    private void initEditor() {
        table.setModel(tableModel);
        table.getSelectionModel().addListSelectionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        keyTextField.addKeyListener(this);
        passTextField.addKeyListener(this);
        valueTextField.addKeyListener(this);
        passTextField.getDocument().addDocumentListener(this);
    }

	public void setFrame(Frame frame){
	
	}
	
    /**
     * Removes all of the rows in tableModel.
     */
    private void table_removeAllRows() {
        // Removes from the last row down so indexes of rows still to be removed do not shift.
        for (int i = tableModel.getRowCount() - 1; i > -1; i--) {
       		tableModel.removeRow(i);
        }
    }
    
	/**
	 * Finds a row number of the given row[rowInTableModel] of tableModel in tableAllProps.
	 *
	 * @param rowInTableModel of the row which is to be searched in all properties
	 * @return the number of the row in all properties table model
	 */
	private int table_findInAllProps(int rowInTableModel) {
        String key = (String) tableModel.getValueAt(rowInTableModel, 0);
        if (isPool) {
            // In pool mode tableModel shows keys without the "jdbc/pool/<name>/" prefix, so it is
            // added back to match the full key.
            key = jdbcPrefix + key;
        }
        
        for (int i = 0; i < tableAllProps.getRowCount(); i++) {
            if (key.equals((String) tableAllProps.getValueAt(i, 0))) {
                return i;
            }
        }
        // Returns -1 when not found; the caller passes this straight to removeRow.
        return -1; 
    }

	/**
	 * Adds a row to tableModel and tableAllProps.
	 *
	 * @param key - the key of the pair to be added to the table model
	 * @param value - the value of the pair to be added to the table model
	 */
    private void tableModel_addRow(String key, String value) {
        tableModel.addRow(key, value);
        if (isPool) {
            key = jdbcPrefix + key;
        }
        // The same pair is written to the shared full list, with the pool prefix in pool mode, so
        // both models stay in step.
        tableAllProps.addRow(key, value);
    }
    
    /**
	 * Is JDBC pool.
	 *
	 * @param b - contains true if is JDBC pool, otherwise contains false.
	 */
    public void setJdbcPool(boolean b) {
        this.isPool = b;
    }
    
    public boolean isJdbcPool() {
    	return this.isPool;
    }
    
    /**
     * Returns the JDBC pool name from the entire property name. 
     * 
     * @param keyJdbcPool -  the entire property name
     * @return the JDBC pool name
     */
    public static String getPoolName(String keyJdbcPool) {
        String poolName = keyJdbcPool.substring(10);
        return poolName.substring(0, poolName.indexOf('/'));
    }

    /**
     * Returns poolNamesModel.
     */
	public DefaultListModel getPoolNames() {
		return this.poolNamesModel;
	}
   	
    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        /** Called when add button is clicked */
        if (cmd.equals(ADD_CMD)) {
        	addBtnAction();
        }
        
        /** Called when remove button is clicked */
		if (cmd.equals(REMOVE_CMD)) {
            removeBtnAction();
		}
    }

	/**
	 * Processes the "add" button clicked event.
	 */
    private void addBtnAction() {
    	//nothing to add when key is empty or contains only spaces
    	if(keyTextField.getText().trim().length() == 0){
    		return;
    	}
     	
     	int row = table.getSelectedRow();
     	SecStorePair pair = null;
     	// The selected row decides whether an untouched password field may be accepted as
     	// unchanged.
     	if(row > -1){
     		pair = tableModel.getSecStorePairAt(row);
     	}
     	boolean isPassword = keyTextField.getText().toLowerCase(Locale.ENGLISH).indexOf("password") > -1;
    	if(isPassword){//key names a password
    		// When the key names a password but the field was not edited, the field still holds
    		// the mask or nothing, so it is not stored.
    		if(!isPassChanged){//password field not edited
    			// The selected row is already a password, so its stored value is kept as is.
    			if(pair != null && pair.isPassword()){
    				//do nothing
    			}else{//retype the password
        			updateInputFields(true);
        			JOptionPane.showMessageDialog(this,"Please retype the password",
                			"Config Tool - Information",JOptionPane.INFORMATION_MESSAGE);
        			return;
    			}
    		}else{
    			tableModel_addRow(keyTextField.getText(), new String(passTextField.getPassword()));
    		}
    	}else{
    		String value = valueTextField.getText();
    		tableModel_addRow(keyTextField.getText(), 
            		value.trim().length() > 0 ? value : new String(passTextField.getPassword()));
    	}
    	     	
    	updateInputFields(false);//reset the inputs
		keyTextField.setText("");
        valueTextField.setText("");
        passTextField.setText("");
        keyTextField.requestFocus();
		repaint();
    }

	/**
	 * Processes the "remove" button clicked event.
	 */
    private void removeBtnAction() {
		int selRow = table.getSelectedRow();

		// Stops any cell editing before rows are removed so the editor does not write into a
		// shifted row.
		table.editingStopped(new ChangeEvent(table));
		// The row is removed from the shared list first, because the lookup reads the key from
		// tableModel at selRow.
		tableAllProps.removeRow(table_findInAllProps(selRow));

       	tableModel.removeRow(selRow);

		// After removing the last row, the selection moves to the new last row; otherwise the
		// selection is cleared.
		if (selRow >= table.getRowCount() && table.getRowCount() > 0) {
			table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
		}
		else {
			table.getSelectionModel().clearSelection();
		}
		table_valueChanged();
    }

    public void valueChanged(ListSelectionEvent e) {
        if (e == null) {
            return;
        }
        // Ignores intermediate events while the selection is still being dragged.
        if (!e.getValueIsAdjusting()) {
            table_valueChanged();
        }
    }

	/**
	 * Sets the state and the entered value of the edit boxes according to the value in the selected row.
	 */
    private void table_valueChanged() {
        int row = table.getSelectedRow();
        if (row < table.getRowCount() && row >= 0) {
            removeButton.setEnabled(true);
            SecStorePair pair = tableModel.getSecStorePairAt(row);
    		if(pair.isPassword()){
    			updateInputFields(true);
    			
    			keyTextField.setText(pair.getKey());
    			// The real password is never put into the fields; the mask is shown so an
    			// unchanged field can be recognised.
    			passTextField.setText(DEFAULT_VISUAL_PASS);
    			valueTextField.setText(DEFAULT_VISUAL_PASS);//show defaults pass
    		}else{
    			updateInputFields(false);
    			
    			keyTextField.setText(pair.getKey());
    			valueTextField.setText(pair.getValue());
    		}
    		
    		// Reset after setting the fields, because setting the password field text itself fires
    		// document events.
    		isPassChanged = false;
        }
        else {
            removeButton.setEnabled(false);
        }
    }

    public void changedUpdate(DocumentEvent e) {
    	isPassChanged = true;
    }
    
    public void removeUpdate(DocumentEvent e) {
    	isPassChanged = true;
    }
    
    public void insertUpdate(DocumentEvent e) {
    	if(!isPassChanged) isPassChanged = true; 
    }

    public void keyPressed(KeyEvent e){
    	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			addBtnAction();
		}  
    }
    
 	public void keyReleased(KeyEvent e) {
 	}

 	public void keyTyped(KeyEvent e) {
 	}
 	
 	
	/**
	 * Initializes the tableModel. Sets the values in the model.
	 *
	 * @param properties - the properties with values 
	 */
	public void initProperties(Properties properties) {
	    this.poolNamesModel = new DefaultListModel();
		tableModel.clearAll();
		keyTextField.setText("");
		valueTextField.setText("");
        
        if (properties == null) {
            return;
        }
		
		props = properties;
		Enumeration propNames = properties.propertyNames();
		while (propNames.hasMoreElements()) {
			String key = (String) propNames.nextElement();
			// Pool keys only fill the pool name list in pool mode; each name is added once.
			if(key.startsWith("jdbc/pool/") && isPool){
				if(poolNamesModel.indexOf(PropertyEditor.getPoolName(key)) == -1){
					poolNamesModel.addElement(PropertyEditor.getPoolName(key));
				}
			}
			if(!key.startsWith("jdbc/pool/") && !isPool){
				tableModel.addRow(key, properties.getProperty(key));
			}
			
			// Every property, pool or not, goes into the shared list regardless of mode.
			tableAllProps.addRow(key, properties.getProperty(key));	
		}
	}
	
	/**
	 * Removes all rows from tableModel and sets the JDBC pool properties.
	 *
	 * @param poolName - JDBC pool name to be loaded
	 */
    public void loadJdbcPool(String poolName){
        table_removeAllRows();
        // The prefix is kept for later adds, lookups and removeJdbcPool, so they refer to this
        // pool.
        jdbcPrefix = "jdbc/pool/" + poolName + '/';
        String key;
        for (int i = 0; i < tableAllProps.getRowCount(); i++) {
            key = (String) tableAllProps.getValueAt(i, 0);
            if (key.startsWith(jdbcPrefix)) {
                tableModel.addRow(key.substring(jdbcPrefix.length()), (String) tableAllProps.getValueAt(i, 1));
            }
        }
    }

	/**
	 * Removes all of the JDBC pool properties from the table models.
 	 */
	public void removeJdbcPool() {
		table_removeAllRows();
		
		String key;
		// Iterates backwards so removals do not skip the row that moves into the removed index.
		for (int i = tableAllProps.getRowCount() - 1; i > -1; i--){
			key = (String) tableAllProps.getValueAt(i, 0);
			if (key.startsWith(jdbcPrefix)) {
				tableAllProps.removeRow(i);
			}
		}
	}

    /**
     * Returns the entire properties.
     */
    public static Properties getProps() {
        Properties properties = new Properties();
        
        for (int i = 0; i < tableAllProps.getRowCount(); i++) {
            // Uses the unmasked accessor so real password values are returned.
            properties.setProperty((String) tableAllProps.getSetValueAt(i, 0), 
            		(String) tableAllProps.getSetValueAt(i, 1)); 
        }
        
        return properties;
    }
    
	/**
	 * Checks if the properties are changed after the last apply of this class.
	 *
	 * @return true if the properties are changed. Otherwise returns false.
	 */
    public static boolean isChanged() {
        Properties properties = PropertyEditor.getProps();

        if (props == null && properties == null) {
            return false;
        }
        
        if (props == null || properties == null) {
            return true;
        }

        // A size difference is a quick early answer before the full equality check.
        if (props.size() != properties.size()) {
            return true;
        }
        
        return !(props.equals(properties));
    }

	/**
	 * Stores the current table model properties as the applied ones.
	 */
    public static void apply() {
        props = PropertyEditor.getProps();
    }

}
