package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.util.Collections;
import java.util.List;

/**
 * Mapping for a JPQL query that runs several SQL statements, each with its own parameter list.
 */
public final class MultiEntityQueryMapping extends QueryMapping {

	/** A list of the {@link ParameterDescriptor}s of all SQL statements executed as a result of the JPQL Query */ 
	private final List<List<ParameterDescriptor>> parameterDescriptorsLists;

	/**
	 * Constructs a new {@link MultiEntityQueryMapping} instance.
	 *
	 * @param strings the list of SQL statements
	 * @param results the {@link ResultListElement}s for this {@link MultiEntityQueryMapping}
	 * @param descs the corresponding {@link ParameterDescriptor}s
	 */
    public MultiEntityQueryMapping(final List<String> strings, 
    		                       final List<? extends ResultListElement> results, 
    		                       final List<List<ParameterDescriptor>> descs) {
        // Each statement in strings should line up, index for index, with its list in descs.
        super(strings, true, results, Collections.<QueryHint>emptySet());
        parameterDescriptorsLists = descs;
    }
	
    /**
     * All {@link MultiEntityQueryMapping} are unnamed; hence, always {@code null} is returned 
     * 
     * @return {@code null}
     */
    public String getQueryName() {
        // Always unnamed, so isNamedQuery is false.
        return null;
    }
    
	/**
	 * Returns the i-th list of {@link ParameterDescriptor}s.
	 *
	 * @param index the index for which to return the {@link ParameterDescriptor}s
	 * @return the i-th {@link ParameterDescriptor}s
	 */
    public List<ParameterDescriptor> getParameterDescriptors(int index) {
        // Throws IndexOutOfBoundsException when the index is out of range.
        return parameterDescriptorsLists.get(index);
    }

}
