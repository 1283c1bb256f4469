/*
 * Table model over an array of connection factory MBeans, one row per factory, with columns for
 * lookup name, type name and either the authentication flag or the user name. Rows are appended or
 * removed by building a new array, or replaced by writing into the current one. Each change is
 * followed by fireTableDataChanged so the table redraws. Cell values are read from the MBeans on
 * every call, and no cell is editable.
 */
package com.sap.jms.gui;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.jms.JMSException;
import javax.swing.table.AbstractTableModel;


public class FactoriesTableModel extends AbstractTableModel {
    private static final Location tracer = Location.getLocation("com.sap.jms.gui.FactoriesTableModel");
    private static final Category logger = Category.getCategory("/System/Server"); 
    protected String[] colnames = new String[]{"JNDI Name" ,"Factory Type","isRequireAuthentication/userName"};

    /**
     * Starts empty, so getRowCount is 0 until the first addRow.
     */
    protected ConnectionFactoryMBean[] factories = new ConnectionFactoryMBean[0];

    public FactoriesTableModel() {
    }

    public FactoriesTableModel(String[] column_names, ConnectionFactoryMBean[] factories) {
        colnames = column_names;
        this.factories = factories;
    }

    public int getColumnCount() {
        return colnames.length;
    }

    public int getRowCount() {
        return factories.length;
    }

    public String getCryptedPasswordAt(int row) {
        return "";
    }

    /**
     * Rows past the end, unknown columns and logged JMExceptions all return null.
     */
    public Object getValueAt(int row, int col) {
        try {
            if (row < factories.length){
                ConnectionFactoryMBean current_factory = factories[row];
				Boolean value;
				switch(col){
                    case 0:
						return current_factory.getLookupName();
					case 1:
						// Codes 1 to 5 map to the same names that getType in FactoriesPanelLogical
						// parses; for example, 3 gives "QUEUECONNECTIONFACTORY".
						switch (current_factory.getType()) {
							case 1:
								return "CONNECTIONFACTORY";
							case 2:
								return "TOPICCONNECTIONFACTORY";
							case 3:
								return "QUEUECONNECTIONFACTORY";
							case 4:
								return "XATOPICCONNECTIONFACTORY";
							case 5:
								return "XAQUEUECONNECTIONFACTORY";
                            default:
                            	// unknown type falls through to the authentication column
						}
                    case 2:
                        try {
                            // Any failure here other than OutOfMemoryError or ThreadDeath is
                            // traced, and the user name is returned instead; this is how rows from
                            // old servers show a user name.
                            value = new Boolean(current_factory.getRequireAuthentication());
                            return value;
                        } catch (OutOfMemoryError oom) {
                            throw oom;
                        } catch (ThreadDeath td) {
                            throw td;
                        } catch (Throwable t) {
                            LoggingHelper.traceThrowable(400, tracer, "getValueAt", t);
                            return current_factory.getUserName();
                        }
                    default:
                        
				}
            }
        } catch (JMSException jmse) {
            logger.warningT(tracer,"getValueAt", "Could not get value due to " + jmse.getMessage());
            LoggingHelper.traceThrowable(400, tracer, "getValueAt", jmse);
        }

      return null;
    }

    public String getColumnName(int column) {
        return colnames[column];
    }

	// adding values to the jtable as strings.
    static Class stringClass;
    public Class getColumnClass(int col) {
		// Caches the String class on first use; every column is reported as String.
		return (stringClass==null? (stringClass = classForName("java.lang.String")) : stringClass);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
    }

    public void addRow(ConnectionFactoryMBean factory_mbean) throws JMSServerException {
        try {
            // Null or blank names, and names equal to an existing row after trimming and ignoring
            // case, are dropped. If reading a name throws JMSException, the check stops and the
            // factory is appended anyway.
            if(factory_mbean.getLookupName()==null || factory_mbean.getLookupName().trim().length()==0){
                return;
            }
            for(int i = 0; i < factories.length; i++){
                if (factories[i].getLookupName().trim().equalsIgnoreCase(factory_mbean.getLookupName().trim()))
                    return;
            }
        } catch (JMSException e) {
            logger.warningT(tracer,"addRow", "Could not add row due to " + e.getMessage());
            LoggingHelper.traceThrowable(400, tracer, "addRow", e);
        }
        ConnectionFactoryMBean[] temp = new ConnectionFactoryMBean[factories.length + 1];
        System.arraycopy(factories, 0, temp, 0, factories.length);
        temp[factories.length] = factory_mbean;
        factories = temp;
        fireTableDataChanged();
    }

    /**
     * Example with 4 rows, removing row 1: index is 2, so elements 2 and 3 shift down to 1 and 2,
     * then the first 3 are copied into the new array. Removing the last row gives index 0 and
     * skips the shift.
     */
    public void removeRow(int row){
        if( row < 0 || row >= factories.length)
            return;

       ConnectionFactoryMBean[] temp = new ConnectionFactoryMBean[factories.length - 1];
       int index = factories.length - row - 1;

      if(index > 0)
        System.arraycopy(factories, row + 1 , factories, row , index);
      System.arraycopy(factories, 0 , temp, 0 , factories.length - 1);
      factories = temp;
      fireTableDataChanged();
    }

    /**
     * Returns the internal array itself. addRow and removeRow replace that array, but
     * updateFactory writes into it.
     */
    public ConnectionFactoryMBean[] getAllRows(){
        return factories;
    }

    public ConnectionFactoryMBean getRow(int index){
        if( index < 0 ||index >= factories.length)
            return null;
        return factories[index];
    }

    /**
     * Replaces the factory at index in place; an index outside the array is ignored.
     */
    public void updateFactory(ConnectionFactoryMBean factory , int index){
       if( index < 0 || index >= factories.length)
        return;

      factories[index] = factory;
      fireTableDataChanged();
    }

    public void clearAll() {
        factories = new ConnectionFactoryMBean[0];
        fireTableDataChanged();
    }
    
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
