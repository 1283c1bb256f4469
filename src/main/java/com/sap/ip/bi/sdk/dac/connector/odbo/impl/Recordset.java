package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * In-memory cursor over a list of Fields rows. The position runs from -1 (before the first row) to
 * size (past the last row).
 */
public class Recordset {

	/**
	 * Logs under the Connection class location, so messages from here appear with the connection's
	 * own.
	 */
	private static final Location loc = Location.getLocation(Connection.class.getName());

	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
        	
	private Vector _records;
	
	/**
	 * Position of the current record, -1 before the first one.
	 */
	private int _currentPosition;
	
	public Recordset() {
		_records = new Vector();
		_currentPosition = -1;
	}

	private void append(Fields fs) {
		_records.add(fs);
	}
	
	/**
	 * Return true if the position is before the first record or there are no records. 
	 *
	 * @return true, if is bof
	 */
	public boolean isBOF() {
		if (_currentPosition < 0 || _records.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Return true if the position is past the last record or there are no records. 
	 *
	 * @return true, if is eof
	 */
	public boolean isEOF() {
		// With the position at -1, this returns false when rows exist, so hasNext alone does not
		// guard getFields.
		if (_records.size() == 0 || _currentPosition >= _records.size()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Get the Fields of the current record.
	 *
	 * @return Fields
	 */
	public Fields getFields() {
		// Throws when the position is -1 or size, so check BOF and EOF before calling.
		return (Fields) _records.get(_currentPosition);
	}
	
	/**
	 * Move to the first element.
	 */
	public void moveFirst() {
		_currentPosition = 0;
	}
	
	/**
	 * Move to the last element.
	 */
	public void moveLast() {
		_currentPosition = _records.size() - 1;
	}
	
	/**
	 * Go to next element.
	 */
	public void moveNext() {
		// The position is not bounded, so moving past EOF keeps counting and EOF stays true.
		_currentPosition++;
	}
	
	public void movePrevious() {
		_currentPosition--;
	}
	
	public int getRecordCount() {
		return _records.size();
	}
}
