package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ManagedObject;

/**
 * A data source alias as a managed object: it is known to the model under the internal name it
 * is made with; its caption and element name are the alias name, its description the caption.
 */
public abstract class SAP_ITSAMJ2eeJDBCDataSourceAlias_Adapter
  extends SAP_ITSAMJ2eeJDBCDataSourceAlias_Impl
  implements ManagedObject
{
	private String internalName;

	public SAP_ITSAMJ2eeJDBCDataSourceAlias_Adapter(String internalName)
	{
		this.internalName = internalName;
	}

	public String getInternalName()
	{
		return internalName;
	}

	public String getCaption()
	{
		return getName();
	}

	public String getDescription()
	{
		return getCaption();
	}

	public String getElementName()
	{
		return getName();
	}
}
