package com.sap.guid;

/**
 * A 16-byte globally unique identifier.
 */
public interface IGUID 
{
	/**
	 * @return	The 16 bytes of the GUID (a copy)
	 */
	public byte[] toBytes();

	/**
	 * @return	The 32 hex digits of the GUID, without dashes
	 */
	public String toHexString();

	/**
	 * @return	The GUID in the dashed 8-4-4-4-12 hex form
	 */
	public String toString();
}
