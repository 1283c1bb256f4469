/*
 * Marker subtype of IDataType that declares no members itself.
 */
package com.sap.dictionary.runtime;

public interface IList extends IDataType
{
}
