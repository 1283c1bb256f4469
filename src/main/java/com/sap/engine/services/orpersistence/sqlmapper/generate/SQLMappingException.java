/*
 * Checked exception for SQL mapping failures that logs itself as soon as it is built: first the
 * reason, prefixed with the module text and the label in parentheses, then the detailed message
 * with the cause. The shorter constructors delegate with null for each missing argument, so every
 * constructor logs.
 */
package com.sap.engine.services.orpersistence.sqlmapper.generate;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

public class SQLMappingException extends Exception {

	private static final long serialVersionUID = 5363313108482301449L;
	
	/** The {@link Logger} instance for this class */
	private static final Logger log = PersistenceProviderImpl.createLog( SQLMappingException.class );
	/** The module prefix printed in each log line */
	private static final String module = "JPQL-SQL-Mapper: ";
	
	/**
	 * Kept apart from getMessage, which returns only the reason passed to super.
	 */
	private String detailedMessage;
	private String errorLabel;

	public SQLMappingException(String reason, String detailedMessage, String errorLable, Exception caughtException) {
		super(reason, caughtException);
		this.detailedMessage = detailedMessage;
		this.errorLabel = errorLable;
        // With label QX and reason R this writes "JPQL-SQL-Mapper: (QX) R"; a null label prints as
        // "null".
        log.error( module + "(" + this.errorLabel + ") " + reason );
        // The cause is kept both as the Throwable cause through super and in this log call.
        log.error( detailedMessage, caughtException );
	}

	public SQLMappingException(String reason, String detailedMessage, String errorLable) {
		this(reason, detailedMessage, errorLable, null);
	}
	
	public SQLMappingException(String reason) {
		this(reason, null, null, null);
	}
	
	public SQLMappingException() {
		this(null, null, null, null);
	}
	
	public String getDetailedMessage() {
		return detailedMessage;
	}
	
	public String getErrorLable() {
		return errorLabel;
	}
	
}
