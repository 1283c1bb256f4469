/*
 * Keeps a table of serializable cells with a column header and pushes header and cells to the CCMS
 * connector after each change. Every mutator of the header or the cells ends in
 * internalStateChanged, which updates the change timestamp and reports when a connector exists and
 * the group state is positive. setTableFileName is the only setter that neither timestamps nor
 * reports. The table is also rendered as XML header and row elements.
 */
package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

import java.io.Serializable;

/**
 * Default implementation of ITableMonitorNode that reports a header and multiple
 * entries
 */
public class TableMonitorNode extends AttributeMonitorNode implements ITableMonitorNode {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as zero rows, so addRow, resize and buildXmlStructures work before any entries are
	 * set.
	 */
	protected Serializable m_entries[][] = new Serializable[0][0];
	protected String m_header[] = new String[0];
	private String tableFileName = "";

	public TableMonitorNode(String name) throws InvalidNameException {
		super(name);
	}

	/*
	 * @throws IllegalArgumentException If arguments is null or the arrays has not a rectangular form
	 */
	public void setEntries(Serializable entries[][]) throws IllegalArgumentException {
		try{
			// The copy is sized by the first row's length: an empty outer array, a null array or a
			// null or too-short row raises a RuntimeException that becomes
			// IllegalArgumentException, while cells beyond the first row's length in longer rows
			// are dropped.
			Serializable copy[][] = new Serializable[entries.length][entries[0].length];
			for(int i = 0; i < entries.length; i++){
				for(int j = 0; j < entries[0].length; j++){
					copy[i][j] = entries[i][j];
				}
			}
			// Fields change only after the whole copy succeeds, so a rejected argument leaves the
			// previous table in place.
			m_entries = copy;
			hasReportedValue = true;
			internalStateChanged();
		}catch(RuntimeException r){
			location.warningT("Entries for the table monitor node with path ["+getPath()+"] are null or the array has not a rectangular form");
			throw new IllegalArgumentException();
		}
	}
	
	public String getTableFileName() {
		return tableFileName;
	}

	public void setTableFileName(String fileName) {
		if(fileName==null) throw new IllegalArgumentException ("Filename was null.");
		this.tableFileName = fileName;
	}

	public void setHeader(String header[]) {
		m_header = header;
		internalStateChanged();
	}
	
	public Serializable[] getHeader() {
		return m_header;
	}
	

	public void changeEntry(int rowIndex, int colIndex, Serializable entry){
		m_entries[rowIndex][colIndex] = entry;
		internalStateChanged();
	}
	
	public void addRow(Serializable row[]){
		int len = m_entries.length;
		// The new row is appended without checking its length against the header or other rows.
		Serializable rows[][] = new Serializable[len+1][];
		for(int i = 0; i < len; i++){
			rows[i] = m_entries[i];
		}
		rows[len] = row;
		m_entries = rows;
		internalStateChanged();
	}
	
	public Serializable entryAt(int rowPos, int colPos){
		return m_entries[rowPos][colPos];
	}
	
	public Serializable[] rowAt(int index){
		return m_entries[index];
	}

	public Serializable[][] getEntries(){
		return m_entries;
	}

	public void swapRows(int i, int j){
		Serializable temp[] = m_entries[i];
		m_entries[i] = m_entries[j];
		m_entries[j] = temp;
		internalStateChanged();
	}

	/**
	 * Truncates the table or appends empty rows sized to the header
	 */
	public void resize(int newNumberOfRows){
		int oldSize = m_entries.length;
		// Negative sizes are clamped, so resize(-1) empties the table.
		if(newNumberOfRows < 0) newNumberOfRows = 0;
		Serializable newEntries[][] = new Serializable[newNumberOfRows][];
		for( int i = 0; (i < newNumberOfRows)&&(i < oldSize); i++ ) {
		    newEntries[i] = m_entries[i];
		}
		if( newNumberOfRows > oldSize ) {
			// Added rows take the header's column count, not the existing rows' width: with 2 rows
			// and a 3-column header, resize(4) adds rows 2 and 3 as arrays of 3 nulls.
			int colCount = m_header.length;
			for( int j = oldSize; j < newNumberOfRows; j++ ) {
				newEntries[j] = new Serializable[colCount];
			}
		}
		m_entries = newEntries;
		internalStateChanged();
	}

	/**
	 * @see com.sap.engine.library.monitor.impl0.MonitorNode#getTyp()
	 */
	public int getTyp(){
		return 7;
	}
	
	private void internalStateChanged() {
	    m_lastChangeDate = System.currentTimeMillis();
	    
	    CcmsConnector connector = CcmsConnector.getInstance();
        if (connector != null && getGroupState() > 0) {
            // Both header and cell arrays are passed on every change, so a single cell edit
            // reports the whole table.
            connector.reportTable(this, m_header, m_entries);
        }
	}

	protected String buildXmlAttributes() {
		String result = "<attributes>";
		result += "</attributes>";
		return result;
	}		

	protected String buildXmlStructures() {
		// Columns come from the header and cells from each row's own length, so rows of differing
		// width produce differing numbers of td elements.
		String result = "<header>";
		for( int i = 0; i < m_header.length; i++ ) {
			result +="<col name=\""+m_header[i]+"\"/>"; 
		}
		result +="</header>";

		result += "<table>";
		for( int i = 0; i < m_entries.length; i++ ) {
			result += "<tr>";
			for( int j = 0; j < m_entries[i].length; j++ ) {
				result += "<td> "+m_entries[i][j]+"</td>";
			}
			result += "</tr>";
		}
		result += "</table>";
		return result;
	}

	public String getMostSignificantValueAsString() {
	    if (hasReportedValue) {
	        // A table has reported values but none of them is singled out, so an empty string is
	        // returned once entries have been set.
	        return ""; // a table has no single value
	    } else {
	        return "No value has been reported yet";
	    }
	}

}
