package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;

/**
 * The metadata the parse node factory uses when it is given none: it knows nothing of a
 * database, so every method reports "not supported" (sdk_1002) in the connection's locale, and
 * the parsers leave names unquoted. A subclass answers what it knows (BIMinimalDatabaseMetaData).
 *
 */
public class BIDefaultDatabaseMetaData implements DatabaseMetaData {

    /**
     * The message key of every method that gives no value.
     */
    private static final String NOT_SUPPORTED = "sdk_1002";

    protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    public BIDefaultDatabaseMetaData(IBIConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    protected BISQLException notSupported() {
        return new BISQLException(connectionInfo.getLocale(), NOT_SUPPORTED);
    }

    public boolean allProceduresAreCallable() throws BISQLException { throw notSupported(); }
    public boolean allTablesAreSelectable() throws BISQLException { throw notSupported(); }
    public String getURL() throws BISQLException { throw notSupported(); }
    public String getUserName() throws BISQLException { throw notSupported(); }
    public boolean isReadOnly() throws BISQLException { throw notSupported(); }
    public boolean nullsAreSortedHigh() throws BISQLException { throw notSupported(); }
    public boolean nullsAreSortedLow() throws BISQLException { throw notSupported(); }
    public boolean nullsAreSortedAtStart() throws BISQLException { throw notSupported(); }
    public boolean nullsAreSortedAtEnd() throws BISQLException { throw notSupported(); }
    public String getDatabaseProductName() throws BISQLException { throw notSupported(); }
    public String getDatabaseProductVersion() throws BISQLException { throw notSupported(); }
    public String getDriverName() throws BISQLException { throw notSupported(); }
    public String getDriverVersion() throws BISQLException { throw notSupported(); }
    // no driver behind this metadata
    public int getDriverMajorVersion() { return 0; }
    public int getDriverMinorVersion() { return 0; }

    public boolean usesLocalFiles() throws BISQLException { throw notSupported(); }
    public boolean usesLocalFilePerTable() throws BISQLException { throw notSupported(); }
    public boolean supportsMixedCaseIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean storesUpperCaseIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean storesLowerCaseIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean storesMixedCaseIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean supportsMixedCaseQuotedIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean storesUpperCaseQuotedIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean storesLowerCaseQuotedIdentifiers() throws BISQLException { throw notSupported(); }
    public boolean storesMixedCaseQuotedIdentifiers() throws BISQLException { throw notSupported(); }
    public String getIdentifierQuoteString() throws BISQLException { throw notSupported(); }
    public String getSQLKeywords() throws BISQLException { throw notSupported(); }
    public String getNumericFunctions() throws BISQLException { throw notSupported(); }
    public String getStringFunctions() throws BISQLException { throw notSupported(); }
    public String getSystemFunctions() throws BISQLException { throw notSupported(); }
    public String getTimeDateFunctions() throws BISQLException { throw notSupported(); }
    public String getSearchStringEscape() throws BISQLException { throw notSupported(); }
    public String getExtraNameCharacters() throws BISQLException { throw notSupported(); }
    public boolean supportsAlterTableWithAddColumn() throws BISQLException { throw notSupported(); }
    public boolean supportsAlterTableWithDropColumn() throws BISQLException { throw notSupported(); }
    public boolean supportsColumnAliasing() throws BISQLException { throw notSupported(); }
    public boolean nullPlusNonNullIsNull() throws BISQLException { throw notSupported(); }
    public boolean supportsConvert() throws BISQLException { throw notSupported(); }
    public boolean supportsConvert(int fromType, int toType) throws BISQLException { throw notSupported(); }
    public boolean supportsTableCorrelationNames() throws BISQLException { throw notSupported(); }
    public boolean supportsDifferentTableCorrelationNames() throws BISQLException { throw notSupported(); }
    public boolean supportsExpressionsInOrderBy() throws BISQLException { throw notSupported(); }
    public boolean supportsOrderByUnrelated() throws BISQLException { throw notSupported(); }
    public boolean supportsGroupBy() throws BISQLException { throw notSupported(); }
    public boolean supportsGroupByUnrelated() throws BISQLException { throw notSupported(); }
    public boolean supportsGroupByBeyondSelect() throws BISQLException { throw notSupported(); }
    public boolean supportsLikeEscapeClause() throws BISQLException { throw notSupported(); }
    public boolean supportsMultipleResultSets() throws BISQLException { throw notSupported(); }
    public boolean supportsMultipleTransactions() throws BISQLException { throw notSupported(); }
    public boolean supportsNonNullableColumns() throws BISQLException { throw notSupported(); }
    public boolean supportsMinimumSQLGrammar() throws BISQLException { throw notSupported(); }
    public boolean supportsCoreSQLGrammar() throws BISQLException { throw notSupported(); }
    public boolean supportsExtendedSQLGrammar() throws BISQLException { throw notSupported(); }
    public boolean supportsANSI92EntryLevelSQL() throws BISQLException { throw notSupported(); }
    public boolean supportsANSI92IntermediateSQL() throws BISQLException { throw notSupported(); }
    public boolean supportsANSI92FullSQL() throws BISQLException { throw notSupported(); }
    public boolean supportsIntegrityEnhancementFacility() throws BISQLException { throw notSupported(); }
    public boolean supportsOuterJoins() throws BISQLException { throw notSupported(); }
    public boolean supportsFullOuterJoins() throws BISQLException { throw notSupported(); }
    public boolean supportsLimitedOuterJoins() throws BISQLException { throw notSupported(); }
    public String getSchemaTerm() throws BISQLException { throw notSupported(); }
    public String getProcedureTerm() throws BISQLException { throw notSupported(); }
    public String getCatalogTerm() throws BISQLException { throw notSupported(); }
    public boolean isCatalogAtStart() throws BISQLException { throw notSupported(); }
    public String getCatalogSeparator() throws BISQLException { throw notSupported(); }
    public boolean supportsSchemasInDataManipulation() throws BISQLException { throw notSupported(); }
    public boolean supportsSchemasInProcedureCalls() throws BISQLException { throw notSupported(); }
    public boolean supportsSchemasInTableDefinitions() throws BISQLException { throw notSupported(); }
    public boolean supportsSchemasInIndexDefinitions() throws BISQLException { throw notSupported(); }
    public boolean supportsSchemasInPrivilegeDefinitions() throws BISQLException { throw notSupported(); }
    public boolean supportsCatalogsInDataManipulation() throws BISQLException { throw notSupported(); }
    public boolean supportsCatalogsInProcedureCalls() throws BISQLException { throw notSupported(); }
    public boolean supportsCatalogsInTableDefinitions() throws BISQLException { throw notSupported(); }
    public boolean supportsCatalogsInIndexDefinitions() throws BISQLException { throw notSupported(); }
    public boolean supportsCatalogsInPrivilegeDefinitions() throws BISQLException { throw notSupported(); }
    public boolean supportsPositionedDelete() throws BISQLException { throw notSupported(); }
    public boolean supportsPositionedUpdate() throws BISQLException { throw notSupported(); }
    public boolean supportsSelectForUpdate() throws BISQLException { throw notSupported(); }
    public boolean supportsStoredProcedures() throws BISQLException { throw notSupported(); }
    public boolean supportsSubqueriesInComparisons() throws BISQLException { throw notSupported(); }
    public boolean supportsSubqueriesInExists() throws BISQLException { throw notSupported(); }
    public boolean supportsSubqueriesInIns() throws BISQLException { throw notSupported(); }
    public boolean supportsSubqueriesInQuantifieds() throws BISQLException { throw notSupported(); }
    public boolean supportsCorrelatedSubqueries() throws BISQLException { throw notSupported(); }
    public boolean supportsUnion() throws BISQLException { throw notSupported(); }
    public boolean supportsUnionAll() throws BISQLException { throw notSupported(); }
    public boolean supportsOpenCursorsAcrossCommit() throws BISQLException { throw notSupported(); }
    public boolean supportsOpenCursorsAcrossRollback() throws BISQLException { throw notSupported(); }
    public boolean supportsOpenStatementsAcrossCommit() throws BISQLException { throw notSupported(); }
    public boolean supportsOpenStatementsAcrossRollback() throws BISQLException { throw notSupported(); }
    public int getMaxBinaryLiteralLength() throws BISQLException { throw notSupported(); }
    public int getMaxCharLiteralLength() throws BISQLException { throw notSupported(); }
    public int getMaxColumnNameLength() throws BISQLException { throw notSupported(); }
    public int getMaxColumnsInGroupBy() throws BISQLException { throw notSupported(); }
    public int getMaxColumnsInIndex() throws BISQLException { throw notSupported(); }
    public int getMaxColumnsInOrderBy() throws BISQLException { throw notSupported(); }
    public int getMaxColumnsInSelect() throws BISQLException { throw notSupported(); }
    public int getMaxColumnsInTable() throws BISQLException { throw notSupported(); }
    public int getMaxConnections() throws BISQLException { throw notSupported(); }
    public int getMaxCursorNameLength() throws BISQLException { throw notSupported(); }
    public int getMaxIndexLength() throws BISQLException { throw notSupported(); }
    public int getMaxSchemaNameLength() throws BISQLException { throw notSupported(); }
    public int getMaxProcedureNameLength() throws BISQLException { throw notSupported(); }
    public int getMaxCatalogNameLength() throws BISQLException { throw notSupported(); }
    public int getMaxRowSize() throws BISQLException { throw notSupported(); }
    public boolean doesMaxRowSizeIncludeBlobs() throws BISQLException { throw notSupported(); }
    public int getMaxStatementLength() throws BISQLException { throw notSupported(); }
    public int getMaxStatements() throws BISQLException { throw notSupported(); }
    public int getMaxTableNameLength() throws BISQLException { throw notSupported(); }
    public int getMaxTablesInSelect() throws BISQLException { throw notSupported(); }
    public int getMaxUserNameLength() throws BISQLException { throw notSupported(); }
    public int getDefaultTransactionIsolation() throws BISQLException { throw notSupported(); }
    public boolean supportsTransactions() throws BISQLException { throw notSupported(); }
    public boolean supportsTransactionIsolationLevel(int level) throws BISQLException { throw notSupported(); }
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws BISQLException { throw notSupported(); }
    public boolean supportsDataManipulationTransactionsOnly() throws BISQLException { throw notSupported(); }
    public boolean dataDefinitionCausesTransactionCommit() throws BISQLException { throw notSupported(); }
    public boolean dataDefinitionIgnoredInTransactions() throws BISQLException { throw notSupported(); }
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws BISQLException { throw notSupported(); }
    public ResultSet getSchemas() throws BISQLException { throw notSupported(); }
    public ResultSet getCatalogs() throws BISQLException { throw notSupported(); }
    public ResultSet getTableTypes() throws BISQLException { throw notSupported(); }
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws BISQLException { throw notSupported(); }
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws BISQLException { throw notSupported(); }
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws BISQLException { throw notSupported(); }
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws BISQLException { throw notSupported(); }
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws BISQLException { throw notSupported(); }
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws BISQLException { throw notSupported(); }
    public ResultSet getTypeInfo() throws BISQLException { throw notSupported(); }
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws BISQLException { throw notSupported(); }
    public boolean supportsResultSetType(int type) throws BISQLException { throw notSupported(); }
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws BISQLException { throw notSupported(); }
    public boolean ownUpdatesAreVisible(int type) throws BISQLException { throw notSupported(); }
    public boolean ownDeletesAreVisible(int type) throws BISQLException { throw notSupported(); }
    public boolean ownInsertsAreVisible(int type) throws BISQLException { throw notSupported(); }
    public boolean othersUpdatesAreVisible(int type) throws BISQLException { throw notSupported(); }
    public boolean othersDeletesAreVisible(int type) throws BISQLException { throw notSupported(); }
    public boolean othersInsertsAreVisible(int type) throws BISQLException { throw notSupported(); }
    public boolean updatesAreDetected(int type) throws BISQLException { throw notSupported(); }
    public boolean deletesAreDetected(int type) throws BISQLException { throw notSupported(); }
    public boolean insertsAreDetected(int type) throws BISQLException { throw notSupported(); }
    public boolean supportsBatchUpdates() throws BISQLException { throw notSupported(); }
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws BISQLException { throw notSupported(); }
    public Connection getConnection() throws BISQLException { throw notSupported(); }
    public boolean supportsSavepoints() throws BISQLException { throw notSupported(); }
    public boolean supportsNamedParameters() throws BISQLException { throw notSupported(); }
    public boolean supportsMultipleOpenResults() throws BISQLException { throw notSupported(); }
    public boolean supportsGetGeneratedKeys() throws BISQLException { throw notSupported(); }
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws BISQLException { throw notSupported(); }
    public boolean supportsResultSetHoldability(int holdability) throws BISQLException { throw notSupported(); }
    public int getResultSetHoldability() throws BISQLException { throw notSupported(); }
    public int getDatabaseMajorVersion() throws BISQLException { throw notSupported(); }
    public int getDatabaseMinorVersion() throws BISQLException { throw notSupported(); }
    public int getJDBCMajorVersion() throws BISQLException { throw notSupported(); }
    public int getJDBCMinorVersion() throws BISQLException { throw notSupported(); }
    public int getSQLStateType() throws BISQLException { throw notSupported(); }
    public boolean locatorsUpdateCopy() throws BISQLException { throw notSupported(); }
    public boolean supportsStatementPooling() throws BISQLException { throw notSupported(); }
    public RowIdLifetime getRowIdLifetime() throws BISQLException { throw notSupported(); }
    public ResultSet getSchemas(String catalog, String schemaPattern) throws BISQLException { throw notSupported(); }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws BISQLException { throw notSupported(); }
    public boolean autoCommitFailureClosesAllResultSets() throws BISQLException { throw notSupported(); }
    public ResultSet getClientInfoProperties() throws BISQLException { throw notSupported(); }
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws BISQLException { throw notSupported(); }
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws BISQLException { throw notSupported(); }
    public boolean generatedKeyAlwaysReturned() throws BISQLException { throw notSupported(); }
    public <T> T unwrap(Class<T> iface) throws BISQLException { throw notSupported(); }
    public boolean isWrapperFor(Class<?> iface) throws BISQLException { throw notSupported(); }
}
