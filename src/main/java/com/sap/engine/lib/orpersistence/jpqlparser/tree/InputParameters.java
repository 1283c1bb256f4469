package com.sap.engine.lib.orpersistence.jpqlparser.tree;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The input parameters of a query: positional ones by position, named ones by name.
 */
public class InputParameters {

	private final Map<Integer, InputParameterDeclHolderImpl> paramTypes = new LinkedHashMap<Integer, InputParameterDeclHolderImpl>();
	private final Map<String, InputParameterDeclHolderImpl> namedParamTypes = new LinkedHashMap<String, InputParameterDeclHolderImpl>();

	public Map<Integer, InputParameterDeclHolderImpl> getParamTypes() {
		return paramTypes;
	}

	public Map<String, InputParameterDeclHolderImpl> getNamedParamTypes() {
		return namedParamTypes;
	}
}
