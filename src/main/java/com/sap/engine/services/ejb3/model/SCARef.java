/*
 * Reference with an optional required flag; check hasRequired before calling getRequired.
 */
package com.sap.engine.services.ejb3.model;

public interface SCARef extends Reference{
	public boolean hasRequired();	
	public boolean getRequired() throws MissingOptionalDataException;
}
