package com.sap.engine.services.orpersistence.sqlmapper.generate;

/**
 * Describes one input parameter of a generated statement, in either named or anonymous form.
 */
public interface InputDescriptor extends Descriptor {
	
	/* The parameter is a :<parm-name> parameter, otherwise it is a ?<parm-no> parameter */
	public boolean isNamedParameter();
	/* The no for parameter in the list of anonymous parameters. */
	public int getParameterPosition();
	/* The name of the named parameter, only meaningful if isNamedParameter() returns true. */
	public String getParameterName();
	
	/**
	 * These three flags say what role the parameter plays in the statement: version check, stored
	 * value or search condition.
	 */
	public boolean isVersionParameter();
	public boolean isStoreParameter();
	public boolean isSearchParameter();
	
}
