/*
 * Overrides the stub getters. The instance ID is cut from getName, the element name repeats it,
 * and the description repeats the caption. The service reports itself shareable with
 * implementation info 3, keeps the three provider flags false and lists no data sources.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ManagedObject;

public abstract class SAP_ITSAMJ2eeJDBCManagementService_Adapter
  extends SAP_ITSAMJ2eeJDBCManagementService_Impl
  implements ManagedObject
{
    public String getInternalName()
    {
    	return getName();
    }
	
	public String getInstanceID()
	{
		String resultName = getName();
		if (resultName != null)
		{
			// drop the fixed-length name prefix and keep the part up to the first ','
			resultName = resultName.substring(27);
			// Here 27 characters are dropped, not 25 as in the driver adapter, so a name of
			// exactly 27 characters gives an empty ID.
			if (resultName.indexOf(',') != -1)
			{
				resultName = resultName.substring(0, resultName.indexOf(','));
			}
		}
		
    	return resultName;
	}
	
	public boolean getShareable()
	{
		return true;
	}

	public short getImplementationInfo()
	{
		return 3;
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
	
	public String[] getJDBCDataSources()
	{
		return (String[])null;
	}
}
