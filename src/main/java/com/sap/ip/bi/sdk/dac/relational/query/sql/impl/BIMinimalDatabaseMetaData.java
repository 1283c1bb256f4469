/*
 * Answers JDBC metadata questions with fixed values instead of querying a database. It reports
 * read-only access, double-quote identifier quoting, a backslash search escape, catalog-first
 * names separated by '.', support for subqueries and UNION but not stored procedures, and only
 * forward-only, read-only result sets. The size-limit getters and getConnection throw a
 * BISQLException built from the connection's locale and one message key. Any DatabaseMetaData
 * method not overridden here keeps the behaviour of BIDefaultDatabaseMetaData.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

/**
 * Very minimal impl of DatabaseMetaData for use in JBDCEmu...
 *
 */
public class BIMinimalDatabaseMetaData extends BIDefaultDatabaseMetaData implements DatabaseMetaData {

    /**
     * The message key for every BISQLException thrown below, paired with the locale taken from the
     * connection info.
     */
    private static String DEFAULT_ERROR_MSG = "sdk_1002";

    /**
     * The connectionInfo read by the throwing methods is inherited, not declared here.
     */
    public BIMinimalDatabaseMetaData(IBIConnectionInfo connectionInfo) {
        super(connectionInfo);
    }

    /**
     * Checks if is read only.
     */
    public boolean isReadOnly() throws BISQLException {
        // Fixed at true, whatever the connection info holds.
        return true;
    }

    /**
     * Gets the identifier quote string.
     */
    public String getIdentifierQuoteString() throws BISQLException {
        // A double quote. With this metadata given to BIDefaultParseNodeFactory,
        // BIParseElementNode.quote turns a table named SALES into "SALES", and a column reference
        // becomes four quoted parts: catalog, schema, table and column.
        return "\"";
    }


    /**
     * Gets the search string escape.
     */
    public String getSearchStringEscape() throws BISQLException {
        // One backslash character, the same as IBISQLKeyword.MATCH_ESCAPE, so the value A\_B used
        // as a LIKE pattern matches only the text A_B.
        return "\\";
    }

    /**
     * Supports group by.
     */
    public boolean supportsGroupBy() throws BISQLException {
        return true;
    }

    /**
     * Supports group by unrelated.
     */
    public boolean supportsGroupByUnrelated() throws BISQLException {
        // Together with supportsGroupByBeyondSelect returning false, this tells JDBC callers that
        // every GROUP BY column must also appear in the SELECT list.
        return false;
    }

    /**
     * Supports group by beyond select.
     */
    public boolean supportsGroupByBeyondSelect() throws BISQLException {
        return false;
    }

    /**
     * Supports like escape clause.
     */
    public boolean supportsLikeEscapeClause() throws BISQLException {
        return true;
    }

    /**
     * Supports ansi92 entry level sql.
     */
    public boolean supportsANSI92EntryLevelSQL() throws BISQLException {
        return true;
    }

    /**
     * Catalog at start.
     */
    public boolean isCatalogAtStart() throws BISQLException {
        // Catalog names come first and are joined with the '.' from getCatalogSeparator, giving
        // CAT.SCHEMA.TABLE, the same order in which BIParseElementNode builds its name parts.
        return true;
    }

    /**
     * Gets the catalog separator.
     */
    public String getCatalogSeparator() throws BISQLException {
        return ".";
    }

    /**
     * Supports schemas in data manipulation.
     */
    public boolean supportsSchemasInDataManipulation() throws BISQLException {
        // Schema and catalog names may both appear in data manipulation statements, matching fully
        // qualified names such as CAT.SCHEMA.TABLE.
        return true;
    }

    /**
     * Supports catalogs in data manipulation.
     */
    public boolean supportsCatalogsInDataManipulation() throws BISQLException {
        return true;
    }

    /**
     * Supports stored procedures.
     */
    public boolean supportsStoredProcedures() throws BISQLException {
        // Reported as false, while the subquery and UNION answers that follow are all true.
        return false;
    }

    /**
     * Supports subqueries in comparisons.
     */
    public boolean supportsSubqueriesInComparisons() throws BISQLException {
        return true;
    }

    /**
     * Supports subqueries in exists.
     */
    public boolean supportsSubqueriesInExists() throws BISQLException {
        return true;
    }

    /**
     * Supports subqueries in ins.
     */
    public boolean supportsSubqueriesInIns() throws BISQLException {
        return true;
    }

    /**
     * Supports union.
     */
    public boolean supportsUnion() throws BISQLException {
        return true;
    }

    /**
     * Supports union all.
     */
    public boolean supportsUnionAll() throws BISQLException {
        return true;
    }


    /**
     * Unimplemented.
     */
    public int getMaxBinaryLiteralLength() throws BISQLException {
        // Every size-limit getter from here through getMaxTablesInSelect throws instead of
        // returning 0, the JDBC value for no or unknown limit, so callers must catch the exception
        // rather than read a number.
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxCharLiteralLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxColumnNameLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxColumnsInGroupBy() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxColumnsInIndex() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxColumnsInOrderBy() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxColumnsInSelect() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }


    /**
     * Unimplemented.
     */
    public int getMaxColumnsInTable() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxConnections() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxCursorNameLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxIndexLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxSchemaNameLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxCatalogNameLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxRowSize() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxStatementLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxStatements() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxTableNameLength() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Unimplemented.
     */
    public int getMaxTablesInSelect() throws BISQLException {
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }

    /**
     * Supports result set type.
     */
    public boolean supportsResultSetType(int type) throws BISQLException {
        // True only for ResultSet.TYPE_FORWARD_ONLY; TYPE_SCROLL_INSENSITIVE or
        // TYPE_SCROLL_SENSITIVE gives false.
        return type == ResultSet.TYPE_FORWARD_ONLY;
    }

    /**
     * Supports result set concurrency.
     */
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws BISQLException {
        // Both parts must match: (TYPE_FORWARD_ONLY, CONCUR_READ_ONLY) gives true, while
        // (TYPE_FORWARD_ONLY, CONCUR_UPDATABLE) gives false.
        return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
    }

    /**
     * Unimplemented.
     */
    public Connection getConnection() throws BISQLException {
        // Throws rather than returning null, so this metadata never hands a caller a Connection.
        throw new BISQLException(connectionInfo.getLocale(), DEFAULT_ERROR_MSG);
    }


}
