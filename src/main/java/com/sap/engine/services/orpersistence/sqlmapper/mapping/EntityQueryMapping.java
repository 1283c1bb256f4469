package com.sap.engine.services.orpersistence.sqlmapper.mapping;

import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.util.Collections;
import java.util.List;

/**
 * Unnamed query mapping that always counts as a query and never carries hints.
 */
public final class EntityQueryMapping extends QueryMapping {
	
	/** The descriptors for the query's input parameters; {@code null} needs translation to '{@code ?}' */ 
	private final List<ParameterDescriptor> parameterDescriptors;

	
	/**
	 * Creates a new instance of {@link EntityQueryMapping}.
	 *
	 * @param strings the statement texts ready for execution; each one for a different SQL dialect;
	 * 		  at the moment only one member and therefore no difference in the content of any of the Strings
	 * @param descs the descriptors for the owner's input parameters
	 */
	public EntityQueryMapping(final List<String> strings, 
			                  final List<ParameterDescriptor> descs) {
		// No result elements are given, so getResultList returns an empty list.
		super(strings, true, Collections.<ResultListElement>emptyList(), Collections.<QueryHint>emptySet());
		// The list is held as passed, not copied, so later changes by the caller are visible here.
		parameterDescriptors = descs;
	}
	
	/**
	 * Creates a new instance of {@link EntityQueryMapping}.
	 *
	 * @param strings the statement texts ready for execution; each one for a different SQL dialect;
	 * 		  at the moment only one member and therefore no difference in the content of any of the Strings
	 * @param result the single {@link ResultListElement} for this {@link QueryMapping}
	 * @param descs the descriptors for the owner's input parameters
	 */
	public EntityQueryMapping(final List<String> strings, 
			                  final ResultListElement result, 
			                  final List<ParameterDescriptor> descs) {
		// Exactly one result element; a null result still becomes a one-element list.
		super(strings, true, Collections.singletonList(result), Collections.<QueryHint>emptySet());
		parameterDescriptors = descs;
	}

	/**
	 * Gets the list of {@link ParameterDescriptor ParametersDescriptors} of this {@link EntityQueryMapping}.
	 *
	 * @return the parameterDescriptors
	 */
	public List<ParameterDescriptor> getParameterDescriptors() {
		return parameterDescriptors;
	}
	
	/**
	 * Returns always {@code null} as {@link EntityQueryMapping}s are not named queries.
	 *
	 * @return {@code null}
	 */
	public String getQueryName() {
	    // Returning null makes isNamedQuery false.
	    return null;
	}
	
}
