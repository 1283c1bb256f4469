package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

final class JcoTable extends JCO.Table
{
	/*
	 * Currently just a tagging class to separate them
	 * from JcoFields etc. Reserved for possible extensions.
	 */
	JcoTable(IMetaData metaData)
	{
		super(metaData);
	}



	/**
	 * Only structure records can be copied raw. Any other record type throws a
	 * DataAccessException.
	 */
	void copyRawData(JCO.Record record)
	{
		if (record instanceof JCO.Structure)
			super.copyRaw((JCO.Structure)record);
		else
			throw (new DataAccessException("Internal error: expected JCO.Structure object, parameter/field: "
										   + ((JCO.MetaData)record).getName()));
	}
}
