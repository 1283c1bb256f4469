/*
 * Runs SAP Query requests over a JCo connection. generateQuery asks the server to build an ad-hoc
 * query from field lists and returns its name, user group and a map of selection names.
 * executeQuery runs that query with selection options and turns the returned list into a JDBC
 * result set, and deleteQuery removes the query again. All three go through one SAPQ_PortType
 * proxy bound to the client in the constructor, and each sends the workspace flag chosen there.
 * Callers generate first and pass the returned SapqQueryInfo to the execute and delete calls;
 * result lines are joined by an inner stream, cut into length-prefixed values and converted by
 * column type.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl;

import com.sap.aii.util.misc.api.BaseException;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.sapq.SapqConnectionConstants;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Input;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Output;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Delete_Input;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Generation_Input;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Generation_Output;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfnameType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfnameTypeList;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfsnameType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfsnameTypeList;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqldataType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqldataTypeList;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqldescType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqldescTypeList;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsparamsType;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsparamsTypeList;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.SAPQ_PortType;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqQueryCall;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSelectOption;
import com.sap.ip.bi.sdk.dac.relational.query.sapq.IBISapqSortField;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIEmptyResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSet;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BISQLException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BISqlAbapDate;
import com.sap.ip.bi.sdk.util.impl.BISqlAbapNumber;
import com.sap.ip.bi.sdk.util.impl.BISqlAbapType;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the proxy, the query-area choice and the connection info for one JCo client; each
 * successful remote call also bumps the shared round-trip counter.
 */
public class SapqQueryExecution {

	private static final boolean tracePrivateMethods = false;
    /**
     * Trace location for the entering, exiting and throwing records of the public methods.
     */
    private static final Location loggingLoc = Location.getLocation(SapqQueryExecution.class.getName());
    /**
     * Process-wide counter from getInstance; it is incremented after each successful remote call
     * and, while data is read, by each value's length.
     */
    private ServerRTCounter serverRTCounter = ServerRTCounter.getInstance();
    private static final Category loggingCat = BILoggingSetup.QUERY.getCategory();
    private IBIMonitor monitor = null;
    /**
     * Fixed at construction from the client's QUERYAREA property: true sends workspace "X" (global
     * query area), false sends " " (local).
     */
    private final boolean useGlobalqueryArea;
    /**
     * Package-visible flag values for the workspace parameter; the methods below write the same
     * literals directly.
     */
    static final String QUERY_AREA_GLOBAL = "X";
    static final String QUERY_AREA_LOCAL = " ";
    private JCO.Client client = null;
    private SAPQ_PortType sapq = null;
    /**
     * Starts as the default and is replaced in the constructor; its locale is used for every
     * exception message.
     */
    private IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;
    private static final String EXTERNAL_REPRESENTATION = "Z";
    private static final String TRUE = "X";
    private static final String FALSE = " ";
    /**
     * Template whose leading characters pad the internal selection names built in generateQuery.
     */
    private static final String INT_SELNAME = "SP$00000";
    private int offset = 0;
    private int index = 0;
    private List column = new ArrayList();

    public SapqQueryExecution(JCO.Client client, IBIConnectionInfo connectionInfo) throws BIResourceException {
        String method = "SapqQueryExecution(JCO.Client)";
        this.connectionInfo = connectionInfo;
        // The info is checked before the proxy is created, so an invalid one fails before any
        // connection work.
        BIConnectionInfo.assertConnectionInfo(connectionInfo);
        sapq = new SAPQ_PortType();
        try {
            // Binds the JCo client to the proxy; a JCo failure here is wrapped in a resource
            // exception that carries the client as its message argument.
            sapq.messageSpecifier.setJcoClient(client);
            serverRTCounter.incrementCounter();
        } catch (com.sap.mw.jco.JCO.Exception ex) {
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.sapq_1001", new Object[] { client }, ex);
            loggingLoc.throwing("SapqQueryExecution(JCO.Client)", rex);
            throw rex;
        }
        // A null client, or any property value other than "X", gives the local query area.
        if (client != null && "X".equals(client.getProperty(SapqConnectionConstants.QUERYAREA.toString()))) useGlobalqueryArea = true;
        else useGlobalqueryArea = false;
    }

    /**
     * Builds the generation request from the call's output fields, selection fields and sort
     * fields in iteration order, plus its functional area. Each selection field gets an internal
     * selection name from its position, and the name-to-internal-name map is kept in the returned
     * info so executeQuery can address selection options. A failure of the remote call is wrapped
     * as connector_1200.
     */
    public SapqQueryInfo generateQuery(IBISapqQueryCall query) throws BIResourceException {
        String method = "generateQuery(IBISapqQueryCall)";
        loggingLoc.entering("generateQuery(IBISapqQueryCall)");
        try {
            Rsaq_Remote_Query_Generation_Input input = new Rsaq_Remote_Query_Generation_Input();
            input.setWorkspace(useGlobalqueryArea == true ? "X" : " ");
            RsaqfnameTypeList fields = new RsaqfnameTypeList();
            // Field list elements are cast to String, so the list must hold field names.
            Iterator iter = query.getFields().iterator();
            String selName;
            for (; iter.hasNext(); ) {
                selName = (String)iter.next();
                RsaqfnameType field = new RsaqfnameType();
                field.setName(selName);
                fields.add(field);
            }
            input.setFields(fields);
            RsaqfnameTypeList selectFields = new RsaqfnameTypeList();
            Map selectMap = new HashMap();
            int count = 0;
            StringBuffer internal;
            int len;
            for (iter = query.getSelectFields().iterator(); iter.hasNext(); ) {
                selName = (String)iter.next();
                RsaqfnameType field = new RsaqfnameType();
                field.setName(selName);
                selectFields.add(field);
                // internal selection name: the running number, left-padded with the prefix "SP$0000..." to eight characters
                internal = (new StringBuffer()).append(++count);
                // E.g. the 12th field gives "12" of length 2, so the first six characters "SP$000"
                // are prefixed, giving "SP$00012"; the first field gives "SP$00001".
                len = internal.length();
                internal.insert(0, "SP$00000".substring(0, "SP$00000".length() - len));
                // A field listed twice is sent twice but keeps only the later internal name in the
                // map.
                selectMap.put(selName, internal.toString());
            }

            input.setSelect_Fields(selectFields);
            RsaqfsnameTypeList sortFields = new RsaqfsnameTypeList();
            IBISapqSortField sortfield;
            RsaqfsnameType field;
            // The add runs as the loop update, after the name and direction have been set.
            for (iter = query.getSortFields().iterator(); iter.hasNext(); sortFields.add(field)) {
                sortfield = (IBISapqSortField)iter.next();
                field = new RsaqfsnameType();
                field.setName(sortfield.getSortField());
                // The flag is inverted: ascending sends " " (not descending), anything else "X".
                if (sortfield.isAscending()) field.setDescending(" ");
                else field.setDescending("X");
            }

            input.setSort_Fields(sortFields);
            input.setFuncarea(query.getFuncArea());
            try {
                Rsaq_Remote_Query_Generation_Output output = sapq.rsaq_Remote_Query_Generation(input);
                serverRTCounter.incrementCounter();
                // The server supplies the query name and user group; with selectMap they identify
                // the query in later calls.
                return new _SapqQueryInfo(output.getQuery(), output.getUsergroup(), selectMap);
            } catch (Exception ex) {
                BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1200", ex);
                loggingLoc.throwing("generateQuery(IBISapqQueryCall)", rex);
                throw rex;
            }
        }
        finally {loggingLoc.exiting();} 
    }

    /**
     * Runs a generated query by name and user group with the selection screen skipped, data kept
     * in memory and external presentation "Z", then parses the returned list. Selection options
     * name columns, which are translated to internal selection names through the info's map; a
     * column that was not a selection field at generation time gets a null selection name.
     */
    public ResultSet executeQuery(IBISapqQueryCall query, SapqQueryInfo queryInfo) throws BIResourceException {
        String method = "executeQuery(IBISapqQueryCall, SapqQueryInfo)";
        loggingLoc.entering("executeQuery(IBISapqQueryCall, SapqQueryInfo)");
        try {
            Rsaq_Remote_Query_Call_Input input = new Rsaq_Remote_Query_Call_Input();
            input.setWorkspace(useGlobalqueryArea == true ? "X" : " ");
            input.setUsergroup(queryInfo.getUserGroup());
            input.setQuery(queryInfo.getQuery());
            input.setSkip_Selscreen("X");
            input.setData_To_Memory("X");
            input.setExternal_Presentation("Z");
            RsparamsTypeList TList = new RsparamsTypeList();
            IBISapqSelectOption selopta[] = query.getSelectTable();
            // A null selection table sends an empty one.
            for (int i = 0; selopta != null && i < selopta.length; ++i) {
                RsparamsType rsp = new RsparamsType();
                // Kind, sign and option are sent in their toString forms.
                rsp.setKind(selopta[i].getKind().toString());
                rsp.setSelname((String)queryInfo.getSelectMap().get(selopta[i].getColumn().getName()));
                rsp.setSign(selopta[i].getSign().toString());
                rsp.setOption(selopta[i].getOption().toString());
                rsp.setLow(selopta[i].getLow());
                rsp.setHigh(selopta[i].getHigh());
                TList.add(rsp);
            }

            input.setSelection_Table(TList);
            try {
                // Only BaseException failures are examined below for the empty-result case and
                // then wrapped.
                Rsaq_Remote_Query_Call_Output output = sapq.rsaq_Remote_Query_Call(input);
                serverRTCounter.incrementCounter();
                return processQueryCallOutput(output);
            } catch (BaseException ex) {
                // an ABAP "NO_DATA_SELECTED" somewhere in the cause chain means an empty result
                Throwable rootException = ex.getRootCause();
                // The walk follows getRootCause links and stops at the first JCo ABAP exception,
                // at a cause that is not a BaseException, or at null; only the ABAP key decides
                // whether an empty result is returned.
                for (; rootException != null; rootException = ((BaseException)rootException).getRootCause()) {
                    if (rootException instanceof com.sap.mw.jco.JCO.AbapException) {
                        if (((com.sap.mw.jco.JCO.AbapException)rootException).getKey().equals("NO_DATA_SELECTED")) {
                            return emptyResultSet(query);
                        } else {
                            // Any other ABAP exception ends the search and is reported as a
                            // failure.
                            break;
                        }
                    }
                    if (!(rootException instanceof BaseException)) break;
                }

                // Every case other than the empty result ends here, wrapped with the original
                // exception.
                BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1200", ex);
                loggingLoc.throwing("executeQuery(IBISapqQueryCall, SapqQueryInfo)", rex);
                throw rex;
            }
        }
        finally {loggingLoc.exiting();} 
    }

    /**
     * Removes a generated query from the same workspace, identified by the name and user group
     * that generateQuery returned.
     */
    public void deleteQuery(SapqQueryInfo queryInfo) throws BIResourceException {
        String method = "deleteQuery(SapqQueryInfo)";
        loggingLoc.entering("deleteQuery(SapqQueryInfo)");
        try {
            Rsaq_Remote_Query_Delete_Input input = new Rsaq_Remote_Query_Delete_Input();
            input.setWorkspace(useGlobalqueryArea == true ? "X" : " ");
            input.setQuery(queryInfo.getQuery());
            input.setUsergroup(queryInfo.getUserGroup());
            // The question flag is sent as " ", the false value.
            input.setQuestion(" ");
            try {
                sapq.rsaq_Remote_Query_Delete(input);
                serverRTCounter.incrementCounter();
            } catch (Exception ex) {
                BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1200", ex);
                loggingLoc.throwing("deleteQuery(SapqQueryInfo)", rex);
                throw rex;
            }
        }
        finally {loggingLoc.exiting();} 
    }

    /**
     * Builds one column per list-description entry, in order, then reads the data lines through
     * SapqQueryDataInputStream and fills rows in that column order. The column name is the entry's
     * internal field name and the SQL type is mapped from its ABAP type; precision and scale both
     * come from the output length, parsed as a decimal integer.
     */
    private ResultSet processQueryCallOutput(Rsaq_Remote_Query_Call_Output output) throws BIResourceException {
        String method = "processQueryCallOutput(Rsaq_Remote_Query_Call_Output)";
        try {
            RsaqldescTypeList ldesc;
            RsaqldataTypeList ldata;
            ldesc = output.getListdesc();
            ldata = output.getLdata();
            ArrayList metadata = new ArrayList();
            String columnName;
            int sqlType;
            BIColumnMetaData colMeta;
            // The metadata entry is added as the loop update, after all of its setters have run.
            for (Iterator i = ldesc.iterator(); i.hasNext(); metadata.add(colMeta)) {
                RsaqldescType desc = (RsaqldescType)i.next();
                columnName = desc.getFnameint();
                sqlType = BISqlAbapType.getSqlTypeFromAbap(desc.getFtyp());
                colMeta = new BIColumnMetaData(connectionInfo, sqlType, columnName);
                // Setters are framed by setModifiable(true) and setModifiable(false), the pattern
                // used for every metadata change in this class.
                colMeta.setModifiable(true);
                colMeta.setCatalogName("SAPQUERY");
                colMeta.setSchemaName("SAPQUERY");
                colMeta.setColumnName(columnName);
                colMeta.setColumnType(sqlType);
                colMeta.setColumnTypeName(BISqlAbapType.getSQLTypeNameFromAbap(desc.getFtyp()));
                colMeta.setPrecision(Integer.parseInt(desc.getFolen()));
                colMeta.setScale(Integer.parseInt(desc.getFolen()));
                colMeta.setModifiable(false);
            }

            // The same array goes to the row parser and to the result set, so a type change made
            // while parsing shows in the returned metadata.
            IBIColumnMetaData metaData[] = (IBIColumnMetaData[])metadata.toArray(new IBIColumnMetaData[0]);
            ArrayList data = processQueryCallOutputData(new SapqQueryDataInputStream(this, ldata), metaData);
            // The result set wraps rows that have already been read fully into memory.
            return new BIResultSet(connectionInfo, new BIResultSetData(connectionInfo, data), metaData, IBIResultSet.Type.UNRESTRICTED, false);
        } catch (SQLException ex) {
            ((BISQLException) ex).log();
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_4001", ex);
        }
    }

    /**
     * Reads values until the end marker and assigns them to columns in turn, wrapping the index at
     * the column count; a row is stored as an Object array once every column has a value. With
     * three columns, values one to three form the first row and value four starts the second. A
     * row is stored only when it is complete.
     */
    private ArrayList processQueryCallOutputData(InputStream input, IBIColumnMetaData metaData[]) throws BIResourceException {
        String method = "processQueryCallOutputData(InputStream, IBIColumnMetaData[])";
        ArrayList data = new ArrayList();
        String value = null;
        List column = new ArrayList();
        int index = 0;
        for (; (value = processQueryCallOutputValue(input)) != null; ) {
            // Counts one item per value plus its character length.
            serverRTCounter.addToCounter(1, value != null ? value.length() : 0L);
            try {
                column.add(getQueryCallOutputValue(value, metaData[index]));
            } catch (NumberFormatException ex) {
                // a value of the first row that cannot be converted turns the column into VARCHAR
                if (data.size() == 0) {
                    // The change is made on the shared metadata, so later values of this column
                    // take the VARCHAR branch and are returned as strings.
                    BIColumnMetaData colMeta = (BIColumnMetaData)metaData[index];
                    try {
                        colMeta.setModifiable(true);
                        colMeta.setColumnType(12);
                        colMeta.setModifiable(false);
                    } catch (SQLException ex1) { }
                    column.add(value);
                } else {
                    // After the first row an unconvertible value becomes null and the column keeps
                    // its type; e.g. an INTEGER column whose second-row value fails to parse gets
                    // a null cell.
                    column.add(null);
                }
            }
            index++;
            if(index >= metaData.length) {
            	index = 0;
            	data.add(column.toArray());
            	column.clear();
            }
        }

        return data;
    }

    /**
     * Returns the next value, or null at the end marker or when the stream ends right after a
     * header. Example: header "005" gives 0*100 + 0*10 + 5 = 5; one byte is skipped, six bytes are
     * read and the first five become the value. Header digits are read as ASCII codes, with '0' at
     * 48.
     */
    private String processQueryCallOutputValue(InputStream input) throws BIResourceException {
        String method = "processQueryCallOutputValue(InputStream)";
        try {
            // each value is a three-digit length, one separator byte, the value and one trailing byte; a single '/' ends the data
            int headerByteCount = 3;
            byte header[] = new byte[3];
            int readByteCount = 0;
            // A short header counts as the end only if exactly one byte was read and it is '/'
            // (ASCII 47); any other short read is reported with that byte, or with null if none
            // was read.
            if ((readByteCount = input.read(header)) < headerByteCount) {
                if (readByteCount == 1 && header[0] == 47) {
                    return null;
                } else {
                    throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.sapq_3001", new Object[] {
                        new Character('/'), readByteCount <= 0 ? null : new Byte(header[0])
                    });
                }
            }
            int valueByteCount = 100 * (header[0] - 48) + 10 * (header[1] - 48) + (header[2] - 48);
            // Consumes the separator byte.
            if (input.read() == -1) return null;
            byte value[] = new byte[valueByteCount + 1];
            // Fewer than length plus one bytes is a format error reporting both counts; because
            // read(byte[]) is built on this stream's read(), one value may span two data lines.
            if ((readByteCount = input.read(value)) != valueByteCount + 1) throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.sapq_3002", new Object[] {
                new Integer(valueByteCount + 1), new Integer(readByteCount)
            });
            // The trailing byte is dropped and the rest is decoded with the platform charset.
            return new String(value, 0, value.length - 1);
        } catch (IOException ex) {
            loggingLoc.errorT("processQueryCallOutputValue(InputStream)", ex.getLocalizedMessage());
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.sapq_3000", ex);
        }
    }

    /**
     * Converts a value by the column's java.sql.Types code. Numeric kinds pass through
     * BISqlAbapNumber.getNumberFromAbapNumber and are then parsed; a NumberFormatException from
     * parsing is not caught here and is handled by the caller. Character and binary kinds are
     * returned as text, CHAR as its first character, TIME and DATE through BISqlAbapDate
     * conversion.
     */
    private Object getQueryCallOutputValue(String strValue, IBIColumnMetaData metaData) throws BIResourceException {
        String method = "getQueryCallOutputValue(String, IBIColumnMetaData)";
        try {
            switch(metaData.getColumnType()) {
            // BIGINT becomes BigInteger.
            case -5:
                return new BigInteger(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            // INTEGER and SMALLINT become Integer.
            case 4:
            case 5:
                return new Integer(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            // NUMERIC, FLOAT, REAL and DOUBLE all become Double, while DECIMAL below becomes
            // BigDecimal.
            case 2:
                return new Double(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            case 6:
                return new Double(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            case 7:
                return new Double(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            case 8:
                return new Double(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            case 3:
                return new BigDecimal(BISqlAbapNumber.getNumberFromAbapNumber(strValue));
            // VARCHAR, LONGVARCHAR and VARBINARY are returned as the text itself.
            case 12:
            case -1: 
            case -3: 
                return strValue;
            case 1:
                return new Character(strValue.charAt(0));
            case 92:
                return Time.valueOf(BISqlAbapDate.convertTime(strValue));
            case 91:
                return Date.valueOf(BISqlAbapDate.convertDate(strValue));
            // OTHER and JAVA_OBJECT are returned as text too.
            case 1111: 
            case 2000: 
                return strValue;
            }
            // Any other type code stops conversion; the value in parentheses, e.g. "(abc)", and
            // the code are the message arguments.
            BIResourceException rex = new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1002", new Object[] {
                (new StringBuffer()).append("(").append(strValue).append(")").toString(), new Integer(metaData.getColumnType())
            });
            throw rex;
        }
        catch(SQLException ex) {
            ((BISQLException) ex).log();
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.sapq_3000", ex);
        }
    }

    /**
     * Builds the result for a query that selected no rows: one VARCHAR column per requested field,
     * in list order and labelled with the field name. A null field list gives an empty result
     * without metadata.
     */
    private ResultSet emptyResultSet(IBISapqQueryCall queryCall) {
        List fields = queryCall.getFields();
        if (fields == null) {
            return new BIEmptyResultSet(connectionInfo, null);
        }
        IBIColumnMetaData[] colMeta = new IBIColumnMetaData[fields.size()];
        Iterator iter = fields.iterator();
        for (int i = 0; i < colMeta.length; i++) {
            String name = (String)iter.next();
            BIColumnMetaData metaData = new BIColumnMetaData(connectionInfo, 12, name);
            try {
                metaData.setModifiable(true);
                metaData.setColumnLabel(name);
                metaData.setModifiable(false);
            } catch (SQLException sqlex) { }
            colMeta[i] = metaData;
        }

        ResultSetMetaData resultSetMetaData = new BIResultSetMetaData(connectionInfo, colMeta);
        return new BIEmptyResultSet(connectionInfo, resultSetMetaData);
    }

    /**
     * Immutable holder returned by generateQuery; it keeps the given map reference, so selectMap
     * is the same map built there.
     */
    private class _SapqQueryInfo implements SapqQueryInfo {

        private final String query;
        private final String userGroup;
        private final Map selectMap;

        public String getQuery() {
            return query;
        }

        public String getUserGroup() {
            return userGroup;
        }

        public Map getSelectMap() {
            return selectMap;
        }

        public _SapqQueryInfo(String query, String userGroup, Map selectMap) {
            this.query = query;
            this.userGroup = userGroup;
            this.selectMap = selectMap;
        }
    }

    /**
     * Presents the output's data lines as one stream: each read returns the next character of the
     * current line and moves to the next line once that one is used up. An empty line or the end
     * of the lines ends the stream with -1.
     */
    private static class SapqQueryDataInputStream extends InputStream {

        private final RsaqldataTypeList ldata;
        private Iterator lineIterator;
        private String line;
        /**
         * Position in the current line; offset equal to length means the line is used up.
         */
        private int offset;
        private int length;
        private final SapqQueryExecution outer;

        public int read() throws IOException {
            String method = "read()";
            SapqQueryExecution.loggingLoc.entering("read()");
            try {
                if (offset >= length) {
                    if (hasNextLine()) {
                        line = getNextLine();
                        length = line.length();
                        offset = 0;
                        // An empty next line is treated as end of data even if more lines follow.
                        if (length == 0) return -1;
                        // The character is returned as its int code.
                        return line.charAt(offset++);
                    } else {
                        return -1;
                    }
                }
                return line.charAt(offset++);
            }
            finally {
                SapqQueryExecution.loggingLoc.exiting();
            }
        }

        private boolean hasNextLine() {
            String method = "hasNextLine()";
            return lineIterator.hasNext();
        }

        private String getNextLine() {
            String method = "getNextLine()";
                return ((RsaqldataType)lineIterator.next()).getLine();
        }

        /**
         * Loads the first line eagerly so the first read starts there; with no lines, length stays
         * 0 and the first read returns -1.
         */
        public SapqQueryDataInputStream(SapqQueryExecution outer, RsaqldataTypeList ldata) {
            super();
            this.outer = outer;
            lineIterator = null;
            line = null;
            offset = 0;
            length = 0;
            this.ldata = ldata;
            lineIterator = ldata.iterator();
            if (hasNextLine()) {
                line = getNextLine();
                length = line.length();
                offset = 0;
                return;
            } else {
                return;
            }
        }
    }

}
