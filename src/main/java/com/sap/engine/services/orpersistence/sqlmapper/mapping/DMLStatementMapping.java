package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import java.util.List;

/**
 * Statement mapping for a DML statement; it adds nothing to StatementMapping.
 */
public final class DMLStatementMapping extends StatementMapping {
    
	/**
	 * Constructs a new {@link DMLStatementMapping} instance.
	 *
	 * @param txt the actual SQL statement
	 * @param descriptors the {@link ParameterDescriptor}s for the query's input parameters
	 */
    public DMLStatementMapping(final String txt,
    						   final List<ParameterDescriptor> descriptors) {
    	super(txt, descriptors);
    }
	
}
