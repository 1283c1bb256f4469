/*
 * A SQLMappingException subtype, so it is logged on construction like its parent; the shorter
 * constructors pass null for each omitted argument.
 */
package com.sap.engine.services.orpersistence.sqlmapper.generate;

public class NoReasonableStatementException extends SQLMappingException {

	private static final long serialVersionUID = 5363313108482301449L;

	public NoReasonableStatementException(String reason, String detailedMessage, String errorLable, Exception caughtException) {
		super(reason, detailedMessage, errorLable, caughtException);
	}

	public NoReasonableStatementException(String reason, String detailedMessage, String errorLable) {
		this(reason, detailedMessage, errorLable, null);
	}
	
	public NoReasonableStatementException(String reason) {
		this(reason, null, null, null);
	}
	
	public NoReasonableStatementException() {
		// Even with no arguments the parent still logs, writing "JPQL-SQL-Mapper: (null) null".
		this(null, null, null, null);
	}

}
