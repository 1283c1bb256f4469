package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.util.Locale;

/**
 * Interface for providing access to dictionary objects
 */
public interface IDataProvider
{
	/**
	 * Get the data type with a certain name
	 * @param name     fully-qualified name

	 */
	public IDataType getDataType(String name, Locale locale)
        throws DdException;
   /**
	 * Get the data type with a certain name
	 * @param name     fully-qualified name

	 */
	public IDataType getDataType(String name, Locale locale, Object context)
        throws DdException;
  /**
	 * Get the data type with a certain name
	 * @param name     fully-qualified name

	 */
	public IDataType getDataTypeFromCache(String name,
      Locale locale);

	/**
	 * Get interface to the value services for a certain SimpleType
	 * @param simpleType     simple type
	 * @return               value services
	 *
	 */
	public ISimpleValueServices getValueService(ISimpleType simpleType)
        throws DdException;

	/**
	 * Get interface to the text services for a certain SimpleType
	 * @param simpleType     simple type
	 * @return               text services
	 *
	 */
	public ITextServices getTextService(ISimpleType simpleType)
        throws DdException;

    /**
     * Get reference to a simple type for a certain currency
     * @param unit           currency ISO code
	 * @param locale         current user locale
	 * @return               simple type for currency
     */
    public ISimpleType getCurrencyUnitType(String unit, Locale locale)
	    throws DdException;

    /**
     * Get reference to a simple type for a certain unit of measure
     * @param unit           unit of measure ISO code
	 * @param locale         current user locale
	 * @return               simple type for unit
     */
	public ISimpleType getUnitOfMeasureType(String unit, Locale locale)
	    throws DdException; 

	/**
	 * Get the class loader for this provider
	 * @return     class loader
	 */
	public ClassLoader getClassLoader();

	/*
	 * Check if provider needs translation, e.g. when user locale is not equal
	 * to master locale
	 */
	public boolean needsTranslator();
}
