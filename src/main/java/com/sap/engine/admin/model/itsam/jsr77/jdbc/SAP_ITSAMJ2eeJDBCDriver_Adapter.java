/*
 * Derives the driver's instance ID, element name and description from getName and getCaption. It
 * reports the driver as not state-manageable, not a statistics provider and not an event provider.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ManagedObject;

public abstract class SAP_ITSAMJ2eeJDBCDriver_Adapter
  extends SAP_ITSAMJ2eeJDBCDriver_Impl
  implements ManagedObject
{
	public String getInstanceID()
	{
		String resultName = getName();
		if (resultName != null)
		{
			// drop the fixed-length name prefix and keep the part up to the first ','
			resultName = resultName.substring(25);
			// For a 30-character name whose first comma after the prefix is at index 28, the
			// result is the three characters at 25 to 27. A non-null name shorter than 25
			// characters makes substring throw StringIndexOutOfBoundsException.
			if (resultName.indexOf(',') != -1)
			{
				resultName = resultName.substring(0, resultName.indexOf(','));
			}
		}
		
    	return resultName;
	}

	public String getDescription()
	{
		String result = getCaption();

		return result;
	}
	
	public String getElementName()
	{
		String result = getInstanceID();

		return result;
	}

    public String getInternalName()
    {
    	return getName();
    }

	public boolean isstateManageable()
	{
		return false;
	}
	
	public boolean isstatisticsProvider()
	{
		return false;
	}
	
	public boolean iseventProvider()
	{
		return false;
	}
}
