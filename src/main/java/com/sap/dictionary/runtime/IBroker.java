package com.sap.dictionary.runtime;

import java.util.Iterator;
import java.util.Locale;

/**
 * IBoker manages java objects loaded via java.lang.ClassLoader
 *
 */
public interface IBroker {

	/**
	 * Builds up the Dictionaries from the given java.lang.ClassLoader
	 */
  void  putJavaDictionary (ClassLoader cl);
	/**
	 * Builds up the Dictionary from the given IDataProvider and the given name
	 */
  void  putDictionary ( String name, IDataProvider p );
	/**
	 * Receives a dictionary instance by its name
	 */
  DdDictionary  getDictionary (String name);
	/**
	 * Returns the java.lang.ClassLoader for this IBroker
	 */
  ClassLoader getClassLoader();
	/**
	 * Removes the Dictionary with the given name from the Cache
	 */
  DdDictionary  removeDictionary (String name);
	/**
	 * Returns an Iterator containing all stored Dictionaries as a Map.Entry
	 */
  Iterator  dictionaryIterator ();
	/**
	 * Invalidates the Dictionary with the given invalidationToken 
	 */
  boolean  invalidateCache (String invalidationToken);
	/**
	 * Receives a specific DataType instance by its Dictionary name and its DataType name
	 */
  IDataType getDataType(String dicName, String typeName) throws DdException;
	/**
	 * Receives a DataType instance by its name, the Dictionary which contains the type must already be loaded
	 */
  IDataType getDataType(String typeName) throws DdException;
	/**
	 * Receives a SimpleType instance by its Dictionary name and its SimpleType name
	 */
  ISimpleType getSimpleType (String dicName, String typeName) throws DdException;
	/**
	 * Receives a specific Structure instance by its Dictionary name and its Strucure name
	 */
  IStructure getStructure (String dicName, String strucName) throws DdException;
	/**
	 * Receives the UnitService instance for the given field
	 * or null, if there is no Unit Service.
	 * This method returns always the next Unit Service.
	 */
  IUnitService  getUnitService (IField unitField) throws DdException;
	/**
	 * Receives a specific UnitService instance by the given field and specialService flag
	 * or null, if there is no current Unit Service.
	 */
  IUnitService  getUnitService (IField unitField, boolean specialService) throws DdException;
  /** Returns the currentLocale*/
  Locale  getLocale ();
  /**
   * Returns the predefined simple type that matches the given attribute class.
   */
  ISimpleType  getPredefinedSimpleType (Class attrClass);
}
