package com.sap.dictionary.runtime;

import java.util.Iterator;

/**
 * Interface for Structures
 *
 */
public interface IStructure extends IDataType
{
	/**
	 * Get the data provider that has instantiated this type
	 * @return     the data provider
	 */
	public IDataProvider getProvider();

	/**
	 * Get unqualified name of structure
	 * @return       simple name
	 */
	public String getName();

	/**
	 * Get component field with a certain name
	 * @param name     name
	 * @return         component field, null if field does not exist
	 */
	public IField getField(String name);

	/**
	 * Get component field of a certain index
	 * @param index    index of component
	 * @return         component, i.e. field, null if field does not exist
	 */
	/*
	 * If the index exceeds the number of fields, null is returned. In case of a
	 * negative index, the number of fields after this index is added before the
	 * access.
	 */
	public IField getField(int index);

	/**
	 * Get number of component fields
	 * @return    number of componentes
	 */
	public int getNumberOfFields();

	/**
	 * Get iterator for component fields
	 * @return    iterator for component field
	 */
	public Iterator fieldIterator();

	/**
	 * Get string representation of structure
	 * @return    string representation
	 */
	public String toString();
}
