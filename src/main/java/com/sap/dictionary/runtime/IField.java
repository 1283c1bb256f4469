package com.sap.dictionary.runtime;

/**
 * Interface for structure field
 *
 */
public interface IField
{
	/**
	 * Get name of field
	 * @return       name
	 */
	public String getName();

	/**
	 * Get the containing structure
	 * @return       containing structure
	 */
	public IStructure getStructure();

	/**
	 * Get the data type of the field
	 * @param       broker
	 * @return      data type, null if not existing
	 * @throws      DdException when provider is broken
	 */
	public IDataType getDataType(IBroker broker)
        throws DdException;

	/**
	 * Get the data type of the field
	 * @return      data type (see above), null if not existing
	 * @throws      DdException when provider is broken
	 */
	public IDataType getDataType()
        throws DdException;

	/**
	 * When this is false, getReferenceField is expected to return null.
	 */
	public boolean hasReferenceField();

	/**
	 * Get reference field
	 * @param       broker
	 * @return      reference field, null if not existing
	 * @throws      DdException when provider is broken
	 */
	public IField getReferenceField(IBroker broker)
        throws DdException;

	/**
	 * Get reference field
	 * @return      reference field (see above), null if not existing
	 * @throws      DdException when provider is broken
	 */
	public IField getReferenceField()
        throws DdException;

	/**
	 * This marks a field that comes from an append to the structure instead of its own definition.
	 */
	public boolean belongsToAppend();

	public boolean isScalar();

	public String toString();
}
