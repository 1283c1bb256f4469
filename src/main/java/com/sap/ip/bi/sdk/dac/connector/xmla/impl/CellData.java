package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.IBICursorColumn;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSetData;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cells of an XMLA execute response, as DatasetContentHandler reads them: one row per cell
 * ordinal with [0] value, [1] SQL type, [2] status, [3] formatted value, then the other cell
 * properties the CellInfo names, in its order.
 */
class CellData {
	private final IBIConnectionInfo connectionInfo;
	/** Cell property element names and their SQL types, from the response's schema. */
	private Map cellTypes = new HashMap();
	/** The CellInfo's properties as {element name, column name}. */
	private final List properties = new ArrayList();
	private IBIColumnMetaData[] metaData;
	private final List rows = new ArrayList();
	private IBIResultSetData data;

	CellData(IBIConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	void setCellTypes(Map cellTypes) {
		this.cellTypes = cellTypes;
	}

	void setupTempMetaData(String element, String columnName) {
		properties.add(new String[] {element, columnName});
	}

	/** Builds the columns once the CellInfo has named the cell properties. */
	void setupCellsMetaData() {
		List columns = new ArrayList();
		columns.add(new BIColumnMetaData(IBICursorColumn.VALUE));
		columns.add(new BIColumnMetaData(IBICursorColumn.DATATYPE));
		columns.add(new BIColumnMetaData(IBICursorColumn.STATUS));
		columns.add(new BIColumnMetaData(IBICursorColumn.FORMATTED_VALUE));
		for (int i = 0; i < properties.size(); i++) {
			String[] prop = (String[]) properties.get(i);
			if (!prop[0].equals("Value") && !prop[0].equals("FmtValue")) { //$NON-NLS-1$ //$NON-NLS-2$
				Integer type = (Integer) cellTypes.get(prop[0]);
				columns.add(new BIColumnMetaData(connectionInfo, type == null ? Types.VARCHAR : type.intValue(), prop[1]));
			}
		}
		metaData = (IBIColumnMetaData[]) columns.toArray(new IBIColumnMetaData[columns.size()]);
	}

	IBIColumnMetaData[] getCellsMataData() {
		if (metaData == null) {
			setupCellsMetaData();
		}
		return metaData;
	}

	void addToDataArray(Object[] cell) {
		rows.add(cell);
	}

	void setupcellsData() {
		data = new BIResultSetData(connectionInfo, rows);
	}

	IBIResultSetData getCellsData() {
		return data;
	}
}
