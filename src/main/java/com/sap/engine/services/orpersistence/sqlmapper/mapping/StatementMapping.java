package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import java.util.List;

/**
 * One SQL statement with descriptors for its parameters; both are stored as passed, without
 * copying or null checks.
 */
public abstract class StatementMapping {

    /** The actual SQL statement */
	private final String sqlStmt;
	
	/** A list of {@link ParameterDescriptor}s the ? Parameters of this Statement */
	private final List<ParameterDescriptor> parameterDescriptors;
	
	/**
	 * Constructs a new {@link StatementMapping} instance.
	 *
	 * @param txt the SQL statement of this {@link StatementMapping}
	 * @param descriptors the {@link ParameterDescriptor}s for this {@link StatementMapping}'s inputs 
	 */
	StatementMapping(final String txt, 
			         final List<ParameterDescriptor> descriptors) {
		sqlStmt = txt;
		parameterDescriptors = descriptors;
	}

    /**
     * Gets the actual SQL Statement for this {@link StatementMapping}.
     *
     * @return the SQL statement
     */
    public String getSqlStmt() {
        return sqlStmt;
    }
	
	/**
	 * Gets the {@link ParameterDescriptor}s the ? Parameters of this Statement.
	 *
	 * @return the parameterDescriptors
	 */
	public List<ParameterDescriptor> getParameterDescriptors() {
		return parameterDescriptors;
	}

}
