/*
 * Extends Descriptor with how a result column is used: constructor argument, prefetched item,
 * parameter object or discriminator, plus its select-list position.
 */
package com.sap.engine.services.orpersistence.sqlmapper.generate;

public interface ResultDescriptor extends Descriptor {
	
	public boolean isConstructorArgument();
	public boolean isPreFetched();
	public int getConstructorParmPosition();
	public int getNumberOfConstructorParms();
	
	public boolean isParameterObject();
	public boolean isParameterPersistentObject();
	public String getParameterClass();
	public String getParameterField();

	public boolean isDiscriminator();
	
	public int getSelectListPosition();
	
}
