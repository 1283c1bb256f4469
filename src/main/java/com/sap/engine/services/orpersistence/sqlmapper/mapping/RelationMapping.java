package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import java.util.List;

/**
 * Statement mapping for a relationship, with a second parameter list for the target side.
 */
public final class RelationMapping extends StatementMapping {

	/** The {@link ParameterDescriptor}s for the target side */
	private final List<ParameterDescriptor> targetSideDescriptors;

	/**
	 * Constructs a new {@link RelationMapping} instance.
	 *
	 * @param txt the SQL statement of this {@link StatementMapping}
	 * @param owningDescriptors the {@link ParameterDescriptor}s for this {@link StatementMapping}'s inputs 
	 * @param targetDescriptors the {@link ParameterDescriptor}s for the Target Side's inputs 
	 */
    RelationMapping(final String txt,
    		        final List<ParameterDescriptor> owningDescriptors,
    		        final List<ParameterDescriptor> targetDescriptors) {
        super(txt, owningDescriptors);
        targetSideDescriptors = targetDescriptors;
    }
    
    /**
     * Gets the target side {@link ParameterDescriptor}s.
     *
     * @return the targetSideDescriptors
     */
    public List<ParameterDescriptor> getTargetSideDescriptors() {
    	return targetSideDescriptors;
    }

}
