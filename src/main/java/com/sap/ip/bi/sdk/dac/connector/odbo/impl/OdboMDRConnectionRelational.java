/*
 * Adapts ODBO schema rowsets to the relational metadata queries of the base class. Each overridden
 * query casts the shared connection to the ODBO Connection and calls openSchema with a numeric
 * schema id and a positional restriction array. It then wraps the returned Recordset in
 * OdboRemappedRecordSet. That wrapper offers cursor movement and typed reads by column name on the
 * current record. Callers must position the cursor with first() before reading, because a
 * Recordset starts before its first row.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;

public class OdboMDRConnectionRelational extends OlapMDRConnectionRelational {
	
	/**
	 * Forwards every call to the wrapped Recordset and keeps no position of its own, so each read
	 * reflects wherever first() or next() last moved the recordset.
	 */
	class OdboRemappedRecordSet implements OlapMDRConnectionRelational.RemappedRecordSet {

		private final Recordset recordSet;

		public OdboRemappedRecordSet(Recordset recordSet) throws BIResourceException {
			this.recordSet = recordSet;
		}

		public void first() throws BIResourceException {
			recordSet.moveFirst();
		}

		/**
		 * Reads the named column of the current record. Calling it before first() makes getFields
		 * index position -1 and throw, and after the last record it indexes past the end.
		 */
		public int getInt(String key) throws BIResourceException {
			return recordSet.getFields().getItem(key).getInt();
		}

		public short getShort(String key) throws BIResourceException {
			return recordSet.getFields().getItem(key).getShort();
		}

		public String getString(String key) throws BIResourceException {
			return recordSet.getFields().getItem(key).getString();
		}

		/**
		 * Does not advance the cursor. With two records, first() sets position 0, two next() calls
		 * reach 2, and isEOF then reports true because 2 >= size 2, so this returns false. An
		 * empty recordset returns false at once.
		 */
		public boolean hasNext() throws BIResourceException {
			return recordSet.isEOF() == false;
		}

		public void next() throws BIResourceException {
			recordSet.moveNext();
		}
	}

	public OdboMDRConnectionRelational(final CommonConnection connection, final IBIConnectionInfo connectionInfo) throws BIResourceException {
		super(connection, connectionInfo);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational#getCatalogRecordSet
	 * ()
	 */
	@Override
	protected RemappedRecordSet getCatalogRecordSet() throws BIResourceException {
		// Schema 32 is queried with all three restriction slots null.
		return new OdboRemappedRecordSet(((Connection) super.connection).openSchema(
			32, new String[] { null, null, null }));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational#getDimensionRecordSet
	 * (java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected RemappedRecordSet getDimensionRecordSet(final String catalogName, final String schemaName, final String tableName)
		throws BIResourceException {
		// Restrictions are positional: only the catalog and table slots carry values, and the
		// other three are passed as null.
		return new OdboRemappedRecordSet(((Connection) super.connection).openSchema(
			33, new String[] { catalogName, null, tableName, null, null }));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational#getLevelRecordSet
	 * (java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected RemappedRecordSet getLevelRecordSet(final String catalogName, final String schemaName, final String tableName)
		throws BIResourceException {
		// Same positional layout as the dimension query, but with seven slots, and only catalog
		// and table filled.
		return new OdboRemappedRecordSet(((Connection) super.connection).openSchema(
			35, new String[] { catalogName, null, tableName, null, null, null, null }));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational#getMeasureRecordSet
	 * (java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected RemappedRecordSet getMeasureRecordSet(final String catalogName, final String schemaName, final String tableName)
		throws BIResourceException {
		// Five restriction slots, with catalog and table filled, as in the dimension query.
		return new OdboRemappedRecordSet(((Connection) super.connection).openSchema(
			36, new String[] { catalogName, null, tableName, null, null }));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational#getTableRecordSet
	 * (java.lang.String, java.lang.String, java.lang.String,
	 * com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType[])
	 */
	@Override
	protected RemappedRecordSet getTableRecordSet(final String catalogName, final String schemaName, final String tableName, TableType[] type)
		throws BIResourceException {
		// Reuses schema 32 from the catalog query, here restricted by catalog and table name.
		return new OdboRemappedRecordSet(((Connection) super.connection).openSchema(
			32, new String[] { catalogName, null, tableName } ));
	}
}
