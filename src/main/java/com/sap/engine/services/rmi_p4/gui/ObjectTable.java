/*
 * Table model for remote objects, using the same fixed parallel-array layout as the connection
 * table. Three columns are shown (one-based number, short class name, link count), while the full
 * name, interface list and stats of each row stay available for BrokerView's details area through
 * getObjPackage, getObjInterfaces and getObjStats.
 */
package com.sap.engine.services.rmi_p4.gui;

import javax.swing.table.AbstractTableModel;

public class ObjectTable  extends AbstractTableModel{

    private int count;
    private String names[];
    private int links[];
    private int number[];
    private Object interfaces[];
    private Object [][] stats;

    String [] colNames = {"Number", "Name", "Links"};
    public String getColumnName(int column) { return colNames[column]; }

    static Class stringClass;
    public Class getColumnClass(int columnIndex) {
	return (stringClass == null ?
	    (stringClass = classForName("java.lang.String")) :
		stringClass);
    }

    /**
     * Capacity is fixed at count; arrays exist only for a positive count.
     */
    public ObjectTable(int count) {
	if(count > 0){
	    number = new int[count];
	    names = new String[count];
	    links = new int[count];
	    interfaces = new Object[count];
	    // Each stats slot starts as an empty array and is replaced by addConnection.
	    stats = new Object[count][0];
	}
	count = 0;
    }

    public void addConnection(int _number, String _name, int _link, String[] _interfaces, Object []_stats){
	number[count] = _number;
	names[count] = _name;
	links[count] = _link;
	// Stored as Object, so getObjInterfaces must cast back; the String[] parameter makes that cast
	// hold.
	interfaces[count] = _interfaces;
	stats[count] = _stats;
	count++;
    }

    public int getRowCount() {
	return count;
    }

    public int getColumnCount() {
	return 3;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
	switch(columnIndex){
	    // Stored numbers are shown one-based: 0 displays as "1".
	    case 0: return "" + (number[rowIndex] + 1);
	    // Shows only the simple class name: "a.b.Foo" gives "Foo", and a name without a dot is
	    // shown whole because lastIndexOf returns -1.
	    case 1: return names[rowIndex].substring(names[rowIndex].lastIndexOf('.') + 1);
	    case 2: return "" + links[rowIndex];
	}
	return null;
    }

    public String getObjPackage(int row){
	// Returns an empty string when the name has no dot, else everything before the last dot.
	return names[row].lastIndexOf('.') < 0 ? "" : names[row].substring(0, names[row].lastIndexOf('.'));
    }

    public String [] getObjInterfaces(int row){
	return (String [])interfaces[row];
    }

    public Object [] getObjStats(int row){
	return stats[row];
    }

    public int getCount(){
	return count;
    }


    /**
     * These return the backing arrays themselves, including any unused slots past count.
     */
    public String[] getNames(){
	return names;
    }

    public int[] getLinks(){
	return links;
    }

    public int[] getNumber(){
	return number;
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
