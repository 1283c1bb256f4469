package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIMDRConnection;
import com.sap.ip.bi.sdk.dac.connector.relational.RelationalMDRConnection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExecute;
import com.sap.ip.bi.sdk.dac.relational.query.mdx.impl.BIParseQueryExpression;
import com.sap.ip.bi.sdk.dac.result.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.filter.BIRemappingResultSetFilter;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.search.QueryFilters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

public abstract class CommonRelationalConnection extends   CommonConnection
                                                 implements IBIQueryExecute {

	protected OlapMDRConnectionRelational mdrRelational = null;

    protected RefPackage                 outerMostRelational = null;

    protected IBIRelationalObjectFinder  relationalObjectFinder = null;


    /**
     * RelationalObjectFinder extends the generic RelationalObjectFinder factory class
     * by relationship specific finder methods.
     */
    final class RelationalObjectFinder extends com.sap.ip.bi.sdk.dac.connector.relational.RelationalObjectFinder implements IBIRelationalObjectFinder
    {

    	protected List findTable(List qualifiedTableName, QueryFilters filter) throws BIResourceException 
    	{
    		// The relational MDR connection is opened lazily before the underlying connection is
    		// read.
    		CommonRelationalConnection.this.assertConnectedToMDRRelational();
    		IConnection c = ((BIMDRConnection) CommonRelationalConnection.this.mdrRelational).getConnection();
    		
    		if (c != null) 
    		{
					try {
						return c.queryM1(qualifiedTableName, filter, false );
					} catch (ResourceException ex) {
                        throw new BIResourceException(connectionInfo.getLocale(),"sdk.dac.connector.rel_2000",ex);
                    }
    		} 
    		else 
    		{
           		 // A missing underlying connection is reported as an unchecked exception, not as a
           		 // BIResourceException.
           		 throw new BIRuntimeException(connectionInfo.getLocale(), "sdk.dac.connector.mmr_1001");
    		}
    	}


    }

   /**--------------------------------------------------------------------------------
    *           S u b c l a s s  -  A b s t r a c t  M e t h o d s
    *---------------------------------------------------------------------------------*/
   /**
    * connectMDRRelational
    *
    */
   protected abstract void connectMDRRelational() throws BIResourceException;

    /*--------------------------------------------------------------------------------
     *           I n t e r n a l   M e t h o d s
     *---------------------------------------------------------------------------------*/
    /**
     * assertConnectedToMDRRelational
     *
     */
    protected void assertConnectedToMDRRelational () throws BIResourceException {
        // The subclass connect runs only while mdrRelational is null. It is expected to set that
        // field, otherwise every call connects again.
        if (mdrRelational == null)
            connectMDRRelational();
    }

    /*--------------------------------------------------------------------------------
     *             I B I G e n e r i c C o n n e c t i o n   O v e r r i d e s
     *---------------------------------------------------------------------------------*/
	
    /**
     * getCatalogRelational
     *
     */
    public List getCatalogRelational() throws BIResourceException {
        assertConnectedToMDRRelational();
        return ((RelationalMDRConnection)mdrRelational).getCatalog();
    }

    /**
     * setCurrentCatalogRelational
     *
     */
    public void setCurrentCatalogRelational(Catalog current) throws BIResourceException {
        ((RelationalMDRConnection)mdrRelational).setCurrentCatalog(current);
    }

    /**
     * getCurrentCatalogRelational
     *
     */
    public Catalog getCurrentCatalogRelational() throws BIResourceException {
       assertConnectedToMDRRelational();
       return ((RelationalMDRConnection)mdrRelational).getCurrentCatalog();
    }

    /**
     * getSchemaRelational
     *
     */
    public List getSchemaRelational() throws BIResourceException {
        assertConnectedToMDRRelational();
        return ((RelationalMDRConnection)mdrRelational).getSchema();
    }

    /**
     * setCurrentSchemaRelational
     *
     */
    public void setCurrentSchemaRelational(Schema current) throws BIResourceException {
         ((RelationalMDRConnection)mdrRelational).setCurrentSchema(current);
    }

    /**
     * getCurrentSchemaRelational
     *
     */
    public Schema getCurrentSchemaRelational() throws BIResourceException {
        assertConnectedToMDRRelational();
        return ((RelationalMDRConnection)mdrRelational).getCurrentSchema();
    }

    /**
     * getTableRelational
     *
     */
    public List getTableRelational() throws BIResourceException {
        assertConnectedToMDRRelational();
        return ((RelationalMDRConnection)mdrRelational).getTable();
    }

    /**
     * getColumnRelational
     *
     */
    public List getColumnRelational(Table table) throws BIResourceException {
        return ((Classifier)table).getFeature();
    }

    /**
     * getRefPackageRelational
     *
     */
    public RefPackage getRefPackageRelational() throws BIResourceException {
        // Connecting first gives subclasses the chance to fill outerMostRelational during
        // connectMDRRelational.
        assertConnectedToMDRRelational();
        return outerMostRelational;
    }

    /**
     * getObjectFinderRelational
     *
     */
    public IBIRelationalObjectFinder getObjectFinderRelational() throws BIResourceException {
        // The finder is created on first use and then reused. No synchronization is done.
        if(relationalObjectFinder == null)
            relationalObjectFinder = new RelationalObjectFinder();
        return relationalObjectFinder;
    }
    
    /*--------------------------------------------------------------------------------
     *      R e l a t i o n a l   C o n n e c t i o n   O v e r r i d e s
     *---------------------------------------------------------------------------------*/
  
    /**
     * getDataSet
     * @param commandText String
     * @throws BIResourceException
     * @return IBIDataSet
     */
    protected abstract IBIDataSet getDataSet(String commandText) throws BIResourceException;


    /**
     * executeRelational
     *
     * @param nativeQuery Object
     * @throws BIResourceException
     * @return ResultSet
     */
    public ResultSet executeRelational(Object nativeQuery) throws BIResourceException {
         // Native queries are always rejected on this connection type.
         throw new BIResourceException (super.connectionInfo.getLocale(), "sdk_1000");
    }

    /**
     * getNativeRepresentationRelational
     *
     * @param query IBIQuery
     * @throws BIResourceException
     * @return Object
     */
    public Object getNativeRepresentationRelational(IBIQuery query) throws BIResourceException {
        throw new BIResourceException (super.connectionInfo.getLocale(), "sdk_1000");
    }

    /**
     * supportsRelational
     *
     * @param feature Supports
     * @return Boolean
     */
    public Boolean supportsRelational(IBIRelational.Supports feature) {
        // No relational feature is reported as supported.
        return Boolean.FALSE;
    }

    /**
     * executeRelational
     * @param query IBIQuery
     * @throws BIResourceException
     * @return ResultSet
     */
    public ResultSet executeRelational(IBIQuery query) throws BIResourceException {

    	BIParseQueryExpression p = new BIParseQueryExpression(query, super.connectionInfo);
    	BIColumnMetaData[] metaData = p.getColumnMetaData();
    	// The remapping index is taken from the same metadata array that sizes every row, so both
    	// must stay in step.
    	int[] indexMap = p.getRemappingIndex(metaData);
    	IBIDataSet dataSet = getDataSet(p.getCommandText());
    	IBIAxisCursor rows = null;
    	IBIAxisCursor cols = null;
    	List dims = null;
    	ArrayList data = new ArrayList();
    	BIResultSet rs = null;
    	// Rows come from axis 1 and columns from axis 0; each result row is one position on the
    	// row axis.
    	try {
    		rows = dataSet.getAxisCursor(1);
    		cols = dataSet.getAxisCursor(0);
    		dims = rows.getDimensionCursor();
    		rows.beforeFirst();
    		while(rows.next()) {
    			// The row width is the full metadata width: leading slots hold one entry per
    			// row-axis dimension, the remaining slots hold one cell per column position.
    			Object[] row = new Object[metaData.length];
                int j = 0;
                // j carries over into the next loop, so the cell loop starts right after the
                // dimension slots. With 2 dimensions and 5 metadata columns, slots 0-1 get member
                // names and slots 2-4 get cells.
                for (; j < dims.size(); j++) {
        			IBIDimensionCursor dc = (IBIDimensionCursor) dims.get(j);
                	row[j] = parseUniqueName( dc.getString(1));
                }
    			// The column cursor is rewound for every row so each row reads its cells from the
    			// first column again.
    			cols.beforeFirst();
                for (; j < metaData.length; j++) {
                	// The return value of next() is not checked, so the column axis must have at
                	// least metaData.length minus dims.size() positions for each row.
                	cols.next();
            		// The cell string is read from the data set at the current row and column
            		// cursor positions.
            		row[j] = dataSet.getString(1);
                }
           		data.add(row);
    		}
    		
			// The rows are built in parse order and then wrapped in a remapping filter, so callers
			// see columns in the order given by indexMap.
			rs = new BIResultSet(super.connectionInfo, new BIResultSetData(super.connectionInfo, data), (IBIColumnMetaData[])metaData, IBIResultSet.Type.UNRESTRICTED, false);
	    	return new BIRemappingResultSetFilter(super.connectionInfo, rs, "", indexMap);
		} catch (SQLException ex) {
            throw new BIResourceException(super.connectionInfo.getLocale(),"sdk.dac.rel.result_2004",ex);
		}
    }

    /**
     * Returns the text between the last "[" and the final character. For "[Dim].[Member]" this
     * gives "Member". A string with no "[" drops only its last character. An empty string throws.
     */
    protected String parseUniqueName(String unam) {
    	return unam.substring(unam.lastIndexOf("[") + 1, unam.length() - 1 );
    }
    
    /*--------------------------------------------------------------------------------
     *     I B I Q u e r y E x e c u t e   O v e r r i d e s
     *---------------------------------------------------------------------------------*/
    /**
     * execute
     *
     * @param query IBIQuery
     * @throws BIResourceException
     * @return ResultSet
     */
    public ResultSet execute(IBIQuery query) throws BIResourceException {
        return executeRelational(query);
    }

    /**
     * getNativeRepresentation
     *
     * @param query IBIQuery
     * @throws BIResourceException
     * @return Object
     */
    public Object getNativeRepresentation(IBIQuery query) throws BIResourceException {
        return getNativeRepresentationRelational(query);
    }

    /*--------------------------------------------------------------------------------
     *      I B I G e n e r i c C o n n e c t i o n   O v e r r i d e s
     *---------------------------------------------------------------------------------*/
    /**
     * getRefPackage
     *
     * @throws BIResourceException
     * @return RefPackage
     */
    public RefPackage getRefPackage() throws BIResourceException {
        return getRefPackageRelational();
    }

    /**
     * supports
     * @param feature Supports
     * @return Boolean
     */
    public Boolean supports(IBIRelational.Supports feature) {
        return supportsRelational(feature);
    }

}
