/*
 * Identity key for a monitored query. Two identifiers are equal when the query type, the SQL
 * string and the query name all match, and nulls are compared as values. hashCode uses the same
 * three fields, so instances built from the same query data meet in hash-based maps.
 * getQueryIdentifier derives the type from which of the JPQL statement and the name are present.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.query.QueryData;

/**
 * <p> This is the means for hiding
 * a lot of the stuff needed for identifying a query. Queries are regarded as
 * equal, if their query type, SQL string AND query name are equal </p>
 *
 */
public class QueryIdentifierImpl implements QueryIdentifier {

	private final String sqlStatement;
	private final QueryType queryType;
	private final String queryName;

	public QueryIdentifierImpl(QueryType queryType, String queryName,
			String jpqlStatement, String sqlStatement) {
		this.sqlStatement = sqlStatement;
		this.queryType = queryType;
		this.queryName = queryName;
	}

	@Override
	public String getSqlStatement() {
		return this.sqlStatement;
	}

	@Override
	public QueryType getQueryType() {
		return this.queryType;
	}

	/**
	 * Uses the 31-multiplier scheme over exactly the fields that equals compares, with null
	 * counting as 0, so equal identifiers always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((queryType == null) ? 0 : queryType.hashCode());
		result = prime * result
				+ ((sqlStatement == null) ? 0 : sqlStatement.hashCode());
		result = prime * result
				+ ((queryName == null) ? 0 : queryName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so an instance of any subclass never equals a
		// QueryIdentifierImpl.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final QueryIdentifierImpl other = (QueryIdentifierImpl) obj;
		if (queryType == null) {
			if (other.queryType != null) {
				return false;
			}
		} else if (!queryType.equals(other.queryType)) {
			return false;
		}
		if (sqlStatement == null) {
			if (other.sqlStatement != null) {
				return false;
			}
		} else if (!sqlStatement.equals(other.sqlStatement)) {
			return false;
		}
		if (queryName == null) {
			if (other.queryName != null) {
				return false;
			}
		} else if (!queryName.equals(other.queryName)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// A null name is printed as DYNAMIC QUERY.
		return "Query with name: >>" 
				+ (this.queryName == null ? "DYNAMIC QUERY" : this.queryName)
				+ "<< and tpe "
				+ this.queryType
				+ " >>"
				+ this.sqlStatement
				+ "<< ";
	}
		
	/**
	 * JPQL and name give NAMED, JPQL only gives DYNAMIC, name only gives NAMED_NATIVE, and neither
	 * gives DYNAMIC_NATIVE. The SQL string is the toString of getSQLStatements(), which must not
	 * be null or this call throws a NullPointerException.
	 */
	public static QueryIdentifier getQueryIdentifier(QueryData queryData) {
		QueryType queryType;
		if (queryData.getJpqlStmt() != null	&& queryData.getQueryName() != null) {
			queryType = QueryType.NAMED;
		} else if (queryData.getJpqlStmt() != null && queryData.getQueryName() == null) {
			queryType = QueryType.DYNAMIC;
		} else if (queryData.getJpqlStmt() == null && queryData.getQueryName() != null) {
			queryType = QueryType.NAMED_NATIVE;
		} else {
			queryType = QueryType.DYNAMIC_NATIVE;
		}
		return new QueryIdentifierImpl(queryType, 
				queryData.getQueryName(), 
				queryData.getJpqlStmt(), 
				queryData.getSQLStatements().toString());
	}
}
