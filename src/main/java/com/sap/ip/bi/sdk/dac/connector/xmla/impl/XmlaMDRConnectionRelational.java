/*
 * Feeds the relational metadata view in OlapMDRConnectionRelational with XML/A schema rowsets
 * fetched through the connection's discoverSchemaRowsetasList. Each getter issues one MDSCHEMA
 * request, restricted by catalog and cube name where the caller supplies them, and wraps the
 * returned list in a cursor. The cursor reads each row as a HashMap keyed by column name and
 * parses numeric columns from their string values on demand.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIRestriction;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.olap.OlapMDRConnectionRelational;
import com.sap.ip.bi.sdk.dac.connector.relational.schema.TableType;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helper class for getting relational metadata. Supplies the XMLA schema
 * rowsets (cubes, dimensions, levels, measures) as remapped record sets.
 */
public class XmlaMDRConnectionRelational extends OlapMDRConnectionRelational {

    /**
     * Cursor over a list of row maps. Callers must call first() before reading, because the index
     * starts at -1 and any getter before then fails on mapList.get(-1).
     */
    class XmlaRemappedRecordSet implements OlapMDRConnectionRelational.RemappedRecordSet {
        private final List mapList;
        /**
         * Current row position; valid rows are 0 to mapList.size() - 1.
         */
        private int index = -1;

        public XmlaRemappedRecordSet(List mapList) throws BIResourceException
        {
            this.mapList = mapList;
        }

        public void first() throws BIResourceException
        {
            index = 0;
        }

        /**
         * Values are stored as strings, so a null or non-numeric cell throws
         * NumberFormatException; for example "3" yields 3.
         */
        public int getInt(String key) throws BIResourceException
        {
            return Integer.parseInt((String)(((HashMap)mapList.get(index)).get(key)));
        }

        public short getShort(String key) throws BIResourceException
        {
            // Same string parsing as getInt, also failing on values outside the short range.
            return Short.parseShort((String)(((HashMap)mapList.get(index)).get(key)));
        }

        public String getString(String key) throws BIResourceException
        {
            return (String)(((HashMap)mapList.get(index)).get(key));
        }

        /**
         * Means the current index points at a row, not that another follows: with two rows, after
         * first() index 0 and 1 return true and index 2 returns false. A null list reports no
         * rows.
         */
        public boolean hasNext() throws BIResourceException
        {
            return (mapList != null && index < mapList.size());
        }

        /**
         * Only advances; reading after the last row fails in mapList.get.
         */
        public void next() throws BIResourceException
        {
            index++;
        }

    }

    public XmlaMDRConnectionRelational(CommonConnection connection, IBIConnectionInfo connectionInfo)
        throws BIResourceException
    {
        super(connection, connectionInfo);
    }

    /**
     * Catalogs are read from the unrestricted cube rowset.
     */
    protected OlapMDRConnectionRelational.RemappedRecordSet getCatalogRecordSet() throws BIResourceException
    {
        return new XmlaRemappedRecordSet(((Connection)super.connection).discoverSchemaRowsetasList("MDSCHEMA_CUBES"));
    }

    /**
     * Restricts the dimension rowset to one catalog and one cube, the cube name coming from
     * tableName; schemaName is not sent.
     */
    protected OlapMDRConnectionRelational.RemappedRecordSet getDimensionRecordSet(
            String catalogName, String schemaName, String tableName) throws BIResourceException
    {
        ArrayList res = new ArrayList();
        res.add(new BIRestriction("CATALOG_NAME", catalogName));
        res.add(new BIRestriction("CUBE_NAME", tableName));
        // The connection must be this package's Connection type or the cast throws
        // ClassCastException.
        return new XmlaRemappedRecordSet(((Connection)super.connection).discoverSchemaRowsetasList("MDSCHEMA_DIMENSIONS", res));
    }

    /**
     * Restricts the level rowset by catalog and cube, as for dimensions.
     */
    protected OlapMDRConnectionRelational.RemappedRecordSet getLevelRecordSet(
            String catalogName, String schemaName, String tableName) throws BIResourceException
    {
        ArrayList res = new ArrayList();
        res.add(new BIRestriction("CATALOG_NAME", catalogName));
        res.add(new BIRestriction("CUBE_NAME", tableName));
        return new XmlaRemappedRecordSet(((Connection)super.connection).discoverSchemaRowsetasList("MDSCHEMA_LEVELS", res));
    }

    /**
     * Restricts the measure rowset by catalog and cube, as for dimensions.
     */
    protected OlapMDRConnectionRelational.RemappedRecordSet getMeasureRecordSet(
            String catalogName, String schemaName, String tableName) throws BIResourceException
    {
        ArrayList res = new ArrayList();
        res.add(new BIRestriction("CATALOG_NAME", catalogName));
        res.add(new BIRestriction("CUBE_NAME", tableName));
        return new XmlaRemappedRecordSet(((Connection)super.connection).discoverSchemaRowsetasList("MDSCHEMA_MEASURES", res));
    }

    /**
     * Tables come from the unrestricted cube rowset, the same request as getCatalogRecordSet; no
     * restriction is built from the catalog, patterns or table types.
     */
    protected OlapMDRConnectionRelational.RemappedRecordSet getTableRecordSet(
            String catalog, String schemaPattern, String tableNamePattern, TableType[] types)
        throws BIResourceException
    {
        return new XmlaRemappedRecordSet(((Connection)super.connection).discoverSchemaRowsetasList("MDSCHEMA_CUBES"));
    }

}
