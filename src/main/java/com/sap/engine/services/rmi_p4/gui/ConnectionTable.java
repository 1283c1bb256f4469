/*
 * Table model that keeps connection rows in parallel arrays sized once by the constructor and
 * filled in order by addConnection, so the row count is the number of rows added. Five columns are
 * shown as strings, while dispId is kept only for getWholeRow, which joins a row into the single
 * string BrokerView passes on for pinging.
 */
package com.sap.engine.services.rmi_p4.gui;

import javax.swing.table.AbstractTableModel;

public class ConnectionTable  extends AbstractTableModel{

    private int count;
    private String type[];
    private String host[];
    private int port[];
    private int conId[];
    private boolean alive[];
    private int dispId[];

    String [] names = {"Active", "Layer", "Remote host", "Remote port", "Id"};

    public String getColumnName(int column) { return names[column]; }

    static Class stringClass;
    /**
     * Every column reports String, loaded once and cached in a static field.
     */
    public Class getColumnClass(int columnIndex) {
	return (stringClass == null ?
	    (stringClass = classForName("java.lang.String")) :
		stringClass);
    }

    /**
     * Arrays exist only for a positive count and never grow, so callers must add at most count
     * rows.
     */
    public ConnectionTable(int count) {
	if(count > 0){
	    type = new String[count];
	    host = new String[count];
	    port = new int[count];
	    conId = new int[count];
	    alive = new boolean[count];
	    dispId = new int[count];
	}
	count = 0;
    }

    public void addConnection(boolean _alive, String _type, String _host, int _port, int _conId, int _dispId){
	type[count] = _type;
	host[count] = _host;
	port[count] = _port;
	conId[count] = _conId;
	alive[count] = _alive;
	dispId[count] = _dispId;
	count++;
    }

    public int getRowCount() {
	return count;
    }

    public int getColumnCount() {
	return 5;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
	switch(columnIndex){
	    // YES and NO are padded with leading spaces.
	    case 0: return alive[rowIndex] ? "  YES" : "   NO";
	    case 1: return type[rowIndex];
	    case 2: return host[rowIndex];
	    case 3: return "" + port[rowIndex];
	    case 4: return "" + conId[rowIndex];
	}
	return null;
    }

    public String getWholeRow(int row){
	// Example: type t, host h, port 1, id 2, dispatcher 3 gives "t:h:1:2:3".
	return type[row]+":"+host[row]+":"+port[row]+":"+conId[row]+":"+dispId[row];
    }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException notFound) {
	    throw new NoClassDefFoundError(notFound.getMessage());
	}
    }
}
