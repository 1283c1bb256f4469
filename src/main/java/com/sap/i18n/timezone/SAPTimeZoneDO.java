package com.sap.i18n.timezone;

import java.util.ArrayList;
import java.util.HashMap;

import com.sap.i18n.cache.BackendDO;

/**
 * The R/3 time zone tables (T002, TTZZ, TTZZT, TTZR, TTZD, TTZDF, TTZDV) by table name; each
 * table is a list of rows, each row the column list of a SAPTimeZoneInfoRow.
 */
public class SAPTimeZoneDO extends BackendDO {

	private HashMap m_oTables = new HashMap();

	public void addTable(String sTableName, ArrayList recList) {
		m_oTables.put(sTableName, recList);
	}

	/**
	 * @return the rows of the table; none for a table the bridge did not deliver
	 */
	ArrayList getTable(String sTableName) {
		ArrayList recList = (ArrayList) m_oTables.get(sTableName);
		return (recList != null) ? recList : new ArrayList();
	}
}
