package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.IBackendConversionRule;

import java.util.Locale;

/**
 * Interface for meta objects
 *
 */
public interface IDataType extends Cloneable
{
	/**
	 * This is the name within its prefix. getQualifiedName combines the two.
	 */
	public String getName();

	/**
	 * name in (configured) program language
	 * if not uuid and translatable, name in dictionary
	 */
	public String getLocalName();

	public String getPrefix();
	
	/**
	 * Name in backend, if different from name in DD.  
	 */
	public String getBackendName();

	public Locale getLocale();
	
	public Class getAssociatedClass();

	public boolean isModifyAllowed();

	public boolean isSimpleType();

	public boolean isStructure();
	
	public String getQualifiedName();
	
	/**
	 * Conversion rule access
	 */
	public IBackendConversionRule getBackendConversionRule();
}
