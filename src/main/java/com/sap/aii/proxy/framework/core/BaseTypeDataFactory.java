/*
 * Chooses the BaseTypeData implementation for a descriptor by connection type: 1 gives
 * JcoBaseTypeData, 2 gives XmlBaseTypeData. Any other value throws a RuntimeException instead of
 * returning null.
 */
package com.sap.aii.proxy.framework.core;

public class BaseTypeDataFactory
{
	public static BaseTypeData createNewBaseTypeData(BaseTypeDescriptor baseTypeDescriptor,
													 final int connectionType)
	{
		BaseTypeData baseTypeData = null;

		switch (connectionType)
		{
			case 1 :
				baseTypeData = new JcoBaseTypeData(baseTypeDescriptor);
				break;
			case 2 :
				baseTypeData = new XmlBaseTypeData(baseTypeDescriptor);
				break;
			default :
				throw new RuntimeException(
					"Impl of BaseTypeData missing");
		}

		return baseTypeData;
	}
}
